/*
 * Drives the fee lookup screen: plate lookups by car or motorcycle that open the bill screen, the
 * messages for bad input and failed answers, the quick plate list above the keyboard, clearing the
 * plate history, the lookup intent other apps send, the notes and links, and slips read by the
 * camera. Each test gets a new Host with the parking server running and launches the app itself.
 * The static helpers assertShows, quickList and clearingTheHistory take a Host, so another
 * screen's tests can run the same steps.
 */
package com.lanrafen.tncitypark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import com.lanrafen.tncitypark.server.ParkingServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CostTest {
    private Host host;

    /**
     * A new Host per test wipes the app's static state; launching is left to each test because one
     * starts through an intent instead.
     */
    @Before
    public void setUp() throws Exception {
        Host.startServer();
        host = new Host();
    }

    private void assertShows(String... texts) {
        assertShows(host, texts);
    }

    /**
     * The failure message is every text on screen, so a failed check shows what was there.
     */
    static void assertShows(Host host, String... texts) {
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList(texts)));
    }

    /** The text views of a list's rows, top to bottom. */
    private static ArrayList<TextView> rows(Host host, String list) {
        // Depth-first over the view tree, so rows come out in child order, hidden ones included.
        ArrayList<TextView> out = new ArrayList<>();
        collect(host.view(list), out);
        return out;
    }

    /**
     * Unlike Host's own collect, this one keeps hidden views and empty texts.
     */
    private static void collect(View v, ArrayList<TextView> out) {
        if (v instanceof TextView)
            out.add((TextView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static ArrayList<String> texts(ArrayList<TextView> views) {
        ArrayList<String> out = new ArrayList<>();
        for (TextView t : views)
            out.add(t.getText().toString());
        return out;
    }

    @Test
    public void carAndMotorcycleLookUpsShowTheBillsAndRememberThePlate() {
        host.launch().tap("btnPanel1");
        host.tap("carBtnPanel");
        // The plate is trimmed, uppercased and its underscore turned into a hyphen: " abc_1234 "
        // is stored as ABC-1234.
        host.type("searchEditText", " abc_1234 ");
        host.enter("searchEditText");
        assertEquals(paymentbill.class, host.front().getClass());
        // Two bills for the plate, one of 40, together 100.
        assertShows("條碼：A1300001", "停車時間：2024-05-01 09:30", "停車地點：中正路", "40 元", "條碼：A1300002",
                "共 2 筆", "合計 100 元");
        // The lookup screen is gone once the bills show, so back returns home and the panel must
        // be tapped again.
        assertNull(cost.mostCurrent);
        assertEquals(Arrays.asList("ABC-1234"), starter._searchedcarnolist.getObject());

        host.back();
        host.tap("btnPanel1");
        host.tap("motorBtnPanel");
        host.type("searchEditText", "mot_0001");
        host.tap("searchImageView");
        assertShows("條碼：M1300004", "共 1 筆", "合計 10 元");
        // The history appends the newest plate last; the quick list shows it reversed.
        assertEquals(Arrays.asList("ABC-1234", "MOT-0001"), starter._searchedcarnolist.getObject());
    }

    @Test
    public void mistakesAndFailedAnswersAreShown() throws Exception {
        host.launch().tap("btnPanel1");
        host.type("searchEditText", "abc_1234");
        // No vehicle type has been chosen yet, so the search stops at a message.
        host.enter("searchEditText");
        assertShows("請選擇查詢車種!");
        host.dialog("OK");
        host.tap("carBtnPanel");
        host.type("searchEditText", "  ");
        // Tapping the search label searches too; a plate that is blank after trimming asks for
        // one.
        host.tap("searchTextLabel");
        assertShows("請輸入車號!");
        host.dialog("OK");
        host.type("searchEditText", "xyz_9 ");
        host.enter("searchEditText");
        // The field is rewritten with the normalised plate before the lookup.
        assertEquals("XYZ-9", host.text("searchEditText"));
        assertShows("目前查無此停車單的資訊!");
        host.dialog("OK");

        // An empty answer means no ticket; a list holding a 0001 code, or an object instead of a
        // list, is a failed lookup.
        cost._showcarcostresult("");
        assertShows("目前查無此停車單的資訊!");
        host.dialog("OK");
        cost._showcarcostresult("[{\"code\":\"0001\"},{\"code\":\"0000\"}]");
        assertShows("查詢失敗，請稍後再試，或請洽台南市停管處辦理!");
        host.dialog("OK");
        cost._showcarcostresult("{\"code\":\"0000\"}");
        assertShows("查詢失敗，請稍後再試，或請洽台南市停管處辦理!");
        host.dialog("OK");

        // With the server gone the request itself fails: only a toast shows, and the lookup screen
        // stays.
        ParkingServer.stop();
        host.enter("searchEditText");
        assertShows("[toast] 查詢失敗或系統繁忙中，請稍後再試。");
        assertEquals(cost.class, host.front().getClass());
    }

    @Test
    public void keyboardShowsOwnThenSearchedPlatesAndATapFillsTheField() throws Exception {
        // A 160 dp keyboard leaves room for two rows.
        quickList(host, "btnPanel1", 160);
    }

    /**
     * The quick list of the screen that home's panel opens (cost and towing each have one), with a
     * keyboard this tall leaving room for two rows.
     */
    static void quickList(Host host, String panel, int keyboardDp) throws Exception {
        // Plates are added after launch, once the starter service that keeps the lists exists.
        host.launch();
        List own = new List();
        own.Initialize();
        own.Add("OWN-0001");
        starter._addmycarnolist(own);
        // Searched plates are stored uppercased and listed newest first after the own plates:
        // OWN-0001, BBB-2222, AAA-1111.
        starter._addsearchedcarno("aaa-1111");
        starter._addsearchedcarno("BBB-2222");
        host.tap(panel);
        host.keyboard(keyboardDp);
        ArrayList<TextView> rows = rows(host, "quickCLV");
        assertEquals(Arrays.asList("OWN-0001", "BBB-2222", "AAA-1111"), texts(rows));
        // Own plates are blue, searched ones black.
        assertEquals(Colors.RGB(0, 90, 181), rows.get(0).getCurrentTextColor());
        assertEquals(Colors.Black, rows.get(2).getCurrentTextColor());
        // two whole rows fit above the keyboard, the third scrolls
        assertEquals(2 * 42 + 6, host.view("quickBgPanel").getLayoutParams().height);

        // Tapping a row copies its plate into the field; hiding the keyboard then hides the list.
        host.tap("BBB-2222");
        assertEquals("BBB-2222", host.text("searchEditText"));
        host.keyboard(0);
        assertEquals(View.GONE, host.front().findViewById(R.id.quickBgPanel).getVisibility());
    }

    @Test
    public void clearingTheHistoryAsksFirst() throws Exception {
        clearingTheHistory(host, "btnPanel1");
    }

    /** Clearing the searched plates through otherSettingButton's dialog (cost and towing each have it). */
    static void clearingTheHistory(Host host, String panel) throws Exception {
        host.launch();
        starter._addsearchedcarno("AAA-1111");
        host.tap(panel);
        host.tap("otherSettingButton");
        assertShows(host, "清除查詢紀錄", "要清除車牌查詢紀錄？");
        // Cancel keeps the one entry; clear empties both the list and the file it is saved in.
        host.dialog("取消");
        assertEquals(1, starter._searchedcarnolist.getSize());
        host.tap("otherSettingButton");
        host.dialog("清除");
        assertEquals(0, starter._searchedcarnolist.getSize());
        assertEquals(0, File.ReadList(File.getDirInternal(), "tnpSearchedCarno.txt").getSize());
    }

    @Test
    public void queryCostIntentFillsTheFieldAndLooksTheMotorcycleUp() {
        // Type 1 picks motorcycle, as the M-prefixed bill shows; the field shows the plate only
        // trimmed, and the lookup follows on its own after a delay.
        host.startActivity(new Intent("com.lanrafen.tncitypark.QUERY_COST").putExtra("carno", " mot_0001 ")
                .putExtra("type", "1"));
        assertEquals("mot_0001", host.text("searchEditText"));
        host.waitMs(800);
        assertEquals(paymentbill.class, host.front().getClass());
        assertShows("條碼：M1300004");
    }

    @Test
    public void notesRecordsPaymentPageLinksAndHome() {
        host.launch();
        // Both messages are static fields read when the screen opens; the discount one also shows
        // as a toast.
        main._discountmessage = "行動支付九折";
        main._costmessage = "請於十五日內繳納";
        host.tap("btnPanel1");
        assertShows("行動支付九折", "請於十五日內繳納", "[toast] 行動支付九折");

        host.tap("queryRecordPanel");
        // The records panel opens over the screen and Button1 closes it.
        assertEquals(View.VISIBLE, host.view("queryWebViewPanel").getVisibility());
        host.tap("Button1");
        assertEquals(View.GONE, host.front().findViewById(R.id.queryWebViewPanel).getVisibility());

        // The payment page opens in an outside app.
        host.tap("paymentBtnPanel2");
        assertEquals("https://citypark.tainan.gov.tw/tw/pipeline/index.aspx?id=DTCq3xfrfXA%3d",
                host.outside.get(host.outside.size() - 1).getDataString());
        // Links of these two kinds are taken over and sent out through the chooser; any other link
        // loads in the web view, so nothing more is sent.
        for (String link : new String[] {"https://www.google.com/maps/place/a", "https://docs.google.com/forms/b"}) {
            host.link("WebView1", link);
            Intent i = host.outside.get(host.outside.size() - 1);
            assertEquals(link, i.getDataString());
            assertEquals("com.android.internal.app.ResolverActivity", i.getComponent().getClassName());
        }
        int sent = host.outside.size();
        host.link("WebView1", "https://example.org/");
        assertEquals(sent, host.outside.size());

        host.tap("homeButton");
        assertEquals(main.class, host.front().getClass());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void slipsReadByTheCameraAreLookedUpOnce() {
        String slip1 = "src/test/slips/A1300001.png", slip2 = "src/test/slips/A1300002.png";
        // The camera sees the first slip twice and the second once, and each barcode is listed
        // once.
        host.camera(slip1, slip1, slip2);
        host.launch().tap("btnPanel1");
        host.tap("scanBarcodesBtnPanel");
        host.waitMs(2000);
        assertEquals(Arrays.asList("A1300001", "A1300002"), texts(rows(host, "barcodeCLV")));
        host.tap("queryButton");
        assertEquals(paymentbill.class, host.front().getClass());
        assertShows("條碼：A1300001", "條碼：A1300002", "合計 100 元");

        // With no frames nothing is read, and querying the empty list stays on the lookup screen
        // with the no-fees message.
        host.camera();
        host.back();
        host.tap("btnPanel1");
        host.tap("scanBarcodesBtnPanel");
        host.waitMs(1000);
        host.tap("queryButton");
        assertEquals(cost.class, host.front().getClass());
        assertShows("此車目前查無欠繳停車費。");
    }

    @Test
    public void barcodeIsTheTextBetweenTheFirstEqualsAndComma() throws Exception {
        host.launch().tap("btnPanel1");
        // An entry with only a barcode field is a failed answer; an empty answer means no fees.
        cost._searchbarcodecost("[{\"barcode\":\"A1300001\"}]");
        assertShows("查詢失敗，請稍後再試，或請洽台南市停管處辦理");
        host.dialog("OK");
        cost._searchbarcodecost("");
        assertShows("此車目前查無欠繳停車費。");
        host.dialog("OK");
        // The bill comes from the barcode field with its space removed, not from x, and settle
        // lets its answer arrive.
        cost._searchbarcodecost("[{\"barcode\":\"A13 00003\",\"format\":\"CODE_39\",\"x\":\"A1300001\"}]");
        host.settle();
        assertShows("條碼：A1300003", "共 1 筆");
    }
}
