// Stand-in for Martin Pearman's GoogleMapsExtras CircleOptions: the centre, radius and colours of a circle to add.
package uk.co.martinpearman.b4a.com.google.android.gms.maps.model;

import com.google.android.gms.maps.model.LatLng;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper.CircleShape;

public class CircleOptions extends AbsObjectWrapper<CircleShape> {
    public void Initialize() {
        setObject(new CircleShape());
    }

    public CircleOptions Center(LatLng center) {
        getObject().center = center;
        return this;
    }

    /** In metres. */
    public CircleOptions Radius(double radius) {
        getObject().radius = radius;
        return this;
    }

    public CircleOptions FillColor(int color) {
        getObject().fillColor = color;
        return this;
    }

    public CircleOptions StrokeColor(int color) {
        getObject().strokeColor = color;
        return this;
    }
}
