// Stand-in for Martin Pearman's GoogleMapsExtras OnInfoWindowClickListener: raises eventName_Click(Marker) when an info window is tapped.
package uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap;

import com.google.android.gms.maps.model.Marker;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper;

public class OnInfoWindowClickListener extends AbsObjectWrapper<OnInfoWindowClickListener.Listener> {
    public interface Listener {
        void onInfoWindowClick(Marker marker);
    }

    public void Initialize(final BA ba, String eventName) {
        final String ev = eventName.toLowerCase(BA.cul);
        setObject(marker -> ba.raiseEvent(this, ev + "_click", MarkerWrapper.wrap(marker)));
    }
}
