/*
 * Tests the towing screen against the running server. The tests cover the served notice and its
 * outside links, plate lookups and the result list with each yard's line, and the error dialogs.
 * The screen's parsing subs are also called directly with crafted JSON and text. The keyboard
 * quick list and history clearing reuse the shared CostTest helpers. Each test starts the server
 * and a new Host, and launches the app itself.
 */
package com.lanrafen.tncitypark;

import static com.lanrafen.tncitypark.CostTest.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TowingTest {
    /**
     * This is the yard line the notice must contain, and it is also what a tow in the 中北 area
     * shows.
     */
    private static final String CENTRE = "中北拖吊場：臺南市北區示範路6號　電話：06-2000006";
    private Host host;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        host = new Host();
    }

    /**
     * The web view's content appears among the visible texts with a "[web] " prefix. Returning ""
     * when it is absent makes the contains-checks fail.
     */
    private String page() {
        for (String t : host.texts())
            if (t.startsWith("[web] "))
                return t;
        return "";
    }

    @Test
    public void noticeShowsTheServedTextWithLinksThatOpenInTheBrowser() throws Exception {
        host.launch().tap("btnPanel5");
        assertEquals(towing.class, host.front().getClass());
        String page = page();
        assertTrue(page, page.contains("違規停車經拖吊者") && page.contains(CENTRE));
        // The backreference matches only an anchor whose text equals its href. With no such
        // anchor, replaceAll leaves the whole page, and the equality check below fails.
        String link = page.replaceAll("(?s).*<a href='([^']+)'>\\1</a>.*", "$1");
        assertEquals("https://parking.example/towyards", link);
        // The served notice yields seven area lines.
        assertEquals(7, towing._districtaddresses.getSize());

        // The tapped link leaves the app as an ACTION_VIEW intent, and the web view itself loads
        // nothing.
        host.link("WebView1", link);
        assertEquals(Intent.ACTION_VIEW, host.outside.get(host.outside.size() - 1).getAction());
        assertEquals(link, host.outside.get(host.outside.size() - 1).getDataString());
        assertNull(shadowOf((WebView) host.view("WebView1")).getLastLoadedUrl());

        // A bare "<html>" notice is treated as a failed fetch, and the error text checked below is
        // shown instead.
        towing._shownoticecontent("<html>");
        assertShows(host, "查詢失敗，請稍後再試");
    }

    @Test
    public void lookUpNormalisesThePlateRemembersItAndListsItsTowsWithTheirYards() {
        host.launch().tap("btnPanel5");
        // The input is trimmed, upper-cased and has "_" turned into "-", so " abc_1234 " is looked
        // up and shown as ABC-1234.
        host.type("searchEditText", " abc_1234 ");
        host.enter("searchEditText");
        assertEquals(violationitems.class, host.front().getClass());
        assertShows(host, "車號：ABC-1234", "拖吊時間：2024-05-06 10:20\n拖吊地點：中正路與西門路口\n" + CENTRE,
                "拖吊時間：2024-04-11 16:45\n拖吊地點：安平路\n安平拖吊場：臺南市安平區示範路5號　電話：06-2000005");
        // The normalised plate, not the typed text, is what goes into the searched history.
        assertEquals(Arrays.asList("ABC-1234"), starter._searchedcarnolist.getObject());

        host.back();
        // Coming back keeps the plate in the field. The second lookup uses the image button
        // instead of Enter.
        assertEquals("ABC-1234", host.text("searchEditText"));
        host.type("searchEditText", "mot_0001");
        host.tap("searchImageView");
        assertShows(host, "車號：MOT-0001", "拖吊時間：2024-05-08 07:50\n拖吊地點：東寧路\n東仁拖吊場：臺南市東區示範路7號　電話：06-2000007");
        // The new result replaces the old one; none of ABC-1234's tows remain.
        assertFalse(host.texts().toString().contains("安平路"));
        assertEquals(Arrays.asList("ABC-1234", "MOT-0001"), starter._searchedcarnolist.getObject());
    }

    @Test
    public void carsNotTowedEmptyAnswersAndEmptyPlatesAreCaught() {
        host.launch().tap("btnPanel5");
        ShadowLog.clear();
        // A blank plate is cleared from the field without a dialog, a history entry or a
        // searchCarTowing job. Both the label tap and Enter are tried.
        host.type("searchEditText", "   ");
        host.tap("searchTextLabel");
        host.enter("searchEditText");
        assertEquals("", host.text("searchEditText"));
        assertFalse(host.texts().contains("[dialog]"));
        assertEquals(0, starter._searchedcarnolist.getSize());
        assertFalse(ShadowLog.getLogs().toString().contains("searchCarTowing"));

        host.type("searchEditText", "xyz_9");
        host.tap("searchTextLabel");
        // "xyz_9" is normalised before it appears in the plate-specific not-found message. A plate
        // of just "_" gets the general no-data message instead.
        assertShows(host, "查詢結果:", "查無車號 XYZ-9 的拖吊紀錄");
        host.dialog("OK");
        host.type("searchEditText", "_");
        host.enter("searchEditText");
        assertShows(host, "查詢結果:", "查無拖吊資料");
        host.dialog("OK");
        assertEquals(towing.class, host.front().getClass());
    }

    @Test
    public void onlyTheFirstRecordsInfoCodeDecidesAndAnAreaWithoutALineShowsItsName() throws Exception {
        host.launch().tap("btnPanel5");
        host.type("searchEditText", "ABC-1");
        // The first record's infoCode 102 wins even though the next record is 100, so its infoDesc
        // is shown as the dialog text.
        towing._showtowresult("[{\"infoCode\":\"102\",\"infoDesc\":\"系統維護中\"},{\"infoCode\":\"100\"}]");
        assertShows(host, "系統維護中");
        host.dialog("OK");
        // With 100 first, every record is listed, including one coded 101. An area with no known
        // yard line (北門) shows just its name.
        towing._showtowresult("[{\"infoCode\":\"100\",\"towTime\":\"t1\",\"towPlace\":\"p1\",\"towArea\":\"北門\"},"
                + "{\"infoCode\":\"101\",\"towTime\":\"t2\",\"towPlace\":\"p2\",\"towArea\":\"中北\"}]");
        host.settle();
        assertEquals(violationitems.class, host.front().getClass());
        assertShows(host, "車號：ABC-1", "拖吊時間：t1\n拖吊地點：p1\n北門", "拖吊時間：t2\n拖吊地點：p2\n" + CENTRE);
    }

    @Test
    public void districtAddressesTakeEachAreasFirstYardLine() throws Exception {
        host.launch().tap("btnPanel5");
        // Each line is split at "\n" or "\r" and keeps its own ending. The header line is skipped,
        // and so is a line whose yard word is neither 拖吊場 nor 保管場. A repeated area keeps its first
        // line, and the keys stay in the order they were found.
        towing._parsedistrictaddresses("請至下列拖吊場領車\n南區拖吊場：甲路1號\r永康保管場：乙路2號\n南區拖吊場：丙路3號\n"
                + "安平場：丁路\n東仁拖吊場：戊路5號");
        assertEquals(Arrays.asList("南區", "永康", "東仁"), new ArrayList<>(towing._districtaddresses.getObject().keySet()));
        assertEquals("南區拖吊場：甲路1號\r", towing._districtaddresses.Get("南區"));
        assertEquals("永康保管場：乙路2號\n", towing._districtaddresses.Get("永康"));
        assertEquals("東仁拖吊場：戊路5號", towing._districtaddresses.Get("東仁"));
    }

    @Test
    public void keyboardShowsOwnThenSearchedPlatesAndATapFillsTheField() throws Exception {
        CostTest.quickList(host, "btnPanel5", 200);
    }

    @Test
    public void clearingTheHistoryAsksFirst() throws Exception {
        CostTest.clearingTheHistory(host, "btnPanel5");
    }

    @Test
    public void queryTowingIntentFillsTheFieldAndLooksItUpAfterAMoment() {
        // A QUERY_TOWING intent puts the carno extra in the field trimmed but not yet normalised.
        // The lookup runs on its own shortly after, so by 800 ms the result screen is in front.
        host.startActivity(new Intent("com.lanrafen.tncitypark.QUERY_TOWING").putExtra("carno", " mot_0001 "));
        assertEquals(towing.class, host.front().getClass());
        assertEquals("mot_0001", host.text("searchEditText"));
        host.waitMs(800);
        assertEquals(violationitems.class, host.front().getClass());
        assertShows(host, "車號：MOT-0001");
    }

    @Test
    public void homeAndTabsNavigate() {
        host.launch().tap("btnPanel5");
        // Each tab opens its screen and Back returns to towing, and homeButton goes back to main.
        Object[][] tabs = {{"Tab1", cost.class}, {"Tab2", news.class}, {"Tab5", friendly.class}, {"Tab6", help.class}};
        for (Object[] t : tabs) {
            host.tap((String) t[0]);
            assertEquals(t[1], host.front().getClass());
            host.back();
            assertEquals(towing.class, host.front().getClass());
        }
        host.tap("homeButton");
        assertEquals(main.class, host.front().getClass());
    }
}
