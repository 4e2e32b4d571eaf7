// Stand-in for B4A's GPS library (LocationWrapper): a location.
package anywheresoftware.b4a.gps;

import android.location.Location;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationWrapper extends AbsObjectWrapper<Location> {
    /** A location at the given latitude and longitude (degrees, as text). */
    public void Initialize2(String latitude, String longitude) {
        Location l = new Location("");
        l.setLatitude(Location.convert(latitude));
        l.setLongitude(Location.convert(longitude));
        setObject(l);
    }

    public double getLatitude() {
        return getObject().getLatitude();
    }

    public double getLongitude() {
        return getObject().getLongitude();
    }

    /** Metres to the other location. */
    public float DistanceTo(Location other) {
        return getObject().distanceTo(other);
    }
}
