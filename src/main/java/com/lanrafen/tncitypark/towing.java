/*
 * Runs the towing-query screen of the app: it shows a notice page fetched from the server and lets
 * the user look up a car number and open the violation list for it. onCreate sets up a
 * process-wide BA and polls with WaitForLayout until the root layout has a width. afterFirstLayout
 * then builds the activity BA, runs the globals and raises activity_create and activity_resume,
 * which reach the static subs below. Downloads started by _loadtowinfo and _searchcar come back
 * through _jobdone, which picks _shownoticecontent or _showtowresult by job name. Keyboard height
 * changes drive a quick-pick list built from the starter module's car-number lists. The static
 * subs share state through mostCurrent, so they need a live current instance.
 */
package com.lanrafen.tncitypark;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.HorizontalScrollViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;

import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.webviewsettings.WebViewSettings;

public class towing extends Activity implements B4AActivity{
	/**
	 * The instance that the static subs act on through mostCurrent.*. It is set in onCreate and
	 * onResume and cleared in onPause unless dontPause is set, so a static sub that runs while it
	 * is null fails on its first dereference.
	 */
	public static towing mostCurrent;
	/**
	 * Makes the first-layout work run once per onCreate: onCreate resets it to false and
	 * WaitForLayout sets it just before calling afterFirstLayout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as firsttime and then cleared, so _activity_create initializes the
	 * static _districtaddresses map only once per process.
	 */
	static boolean isFirst = true;
    /**
     * When true, onPause still raises activity_pause but leaves the activity unpaused and keeps
     * mostCurrent set.
     */
    public static boolean dontPause;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once, by the first onCreate that finds it null, and kept for the rest of the process
	 * across instances.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; a later onCreate finishes it so
     * that only one towing instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Lazily cached result of subExists; null means the lookup has not run yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first creation in the process builds processBA and loads the event subs. Later
        // creations instead finish any older, unfinished instance.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.lanrafen.tncitypark", "com.lanrafen.tncitypark.towing");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (towing).");
                previous.finish();
            }
        }
        // Stays paused until afterFirstLayout has raised activity_create, so the resume path does
        // not run before the layout exists.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // Drops the shared reference to the old activity BA; afterFirstLayout installs the new one
        // once the layout has been measured.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The layout poll is posted here only when startFromActivity returns true; waitForLayout
        // is also handed to that call.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false))
            BA.handler.postDelayed(waitForLayout, 5L);
    }

    private void afterFirstLayout() {
        // A newer instance may have become current during the layout wait, and in that case this
        // one does nothing.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.lanrafen.tncitypark", "com.lanrafen.tncitypark.towing");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter so that views created for this instance are numbered from
        // zero again.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.lanrafen.tncitypark.towing", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before globals, and both before activity_create, because
        // _activity_create uses _districtaddresses and the widget fields that _globals creates.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (towing) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Checked again after the create handler, because mostCurrent may have changed meanwhile.
        // In that case the resume half is skipped for this instance.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (towing) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= 11) {
            // invalidateOptionsMenu only exists from API 11, so it is called reflectively
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // The list is created on first use and filled before the menu is built.
        // onCreateOptionsMenu turns each entry into a MenuItem.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists, so it has a handler to reach.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu building completely. With no collected items,
        // false is returned and no menu is shown.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (B4AMenuItem b4aItem : menuItems) {
            MenuItem menuItem = menu.add(b4aItem.title);
            if (b4aItem.drawable != null)
                menuItem.setIcon(b4aItem.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (b4aItem.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lower-cased with BA.cul, so a click raises "<name>_click" in that
            // form.
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(b4aItem.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A home-button press is consumed and raised as activity_actionbarhomeclick, and never
        // goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        // Returns true whatever the hook did, so the menu is always displayed.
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
        // Raised only when the sub exists, which avoids a lookup failure for screens that don't
        // handle focus changes.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * The class serves as this module's handle for httpjob callbacks, CallSubDelayed and
     * StartActivity targets.
     */
    public static Class<?> getObject() {
        return towing.class;
    }

// Resumable sub: state 0 shows the dialog and waits, state 5 stores the answer,
// state 1 checks it and state 3 clears the searched car numbers.
public static class ResumableSub_otherSettingButton_Click extends BA.ResumableSub {
public ResumableSub_otherSettingButton_Click(com.lanrafen.tncitypark.towing parent) {
this.parent = parent;
}
com.lanrafen.tncitypark.towing parent;
CSBuilder _cs = null;
/**
 * Holds the dialog response that state 5 stores; state 1 compares it with DialogResponse.POSITIVE.
 */
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
// The quick-pick panel and the keyboard are hidden first so that they don't cover the confirmation
// dialog.
parent.mostCurrent._quickbgpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._imehelper.HideKeyboard(parent.mostCurrent.activityBA);
_cs = new CSBuilder();
// Both texts are dark gray and red CharSequences built with CSBuilder. The dialog offers a
// positive button and a cancel button and has no icon. It is not cancelable by touching outside,
// because the last argument is False.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_cs.Initialize().Color(anywheresoftware.b4a.keywords.Common.Colors.DarkGray).Append(BA.ObjectToCharSequence("要清除車牌查詢紀錄？")).PopAll().getObject()),BA.ObjectToCharSequence(_cs.Initialize().Color(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (45),(int) (45))).Append(BA.ObjectToCharSequence("清除查詢紀錄")).PopAll().getObject()),"清除","取消","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),processBA,anywheresoftware.b4a.keywords.Common.False);
// Registers this sub to continue when msgbox_result fires. Returning here leaves state 5 for that
// resumption, where result[0] carries the button value.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
if (true) break;

case 1:
this.state = 4;
// Any answer other than the positive button skips straight to state 4 and clears nothing.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._starter._searchedcarnolist.Clear();
// The file is written after the in-memory list is emptied, so the stored list ends up empty as
// well.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(parent.mostCurrent._starter.getObject()),"WriteSearchedCarnoFile");
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
// Resumable sub: fills in the car number, waits 750 ms and then starts the search.
public static class ResumableSub_FillInIntentExtraAndSearch extends BA.ResumableSub {
public ResumableSub_FillInIntentExtraAndSearch(com.lanrafen.tncitypark.towing parent,String _carno) {
this.parent = parent;
this._carno = _carno;
}
com.lanrafen.tncitypark.towing parent;
String _carno;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = -1;
// The car number must be in the edit text before the search, because _searchtextlabel_click reads
// the edit text and not _carno.
parent.mostCurrent._searchedittext.setText(BA.ObjectToCharSequence(_carno.trim()));
// Schedules the resumption 750 ms later on the current activity's BA. The state is set to 1 after
// this call, before returning.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (750));
this.state = 1;
return;
case 1:
this.state = -1;
_searchtextlabel_click();
if (true) break;

            }
        }
    }
}
public Common __c = null;
/**
 * Keyboard helper initialized with the prefix "IME1", so its height changes arrive in
 * _ime1_heightchanged.
 */
public IME _imehelper = null;
public HorizontalScrollViewWrapper _tabsscrollview = null;
public ButtonWrapper _homebutton = null;
public WebViewWrapper _webview1 = null;
public WebViewSettings _webviewsettings = null;
public EditTextWrapper _searchedittext = null;
public LabelWrapper _searchtextlabel = null;
public PanelWrapper _quickbgpanel = null;
public LabelWrapper _searchedcarnolabel = null;
/**
 * Quick-pick list shown over the screen while the keyboard is open. Each item's value is its car
 * number, which _quickclv_itemclick receives.
 */
public customlistview _quickclv = null;
public com.lanrafen.tncitypark.firebasemessaging _firebasemessaging = null;
public com.lanrafen.tncitypark.httputils2service _httputils2service = null;
/**
 * Height in pixels of the area above the keyboard, taken from the last IME shrink. _globals resets
 * it to 40dip, and _refreshquicklist sizes the list against it.
 */
public static int _visibleheight = 0;
public ButtonWrapper _othersettingbutton = null;
public ImageViewWrapper _arrowlimageview = null;
public ImageViewWrapper _arrowrimageview = null;
/**
 * Maps each district label to the line of notice text matched for it. It is created in
 * _process_globals, filled by _parsedistrictaddresses and handed to violationitems.
 */
public static anywheresoftware.b4a.objects.collections.Map _districtaddresses = null;
/**
 * Other modules of the app, through which this screen starts their activities and reads or sets
 * their fields.
 */
public com.lanrafen.tncitypark.main _main = null;
public com.lanrafen.tncitypark.carpark _carpark = null;
public com.lanrafen.tncitypark.cost _cost = null;
public com.lanrafen.tncitypark.costitems _costitems = null;
public com.lanrafen.tncitypark.districtparklist _districtparklist = null;
public com.lanrafen.tncitypark.favorite _favorite = null;
public com.lanrafen.tncitypark.friendly _friendly = null;
public com.lanrafen.tncitypark.help _help = null;
public com.lanrafen.tncitypark.intensitymap _intensitymap = null;
public com.lanrafen.tncitypark.login _login = null;
public com.lanrafen.tncitypark.member _member = null;
public com.lanrafen.tncitypark.news _news = null;
public com.lanrafen.tncitypark.newscontent _newscontent = null;
public com.lanrafen.tncitypark.paymentbill _paymentbill = null;
public com.lanrafen.tncitypark.paymentwebview _paymentwebview = null;
public com.lanrafen.tncitypark.report _report = null;
public com.lanrafen.tncitypark.scanbarcodes _scanbarcodes = null;
public com.lanrafen.tncitypark.searchdistricts _searchdistricts = null;
public com.lanrafen.tncitypark.searchlocation _searchlocation = null;
public com.lanrafen.tncitypark.searchplaces _searchplaces = null;
public com.lanrafen.tncitypark.searchpublicprivate _searchpublicprivate = null;
public com.lanrafen.tncitypark.searchroadside _searchroadside = null;
public com.lanrafen.tncitypark.showcarparkmap _showcarparkmap = null;
public com.lanrafen.tncitypark.smsverification _smsverification = null;
public com.lanrafen.tncitypark.starter _starter = null;
public com.lanrafen.tncitypark.violationitems _violationitems = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _startingintent = null;
// Only the first create in the process initializes the map. Later creates keep whatever the last
// parse stored.
if (_firsttime) { 
_districtaddresses.Initialize();
 };
// The layout has to load before _buildtabs, because the tabs are added to the scroll view's panel
// that the layout provides.
mostCurrent._activity.LoadLayout("towing",mostCurrent.activityBA);
_buildtabs();
// Repeats the reset to the first tab 500 ms later through the starter's helper, using the sub name
// that _scrolltabstopoint answers to.
mostCurrent._starter._subutils._callsubdelayedplus(towing.getObject(),"ScrollTabsToPoint",(int) (500));
mostCurrent._imehelper.Initialize("IME1");
// Without this registration, _ime1_heightchanged would never fire and the quick-pick list would
// never appear.
mostCurrent._imehelper.AddHeightChangedEvent(mostCurrent.activityBA);
mostCurrent._quickbgpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._searchtextlabel.setText(BA.ObjectToCharSequence("查詢"+anywheresoftware.b4a.keywords.Common.CRLF+"車號"));
mostCurrent._webviewsettings.setDisplayZoomControls(mostCurrent._webview1.getObject(),anywheresoftware.b4a.keywords.Common.False);
// Starts the notice download. The progress dialog it shows is hidden by _jobdone, whether the job
// succeeds or fails.
_loadtowinfo();
anywheresoftware.b4a.keywords.Common.LogImpl("43057169","Activity_Create",0);
_startingintent = new anywheresoftware.b4a.objects.IntentWrapper();
_startingintent = mostCurrent._activity.GetStartingIntent();
// A search runs automatically only for a starting intent with this action that also carries a
// "carno" extra. onNewIntent does not repeat this check.
if ((_startingintent.getAction()).equals("com.lanrafen.tncitypark.QUERY_TOWING") && _startingintent.HasExtra("carno")) { 
_fillinintentextraandsearch(BA.ObjectToString(_startingintent.GetExtra("carno")));
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Each resume shows the first tab again, asks the starter to reload the user's own car numbers and
 * hides the quick-pick panel.
 */
public static String  _activity_resume() throws Exception{
_scrolltabstopoint();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"ReadMyCarNoList");
mostCurrent._quickbgpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Builds one quick-pick row of the given size. LoadLayout binds _searchedcarnolabel to the label
 * inside this new panel, so the text and colour set afterwards apply to this row only and must
 * come after the load.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createsearchedcarnoitem(String _carno,int _color,int _width,int _height) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.SetLayout((int) (0),(int) (0),_width,_height);
_p.LoadLayout("SearchedCarnoItem",mostCurrent.activityBA);
mostCurrent._searchedcarnolabel.setText(BA.ObjectToCharSequence(_carno));
mostCurrent._searchedcarnolabel.setTextColor(_color);
return _p;
}
public static String  _loadtowinfo() throws Exception{
httpjob _j = null;
_j = new httpjob();
// The job name "fetchTowInfo" is what _jobdone switches on to send the reply to
// _shownoticecontent.
_j._initialize(processBA,"fetchTowInfo",towing.getObject());
_j._download("https://parking-api.example/app_1/towInfo.ashx?key=YOUR_API_KEY&");
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("載入中..."));
return "";
}
public static void  _fillinintentextraandsearch(String _carno) throws Exception{
// The resumable sub gets a null parent; it reaches the screen through the static mostCurrent
// instead.
new ResumableSub_FillInIntentExtraAndSearch(null,_carno).resume(processBA, null);
}
/**
 * Rebuilds the map from scratch for seven fixed district labels. Each pattern takes the first line
 * that has the label, any two characters, one fixed character, then lazily the rest up to the
 * first CR, LF or end of text. The match includes that line-break character. A label that is not
 * found leaves no key, so callers can find fewer than seven entries.
 */
public static String  _parsedistrictaddresses(String _t) throws Exception{
Regex.MatcherWrapper _m = null;
_districtaddresses.Clear();
_m = Regex.Matcher("南區..場.+?([\\r\\n]|$)",_t);
if (_m.Find()) { 
_districtaddresses.Put((Object)("南區"),(Object)(_m.getMatch()));};
_m = Regex.Matcher("永康..場.+?([\\r\\n]|$)",_t);
if (_m.Find()) { 
_districtaddresses.Put((Object)("永康"),(Object)(_m.getMatch()));};
_m = Regex.Matcher("新營..場.+?([\\r\\n]|$)",_t);
if (_m.Find()) { 
_districtaddresses.Put((Object)("新營"),(Object)(_m.getMatch()));};
_m = Regex.Matcher("隆田..場.+?([\\r\\n]|$)",_t);
if (_m.Find()) { 
_districtaddresses.Put((Object)("隆田"),(Object)(_m.getMatch()));};
_m = Regex.Matcher("安平..場.+?([\\r\\n]|$)",_t);
if (_m.Find()) { 
_districtaddresses.Put((Object)("安平"),(Object)(_m.getMatch()));};
_m = Regex.Matcher("中北..場.+?([\\r\\n]|$)",_t);
if (_m.Find()) { 
_districtaddresses.Put((Object)("中北"),(Object)(_m.getMatch()));};
_m = Regex.Matcher("東仁..場.+?([\\r\\n]|$)",_t);
if (_m.Find()) { 
_districtaddresses.Put((Object)("東仁"),(Object)(_m.getMatch()));};
anywheresoftware.b4a.keywords.Common.LogImpl("44367918",BA.ObjectToString(_districtaddresses),0);
return "";
}
public static String  _process_globals() throws Exception{
// Only creates the map wrapper. It is initialized in _activity_create on first creation, before
// anything puts into it.
_districtaddresses = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public static String  _globals() throws Exception{
// Fresh wrappers for each instance. LoadLayout later binds them to the views of the loaded layout.
mostCurrent._imehelper = new anywheresoftware.b4a.objects.IME();
mostCurrent._tabsscrollview = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
mostCurrent._homebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._webview1 = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._webviewsettings = new uk.co.martinpearman.b4a.webviewsettings.WebViewSettings();
mostCurrent._searchedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._searchtextlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_visibleheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
mostCurrent._quickbgpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._searchedcarnolabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._quickclv = new customlistview();
mostCurrent._othersettingbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._arrowlimageview = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._arrowrimageview = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
public static String  _homebutton_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}
public static String  _ime1_heightchanged(int _nh,int _oh) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("43253761","IME nH: "+BA.NumberToString(_nh)+", oH: "+BA.NumberToString(_oh),0);
// A smaller new height means the keyboard opened or grew; for example, old 1800 and new 1000 store
// 1000 and rebuild the list. Any other change hides the panel.
if (_nh<_oh) { 
_visibleheight = _nh;
_refreshquicklist();
 }else {
mostCurrent._quickbgpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _jobdone(httpjob _j) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("44236801","JobName = "+_j._jobname+", Success = "+BA.ObjectToString(_j._success),0);
if (_j._success) { 
// Dispatches on job name. A successful job with any other name is ignored, and a failed job only
// logs its error message.
switch (BA.switchObjectToInt(_j._jobname,"fetchTowInfo","searchCarTowing")) {
case 0: {
_shownoticecontent(_j._getstring());
 break; }
case 1: {
_showtowresult(_j._getstring());
 break; }
}
;
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("44236811","Error: "+_j._errormessage,0);
 };
// Every job is released and the progress dialog hidden on both the success and failure paths, so
// each request shows one dialog and hides it once.
_j._release();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
public static void  _othersettingbutton_click() throws Exception{
// Starts the resumable sub with a null parent; it works through mostCurrent.
new ResumableSub_otherSettingButton_Click(null).resume(processBA, null);
}
/**
 * Empty; the dialog answer is taken by the resumable sub waiting in WaitFor.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
public static String  _quickclv_itemclick(int _index,Object _value) throws Exception{
// Picking a row only fills in the edit text; the search runs when the user presses enter or the
// search control.
mostCurrent._searchedittext.setText(BA.ObjectToCharSequence(_value));
return "";
}
public static String  _scrolltabstopoint() throws Exception{
mostCurrent._tabsscrollview.ScrollToNow((int) (0));
mostCurrent._arrowlimageview.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._arrowrimageview.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _searchedittext_enterpressed() throws Exception{
anywheresoftware.b4a.objects.EditTextWrapper _s = null;
_s = new anywheresoftware.b4a.objects.EditTextWrapper();
// The sender is the edit text that raised the event, read back as an EditText.
_s.setObject((android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// Empty text is ignored here. Text of spaces only gets through, but _searchcar trims it and then
// sends nothing.
if ((_s.getText()).equals("") == false) { 
_searchcar(_s.getText());};
return "";
}
public static String  _searchimageview_click() throws Exception{
_searchcar(mostCurrent._searchedittext.getText());
return "";
}
public static String  _searchtextlabel_click() throws Exception{
_searchcar(mostCurrent._searchedittext.getText());
return "";
}
public static String  _searchcar(String _carno) throws Exception{
httpjob _j = null;
mostCurrent._quickbgpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._imehelper.HideKeyboard(mostCurrent.activityBA);
// Normalizes the input; for example " abc_12 " becomes "ABC-12". The result is written back to the
// edit text, so _showtowresult later reads the normalized form.
_carno = _carno.trim().replace("_","-").toUpperCase();
mostCurrent._searchedittext.setText(BA.ObjectToCharSequence(_carno));
// When nothing is left after trimming, the panel and keyboard are still hidden but no request is
// sent and nothing is recorded.
if ((_carno).equals("") == false) { 
// The number goes into the starter's search history before the request is posted, whether or not
// the request then succeeds.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"addSearchedCarno",(Object)(_carno));
_j = new httpjob();
_j._initialize(processBA,"searchCarTowing",towing.getObject());
// The body is the form field carno with the normalized number, and the job name sends the reply to
// _showtowresult.
_j._poststring("https://parking-api.example/app_1/tow.ashx?key=YOUR_API_KEY&","carno="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_carno)));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("查詢中..."));
 };
return "";
}
public static String  _showtowresult(String _t) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _j = null;
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4a.objects.collections.Map _top = null;
_j = new anywheresoftware.b4a.objects.collections.JSONParser();
_j.Initialize(_t);
_l = new anywheresoftware.b4a.objects.collections.List();
_l = _j.NextArray();
anywheresoftware.b4a.keywords.Common.LogImpl("44761094","json list:"+BA.ObjectToString(_l),0);
// The reply must be a JSON array. An empty array shows a no-record message, and otherwise only the
// first element's infoCode decides what happens.
if (_l.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("查無拖吊資料"),BA.ObjectToCharSequence("查詢結果:"),mostCurrent.activityBA);
 }else {
_top = new anywheresoftware.b4a.objects.collections.Map();
_top = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _l.Get((int) (0)));
// Any code other than "100" shows the server's infoDesc text. Code "100" opens violationitems with
// the whole array.
if ((_top.Get((Object)("infoCode"))).equals((Object)("100")) == false) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_top.Get((Object)("infoDesc"))),BA.ObjectToCharSequence("查詢結果:"),mostCurrent.activityBA);
 }else if((_top.Get((Object)("infoCode"))).equals((Object)("100"))) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._violationitems.getObject()));
// The target's fields are assigned right after StartActivity in this same call: the trimmed edit
// text, the full reply list and the district map.
mostCurrent._violationitems._carnumber = mostCurrent._searchedittext.getText().trim();
mostCurrent._violationitems._violationlist = _l;
mostCurrent._violationitems._districtmap = _districtaddresses;
 };
 };
return "";
}
public static String  _shownoticecontent(String _json) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _j = null;
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4a.objects.collections.Map _top = null;
// Any exception in parsing or rendering is caught, logged and answered with a generic failure
// message. An empty array loads nothing.
try { 
_j = new anywheresoftware.b4a.objects.collections.JSONParser();
_j.Initialize(_json);
_l = new anywheresoftware.b4a.objects.collections.List();
_l = _j.NextArray();
if (_l.getSize()>0) { 
_top = new anywheresoftware.b4a.objects.collections.Map();
_top = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _l.Get((int) (0)));
String _h = BA.ObjectToString(_top.Get((Object)("content")));
// collapse repeated CRLF line breaks into a single line break
_h = Regex.Replace("\\r\\n(\\r\\n)+",_h,"\n");
// District addresses are taken before links are wrapped in anchor tags, so the stored lines hold
// no markup.
_parsedistrictaddresses(_h);
// $0 is the whole matched URL, used as both the href and the link text.
_h = anywheresoftware.b4a.keywords.Common.Regex.Replace("https?://[-A-Za-z0-9+&@#/%?=~_|$!:,.;*]+",_h,"<a href='$0'>$0</a>");
// white-space:pre-line makes the remaining line breaks render as breaks inside the padded div.
_h = anywheresoftware.b4a.keywords.Common.CRLF+"<div style=\"margin-top:0px; margin-left:10px; margin-right:10px; margin-bottom:10px; font-size:1.0em; white-space:pre-line\">"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_h))+anywheresoftware.b4a.keywords.Common.CRLF+"</div>";
// Link clicks in this page are passed to _webview1_overrideurl.
mostCurrent._webview1.LoadHtml(_h);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("44302364",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("查詢失敗，請稍後再試"),BA.ObjectToCharSequence("注意"),mostCurrent.activityBA);
 };
return "";
}
/**
 * The handlers Tab1 to Tab7 get their event names from _buildtabs, where image i is named "Tab" +
 * (i + 1).
 */
public static String  _tab1_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._cost.getObject()));
return "";
}
public static String  _tab2_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._news.getObject()));
return "";
}
public static String  _tab3_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._carpark.getObject()));
return "";
}
public static String  _tab4_click() throws Exception{
// Members go to the member screen; everyone else goes to login.
if (mostCurrent._starter._ismember) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._member.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._login.getObject()));
 };
return "";
}
public static String  _tab5_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._friendly.getObject()));
return "";
}
public static String  _tab6_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._help.getObject()));
return "";
}
public static String  _tab7_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._favorite.getObject()));
return "";
}
public static String  _tabsscrollview_scrollchanged(int _position) throws Exception{
int _last = 0;
// _last is the right-end threshold: the panel width minus the visible width minus 10 px. For
// example, a 910 px panel in a 600 px view gives 300.
_last = (int) (mostCurrent._tabsscrollview.getPanel().getWidth()-mostCurrent._tabsscrollview.getWidth()-10);
// Near the left end only the right arrow shows, at or past _last only the left arrow shows, and
// anywhere between both show.
if (_position<=10) { 
mostCurrent._arrowlimageview.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._arrowrimageview.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else if(_position>=_last) { 
mostCurrent._arrowlimageview.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._arrowrimageview.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._arrowlimageview.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._arrowrimageview.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _buildtabs() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.ImageViewWrapper _im = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
{
final int step3 = 1;
final int limit3 = (int) (6);
_i = (int) (0) ;
// Runs i from 0 to 6 inclusive, for seven tabs.
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3))  ) {
_im = new anywheresoftware.b4a.objects.ImageViewWrapper();
_im.Initialize(mostCurrent.activityBA,"Tab"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i+1)));
_im.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"");
_pnl.AddView((android.view.View)(_im.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (65)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55)));
// Each tab is a 65x55dip panel placed at x = i*65dip. For example, i = 2 gets the name "Tab3", x =
// 130dip and tab3.png.
mostCurrent._tabsscrollview.getPanel().AddView((android.view.View)(_pnl.getObject()),(int) (_i*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (65))),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (65)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55)));
switch (BA.switchObjectToInt(_i,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6))) {
case 0: {
_im.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tab1.png").getObject()));
 break; }
case 1: {
_im.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tab2.png").getObject()));
 break; }
case 2: {
_im.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tab3.png").getObject()));
 break; }
case 3: {
_im.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tab4.png").getObject()));
 break; }
case 4: {
_im.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tab5.png").getObject()));
 break; }
case 5: {
_im.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tab6.png").getObject()));
 break; }
case 6: {
_im.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tab7.png").getObject()));
 break; }
}
;
 }
};
// The panel width is set to all seven tabs so that the scroll range reaches the last tab;
// _tabsscrollview_scrollchanged measures against this width.
mostCurrent._tabsscrollview.getPanel().setWidth((int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (65))*7));
return "";
}
public static String  _refreshquicklist() throws Exception{
int _i = 0;
String _carno = "";
int _listheight = 0;
mostCurrent._quickclv._clear();
// With no car numbers at all, the panel is hidden and no sizing is done.
if (mostCurrent._starter._searchedcarnolist.getSize()==0 && mostCurrent._starter._mycarnolist.getSize()==0) { 
mostCurrent._quickbgpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
 };
// own car numbers first, in blue
{
final int step5 = 1;
final int limit5 = (int) (mostCurrent._starter._mycarnolist.getSize()-1);
_i = (int) (0) ;
for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5) ;_i = ((int)(0 + _i + step5))  ) {
_carno = BA.ObjectToString(mostCurrent._starter._mycarnolist.Get(_i));
mostCurrent._quickclv._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createsearchedcarnoitem(_carno,Colors.RGB((int) (0),(int) (90),(int) (181)),mostCurrent._quickclv._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))).getObject()),_carno);
 }
};
// then the searched car numbers, newest first, in black
{
final int step7 = -1;
final int limit7 = (int) (0);
_i = (int) (mostCurrent._starter._searchedcarnolist.getSize()-1) ;
for (;(step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7) ;_i = ((int)(0 + _i + step7))  ) {
_carno = BA.ObjectToString(mostCurrent._starter._searchedcarnolist.Get(_i));
mostCurrent._quickclv._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createsearchedcarnoitem(_carno,Colors.Black,mostCurrent._quickclv._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))).getObject()),_carno);
anywheresoftware.b4a.keywords.Common.LogImpl("43384847",BA.NumberToString(_i)+": "+_carno,0);
 }
};
// fit the list above the keyboard, in whole rows of 42dip
if ((mostCurrent._starter._searchedcarnolist.getSize()+mostCurrent._starter._mycarnolist.getSize())*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (42))<_visibleheight-mostCurrent._quickbgpanel.getTop()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))) { 
mostCurrent._quickbgpanel.setHeight((int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (42))*(mostCurrent._starter._searchedcarnolist.getSize()+mostCurrent._starter._mycarnolist.getSize())+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6))));
mostCurrent._quickclv._getbase().setHeight((int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (42))*(mostCurrent._starter._searchedcarnolist.getSize()+mostCurrent._starter._mycarnolist.getSize())+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
mostCurrent._quickclv._sv.setHeight((int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (42))*(mostCurrent._starter._searchedcarnolist.getSize()+mostCurrent._starter._mycarnolist.getSize())+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
 }else {
_listheight = 0;
// Finds the largest whole number of rows that fits. With dip = 1 px, visible height 500 and top
// 100, the space is 390: the loop stops at 420 and steps back to 378, which gives 9 rows. Space
// under 42 gives a height of 0 and a 6dip panel.
do {
_listheight = (int) (_listheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (42)));
 } while (_listheight<=_visibleheight-mostCurrent._quickbgpanel.getTop()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_listheight = (int) (_listheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (42)));
mostCurrent._quickbgpanel.setHeight((int) (_listheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6))));
mostCurrent._quickclv._getbase().setHeight((int) (_listheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
mostCurrent._quickclv._sv.setHeight((int) (_listheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
 };
// The inner panel always holds every row, so rows cut off above can still be scrolled to.
mostCurrent._quickclv._sv.getScrollViewInnerPanel().setHeight((int) ((mostCurrent._starter._searchedcarnolist.getSize()+mostCurrent._starter._mycarnolist.getSize())*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (42))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
mostCurrent._quickbgpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static boolean  _webview1_overrideurl(String _url) throws Exception{
// Every link opens in the external browser, and returning true keeps the web view from loading it
// itself.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(Phone.PhoneIntents.OpenBrowser(_url)));
return true;
}

public static void initializeProcessGlobals() {
    // the main module runs the process globals of all modules
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        // Any failure is rethrown unchecked, so a missing main module stops the first layout step.
        throw new RuntimeException(e);
    }
}
@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before activity_keypress is considered.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is consumed at once and its handling posted to the
			// handler. Other keys are raised directly so their result can decide the return value.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				anywheresoftware.b4a.BA.handler.post(hk);
				return true;
			}
			if (new HandleKeyDelayed().runDirectly(keyCode)) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true answer counts as handled. A false answer makes Back finish the
			// activity and lets other keys fall through to the default handling.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
		@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// As with key presses, a null or true answer from activity_keyup consumes the key.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// The new intent replaces the stored one, but activity_create is not raised again, so its
		// auto-search is not repeated.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Skipped before the first layout has created _activity, and for an instance that is no
        // longer current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (towing) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (towing) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            // Clearing mostCurrent keeps late callbacks from touching this instance; ResumeMessage
            // and WaitForLayout both check for null.
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so that the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance no longer needs finishing, so the reference is dropped.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The first resume is raised by afterFirstLayout itself, so later resumes are posted here
        // only once activityBA exists.
        if (activityBA != null) { //will be null during activity create (which waits for the first layout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	anywheresoftware.b4a.BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted resume that holds its activity weakly. It does nothing if another instance has become
     * current or this one has paused since it was posted.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
            towing mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (towing) Resume **");
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The runtime gets the full result, but the hook receives only the two codes and not the
		// data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raising "globals" runs _globals, which creates this instance's view wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Each permission is raised as a separate event with a granted flag, true when its result
        // is 0 (PERMISSION_GRANTED).
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The item title is passed as the sender of the "<name>_click" event, and the click is
            // always consumed.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the root layout has a width. It then pins the layout params to the
     * measured size and runs afterFirstLayout once. It stops early if the flag is already set or
     * no instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
