// Stand-in for Martin Pearman's GoogleMapsExtras library: circles, info window adapter and info window click listener of a map.
package uk.co.martinpearman.b4a.googlemapsextras;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper.CircleShape;
import anywheresoftware.b4a.objects.MapFragmentWrapper.GoogleMap;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap.InfoWindowAdapter;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap.OnInfoWindowClickListener;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.model.Circle;

public class GoogleMapsExtras {
    public static Circle AddCircle(GoogleMap map, CircleShape options) {
        return AbsObjectWrapper.ConvertToWrapper(new Circle(), map.addCircle(options));
    }

    public static void SetInfoWindowAdapter(GoogleMap map, InfoWindowAdapter.Adapter adapter) {
        map.infoWindowAdapter = adapter;
    }

    public static void SetOnInfoWindowClickListener(GoogleMap map, OnInfoWindowClickListener.Listener listener) {
        map.infoWindowClickListener = listener;
    }
}
