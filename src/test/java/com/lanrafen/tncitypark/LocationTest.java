/*
 * Robolectric tests of the app's location and push-notification setup. Each test starts the test
 * server and a fresh Host, launches the home screen, and then drives GPS state, the permission
 * answer and fake fixes through Host. The assertions read starter's static fields, so after every
 * step they check whether the provider is connected and which fix was last stored.
 */
package com.lanrafen.tncitypark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;

import anywheresoftware.b4a.objects.FirebaseNotificationsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        host = new Host();
    }

    @Test
    public void gpsOffShowsToastAndOpensLocationSettings() {
        host.gps(false);
        host.launch();
        assertEquals("這個程式需要啟動位置服務!", ShadowToast.getTextOfLatestToast());
        // Opening location settings shows up as an Intent the app sent outside itself, matched
        // here by its action.
        assertTrue(host.outside.stream().anyMatch(i -> Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(i.getAction())));
    }

    @Test
    public void grantedPermissionBringsDeviceFixesUntilTheTaskIsRemoved() {
        host.launch();
        host.grantLocation(true);
        assertTrue(starter._fusedlocationprovider.IsConnected());
        host.location(22.9917, 120.2045);
        assertEquals(22.9917, starter._currentlocation.getLatitude(), 1e-9);
        assertEquals(120.2045, starter._currentlocation.getLongitude(), 1e-9);

        // Removing the task must disconnect the provider. The wait and the later fix at 23.1,
        // 120.3 show it stays disconnected, because the stored latitude is still 22.9917.
        host.services.get(starter.class).onTaskRemoved(new Intent());
        assertFalse(starter._fusedlocationprovider.IsConnected());
        host.waitMs(1500);
        host.location(23.1, 120.3);
        assertEquals(22.9917, starter._currentlocation.getLatitude(), 1e-9);
    }

    @Test
    public void refusedPermissionBringsNoFixes() {
        host.launch();
        host.grantLocation(false);
        // A refused permission leaves the provider disconnected, so the fix at 22.9917, 120.2045
        // is never stored and the location stays uninitialized.
        assertFalse(starter._fusedlocationprovider.IsConnected());
        host.location(22.9917, 120.2045);
        assertFalse(starter._currentlocation.IsInitialized());

        // the roadside search connects when the GPS comes back on; still no fixes without the permission
        host.tap("btnPanel2");
        host.tap("btnPanel3");
        host.waitMs(1200);
        host.gps(false);
        host.waitMs(1200);
        host.gps(true);
        host.waitMs(2800);
        assertTrue(starter._fusedlocationprovider.IsConnected());
        host.location(22.986, 120.2245);
        assertFalse(starter._currentlocation.IsInitialized());
    }

    @Test
    public void subscriptionKeepsTheDeviceToken() {
        host.launch();
        assertTrue(FirebaseNotificationsService.topics.contains("tncitypark"));
        assertEquals(firebasemessaging._fm.getToken(), starter._deviceid);
        assertFalse(starter._deviceid.isEmpty());
    }
}
