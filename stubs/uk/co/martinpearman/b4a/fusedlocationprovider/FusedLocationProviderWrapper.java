// Stand-in for Martin Pearman's FusedLocationProvider library: connects at once and hands on the LocationManager's GPS fixes.
package uk.co.martinpearman.b4a.fusedlocationprovider;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;

public class FusedLocationProviderWrapper {
    private BA ba;
    private String eventName;
    private boolean connected;
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            ba.raiseEvent(FusedLocationProviderWrapper.this, eventName + "_locationchanged",
                    AbsObjectWrapper.ConvertToWrapper(new LocationWrapper(), location));
        }
    };

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    private static LocationManager manager() {
        return (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Connects at once; eventName_ConnectionSuccess follows on the main looper. Nothing when already connected. */
    public void Connect() {
        if (connected)
            return;
        connected = true;
        // This stub always succeeds, unlike the real library, where connecting to Play services
        // can fail with eventName_ConnectionFailed.
        BA.handler.post(() -> ba.raiseEvent(this, eventName + "_connectionsuccess"));
    }

    public boolean IsConnected() {
        return connected;
    }

    /** Stops the location updates. */
    public void Disconnect() {
        manager().removeUpdates(listener);
        connected = false;
    }

    /**
     * Each GPS fix (at most one per interval and smallest displacement) raises eventName_LocationChanged(Location).
     * As on a phone, an app without the location permission gets no fixes.
     */
    public void RequestLocationUpdates(LocationRequest.Values request) {
        if (BA.applicationContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)
            return;
        // Only GPS fixes, priority ignored, unlike the fused provider, which draws on several
        // sources by priority.
        manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval,
                request.smallestDisplacement, listener, Looper.getMainLooper());
    }
}
