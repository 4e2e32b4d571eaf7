/*
 * Shows a scrollable list of city districts and, when a row is tapped, downloads that district's
 * parking lots and hands them to the district park list screen. The Android lifecycle methods
 * build a process-wide BA and a per-activity BA. WaitForLayout then holds setup until the root
 * layout has a width, after which activity_create and activity_resume are raised through processBA
 * to the underscore methods it loaded. The district name list and name-to-code map are filled once
 * per process, and each name becomes a row whose tap resolves a zone code and starts an HTTP job.
 * The job's reply reaches _jobdone, which parses the JSON into _parkinglots and either shows a
 * no-results message or opens districtparklist with that list, with mostCurrent naming the
 * instance the static methods work on.
 */
package com.lanrafen.tncitypark;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class searchdistricts extends Activity implements B4AActivity{
	/**
	 * Instance currently in front: set in onCreate and onResume, cleared in onPause unless
	 * dontPause is set; the static underscore methods read views through it and assume it is
	 * non-null.
	 */
	public static searchdistricts mostCurrent;
	/**
	 * Becomes true once WaitForLayout completes setup; each onCreate resets it, so every new
	 * instance waits for its own first layout pass.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process is raised; it is passed as
	 * _firsttime, which gates the one-time fill of the district tables.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * One per process, created by the first onCreate and reused by later instances; every
	 * lifecycle hook and event goes through it.
	 */
	public static BA processBA;
    /**
     * Per-instance BA, created only in afterFirstLayout, so it is null between onCreate and the
     * first layout pass; onResume relies on that to tell a first resume from a later one.
     */
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it is still alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent and the paused flag
     * unchanged.
     */
    public static boolean dontPause;
    /**
     * Cached result of looking up activity_keypress; null means the lookup has not happened yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

/**
 * Maps each district name to its zone id string; filled once per process and read on every row
 * tap.
 */
public static Map _districtcodes = null;
/**
 * Its order sets the row order, and a row's tag is its index here, so the two must stay in step.
 */
public static List _districtnames = null;
/**
 * Cleared on each row tap, filled by _parseparkingjson, and handed to districtparklist as the same
 * object rather than a copy.
 */
public static List _parkinglots = null;
/**
 * Index of the last tapped row; _jobdone uses it to title the message or the result screen.
 */
public static int _selectedindex = 0;
/**
 * Set true by _globals and after a successful parse, false after a failed parse; _jobdone shows
 * the no-parking message only for an empty list while this is true.
 */
public static boolean _dataloaded = false;
public Common __c = null;
public ScrollViewWrapper _itemsscrollview = null;
public PanelWrapper _loadingpanel = null;
/**
 * Fields for the app's other modules, all left null; this code reaches those modules only through
 * their static members, such as districtparklist._carparklist.
 */
public main _main = null;
public carpark _carpark = null;
public cost _cost = null;
public costitems _costitems = null;
public districtparklist _districtparklist = null;
public favorite _favorite = null;
public firebasemessaging _firebasemessaging = null;
public friendly _friendly = null;
public help _help = null;
public intensitymap _intensitymap = null;
public login _login = null;
public member _member = null;
public news _news = null;
public newscontent _newscontent = null;
public paymentbill _paymentbill = null;
public paymentwebview _paymentwebview = null;
public report _report = null;
public scanbarcodes _scanbarcodes = null;
public searchlocation _searchlocation = null;
public searchplaces _searchplaces = null;
public searchpublicprivate _searchpublicprivate = null;
public searchroadside _searchroadside = null;
public showcarparkmap _showcarparkmap = null;
public smsverification _smsverification = null;
public starter _starter = null;
public towing _towing = null;
public violationitems _violationitems = null;
public httputils2service _httputils2service = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first instance in the process builds processBA on the application context so it
        // outlives this activity; later instances instead finish any older instance that is still
        // alive.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.lanrafen.tncitypark", "com.lanrafen.tncitypark.searchdistricts");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (searchdistricts).");
                previous.finish();
            }
        }
        // Marked paused until afterFirstLayout clears the flag once the views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Window features must be requested before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Drops the previous instance's activity BA so nothing reaches it before afterFirstLayout
        // makes a new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the helper returns true, WaitForLayout is posted here after 5 ms; otherwise it was
        // handed wl and this method does not post it.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
            BA.handler.postDelayed(wl, 5);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; the stale one
        // then stops here.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.lanrafen.tncitypark", "com.lanrafen.tncitypark.searchdistricts");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts the view id counter so the views of this layout are numbered from zero.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.lanrafen.tncitypark.searchdistricts", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are set up, through main's initializeProcessGlobals, before globals and
        // activity_create run.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (searchdistricts) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Checked again because activity_create can run code that makes another instance current;
        // resume is then skipped for this one.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (searchdistricts) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, hence the reflection; it rebuilds the
        // menu so items added during activity_create appear.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a handler for
            // activity_actionbarhomeclick exists, and it is reached by reflection.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over the menu. Otherwise each stored item becomes an entry
        // whose click raises its lowercased event name plus _click, and with neither the method
        // returns false, so Android shows no menu.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu})) {
            handled = true;
        } else if (menuItems != null) {
            for (B4AMenuItem bmi : menuItems) {
                MenuItem mi = menu.add(bmi.title);
                if (bmi.drawable != null)
                    mi.setIcon(bmi.drawable);
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        if (bmi.addToBar) {
                            // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, placing the item in the action
                            // bar when it fits.
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The action bar home button is routed to activity_actionbarhomeclick; all other items go
        // to the default handling or their own click listeners.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The event is raised only when a handler exists, so nothing is dispatched otherwise.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * The class handed to StartActivity and to httpjob as the target module.
     */
    public static Class<?> getObject() {
        return searchdistricts.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // A hook may consume the key first. Without one and with an activity_keypress handler, the
        // back key on API 18 and later is posted to run after the current event and true is
        // returned at once; other keys run the handler directly, and only keys it leaves unhandled
        // reach the default handling.
        if (!processBA.runHook("onkeydown", this, new Object[] {keyCode, event})) {
            if (onKeySubExist == null)
                onKeySubExist = processBA.subExists("activity_keypress");
            if (onKeySubExist) {
                // The back key is handled after the current event on newer devices
                if (keyCode == 4 && Build.VERSION.SDK_INT >= 18) {
                    HandleKeyDelayed hk = new HandleKeyDelayed();
                    hk.kc = keyCode;
                    BA.handler.post(hk);
                    return handled;
                }
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return handled;
            }
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event})) {
            handled = true;
        } else {
            if (onKeyUpSubExist == null)
                onKeyUpSubExist = processBA.subExists("activity_keyup");
            if (onKeyUpSubExist) {
                Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                // A null or true result from the handler consumes the key.
                if (res == null || res)
                    return true;
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent returns it rather than the one that started the
        // activity.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Instances that never finished layout, or are no longer current, skip the pause logic.
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (searchdistricts) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (searchdistricts) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Only an instance paused without finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // The first resume is raised by afterFirstLayout; later resumes go through ResumeMessage,
        // which runs only once activityBA exists.
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        // The hook receives the request and result codes but not the returned data intent.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the globals event, which runs _globals to reset the per-instance fields.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // One event per permission, with granted true when the result is 0, Android's
            // PERMISSION_GRANTED; the two arrays are read index by index.
            Object[] args = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

public static void initializeProcessGlobals() {
             try {
                // Looked up by reflection on main; any failure is rethrown unchecked and stops the
                // setup.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
public static String  _activity_create(boolean _firsttime) throws Exception{
// The layout loads on every create, but the tables below are static and survive activity
// recreation, so they are filled only on the first create of the process.
mostCurrent._activity.LoadLayout("searchDistricts",mostCurrent.activityBA);
if (_firsttime) { 
_parkinglots.Initialize();
// District name -> zone id used by the parking query
_districtcodes.Initialize();
_districtcodes.Put((Object)("中西區"),(Object)("212"));
_districtcodes.Put((Object)("東區"),(Object)("213"));
_districtcodes.Put((Object)("南區"),(Object)("214"));
_districtcodes.Put((Object)("北區"),(Object)("216"));
_districtcodes.Put((Object)("安平區"),(Object)("217"));
_districtcodes.Put((Object)("安南區"),(Object)("218"));
_districtcodes.Put((Object)("永康區"),(Object)("219"));
_districtcodes.Put((Object)("歸仁區"),(Object)("220"));
_districtcodes.Put((Object)("新化區"),(Object)("221"));
_districtcodes.Put((Object)("左鎮區"),(Object)("222"));
_districtcodes.Put((Object)("玉井區"),(Object)("223"));
_districtcodes.Put((Object)("楠西區"),(Object)("224"));
_districtcodes.Put((Object)("南化區"),(Object)("225"));
_districtcodes.Put((Object)("仁德區"),(Object)("226"));
_districtcodes.Put((Object)("關廟區"),(Object)("227"));
_districtcodes.Put((Object)("龍崎區"),(Object)("228"));
_districtcodes.Put((Object)("官田區"),(Object)("229"));
_districtcodes.Put((Object)("麻豆區"),(Object)("230"));
_districtcodes.Put((Object)("佳里區"),(Object)("231"));
_districtcodes.Put((Object)("西港區"),(Object)("232"));
_districtcodes.Put((Object)("七股區"),(Object)("233"));
_districtcodes.Put((Object)("將軍區"),(Object)("234"));
_districtcodes.Put((Object)("學甲區"),(Object)("235"));
_districtcodes.Put((Object)("北門區"),(Object)("236"));
_districtcodes.Put((Object)("新營區"),(Object)("237"));
_districtcodes.Put((Object)("後壁區"),(Object)("238"));
_districtcodes.Put((Object)("白河區"),(Object)("239"));
_districtcodes.Put((Object)("東山區"),(Object)("240"));
_districtcodes.Put((Object)("六甲區"),(Object)("241"));
_districtcodes.Put((Object)("下營區"),(Object)("242"));
_districtcodes.Put((Object)("柳營區"),(Object)("243"));
_districtcodes.Put((Object)("鹽水區"),(Object)("244"));
_districtcodes.Put((Object)("善化區"),(Object)("245"));
_districtcodes.Put((Object)("大內區"),(Object)("246"));
_districtcodes.Put((Object)("山上區"),(Object)("247"));
_districtcodes.Put((Object)("新市區"),(Object)("248"));
_districtcodes.Put((Object)("安定區"),(Object)("249"));
// Holds the same 37 names as the map keys and in the same order; a name missing from the map would
// give _districtitem_click a null code.
_districtnames.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"中西區","東區","南區","北區","安平區","安南區","永康區","歸仁區","新化區","左鎮區","玉井區","楠西區","南化區","仁德區","關廟區","龍崎區","官田區","麻豆區","佳里區","西港區","七股區","將軍區","學甲區","北門區","新營區","後壁區","白河區","東山區","六甲區","下營區","柳營區","鹽水區","善化區","大內區","山上區","新市區","安定區"}));
 };
// Rows are rebuilt on every create because each new instance has new views.
_setupitemsscrollview();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Removes the loading overlay that _jobdone added before opening districtparklist, so it is gone
// when the user comes back.
_hideloadingpanel();
return "";
}
public static String  _backbutton_click() throws Exception{
// Starts carpark, then finishes this activity so it does not stay on the back stack.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(carpark.getObject()));
mostCurrent._activity.Finish();
return "";
}
/**
 * Builds one 60 dip row: a panel whose DistrictItem event prefix routes taps to
 * _districtitem_click, holding a title label and a gray arrow label. With a 400 px scroll view at
 * density 1, the title spans 10 to 350 px and the arrow 365 to 395 px, so they do not overlap.
 */
public static PanelWrapper  _createdistrictitem(int _index,String _text) throws Exception{
PanelWrapper _item = null;
LabelWrapper _titlelabel = null;
LabelWrapper _arrowlabel = null;
_item = new PanelWrapper();
_item.Initialize(mostCurrent.activityBA,"DistrictItem");
// The row index becomes the tag as a string, so index 3 is stored as "3".
_item.setTag((Object)(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_index))));
_titlelabel = new LabelWrapper();
_titlelabel.Initialize(mostCurrent.activityBA,"");
_titlelabel.setText(BA.ObjectToCharSequence("◎ "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_text))));
_titlelabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_titlelabel.setTextSize((float)(19));
_titlelabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_titlelabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_item.AddView((android.view.View)(_titlelabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(10),anywheresoftware.b4a.keywords.Common.DipToCurrent(10),(int) (mostCurrent._itemsscrollview.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent(50)),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
_arrowlabel = new LabelWrapper();
_arrowlabel.Initialize(mostCurrent.activityBA,"");
_arrowlabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME());
// The arrow glyph is drawn from the FontAwesome typeface set just above.
_arrowlabel.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf105))));
_arrowlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
// Gravity flags are bit values, so adding them combines both centerings.
_arrowlabel.setGravity((int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL));
_arrowlabel.setTextSize((float)(25));
_item.AddView((android.view.View)(_arrowlabel.getObject()),(int) (mostCurrent._itemsscrollview.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent(35)),anywheresoftware.b4a.keywords.Common.DipToCurrent(9),anywheresoftware.b4a.keywords.Common.DipToCurrent(30),anywheresoftware.b4a.keywords.Common.DipToCurrent(38));
return _item;
}
public static String  _districtitem_click() throws Exception{
String _selecteddistrict = "";
PanelWrapper _panel = null;
int _index = 0;
// Results of the previous tap are cleared before the new request, so a failed or empty fetch
// leaves the list empty.
_parkinglots.Clear();
_selecteddistrict = "";
_panel = new PanelWrapper();
// The tag holds this row's position in _districtnames as a string, set in _createdistrictitem. It
// is parsed back to an index, so the row order and that list's order must stay the same.
// ConvertToWrapper also points _panel at the clicked panel, which is why the next lines can read its
// tag again.
_selecteddistrict = BA.ObjectToString(_districtnames.Get((int) (BA.ObjectToNumber(((PanelWrapper)AbsObjectWrapper.ConvertToWrapper(_panel,(ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))).getTag()))));
_index = 0;
// The row index is saved for _jobdone, which runs after the download and needs the district name
// for its title.
_index = (int) (BA.ObjectToNumber(_panel.getTag()));
_selectedindex = _index;
// The name from the row is looked up in the map, so tapping row 1, 東區, requests zone "213".
_loaddistrictparks(BA.ObjectToString(_districtcodes.Get((Object)(_selecteddistrict))));
return "";
}
public static String  _globals() throws Exception{
// Runs for each new instance: the view wrappers are replaced with fresh, uninitialized ones, so
// _hideloadingpanel does nothing until _showloadingpanel has run.
mostCurrent._itemsscrollview = new ScrollViewWrapper();
_selectedindex = (int) (0);
mostCurrent._loadingpanel = new PanelWrapper();
_dataloaded = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _hideloadingpanel() throws Exception{
// Removed only if an overlay was actually created and stored.
if (mostCurrent._loadingpanel.IsInitialized()) { 
mostCurrent._loadingpanel.RemoveView();
 };
return "";
}
/**
 * Called when the httpjob started in _loaddistrictparks finishes, since this module was given as
 * its target. On success the body is parsed into _parkinglots; on failure only the error is
 * logged.
 */
public static String  _jobdone(com.lanrafen.tncitypark.httpjob _job) throws Exception{
String _districtname = "";
anywheresoftware.b4a.keywords.Common.LogImpl("31522817","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
// switchObjectToInt gives 0 for fetchDistrictParkList; other job names match no case and are
// ignored.
switch (BA.switchObjectToInt(_job._jobname,"fetchDistrictParkList")) {
case 0: {
_parseparkingjson(_job._getstring());
 break; }
}
;
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("31522825","Error: "+_job._errormessage,0);
 };
// The job is released whether it succeeded or failed, before the UI is updated.
_job._release();
// Hides the progress dialog shown in _loaddistrictparks.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_districtname = BA.ObjectToString(_districtnames.Get(_selectedindex));
// Three outcomes: an empty list with _dataloaded true shows the no-parking message titled with the
// district; an empty list after a failed parse shows nothing more, since the parse already showed
// its error; a non-empty list opens the result screen. A failed job leaves _dataloaded as it was.
if (_parkinglots.getSize()==0 && _dataloaded) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("此行政區域目前查無停車場!"),BA.ObjectToCharSequence(_districtname),mostCurrent.activityBA);
 }else if (_parkinglots.getSize()>0) {
// The overlay covers this screen while districtparklist opens and is removed in _activity_resume.
_showloadingpanel();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(districtparklist.getObject()));
districtparklist._titletext = _districtname;
districtparklist._refreshpending = anywheresoftware.b4a.keywords.Common.True;
// The list is shared, not copied, so the next row tap's Clear also empties districtparklist's
// list.
districtparklist._carparklist = _parkinglots;
 };
return "";
}
public static String  _loaddistrictparks(String _code) throws Exception{
String _url = "";
com.lanrafen.tncitypark.httpjob _job = null;
// The zone code is appended to the query string, so code "213" makes the URL end in zoneid=213.
_url = "https://parking.example/app_1/parking.ashx?key=YOUR_API_KEY&zoneid="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_code));
_job = new com.lanrafen.tncitypark.httpjob();
// The job name must match the case in _jobdone, and this module's class makes _jobdone the
// receiver.
_job._initialize(processBA,"fetchDistrictParkList",searchdistricts.getObject());
_job._download(_url);
// The progress dialog stays up until _jobdone hides it.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("載入中..."));
return "";
}
/**
 * Appends every element of a top-level JSON array to _parkinglots. An empty body is skipped, which
 * leaves the list empty and _dataloaded unchanged.
 */
public static String  _parseparkingjson(String _jsonstring) throws Exception{
JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _list = null;
try { 
if ((_jsonstring).equals("") == false) { 
_parser = new JSONParser();
_parser.Initialize(_jsonstring);
_list = new anywheresoftware.b4a.objects.collections.List();
// NextArray expects the text to begin with an array; anything else throws and is handled by the
// catch.
_list = _parser.NextArray();
anywheresoftware.b4a.keywords.Common.LogImpl("31588363","json list:"+BA.ObjectToString(_list),0);
_parkinglots.AddAll(_list);
_dataloaded = anywheresoftware.b4a.keywords.Common.True;
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("停車資料庫查詢失敗，請稍後再試"),BA.ObjectToCharSequence("注意"),mostCurrent.activityBA);
// Set false after the error message so _jobdone does not show the no-parking message as well.
_dataloaded = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
public static String  _process_globals() throws Exception{
// Creates the shared wrappers, which must be initialized, as _activity_create does on the first
// create, before they are used.
_districtcodes = new Map();
_districtnames = new List();
_parkinglots = new List();
return "";
}
public static String  _setupitemsscrollview() throws Exception{
int _i = 0;
PanelWrapper _item = null;
// Existing rows are removed first so a rebuild does not stack new rows on old ones.
mostCurrent._itemsscrollview.getPanel().RemoveAllViews();
{
final int step2 = 1;
// With an empty name list the limit is -1, the loop does not run, and the inner panel gets height
// 0.
final int limit2 = (int) (_districtnames.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_item = new PanelWrapper();
_item = _createdistrictitem(_i,BA.ObjectToString(_districtnames.Get(_i)));
// Row i sits at 60 dip times i, so at density 2 row 3 starts at 360 px and is 120 px tall.
mostCurrent._itemsscrollview.getPanel().AddView((android.view.View)(_item.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),anywheresoftware.b4a.keywords.Common.DipToCurrent(60)*_i,mostCurrent._itemsscrollview.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent(60));
// Even rows are light blue and odd rows white, giving alternating stripes.
if (_i%2==0) { 
_item.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (210),(int) (233),(int) (255)));
 }else {
_item.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 };
 }
};
// The inner panel is sized to hold every row so all of them can be scrolled to.
mostCurrent._itemsscrollview.getPanel().setHeight(_districtnames.getSize()*anywheresoftware.b4a.keywords.Common.DipToCurrent(60));
mostCurrent._itemsscrollview.ScrollToNow((int) (0));
return "";
}
/**
 * Covers the whole activity with a semi-transparent gray panel, alpha 170 of 255, carrying a
 * centered label, and stores it so _hideloadingpanel can remove it.
 */
public static String  _showloadingpanel() throws Exception{
PanelWrapper _bg = null;
LabelWrapper _loadlbl = null;
_bg = new PanelWrapper();
_bg.Initialize(mostCurrent.activityBA,"");
_bg.setColor(Colors.ARGB((int) (170),(int) (50),(int) (50),(int) (50)));
_loadlbl = new LabelWrapper();
_loadlbl.Initialize(mostCurrent.activityBA,"");
_loadlbl.setTextColor(Colors.White);
_loadlbl.setTextSize((float)(18));
_loadlbl.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
_loadlbl.setGravity((int) (Gravity.CENTER_VERTICAL+Gravity.CENTER_HORIZONTAL));
_loadlbl.setText(BA.ObjectToCharSequence("正在載入查詢結果..."));
// The label top is half the height minus 20 dip and it is 40 dip tall, so it is centered: at 1000
// px height and density 2 it spans 460 to 540 px.
_bg.AddView((android.view.View)(_loadlbl.getObject()),(int) (0),(int) (mostCurrent._activity.getHeight()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),mostCurrent._activity.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._loadingpanel = _bg;
mostCurrent._activity.AddView((android.view.View)(mostCurrent._loadingpanel.getObject()),(int) (0),(int) (0),mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
return "";
}

    /**
     * Posted by onResume to raise activity_resume after the current message; the weak reference
     * keeps a finished activity from being held by the queue.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            searchdistricts current = searchdistricts.mostCurrent;
            // Runs only if the instance that posted it is still current.
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (searchdistricts) Resume **");
            if (current != searchdistricts.mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    /**
     * Raises activity_keypress; a null or true result consumes the key. A false result for the
     * back key finishes the activity, and for any other key returns false so onKeyDown falls back
     * to the default handling.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                handled = true;
            } else if (keyCode == 4) {
                finish();
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Raises the item's event with its title as sender and always reports the click as handled.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    // Waits until the layout has been measured before finishing the activity setup
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Polls every 5 ms until the root layout has a width, then runs afterFirstLayout once;
            // the flag keeps a late repost from running setup a second time.
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;

            // A width of 0 means the layout has not been measured yet, so the check is posted
            // again.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // The measured size is written into the layout params so the layout keeps that size.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
