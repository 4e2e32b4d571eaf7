/*
 * Tests the news screen three ways. One test fetches the bulletin list straight from the running
 * server and expects the screen to list each title and date in order, then opens every bulletin's
 * content. Another stops the server after launch, so that only the news fetch fails and its error
 * shows up in the B4A log. The last test checks where the report, friendly and help screens place
 * their views.
 */
package com.lanrafen.tncitypark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanrafen.tncitypark.server.ParkingServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @Test
    public void newsListsTheServedBulletinsAndOpensEachOnesContent() throws Exception {
        // startServer returns the base URL; the test reads the expected data from that address
        // itself instead of hard-coding it.
        String base = Host.startServer();
        Host host = new Host();
        host.launch();
        host.tap("btnPanel3");
        assertEquals(news.class, host.front().getClass());
        JSONArray bulletins = new JSONArray(new String(new URL(base + "/app_1/bulletin.ashx").openStream()
                .readAllBytes(), StandardCharsets.UTF_8));
        // Expected rows are title then date for each bulletin. For two bulletins that gives [t0,
        // d0, t1, d1], compared with the first four visible texts.
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < bulletins.length(); i++) {
            rows.add(bulletins.getJSONObject(i).getString("title"));
            rows.add(bulletins.getJSONObject(i).getString("date"));
        }
        assertEquals(rows, host.texts().subList(0, rows.size()));
        for (int i = 0; i < bulletins.length(); i++) {
            JSONObject b = bulletins.getJSONObject(i);
            // Bulletins are opened by tapping their title text, so two bulletins with the same
            // title would both open the first match.
            host.tap(b.getString("title"));
            assertEquals(newscontent.class, host.front().getClass());
            assertEquals(b.getString("title"), host.text("TitleLabel"));
            assertEquals(b.getString("date"), host.text("DateLabel"));
            assertEquals(b.getString("content"), host.text("ContentLabel"));
            host.back();
            assertEquals(news.class, host.front().getClass());
        }
    }

    @Test
    public void failedFetchLeavesNewsOpenAndLogsTheError() throws Exception {
        Host.startServer();
        Host host = new Host();
        host.launch();
        // The server is stopped only after launch, so that main loads normally and only the fetch
        // made by the news screen fails.
        ParkingServer.stop();
        // Clearing the log first means the matches below can only come from the tap that follows.
        ShadowLog.clear();
        host.tap("btnPanel3");
        assertEquals(news.class, host.front().getClass());
        assertTrue(ShadowLog.getLogsForTag("B4A").stream()
                .anyMatch(l -> l.msg.equals("JobName = fetchNews, Success = false")));
        assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.startsWith("Error: ")));
        // The failed job adds no rows, so the list view stays empty while the screen stays open.
        assertEquals(0, news.mostCurrent._newsclv._getsize());
    }

    @Test
    public void reportFriendlyAndHelpPlaceTheirViewsAsTheirScriptsSay() throws Exception {
        Host.startServer();
        Host host = new Host();
        host.launch();
        host.tap("btnPanel6");
        View curtain = host.view("DarkCurtainPanel"), msg = host.view("MsgLabel");
        // The message's vertical centre must be within one pixel of the curtain's centre. The
        // one-pixel tolerance absorbs integer halving.
        assertEquals(curtain.getHeight() / 2, msg.getTop() + msg.getHeight() / 2, 1);
        host.back();
        host.tap("Tab5");
        // Button 2 starts exactly where button 1 ends, which holds only while button 1 sits at x =
        // 0.
        assertEquals(host.view("btnPanel1").getWidth(), host.view("btnPanel2").getLeft());
        assertTrue(host.view("btnLabel1").getLeft() > host.view("btnImage1").getRight());
        host.view("btnLabel2");
        host.back();
        host.tap("Tab6");
        View panel = host.view("ImgPanel"), logo = host.view("LogoImageView");
        // The logo's horizontal centre must be within one pixel of the image panel's centre.
        assertEquals(panel.getWidth() / 2, logo.getLeft() + logo.getWidth() / 2, 1);
    }
}
