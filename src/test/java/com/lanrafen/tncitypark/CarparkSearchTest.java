/*
 * Robolectric tests that drive the car park screens through a Host helper against a local
 * ParkingServer. open starts the server, launches the app with a chosen GPS state and position,
 * and goes through the car park menu to one screen. The tests then read cards, quick-list rows or
 * map markers back from the views and static fields. Stopping and restarting the server between
 * taps checks how the screens behave after a failed download and how they retry.
 */
package com.lanrafen.tncitypark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.objects.MapFragmentWrapper;
import com.google.android.gms.maps.model.Marker;
import com.lanrafen.tncitypark.server.ParkingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarparkSearchTest {
    /**
     * Set anew by open at the start of each test; every helper below works on it.
     */
    private Host host;

    /** One of the car park menu's screens, with the device at (lat, lng) and GPS on or off. */
    private void open(String button, boolean gps, double lat, double lng) throws Exception {
        // The server is started before launch so the screen's first fetch succeeds.
        Host.startServer();
        host = new Host();
        host.gps(gps);
        host.launch();
        host.grantLocation(true);
        host.location(lat, lng);
        // btnPanel2 opens the car park menu. Its buttons lead to the location map (btnPanel1), the
        // public/private tabs (btnPanel3) and the roadside list (btnPanel4).
        host.tap("btnPanel2");
        host.tap(button);
        // Gives the first fetch and list build time to finish before anything is asserted.
        host.waitMs(300);
    }

    /** The names on the list's cards, in order. */
    private List<String> cards() {
        // The scroll view's first child holds one ViewGroup per card, and each card's first child
        // is the name TextView.
        ViewGroup list = (ViewGroup) ((ViewGroup) host.view("ItemsScrollView")).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText().toString());
        return names;
    }

    private void search(String words) {
        host.type("SearchEditText", words);
        host.enter("SearchEditText");
        host.waitMs(300);
    }

    private int dp(View v) {
        // Converts the layout height from pixels to dp and rounds it; for example, 260px at
        // density 2 gives 130.
        return Math.round(v.getLayoutParams().height / host.app.getResources().getDisplayMetrics().density);
    }

    /** Tapping this opens the map of this car park, with this marker type. */
    private void opensMap(String tap, String name, int markerType) {
        host.tap(tap);
        assertEquals(showcarparkmap.class, host.front().getClass());
        // parkData and markerType are static on showcarparkmap, so they can be read once it is in
        // front.
        assertEquals(name, showcarparkmap.parkData.Get("name"));
        assertEquals(markerType, showcarparkmap.markerType);
    }

    private String favourites() throws Exception {
        // Favourites are stored as JSON text in tnpFavorite.txt in the app's files directory.
        return Files.readString(host.app.getFilesDir().toPath().resolve("tnpFavorite.txt"));
    }

    private List<String> markers() {
        List<String> titles = new ArrayList<>();
        for (Marker m : host.map().markers)
            titles.add(m.getTitle());
        return titles;
    }

    @Test
    public void tabsListTheirCarParksWithDistancesAndFetchOnce() throws Exception {
        open("btnPanel3", true, 22.99, 120.20);
        assertEquals(List.of("中正公有停車場", "府前公有停車場", "東寧公有停車場", "運河公有停車場", "林森公有停車場"), cards());
        // Distances under 1 km are shown in metres, and larger ones in kilometres plus the
        // remaining metres.
        assertTrue(host.texts().containsAll(List.of("距離：316 公尺", "距離：150 公尺", "距離：2 公里 601 公尺", "小型車每小時30元")));
        // a failed download takes the tab's loading overlay away; the next tap fetches again
        ParkingServer.stop();
        host.tap("PrivateBtnPanel");
        // After the failed download, no loading text is left on screen.
        assertFalse(host.texts().contains("正在載入..."));
        Host.startServer();
        host.tap("PrivateBtnPanel");
        // The tab fetches again now that the server is back.
        assertEquals(List.of("大億民營停車場", "億載民營停車場"), cards());

        // both lists are kept: with the server gone, switching tabs twice still shows them
        ParkingServer.stop();
        host.tap("PublicBtnPanel");
        host.waitMs(300);
        host.tap("PrivateBtnPanel");
        host.waitMs(300);
        assertEquals(List.of("大億民營停車場", "億載民營停車場"), cards());
        host.tap("PublicBtnPanel");
        host.waitMs(300);
        assertEquals(5, cards().size());

        // GPS turned off: every card says so
        host.gps(false);
        host.waitMs(1000);
        // Every one of the 5 cards shows the no-GPS text once GPS is off.
        assertEquals(5, host.texts().stream().filter("距離：請開啟GPS定位功能"::equals).count());
        host.tap("BackButton");
        assertEquals(carpark.class, host.front().getClass());
    }

    @Test
    public void keywordsSplitOnEachSeparatorAndMatchNameOrAddress() throws Exception {
        open("btnPanel3", true, 22.99, 120.20);
        // Keywords are split on spaces, ASCII and full-width commas, & and 、. A card is kept when
        // any keyword matches its name or address, and blank input shows every card.
        search("中正 東寧");
        assertEquals(List.of("中正公有停車場", "東寧公有停車場"), cards());
        search("府前, 林森");
        assertEquals(List.of("府前公有停車場", "林森公有停車場"), cards());
        search("   ");
        assertEquals(5, cards().size());
        host.tap("PrivateBtnPanel");
        search("大億&安平區");
        assertEquals(List.of("大億民營停車場", "億載民營停車場"), cards());

        host.back();
        host.tap("btnPanel4");
        host.waitMs(300);
        assertEquals(List.of("中正路路邊停車", "東寧路路邊停車", "安平路路邊停車"), cards());
        search("中西區，東寧");
        assertEquals(List.of("中正路路邊停車", "東寧路路邊停車"), cards());
        search("安平、無此路");
        // A keyword with no match does not hide the cards matched by the others.
        assertEquals(List.of("安平路路邊停車"), cards());
        search("");
        assertEquals(3, cards().size());
        host.tap("BackButton");
        assertEquals(carpark.class, host.front().getClass());
    }

    @Test
    public void cardOpensItsMapAndItsFavoriteButtonToggles() throws Exception {
        open("btnPanel3", true, 22.99, 120.20);
        host.tap("加入最愛");
        // Only the tapped card's button switches to the remove label.
        assertEquals(1, host.texts().stream().filter("刪除最愛"::equals).count());
        assertTrue(favourites().contains("\"中正公有停車場\":{"));
        host.tap("刪除最愛");
        assertFalse(host.texts().contains("刪除最愛"));
        // Removing the last favourite leaves an empty JSON object in the file.
        assertEquals("{}", favourites());

        // Car parks open the map with marker type 0 and roadside parking with marker type 1.
        opensMap("府前公有停車場", "府前公有停車場", 0);
        host.back();
        host.tap("BackButton");
        host.tap("btnPanel4");
        host.waitMs(300);
        opensMap("東寧路路邊停車", "東寧路路邊停車", 1);
    }

    @Test
    public void quickListShowsMatchesAboveTheKeyboardInWholeRows() throws Exception {
        open("btnPanel3", true, 22.99, 120.20);
        host.keyboard(220);
        // 250dp above the keyboard, the list starts at 96dp: 144dp less a 10dp margin hold two 62dp rows
        host.type("SearchEditText", "公有");
        assertEquals(View.VISIBLE, host.view("BgPanel").getVisibility());
        // Two 62dp rows plus 6dp for the panel.
        assertEquals(2 * 62 + 6, dp(host.view("QuickBgPanel")));
        // The inner list is sized for all 5 matches, 5×62+2, even though the panel shows only two
        // of them.
        assertEquals(5 * 62 + 2, dp(((ViewGroup) ((ViewGroup) host.view("QuickClv1")).getChildAt(0)).getChildAt(0)));
        host.type("SearchEditText", "林森");
        assertEquals(62 + 6, dp(host.view("QuickBgPanel")));
        Spanned name = (Spanned) ((TextView) host.view("QCellNameLabel")).getText();
        assertEquals("林森公有停車場", name.toString());
        List<String> red = new ArrayList<>();
        for (ForegroundColorSpan c : name.getSpans(0, name.length(), ForegroundColorSpan.class))
            if (c.getForegroundColor() == Color.RED)
                red.add(name.getSpanStart(c) + "-" + name.getSpanEnd(c));
        // Only the matched characters, 0 to 2 ("林森"), are coloured red.
        assertEquals(List.of("0-2"), red);
        host.type("SearchEditText", "林森, 運河");
        // Two keywords that each match one car park give a two-row list.
        assertEquals(2 * 62 + 2, dp(((ViewGroup) ((ViewGroup) host.view("QuickClv1")).getChildAt(0)).getChildAt(0)));
        host.type("SearchEditText", "無此停車場");
        // With no match, or with whitespace-only input, the quick list's background panel is
        // hidden.
        assertEquals(View.GONE, host.front().findViewById(R.id.BgPanel).getVisibility());
        host.type("SearchEditText", "林森");
        host.type("SearchEditText", " ");
        assertEquals(View.GONE, host.front().findViewById(R.id.BgPanel).getVisibility());

        host.tap("PrivateBtnPanel");
        host.type("SearchEditText", "億載");
        // Tapping a quick-list row opens that car park's map.
        opensMap("QCellNameLabel", "億載民營停車場", 0);

        host.back();
        host.back();
        host.tap("btnPanel4");
        host.keyboard(220);
        host.type("SearchEditText", "東寧");
        assertEquals("臺南市東區東寧路", ((TextView) host.view("QCellAddressLabel")).getText().toString());
        opensMap("QCellNameLabel", "東寧路路邊停車", 1);
    }

    @Test
    public void locationMapFetchesAroundItsCentreAndFiltersMarkers() throws Exception {
        open("btnPanel1", true, 22.9925, 120.1985);
        MapFragmentWrapper.GoogleMap map = host.map();
        assertEquals(22.9925, map.camera.target.latitude, 1e-9);
        assertEquals(List.of("中正公有停車場", "中正路路邊停車", "大億民營停車場", "府前公有停車場"), markers());
        // Car parks are fetched within a 1000 m circle around the camera's centre.
        assertEquals(1000, map.circles.get(0).radius, 0);
        assertEquals(View.GONE, host.front().findViewById(R.id.gpsMsgLabel).getVisibility());

        // motorcycles: 大億 has no motorcycle spaces; the type spinner keeps car parks or roadside parking
        host.tap("motorRadioButton");
        // Switching to motorcycles drops 大億, which has no motorcycle spaces.
        assertEquals(List.of("中正公有停車場", "中正路路邊停車", "府前公有停車場"), markers());
        host.pick("typeSpinner1", "停車場");
        assertEquals(List.of("中正公有停車場", "府前公有停車場"), markers());
        host.tap("carRadioButton");
        assertEquals(List.of("中正公有停車場", "大億民營停車場", "府前公有停車場"), markers());
        host.pick("typeSpinner1", "路邊停車格");
        assertEquals(List.of("中正路路邊停車"), markers());
        host.pick("typeSpinner1", "停車場+路邊停車格");

        host.tapMarker("府前公有停車場");
        host.waitMs(700);
        host.tapInfoWindow();
        assertEquals(View.VISIBLE, host.view("infoDetailPanel").getVisibility());
        // The detail text begins with the live count of remaining spaces, followed by the car
        // park's name.
        assertTrue(host.texts().stream().anyMatch(t -> t.startsWith("☆ 即時剩餘格位：12\n◎ 停車場名稱：府前公有停車場")));
        host.tap("favoriteButton");
        assertEquals("刪除最愛", host.text("favoriteButton"));
        assertTrue(starter._favorites.getObject().containsKey("府前公有停車場"));
        host.tap("navigateButton");
        // The navigate button sends a google.navigation Intent with the car park's coordinates;
        // the most recent outgoing Intent is checked.
        assertEquals("google.navigation:q=22.989,120.201", host.outside.get(host.outside.size() - 1).getDataString());
        host.tap("closeInfoDetailButton");
        assertEquals(View.GONE, host.front().findViewById(R.id.infoDetailPanel).getVisibility());
        host.tap("backButton");
        assertEquals(carpark.class, host.front().getClass());
    }

    @Test
    public void cameraRefetchesOnlyBeyond900mOrAfterAFailedFetch() throws Exception {
        open("btnPanel1", true, 22.9925, 120.1985);
        // 0.007° north is about 780 m: no fetch
        host.pan(22.9995, 120.1985);
        // The search centre stays at the first position, so no new fetch was made.
        assertEquals(22.9925, searchlocation.mostCurrent._searchcenter.getLatitude(), 1e-9);
        assertEquals(4, host.map().markers.size());
        // 0.009° north of the first centre is about 1 km: the car parks within 1 km of the new one
        host.pan(23.0015, 120.1985);
        // The circle moves to the new centre after the refetch.
        assertEquals(23.0015, host.map().circles.get(0).center.latitude, 1e-9);
        assertEquals(List.of("大億民營停車場"), markers());
        host.pan(22.9870, 120.2230);
        assertEquals(List.of("東寧路路邊停車", "東寧公有停車場", "林森公有停車場"), markers());

        // a failed fetch leaves no centre, so the next small move fetches again
        ParkingServer.stop();
        host.pan(22.9990, 120.1700);
        // A failed fetch leaves the search centre uninitialised.
        assertFalse(searchlocation.mostCurrent._searchcenter.IsInitialized());
        Host.startServer();
        host.pan(22.9991, 120.1700);
        // A move of only 0.0001° fetches again, because no centre was kept.
        assertEquals(List.of("運河公有停車場", "安平路路邊停車"), markers());
    }
}
