/*
 * Robolectric tests of the member screen: sign-up, SMS sign-in, the ordered checks run by the send
 * button, the identity-number check, updates, logout and the tab bar. setUp starts the server,
 * makes a Host and keeps the app's files directory, where tests plant tnpMemberInfo.txt before
 * launch and read back tnpMyCarnoList.txt. memberData reads what the server stored. Each dialog is
 * read and closed through message(), so the next check always sees the newest one.
 */
package com.lanrafen.tncitypark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.Spinner;

import com.lanrafen.tncitypark.server.ParkingServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MemberTest {
    private String server;
    private Host host;
    private File dir;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        host = new Host();
        dir = RuntimeEnvironment.getApplication().getFilesDir();
    }

    /** Home's member panel: login for a non-member, member for the member of data.json (10001). */
    private void openMember(boolean asMember) throws Exception {
        // Writing the number before launch is what makes the app start as member 10001. Without
        // it, btnPanel4 leads to login, and btnPanel1 there opens the empty sign-up form.
        if (asMember)
            Files.writeString(new File(dir, "tnpMemberInfo.txt").toPath(), "memberNo=10001\n");
        host.launch();
        host.tap("btnPanel4");
        if (!asMember) {
            assertEquals(login.class, host.front().getClass());
            host.tap("btnPanel1");
        }
        assertEquals(member.class, host.front().getClass());
    }

    /** The message of the open dialog, closed with OK. */
    private String message() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Asserting that the dialog is showing makes a step fail when a check let the send
        // through. Closing it with OK keeps later steps from reading a stale dialog.
        assertTrue(d.isShowing());
        String m = shadowOf(d).getMessage().toString();
        host.dialog("OK");
        return m;
    }

    private String sendMessage() {
        host.tap("sendButton");
        return message();
    }

    private String selected(String spinner) {
        // String.valueOf turns a missing selection into the text "null", so an unselected spinner
        // fails the comparison instead of throwing.
        return String.valueOf(((Spinner) host.view(spinner)).getSelectedItem());
    }

    private JSONObject memberData(String no) throws Exception {
        try (InputStream in = new URL(server + "/app_1/memberData.ashx?memberNo=" + no).openStream()) {
            // The endpoint answers with a JSON array whose first element is the stored record of
            // the requested member.
            return new org.json.JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject(0);
        }
    }

    private String myCars() throws Exception {
        return Files.readString(new File(dir, "tnpMyCarnoList.txt").toPath());
    }

    @Test
    public void signUpFromLoginThenSmsCodeMakesAMember() throws Exception {
        openMember(false);
        assertEquals("註冊會員", host.text("upTitleLabel"));
        host.tap("addRemoveCarNoBtn");
        // Each add button adds a row, and the one on row 2 removes it again, leaving only the
        // first row.
        assertEquals(2, member._carrowcount);
        host.tap("addRemoveCarNoBtn#2");
        assertEquals(1, member._carrowcount);
        assertEquals(6, member.mostCurrent._contentclv1._getsize());
        host.pick("countySpinner", "臺南市");
        host.pick("townshipSpinner", "東區");
        host.tap("carButton");
        host.type("carNoEditText", "new_0001");
        host.type("usernameEditText", "陳大文");
        host.type("idNumberEditText", "D120345675");
        host.type("mobileEditText", "0922333444");
        host.type("addressEditText", "臺南市東區測試路1號");
        host.type("emailEditText", "chen@example.com");
        host.tap("maleButton");
        host.tap("sendButton");
        // The sign-up result appears in host.log rather than through message(), and success moves
        // the app on to SMS verification.
        assertTrue(host.log.contains("dialog: 註冊成功，會員編號 10002"));
        assertEquals(smsverification.class, host.front().getClass());

        host.type("mobileEditText", "0922333444");
        host.tap("btnPanel1");
        assertEquals("驗證碼已傳送至 0922333444", message());
        // The test server keeps every code it sent, keyed by mobile number, so the right code is
        // read from it.
        host.type("codeEditText", ParkingServer.sentCodes.get("0922333444"));
        host.tap("btnPanel2");
        assertTrue(starter._ismember);
        assertEquals("10002", starter._memberno);
        assertEquals(member.class, host.front().getClass());
        assertEquals("會員專區", host.text("upTitleLabel"));
        assertEquals("陳大文", host.text("usernameEditText"));
        // Plates come back upper-cased with the underscore turned into a hyphen: new_0001 becomes
        // NEW-0001.
        assertEquals("NEW-0001", host.text("carNoEditText"));
        assertEquals("臺南市", selected("countySpinner"));
        assertEquals("東區", selected("townshipSpinner"));
    }

    @Test
    public void memberSignsInAgainBySmsAfterTheMistakesGetMessages() throws Exception {
        host.launch();
        host.tap("btnPanel4");
        host.tap("btnPanel2");
        assertEquals(smsverification.class, host.front().getClass());
        host.tap("btnPanel1");
        // The mistakes are met in this order: no mobile when sending a code, no code when
        // verifying, an unregistered mobile, and then a wrong code, which must not sign the user
        // in.
        assertEquals("請輸入行動電話!", message());
        host.type("mobileEditText", "0999888777");
        host.tap("btnPanel2");
        assertEquals("請輸入行動電話及驗證碼!", message());
        host.tap("btnPanel1");
        assertEquals("手機號碼 0999888777 尚未註冊會員", message());
        host.type("mobileEditText", "0911000111");
        host.tap("btnPanel1");
        assertEquals("驗證碼已傳送至 0911000111", message());
        host.type("codeEditText", "000000");
        host.tap("btnPanel2");
        assertEquals("驗證碼錯誤", message());
        assertFalse(starter._ismember);

        host.type("codeEditText", ParkingServer.sentCodes.get("0911000111"));
        host.tap("btnPanel2");
        assertEquals("10001", starter._memberno);
        assertEquals("會員專區", host.text("upTitleLabel"));
        // carData's triples "0,1,ABC-1234,1,2,MOT-0001" give two rows with their types
        assertEquals(2, member._carrowcount);
        assertEquals("ABC-1234", host.text("carNoEditText#1"));
        assertEquals("MOT-0001", host.text("carNoEditText#2"));
        // Each triple holds type, row number and plate, so the second row, "1,2,MOT-0001", has
        // carType_id 1.
        assertEquals(1, (int) anywheresoftware.b4a.BA.ObjectToNumber(
                ((java.util.Map<?, ?>) member.mostCurrent._carinfolist.Get(1)).get("carType_id")));
        assertEquals("ABC-1234\nMOT-0001\n", myCars());
    }

    @Test
    public void sendChecksInOrderAndSendsNothingUntilAllPass() throws Exception {
        openMember(false);
        // Each sendMessage returns the first check still failing; with nothing filled in, the
        // plate is checked first.
        assertEquals("請輸入您的車牌號碼!", sendMessage());
        host.tap("carButton");
        host.type("carNoEditText", "ABC-0001");
        host.tap("addRemoveCarNoBtn");
        host.tap("addRemoveCarNoBtn");
        host.type("carNoEditText#3", "xyz_12");
        // Row 3 has a plate but no type, while the empty row 2 draws no complaint; the message
        // counts rows from 1.
        assertEquals("第3欄的\"車輛種類\"尚未選擇!", sendMessage());
        host.tap("motorButton#3");
        assertEquals("身份證號應剛好10碼，請重新輸入", sendMessage());
        host.type("idNumberEditText", "A123456789");
        assertEquals("請填寫：車主姓名、行動電話、地址、E-mail、等欄位!", sendMessage());
        host.type("usernameEditText", "陳大文");
        host.type("mobileEditText", "0922333444");
        host.type("emailEditText", "chen@example.com");
        assertEquals("請填寫：\"地址\"欄位!", sendMessage());
        host.type("addressEditText", "臺南市東區測試路1號");
        assertEquals("請選擇\"性別\"!", sendMessage());
        host.tap("femaleButton");
        assertEquals("請選擇縣市鄉鎮!", sendMessage());
        host.pick("countySpinner", "臺南市");
        host.pick("townshipSpinner", "東區");
        host.tap("day3Button");
        // Picking day 3 alone is not enough, because the notification choice is checked too.
        // emailNoButton then stores message 0 with empty days.
        assertEquals("請選擇停車繳費通知日!", sendMessage());
        host.tap("emailNoButton");
        host.tap("yesButton");
        assertEquals("請選擇拖吊訊息通知方式!", sendMessage());
        host.tap("smsButton");
        host.tap("sendButton");
        // the first sign-up of this server gets the first new number: nothing was sent before
        assertTrue(host.log.contains("dialog: 註冊成功，會員編號 10002"));
        JSONObject m = memberData("10002");
        // The empty row is left out, so xyz_12 becomes the second triple "1,2,XYZ-12": type 1 from
        // motorButton, row 2, and the plate upper-cased with a hyphen.
        assertEquals("0,1,ABC-0001,1,2,XYZ-12", m.getString("carData"));
        // femaleButton is stored as sex 1, and yesButton with smsButton gives recTowMsg 1,
        // recTowMsg_tel 1 and recTowMsg_email 0.
        assertEquals(1, m.getInt("sex"));
        assertEquals(0, m.getInt("message"));
        assertEquals("", m.getString("days"));
        assertEquals(1, m.getInt("recTowMsg"));
        assertEquals(0, m.getInt("recTowMsg_email"));
        assertEquals(1, m.getInt("recTowMsg_tel"));
    }

    @Test
    public void idNumberNeedsALetterNineDigitsAndTheChecksum() throws Exception {
        openMember(false);
        host.tap("carButton");
        host.type("carNoEditText", "ABC-0001");
        String fields = "請填寫：車主姓名、行動電話、地址、E-mail、等欄位!";
        // Each case differs from a passing number in one way. Lower case and letters such as W or
        // O pass when the checksum digit fits, while a changed last digit fails. A pass is
        // recognised by the next check's message about the other fields.
        String[][] cases = {
                {"A123456789", fields}, {"a123456789", fields}, {"W123456789", fields}, {"O123456782", fields},
                {"A123456788", "身份證號檢測錯誤，請重新輸入"}, {"W123456788", "身份證號檢測錯誤，請重新輸入"},
                {"A12345678", "身份證號應剛好10碼，請重新輸入"}, {"1123456789", "身份證號第一碼應為英文字母，請重新輸入"},
                {"A12345678X", "身份證號後9碼應為數字，請重新輸入"}};
        for (String[] c : cases) {
            host.type("idNumberEditText", c[0]);
            // The number itself is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], sendMessage());
        }
    }

    @Test
    public void memberUpdatesAddressAndCarAndTheOwnCarListIsRewritten() throws Exception {
        openMember(true);
        // the saved county is selected by the code, which fetches its townships once
        assertEquals(1, ShadowLog.getLogsForTag("B4A").stream().filter(l -> l.msg.contains("zone.ashx?key=YOUR_API_KEY&cityid=")).count());
        assertEquals("ABC-1234\nMOT-0001\n", myCars());
        host.type("addressEditText", "臺南市中西區新地址2號");
        host.type("carNoEditText#2", "XYZ-5678");
        host.tap("carButton#2");
        assertEquals("會員編號 10001 資料已更新", sendMessage());
        JSONObject m = memberData("10001");
        assertEquals("臺南市中西區新地址2號", m.getString("address"));
        // carButton#2 sets row 2 to type 0, so the record holds "0,2,XYZ-5678" and the own car
        // list follows the new plate.
        assertEquals("0,1,ABC-1234,0,2,XYZ-5678", m.getString("carData"));
        assertEquals("ABC-1234\nXYZ-5678\n", myCars());
        // another county drops the saved township until one of its own is picked
        host.pick("countySpinner", "高雄市");
        assertEquals("請選擇縣市鄉鎮!", sendMessage());
    }

    @Test
    public void logoutClearsTheMemberOnConfirmAndCancelKeepsIt() throws Exception {
        openMember(true);
        // The answer is set before the tap that opens the confirmation. 取消 keeps the member; 確定
        // clears the member number, empties the car list and rewrites the info file with an empty
        // memberNo.
        host.answer("取消");
        host.tap("logoutButton");
        host.waitMs(500);
        assertEquals(member.class, host.front().getClass());
        assertEquals("10001", starter._memberno);

        host.answer("確定");
        host.tap("logoutButton");
        host.waitMs(500);
        assertEquals(login.class, host.front().getClass());
        assertFalse(starter._ismember);
        assertEquals("", starter._memberno);
        assertEquals("", myCars());
        assertTrue(Files.readString(new File(dir, "tnpMemberInfo.txt").toPath()).contains("memberNo=\n"));
    }

    @Test
    public void homeButtonGoesHomeAndTheOwnTabStays() throws Exception {
        openMember(true);
        HorizontalScrollView tabs = (HorizontalScrollView) host.view("TabsScrollView");
        ((ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(3)).getChildAt(0).performClick();
        host.settle();
        assertEquals(member.class, host.front().getClass());
        // Scrolling to the end of the tab row must make the left arrow visible.
        tabs.scrollTo(tabs.getChildAt(0).getWidth(), 0);
        host.settle();
        assertEquals(View.VISIBLE, host.view("ArrowLImageView").getVisibility());
        host.tap("homeButton");
        assertEquals(main.class, host.front().getClass());
    }
}
