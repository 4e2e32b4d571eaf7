// Stand-in for Martin Pearman's GoogleMapsExtras InfoWindowAdapter: a map's info window views, asked of the module's subs.
package uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap;

import android.view.View;

import com.google.android.gms.maps.model.Marker;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper;

public class InfoWindowAdapter extends AbsObjectWrapper<InfoWindowAdapter.Adapter> {
    /** What the map asks for a marker's info window; null for none. */
    public interface Adapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    /** The views come from eventName_GetInfoWindow(Marker) and eventName_GetInfoContents(Marker), each returning a view or Null. */
    public void Initialize(final BA ba, String eventName) {
        final String ev = eventName.toLowerCase(BA.cul);
        setObject(new Adapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return view(ba.raiseEvent(InfoWindowAdapter.this, ev + "_getinfowindow", MarkerWrapper.wrap(marker)));
            }

            @Override
            public View getInfoContents(Marker marker) {
                return view(ba.raiseEvent(InfoWindowAdapter.this, ev + "_getinfocontents", MarkerWrapper.wrap(marker)));
            }
        });
    }

    private static View view(Object o) {
        if (o instanceof AbsObjectWrapper)
            o = ((AbsObjectWrapper<?>) o).getObject();
        return o instanceof View ? (View) o : null;
    }
}
