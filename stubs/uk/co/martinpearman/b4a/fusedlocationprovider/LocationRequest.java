// Stand-in for Martin Pearman's FusedLocationProvider LocationRequest: how often and how precisely location updates are wanted.
package uk.co.martinpearman.b4a.fusedlocationprovider;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationRequest extends AbsObjectWrapper<LocationRequest.Values> {
    public static class Values {
        public long interval = 3600000;
        public int priority = 102;
        public float smallestDisplacement;
    }

    public void Initialize() {
        setObject(new Values());
    }

    /** Milliseconds between updates. */
    public void SetInterval(long interval) {
        getObject().interval = interval;
    }

    public void SetPriority(int priority) {
        getObject().priority = priority;
    }

    /** Metres the device must move between updates. */
    public void SetSmallestDisplacement(float metres) {
        getObject().smallestDisplacement = metres;
    }
}
