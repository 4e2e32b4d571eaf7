// Stand-in for Martin Pearman's GoogleMapsExtras Circle: a circle shown on a map.
package uk.co.martinpearman.b4a.com.google.android.gms.maps.model;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper.CircleShape;

public class Circle extends AbsObjectWrapper<CircleShape> {
    public void Remove() {
        getObject().remove();
    }
}
