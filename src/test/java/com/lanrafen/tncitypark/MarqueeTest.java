/*
 * Robolectric tests of the home screen's scrolling bulletin label. One test reads the same
 * bulletin endpoint the app fetches from and checks that every served title appears in the label
 * text. The other stops the server before launch and checks that the failed fetch is only logged.
 */
package com.lanrafen.tncitypark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.widget.TextView;

import com.lanrafen.tncitypark.server.ParkingServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MarqueeTest {
    @Test
    public void marqueeShowsTheServedTitlesAndScrolls() throws Exception {
        String base = Host.startServer();
        Host host = new Host();
        host.launch();
        TextView marquee = (TextView) host.view("MarqueeLabel");
        JSONArray bulletins;
        try (InputStream in = new URL(base + "/app_1/bulletin.ashx").openStream()) {
            bulletins = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (int i = 0; i < bulletins.length(); i++)
            assertTrue(marquee.getText().toString().contains(bulletins.getJSONObject(i).getString("title")));
        // Both checks follow a wait of 1500 ms; a TextView with a MARQUEE ellipsis scrolls only
        // while it is selected.
        host.waitMs(1500);
        assertEquals(TextUtils.TruncateAt.MARQUEE, marquee.getEllipsize());
        assertTrue(marquee.isSelected());
    }

    @Test
    public void failedFetchIsLoggedAndHomeStays() throws Exception {
        Host.startServer();
        // Stopping the server right after starting it makes the launch fetch fail. The app must
        // then log the job result and an error line, stay on main, and leave the label empty.
        ParkingServer.stop();
        Host host = new Host();
        host.launch();
        assertTrue(ShadowLog.getLogsForTag("B4A").stream()
                .anyMatch(l -> l.msg.equals("JobName = fetchNews, Success = false")));
        assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.startsWith("Error: ")));
        assertEquals(main.class, host.front().getClass());
        assertEquals("", ((TextView) host.view("MarqueeLabel")).getText().toString());
    }
}
