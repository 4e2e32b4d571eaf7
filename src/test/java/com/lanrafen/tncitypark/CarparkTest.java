/*
 * Walks the car park part of the app through Host, tapping from home to the screen under test and
 * checking what it shows. Every test starts the local parking server and builds a new Host, whose
 * constructor resets the app's static state, so nothing carries over between tests. The helpers
 * carpark and openMap chain taps that each assume the screen the previous tap left in front.
 * Results are read from shown views, the app's static fields, the map's markers and camera, and
 * the favourites file the app writes.
 */
package com.lanrafen.tncitypark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.objects.MapFragmentWrapper;
import com.lanrafen.tncitypark.server.ParkingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarparkTest {
    /**
     * Set by carpark, so asset, favouritesFile and buttonColor only work after carpark or openMap
     * has run.
     */
    private Host host;

    /** The car park menu, opened from home with the device's GPS on or off. */
    private void carpark(boolean gps) throws Exception {
        // The server's address goes into a system property before launch, so the app's first
        // fetches already reach it.
        Host.startServer();
        host = new Host();
        // The provider state is set before launch so the first screens see GPS on or off from the
        // start.
        host.gps(gps);
        host.launch();
        host.tap("btnPanel2");
    }

    /** The map of one of 中西區's car parks, through the district list. */
    private void openMap(boolean gps, String carPark) throws Exception {
        carpark(gps);
        // On the car park menu the second button opens the district search, as the screen order in
        // the first test shows.
        host.tap("btnPanel2");
        host.tap("◎ 中西區");
        host.tap(carPark);
    }

    private Bitmap asset(String name) throws Exception {
        // The packaged icon is decoded so a marker's icon can be compared with it pixel for pixel
        // through sameAs; the stream closes either way.
        try (InputStream in = host.app.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private String favouritesFile() throws Exception {
        return Files.readString(host.app.getFilesDir().toPath().resolve("tnpFavorite.txt"));
    }

    private int buttonColor() {
        // The button's background fill colour is what shows whether the car park is a favourite.
        return ((GradientDrawable) host.view("FavoriteButton").getBackground()).getColor().getDefaultColor();
    }

    /**
     * Index i of screens is the screen that the menu's button i + 1 opens; each is left by back
     * before the next is tried.
     */
    @Test
    public void carparkOpensEachOfItsScreensAndBackReturnsHome() throws Exception {
        carpark(true);
        Class<?>[] screens = {searchlocation.class, searchdistricts.class, searchpublicprivate.class,
                searchroadside.class, favorite.class, searchplaces.class, intensitymap.class};
        for (int i = 0; i < screens.length; i++) {
            host.tap("btnPanel" + (i + 1));
            assertEquals(screens[i], host.front().getClass());
            // Only the favourites screen is checked for content: with nothing saved it shows its
            // empty message.
            if (screens[i] == favorite.class)
                assertTrue(host.texts().contains("目前沒有加入最愛的停車場"));
            host.back();
            assertEquals(carpark.class, host.front().getClass());
        }
        // After the loop the menu is in front again, so one more back reaches home.
        host.back();
        assertEquals(main.class, host.front().getClass());
    }

    @Test
    public void districtListsItsCarParksAndOpensTheirMap() throws Exception {
        carpark(true);
        host.tap("btnPanel2");
        // The scroll view holds one layout whose children are the district rows, 37 of them.
        assertEquals(37, ((ViewGroup) ((ViewGroup) host.view("itemsScrollView")).getChildAt(0)).getChildCount());
        host.tap("◎ 中西區");
        assertEquals(districtparklist.class, host.front().getClass());
        assertEquals("中西區", host.text("TitleLabel"));
        assertTrue(host.texts().containsAll(List.of("中正公有停車場", "府前公有停車場", "大億民營停車場", "中正路路邊停車",
                "臺南市中西區府前路一段200號\n小型車每小時30元")));
        // The list's pending refresh flag is cleared once its rows are shown.
        assertFalse(districtparklist._refreshpending);

        host.tap("府前公有停車場");
        assertEquals(showcarparkmap.class, host.front().getClass());
        // The map screen receives the tapped car park in its static parkData map, and this one
        // gets markerType 0.
        assertEquals("府前公有停車場", showcarparkmap.parkData.Get("name"));
        assertEquals(0, showcarparkmap.markerType);
        host.back();
        host.back();
        assertEquals(searchdistricts.class, host.front().getClass());
        // Back on the district search, its loading panel has been detached from the view tree
        // rather than left over the list.
        assertNull(searchdistricts.mostCurrent._loadingpanel.getObject().getParent());
    }

    @Test
    public void emptyOrFailedAnswersShowAMessageBox() throws Exception {
        carpark(true);
        host.tap("btnPanel2");
        // A district for which the server lists no car parks gives a message box titled with the
        // district's name.
        host.tap("◎ 南區");
        assertEquals(searchdistricts.class, host.front().getClass());
        assertTrue(host.texts().containsAll(List.of("[dialog]", "南區", "此行政區域目前查無停車場!")));
        host.dialog("OK");

        // a failed fetch leaves the list empty: the same box, under the district's name
        ParkingServer.stop();
        host.tap("◎ 中西區");
        assertEquals(searchdistricts.class, host.front().getClass());
        assertTrue(host.texts().containsAll(List.of("[dialog]", "中西區", "此行政區域目前查無停車場!")));
        host.dialog("OK");

        // an answer that is not a JSON list
        searchdistricts._parseparkingjson("<html>");
        assertTrue(host.texts().containsAll(List.of("[dialog]", "注意", "停車資料庫查詢失敗，請稍後再試")));
        // A parse failure leaves the loaded flag false and shows a general failure box instead of
        // the district one.
        assertFalse(searchdistricts._dataloaded);
    }

    @Test
    public void markerInfoWindowAndDetailPanel() throws Exception {
        openMap(true, "中正公有停車場");
        MapFragmentWrapper.GoogleMap map = host.map();
        // A car park's map shows one marker, drawn with the ordinary parking icon.
        assertEquals(1, map.markers.size());
        assertTrue(map.markers.get(0).getIcon().sameAs(asset("p-icon.png")));
        // findViewById is used because Host.view only finds shown views and throws on a GONE one.
        assertEquals(View.GONE, host.front().findViewById(R.id.GPSMsgLabel).getVisibility());

        host.tapMarker("中正公有停車場");
        // The expected text comes from the app's own formatter, so this checks that the marker tap
        // shows it; the format itself is checked in infoTextLeavesOutWhatACarParkLacks.
        String info = showcarparkmap._infocontentstr(showcarparkmap.parkData);
        assertEquals(info, host.text("InfoContentLabel"));
        // The camera animates to the marker; after 700 ms it sits at zoom 18 with its target
        // 0.00065 north of the car park's 22.9925, that is 22.99315.
        host.waitMs(700);
        assertEquals(18, map.camera.zoom, 0);
        assertEquals(22.9925 + 0.00065, map.camera.target.latitude, 1e-9);

        host.tapInfoWindow();
        assertEquals(info, showcarparkmap.mostCurrent.infoDetailLabel.getText());
        assertEquals("加入最愛", host.text("FavoriteButton"));
        // Each tap toggles the favourite: label, background colour (green when saved, orange when
        // not) and file change together, and removing the only entry leaves an empty JSON object.
        host.tap("FavoriteButton");
        assertEquals("刪除最愛", host.text("FavoriteButton"));
        assertEquals(Color.rgb(70, 163, 67), buttonColor());
        assertTrue(favouritesFile().contains("\"中正公有停車場\":{"));
        host.tap("FavoriteButton");
        assertEquals("加入最愛", host.text("FavoriteButton"));
        assertEquals(Color.rgb(237, 148, 91), buttonColor());
        assertEquals("{}", favouritesFile());

        // The navigation intent leaves the app, so Host records it in outside; the last one sent
        // is checked.
        host.tap("NavigateButton");
        assertEquals("google.navigation:q=22.9925,120.1985", host.outside.get(host.outside.size() - 1).getDataString());
        host.tap("CloseInfoDetailButton");
        assertEquals(View.GONE, host.front().findViewById(R.id.InfoDetailPanel).getVisibility());

        // roadside parking (typeId 4) has the other icon
        host.back();
        host.tap("中正路路邊停車");
        assertTrue(host.map().markers.get(0).getIcon().sameAs(asset("p2-icon.png")));
    }

    @Test
    public void infoTextLeavesOutWhatACarParkLacks() throws Exception {
        anywheresoftware.b4a.objects.collections.Map park = new anywheresoftware.b4a.objects.collections.Map();
        park.Initialize();
        // Line breaks inside name and address are dropped from the text, and the remaining count
        // 3.7 shows as 3.
        park.Put("name", "東寧\r\n停車場");
        park.Put("zone", "東區");
        park.Put("address", "東寧路\n300號");
        park.Put("car", 60);
        park.Put("remaincar", 3.7);
        assertEquals("☆ 即時剩餘格位：3\n◎ 停車場名稱：東寧停車場\n◎ 行政區：東區\n◎ 地址：東寧路300號\n◎ 小型車(一般)：60\n\n",
                showcarparkmap._infocontentstr(park));
        // A remaining count of -1 drops the live line, and a fee adds its own line after the blank
        // one.
        park.Put("remaincar", -1);
        park.Put("chargeFee", "每小時20元");
        assertEquals("◎ 停車場名稱：東寧停車場\n◎ 行政區：東區\n◎ 地址：東寧路300號\n◎ 小型車(一般)：60\n\n※ 收費方式：每小時20元",
                showcarparkmap._infocontentstr(park));
    }

    @Test
    public void gpsMessageShowsWhileGpsIsOff() throws Exception {
        // GPS is off at launch, so the map shows its message; turning it on hides the message
        // within a second of clock.
        openMap(false, "中正公有停車場");
        assertEquals(View.VISIBLE, host.view("GPSMsgLabel").getVisibility());
        host.gps(true);
        host.waitMs(1000);
        assertEquals(View.GONE, host.front().findViewById(R.id.GPSMsgLabel).getVisibility());
    }

    @Test
    public void favouriteAddedOnTheMapIsListedAndOpensItsMap() throws Exception {
        openMap(true, "中正公有停車場");
        host.tapMarker("中正公有停車場");
        host.tapInfoWindow();
        host.tap("FavoriteButton");
        // Three backs climb from the map to the car park menu, whose fifth button opens
        // favourites.
        host.back();
        host.back();
        host.back();
        host.tap("btnPanel5");
        assertEquals(favorite.class, host.front().getClass());
        assertTrue(host.texts().contains("臺南市中西區中正路100號"));
        assertFalse(host.texts().contains("目前沒有加入最愛的停車場"));
        // Favourite rows show the name after a ◎ sign, and tapping one opens that car park's map.
        host.tap("◎ 中正公有停車場");
        assertEquals(showcarparkmap.class, host.front().getClass());
        assertEquals("中正公有停車場", host.map().markers.get(0).getTitle());
    }
}
