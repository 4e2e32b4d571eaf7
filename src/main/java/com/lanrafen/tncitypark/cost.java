/*
 * Runs one screen of the app where a user looks up unpaid parking fees by plate number and vehicle
 * type. onCreate waits through WaitForLayout until the root layout has a size, and then
 * afterFirstLayout sets up the globals and raises activity_create and activity_resume. A search
 * goes from _search, or from _searchbarcodecost for scanned barcodes, to an httpjob, then to
 * _jobdone and _showcarcostresult, which hands a good result to paymentbill and closes this
 * screen. The static mostCurrent, _querytype and _visibleheight are shared by all the static
 * handlers, and the saved and searched plate lists belong to starter.
 */
package com.lanrafen.tncitypark;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.HorizontalScrollViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class cost extends Activity implements B4AActivity{
	/**
	 * The instance that is in front now. onCreate and onResume set it, and onPause clears it
	 * unless dontPause is set. Every static handler below reaches its views through it, so they
	 * only work while it is non-null.
	 */
	public static cost mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout. Each onCreate resets it so the
	 * wait runs again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It is passed to
	 * _activity_create as firstTime.
	 */
	static boolean isFirst = true;
	private static boolean processGlobalsRun = false;
	BALayout layout;
	BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	

    /**
     * Polls every 5 ms until the root layout reports a nonzero width. It then fixes the layout
     * params to the measured size and calls afterFirstLayout once. It stops early if that work is
     * already done or if no instance is current.
     */
    static class WaitForLayout implements Runnable  {
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
                mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
                mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
                afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }


    public static BA processBA;

    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * 0 means no type is chosen, and _search refuses to run. 1 is a car and 2 is a motorcycle.
     * Only _carbtnpanel_click, _motorbtnpanel_click and _globals assign it.
     */
    public static int _querytype=0;  //1:車 2:機車
    /**
     * Height left above the soft keyboard, taken from the IME height event. _globals sets it to 40
     * dip. _showquicklist sizes the quick list from it.
     */
    public static int _visibleheight=0;
    /**
     * Lazily cached checks for the key handlers. They stay null until the first key event and are
     * looked up at most once per instance.
     */
    private Boolean onKeySubExist = null, onKeyUpSubExist = null;
	/**
	 * Offers a key to activity_keypress. A null or true reply counts as consumed. Otherwise the
	 * Back key finishes the activity.
	 */
	private class HandleKeyDelayed implements Runnable{
		int keyCode;
		public void run() {
            runDirectly(keyCode);
        }
		public boolean runDirectly(int keyCode) {
			Boolean res =(Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress",false , keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				// KEYCODE_BACK is 4, so inside this branch the case always matches.
				switch (keyCode) {
					case 4://返回鍵
						finish();
						return true;
				}
            }
            return false;
		}
		
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // Only the first instance in the process creates processBA and records the display
        // density. Later instances reuse both.
        if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.lanrafen.tncitypark", "com.lanrafen.tncitypark.cost");
			processBA.loadHtSubs(this.getClass());
		    float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
		    BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (cost).");
                p.finish();
			}
		}
        // Stays marked paused until afterFirstLayout raises resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }


        // Cleared so that nothing uses the previous instance's activityBA before afterFirstLayout
        // installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * The order matters. A replaced instance bails out first. The activity objects are built
	 * before any event. Process globals and then _globals run before activity_create, because
	 * _activity_create uses wrappers that _globals allocates, such as _ime. Resume follows only if
	 * this instance is still current.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.lanrafen.tncitypark", "com.lanrafen.tncitypark.cost");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new anywheresoftware.b4a.objects.ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.lanrafen.tncitypark.cost", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
       
        BA.LogInfo("** Activity (cost) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may start another screen or finish this one. If a newer instance has
		// become current, resume is not raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (cost) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection, and only on API 11 or higher. A
        // failure is printed and then ignored.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Items gather here before the menu exists. onCreateOptionsMenu turns each one into a real
	 * menu entry.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true takes over menu creation completely, and menuItems is not used.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, set for items marked
				        // addToBar.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased, so a click raises "<name>_click" in lower case, with the
			// item title as the sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button raises activity_actionbarhomeclick. All other items fall through
    // to the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return cost.class;
	}
	/**
	 * Returns null to mean "not handled", which makes onKeyDown use the framework default. On API
	 * 18 or higher, Back is posted to run later through the handler and reported as consumed at
	 * once. Whether the activity then finishes depends on activity_keypress when the post runs.
	 */
	private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.keyCode = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				if (hk.runDirectly(keyCode))
					return true;
			}
		}
		return null;
	
	}
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A null reply from the handler means the default key handling runs.
		Boolean res = onKeyDownHandler(keyCode, event);
		if (res == null)
			return super.onKeyDown(keyCode, event);
		else
			return res;
	}
	@Override 
	public boolean onKeyUp(int keyCode, KeyEvent event){
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// A null or true reply from activity_keyup consumes the key.
			Boolean res =(Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
				return true;				
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override 
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that getIntent returns the newest one instead of the intent
        // that created the activity.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
	/**
	 * Ignored before afterFirstLayout has built _activity, and also for an instance that is no
	 * longer current. It raises activity_pause with isFinishing as UserClosed. Unless dontPause is
	 * set, it marks the process paused and clears mostCurrent.
	 */
	@Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (cost) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (cost) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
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
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Posting ResumeMessage means activity_resume is raised after onResume returns, and only
        // if this instance is still current when the message runs.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity through a weak reference, so a queued message does not keep it reachable.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (cost) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// processBA gets the full result first. The hook then receives only the request and result
		// codes, without the intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /**
     * Raises one activity_permissionresult per permission. A grant result of 0
     * (PERMISSION_GRANTED) is passed as true.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Calls initializeProcessGlobals on the package's main class through reflection. Any failure
     * is rethrown unchecked, which stops afterFirstLayout.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * View and helper wrappers for this screen. Each starts as null and is allocated fresh by _globals
 * on every creation.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public IME _ime = null;
public HorizontalScrollViewWrapper _tabsscrollview = null;
public ButtonWrapper _homebutton = null;
public LabelWrapper _textlabel1 = null;
public PanelWrapper _carbtnpanel = null;
public PanelWrapper _motorbtnpanel = null;
public PanelWrapper _paymentbtnpanel1 = null;
public PanelWrapper _paymentbtnpanel2 = null;
public ScrollViewWrapper _notescrollview = null;
public EditTextWrapper _searchedittext = null;
public LabelWrapper _searchtextlabel = null;
public PanelWrapper _quickbgpanel = null;
public customlistview _quickclv = null;
public LabelWrapper _searchedcarnolabel = null;
public ButtonWrapper _othersettingbutton = null;
public ImageViewWrapper _arrowlimageview = null;
public ImageViewWrapper _arrowrimageview = null;
public WebViewWrapper _webview1 = null;
public PanelWrapper _queryrecordpanel = null;
public ButtonWrapper _button1 = null;
public WebViewWrapper _webview2 = null;
public PanelWrapper _querywebviewpanel = null;
public main mainPage = null;
public carpark carparkPage = null;
public costitems costItemsPage = null;
public districtparklist districtParkListPage = null;
public favorite favoritePage = null;
public firebasemessaging firebaseMessagingService = null;
public friendly friendlyPage = null;
public help helpPage = null;
public intensitymap intensityMapPage = null;
public login loginPage = null;
public member memberPage = null;
public news newsPage = null;
public newscontent newsContentPage = null;
public paymentbill paymentBillPage = null;
public paymentwebview paymentWebViewPage = null;
public report reportPage = null;
public scanbarcodes scanBarcodesPage = null;
public searchdistricts searchDistrictsPage = null;
public searchlocation searchLocationPage = null;
public searchplaces searchPlacesPage = null;
public searchpublicprivate searchPublicPrivatePage = null;
public searchroadside searchRoadsidePage = null;
public showcarparkmap showCarparkMapPage = null;
public smsverification smsVerificationPage = null;
public starter starterService = null;
public towing towingPage = null;
public violationitems violationItemsPage = null;
public httputils2service httpUtils2Service = null;

/**
 * Loads the "cost" layout and builds the tab strip and notes. It sets the two-line captions and
 * registers for keyboard height changes under the IME1 prefix. It also asks starter._subutils to
 * run ScrollTabsToPoint with the value 500, and _activity_resume calls _scrolltabstopoint directly
 * as well.
 */
public static String _activity_create(boolean _firstTime) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _startingintent = null;
mostCurrent._activity.LoadLayout("cost",mostCurrent.activityBA);
_loadtabs();
starter._subutils._callsubdelayedplus(cost.getObject(),"ScrollTabsToPoint",(int) (500));
mostCurrent._textlabel1.setText(BA.ObjectToCharSequence("查詢"+anywheresoftware.b4a.keywords.Common.CRLF+"車種"));
mostCurrent._searchtextlabel.setText(BA.ObjectToCharSequence("查詢"+anywheresoftware.b4a.keywords.Common.CRLF+"車號"));
mostCurrent._ime.Initialize("IME1");
mostCurrent._ime.AddHeightChangedEvent(mostCurrent.activityBA);
_loadnotes();
_startingintent = new anywheresoftware.b4a.objects.IntentWrapper();
_startingintent = mostCurrent._activity.GetStartingIntent();
// Only a QUERY_COST intent that has both the carno and the type extras starts an automatic search.
// Any other launch just shows the empty form.
if (_startingintent.getAction().equals("com.lanrafen.tncitypark.QUERY_COST") && _startingintent.HasExtra("carno") && _startingintent.HasExtra("type")) { 
_fillinintentextraandsearch(BA.ObjectToString(_startingintent.GetExtra("carno")),BA.ObjectToString(_startingintent.GetExtra("type")));
 };
return "";
}
public static String _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Runs on every resume. It reloads the message page in _webview1, scrolls the tabs back to the
 * start, and asks starter to reload the saved plate list. It hides the quick list, shows a long
 * toast if main._discountmessage is not empty, and reloads the fee page in _webview2.
 */
public static String _activity_resume() throws Exception{
mostCurrent._webview1.LoadUrl("http://parkapp-api.tainan.gov.tw/tainansmartpark/thirdpayment/displaymessage.aspx?&OS=A&key=phone:0900000000,lineid:exampleuser");
_scrolltabstopoint();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,starter.getObject(),"ReadMyCarNoList");
mostCurrent._quickbgpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (anywheresoftware.b4a.keywords.Common.Not(main._discountmessage.equals(""))) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(main._discountmessage),anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._webview2.LoadUrl("https://citypark.tainan.gov.tw/tw/parking/paid.aspx?menuid=CEZiTPRk65M%3d");
return "";
}
/**
 * Hides the query panel and reloads the fee page, so the panel shows its first page the next time
 * _queryrecordpanel_click opens it.
 */
public static String _button1_click() throws Exception{
mostCurrent._querywebviewpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._webview2.LoadUrl("https://citypark.tainan.gov.tw/tw/parking/paid.aspx?menuid=CEZiTPRk65M%3d");
return "";
}
/**
 * Selects the car type. Its panel is highlighted in yellow and the motorcycle panel turns white,
 * so only one type looks selected.
 */
public static String _carbtnpanel_click() throws Exception{
_querytype = (int) (1);
mostCurrent._carbtnpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (230),(int) (111)));
mostCurrent._motorbtnpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
return "";
}
/**
 * Handles scanned barcode results. An empty string or an empty JSON array shows "no unpaid fees"
 * with the plate from the search box. Otherwise it pulls a barcode from each item and posts them
 * as one comma-separated list. The job name "searchBarcodeCost" makes _jobdone pass the reply to
 * _showcarcostresult. Parse errors show a failure message.
 */
public static String  _searchbarcodecost(String _result) throws Exception{
JSONParser _parser = null;
List _json = null;
String _queryurl = "";
String _barcodes = "";
String _item = "";
int _i = 0;
httpjob _job = null;
if (_result.equals("")) { 
Common.Msgbox(BA.ObjectToCharSequence("此車目前查無欠繳停車費。"),BA.ObjectToCharSequence("車牌號碼： "+Common.SmartStringFormatter("",(Object)(mostCurrent._searchedittext.getText().trim().toUpperCase()))),mostCurrent.activityBA);
 }else {
_parser = new JSONParser();
_parser.Initialize(_result);
try {
_json = new List();
_json = _parser.NextArray();
Common.LogImpl("9306124","json list:"+BA.ObjectToString(_json),0);
if (_json.getSize()==0) { 
Common.Msgbox(BA.ObjectToCharSequence("此車目前查無欠繳停車費。"),BA.ObjectToCharSequence("車牌號碼： "+Common.SmartStringFormatter("",(Object)(mostCurrent._searchedittext.getText().trim().toUpperCase()))),mostCurrent.activityBA);
 }else if(_json.getSize()>0) { 
_queryurl = "http://parkapp-api.tainan.gov.tw/TainanSmartPark/ThirdPayment/Query.aspx?&OS=A&key=phone:0900000000,lineid:exampleuser&userid="+starter._memberno+"&barcode=";
_barcodes = "";
final int limit = (int) (_json.getSize()-1);
for (_i = 0; _i <= limit; _i++) {
_item = BA.ObjectToString(_json.Get(_i));
// barcode is the text between the first "=" and the first ","
_barcodes = _barcodes+","+_item.substring(_item.indexOf("=")+1,_item.indexOf(",")).replace(" ","");
}
// substring(1) drops the leading comma. For example, items "a=123 45,x" and "b=678,y" build
// ",12345,678", and the request sends "12345,678". An item with no comma makes substring throw,
// which the catch turns into the failure message.
_queryurl = _queryurl+_barcodes.substring(1);
_job = new httpjob();
_job._initialize(processBA,"searchBarcodeCost",cost.getObject());
_job._poststring(_queryurl,"");
// The progress dialog stays up until _jobdone hides it.
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("查詢中..."));
 };
 } 
catch (Exception e) {
processBA.setLastException(e);
Common.Msgbox(BA.ObjectToCharSequence("查詢失敗，請稍後再試，或請洽台南市停管處辦理"),BA.ObjectToCharSequence("車牌號碼： "+Common.SmartStringFormatter("",(Object)(mostCurrent._searchedittext.getText().trim().toUpperCase()))),mostCurrent.activityBA);
 };
 };
return "";
}
/**
 * Builds one quick-list row of the given width and height, with the plate number in the given text
 * colour.
 */
public static PanelWrapper  _createsearchedcarnoitem(String _carno,int _textcolor,int _width,int _height) throws Exception{
PanelWrapper _itempanel = null;
_itempanel = new PanelWrapper();
_itempanel.Initialize(mostCurrent.activityBA,"");
_itempanel.SetLayout((int) (0),(int) (0),_width,_height);
// loading the layout binds _searchedcarnolabel to this item's label
_itempanel.LoadLayout("SearchedCarnoItem",mostCurrent.activityBA);
// This must come after LoadLayout. Each call rebinds the field, so it only ever refers to the row
// built last.
mostCurrent._searchedcarnolabel.setText(BA.ObjectToCharSequence(_carno));
mostCurrent._searchedcarnolabel.setTextColor(_textcolor);
return _itempanel;
}
/**
 * Starts the resumable sub at once. It gives control back at its Sleep and finishes the search
 * about 750 ms later.
 */
public static void  _fillinintentextraandsearch(String _carno,String _typeno) throws Exception{
ResumableSub_FillInIntentExtraAndSearch rsub = new ResumableSub_FillInIntentExtraAndSearch(null,_carno,_typeno);
rsub.resume(processBA, null);
}
/**
 * Fills the search box from the intent extras, and for type "0" or "1" clicks the matching type
 * panel. After a pause it searches just as if the search label had been tapped. Any other type
 * value skips the panel click and leaves _querytype as it was.
 */
public static class ResumableSub_FillInIntentExtraAndSearch extends BA.ResumableSub {
public ResumableSub_FillInIntentExtraAndSearch(cost parent,String _carno,String _typeno) {
this.parent = parent;
this._carno = _carno;
this._typeno = _typeno;
}
cost parent;
String _carno;
String _typeno;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
mostCurrent._searchedittext.setText(BA.ObjectToCharSequence(_carno.trim()));
if (true) break;

case 1:
//type "0": 汽車, "1": 機車
this.state = 6;
// State 3 clicks the car panel and state 5 clicks the motorcycle panel. An unknown code goes
// straight to state 6.
if (_typeno.equals("0")) { 
this.state = 3;
}else if(_typeno.equals("1")) { 
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_carbtnpanel_click();
if (true) break;

case 5:
this.state = 6;
_motorbtnpanel_click();
if (true) break;

case 6:
this.state = -1;
// Sleep schedules this object to resume. State 7 is set before returning, so the resumed call runs
// the search.
Common.Sleep(mostCurrent.activityBA,this,(int) (750));
this.state = 7;
return;

case 7:
this.state = -1;
_searchtextlabel_click();
if (true) break;

            }
        }
    }
}
/**
 * Runs before every activity_create. It gives each view field a new wrapper, sets _querytype back
 * to 0 so no vehicle type is selected, and sets _visibleheight to 40 dip.
 */
public static String _globals() throws Exception{
mostCurrent._ime = new IME();
mostCurrent._tabsscrollview = new HorizontalScrollViewWrapper();
mostCurrent._homebutton = new ButtonWrapper();
mostCurrent._textlabel1 = new LabelWrapper();
mostCurrent._carbtnpanel = new PanelWrapper();
mostCurrent._motorbtnpanel = new PanelWrapper();
mostCurrent._paymentbtnpanel1 = new PanelWrapper();
mostCurrent._paymentbtnpanel2 = new PanelWrapper();
mostCurrent._notescrollview = new ScrollViewWrapper();
mostCurrent._searchedittext = new EditTextWrapper();
mostCurrent._searchtextlabel = new LabelWrapper();
_querytype = (int) (0);
mostCurrent._quickbgpanel = new PanelWrapper();
mostCurrent._quickclv = new customlistview();
_visibleheight = Common.DipToCurrent((int) (40));
mostCurrent._searchedcarnolabel = new LabelWrapper();
mostCurrent._othersettingbutton = new ButtonWrapper();
mostCurrent._arrowlimageview = new ImageViewWrapper();
mostCurrent._arrowrimageview = new ImageViewWrapper();
mostCurrent._webview1 = new WebViewWrapper();
mostCurrent._queryrecordpanel = new PanelWrapper();
mostCurrent._button1 = new ButtonWrapper();
mostCurrent._webview2 = new WebViewWrapper();
mostCurrent._querywebviewpanel = new PanelWrapper();
return "";
}
public static String  _homebutton_click() throws Exception{
Common.StartActivity(processBA,main.getObject());
return "";
}
/**
 * A smaller new height means the keyboard opened. For example, 1800 to 1000 stores 1000 and shows
 * the quick list. A larger new height means it closed, and the list is hidden.
 */
public static String  _ime1_heightchanged(int _newheight,int _oldheight) throws Exception{
Common.LogImpl("7733249","IME nH: "+BA.NumberToString(_newheight)+", oH: "+BA.NumberToString(_oldheight),0);
if (_newheight<_oldheight) { 
_visibleheight = _newheight;
_showquicklist();
 }else {
mostCurrent._quickbgpanel.setVisible(Common.False);
 };
return "";
}
/**
 * Both job names get the same handling: success sends the body to _showcarcostresult, and failure
 * logs the error and shows a toast. Every finished job, even one with another name, is released
 * and the progress dialog hidden.
 */
public static String  _jobdone(httpjob _job) throws Exception{
Common.LogImpl("9240577","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if ((_job._jobname).equals("searchCarCost")) { 
if (_job._success) { 
_showcarcostresult(_job._getstring());
 }else {
Common.LogImpl("9240582","Error: "+_job._errormessage,0);
Common.ToastMessageShow(BA.ObjectToCharSequence("查詢失敗或系統繁忙中，請稍後再試。"),Common.True);
 };
 };
if ((_job._jobname).equals("searchBarcodeCost")) { 
if (_job._success) { 
_showcarcostresult(_job._getstring());
 }else {
Common.LogImpl("9240592","Error: "+_job._errormessage,0);
Common.ToastMessageShow(BA.ObjectToCharSequence("查詢失敗或系統繁忙中，請稍後再試。"),Common.True);
 };
 };
_job._release();
Common.ProgressDialogHide();
return "";
}
/**
 * A tapped row only copies its plate into the search box. The user still has to start the search.
 */
public static String  _quickclv_itemclick(int _index,Object _value) throws Exception{
mostCurrent._searchedittext.setText(BA.ObjectToCharSequence(_value));
return "";
}
/**
 * Jumps to the first tab, so only the right arrow is shown.
 */
public static String  _scrolltabstopoint() throws Exception{
mostCurrent._tabsscrollview.ScrollToNow((int) (0));
mostCurrent._arrowlimageview.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._arrowrimageview.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Hides the quick list and keyboard, then requires a vehicle type. The plate is normalized and
 * written back to the box, so "abc_1234 " becomes "ABC-1234". A non-empty plate is added to
 * starter's search history, and a GET request is sent under the job name "searchCarCost" with the
 * member id, carType C or M and the URL-encoded plate.
 */
public static String  _search(String _carno) throws Exception{
String _myid = "";
String _querycarnourl = "";
httpjob _job = null;
mostCurrent._quickbgpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
if (_querytype==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("請選擇查詢車種!"),BA.ObjectToCharSequence("提示："),mostCurrent.activityBA);
 }else {
_carno = _carno.replace("_","-");
_carno = _carno.toUpperCase().trim();
mostCurrent._searchedittext.setText(BA.ObjectToCharSequence(_carno));
if (_carno.equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("請輸入車號!"),BA.ObjectToCharSequence("提示："),mostCurrent.activityBA);
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,starter.getObject(),"addSearchedCarno",(Object)(_carno));
_myid = starter._memberno;
// Both branches below replace this value. This class only ever sets _querytype to 0, 1 or 2, and 0
// was already ruled out above.
_querycarnourl = "http://parkapp-api.tainan.gov.tw/TainanSmartPark/ThirdPayment/querynew.aspx?&OS=A&M=carno&";
if (_querytype==1) { 
_querycarnourl = "http://parkapp-api.tainan.gov.tw/TainanSmartPark/ThirdPayment/querynew.aspx?&OS=A&M=carno&&userid="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_myid))+"&key=phone:0900000000,lineid:exampleuser&carType=C&carno="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(java.net.URLEncoder.encode(_carno,"UTF-8")));
 }else if(_querytype==2) { 
_querycarnourl = "http://parkapp-api.tainan.gov.tw/TainanSmartPark/ThirdPayment/querynew.aspx?&OS=A&M=carno&&userid="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_myid))+"&key=phone:0900000000,lineid:exampleuser&carType=M&carno="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(java.net.URLEncoder.encode(_carno,"UTF-8")));
 };
_job = new httpjob();
_job._initialize(processBA,"searchCarCost",cost.getObject());
_job._download(_querycarnourl);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("查詢中..."));
 };
 };
return "";
}
/**
 * Reads the text from the view that raised the event rather than from the _searchedittext field.
 */
public static String  _searchedittext_enterpressed() throws Exception{
_search(((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(Common.Sender(mostCurrent.activityBA)))).getText().trim());
return "";
}
public static String  _searchimageview_click() throws Exception{
_search(mostCurrent._searchedittext.getText().trim());
return "";
}
public static String  _searchtextlabel_click() throws Exception{
_search(mostCurrent._searchedittext.getText().trim());
return "";
}
/**
 * An empty body or an empty JSON array shows "no information for this parking slip". If parsing
 * fails, _json stays an uninitialized List and a failure message appears. Otherwise the first
 * element's "code" decides the outcome: "0000" opens paymentbill, and any other code shows the
 * failure message.
 */
public static String  _showcarcostresult(String _result) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _jsonparser = null;
anywheresoftware.b4a.objects.collections.List _json = null;
anywheresoftware.b4a.objects.collections.Map _rootmap = null;
if (_result.equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("目前查無此停車單的資訊!"),BA.ObjectToCharSequence("訊息"),mostCurrent.activityBA);
 }else {
_jsonparser = new anywheresoftware.b4a.objects.collections.JSONParser();
_jsonparser.Initialize(_result);
_json = new anywheresoftware.b4a.objects.collections.List();
try {
_json = _jsonparser.NextArray();
 } 
catch (Exception e) {
processBA.setLastException(e);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("9371658","json list:"+BA.ObjectToString(_json),0);
if (anywheresoftware.b4a.keywords.Common.Not(_json.IsInitialized())) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("查詢失敗，請稍後再試，或請洽台南市停管處辦理!"),BA.ObjectToCharSequence("訊息"),mostCurrent.activityBA);
 }else {
if (_json.getSize()>0) { 
_rootmap = new anywheresoftware.b4a.objects.collections.Map();
// Only the first element is checked for the status code.
_rootmap = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (Map.MyMap)(_json.Get((int) (0))));
if (BA.ObjectToString(_rootmap.Get((Object)("code"))).equals("0000")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,paymentbill.getObject());
// paymentbill gets the whole array, not just the first map, with source type 1. This activity then
// finishes.
paymentbill._datalist = _json;
paymentbill._sourcetype = (int) (1);
mostCurrent._activity.Finish();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("查詢失敗，請稍後再試，或請洽台南市停管處辦理!"),BA.ObjectToCharSequence("訊息"),mostCurrent.activityBA);
 }
;
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("目前查無此停車單的資訊!"),BA.ObjectToCharSequence("訊息"),mostCurrent.activityBA);
 };
 };
 };
return "";
}
/**
 * Selects the motorcycle type, swapping the highlight between the two panels as _carbtnpanel_click
 * does.
 */
public static String  _motorbtnpanel_click() throws Exception{
_querytype = (int) (2);
mostCurrent._carbtnpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._motorbtnpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (230),(int) (111)));
return "";
}
public static void  _othersettingbutton_click() throws Exception{
ResumableSub_otherSettingButton_Click rsub = new ResumableSub_otherSettingButton_Click(null);
rsub.resume(processBA, null);
}
/**
 * Hides the quick list and keyboard, then shows a dialog asking whether to clear the search
 * history. The dialog has a dark grey message, a red title and the buttons "清除" and "取消". Only the
 * positive button clears starter's list and asks starter to write the file again. Any other
 * response goes straight to the end state.
 */
public static class ResumableSub_otherSettingButton_Click extends BA.ResumableSub {
public ResumableSub_otherSettingButton_Click(cost parent) {
this.parent = parent;
}
cost parent;
CSBuilder _cs = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0: {
this.state = 1;
mostCurrent._quickbgpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
_cs = new CSBuilder();
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_cs.Initialize().Color(anywheresoftware.b4a.keywords.Common.Colors.DarkGray).Append(BA.ObjectToCharSequence("要清除車牌查詢紀錄？")).PopAll().getObject()),BA.ObjectToCharSequence(_cs.Initialize().Color(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (45),(int) (45))).Append(BA.ObjectToCharSequence("清除查詢紀錄")).PopAll().getObject()),"清除","取消","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,anywheresoftware.b4a.keywords.Common.False);
// WaitFor suspends this sub until msgbox_result fires. State 5 then reads the response from
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
}
case 5:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 4;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
starter._searchedcarnolist.Clear();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,starter.getObject(),"WriteSearchedCarnoFile");
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static String  _paymentbtnpanel1_click() throws Exception{
return "";
}
/**
 * Opens an external browser on a fixed page of the parking site.
 */
public static String  _paymentbtnpanel2_click() throws Exception{
new Phone.PhoneIntents();
Common.StartActivity(processBA,Phone.PhoneIntents.OpenBrowser("https://citypark.tainan.gov.tw/tw/pipeline/index.aspx?id=DTCq3xfrfXA%3d"));
return "";
}
public static String _process_globals() throws Exception{
return "";
}
/**
 * Shows the web view panel for query records. _button1_click hides it again.
 */
public static String  _queryrecordpanel_click() throws Exception{
mostCurrent._querywebviewpanel.setVisible(Common.True);
return "";
}
public static String  _scanbarcodesbtnpanel_click() throws Exception{
Common.StartActivity(processBA,scanbarcodes.getObject());
return "";
}
/**
 * Puts two labels into the notes scroll panel. The discount message has a green rounded border, at
 * 10 dip from the top and 140 dip tall. The cost notes come next, at 160 dip and 540 dip tall.
 * Both are the scroll view's width minus 30 dip, which leaves 15 dip at each side. The inner panel
 * is 760 dip high, so 60 dip stay empty below the 700 dip of content.
 */
public static String  _loadnotes() throws Exception{
LabelWrapper _discountlabel = null;
ColorDrawable _border = null;
String _notes = "";
LabelWrapper _noteslabel = null;
_discountlabel = new LabelWrapper();
_discountlabel.Initialize(mostCurrent.activityBA,"");
_discountlabel.setTextColor(Colors.RGB((int) (67),(int) (164),(int) (62)));
_discountlabel.setText(BA.ObjectToCharSequence(main._discountmessage));
_discountlabel.setTextSize((float) (15));
_discountlabel.setGravity((int) (Gravity.CENTER_VERTICAL+Gravity.LEFT));
_border = new ColorDrawable();
// White fill with a 5 dip corner radius and a 2 dip green border.
_border.Initialize2(Colors.White,Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (2)),Colors.RGB((int) (67),(int) (164),(int) (62)));
_discountlabel.setBackground(_border.getObject());
_notes = main._costmessage;
_noteslabel = new LabelWrapper();
_noteslabel.Initialize(mostCurrent.activityBA,"");
_noteslabel.setText(BA.ObjectToCharSequence(_notes));
_noteslabel.setTextColor(Colors.Black);
_noteslabel.setTextSize((float) (14));
mostCurrent._notescrollview.getPanel().AddView(_discountlabel.getObject(),Common.DipToCurrent((int) (15)),Common.DipToCurrent((int) (10)),(int) (mostCurrent._notescrollview.getWidth()-Common.DipToCurrent((int) (30))),Common.DipToCurrent((int) (140)));
mostCurrent._notescrollview.getPanel().AddView(_noteslabel.getObject(),Common.DipToCurrent((int) (15)),Common.DipToCurrent((int) (160)),(int) (mostCurrent._notescrollview.getWidth()-Common.DipToCurrent((int) (30))),Common.DipToCurrent((int) (540)));
mostCurrent._notescrollview.getPanel().setHeight(Common.DipToCurrent((int) (760)));
return "";
}
/**
 * Places seven 65 by 55 dip tabs side by side at i times 65 dip. Tab i gets the event prefix "Tab"
 * followed by i+1, matching the handlers _tab1_click to _tab7_click. Only the first tab's panel is
 * coloured.
 */
public static String  _loadtabs() throws Exception{
int _i = 0;
ImageViewWrapper _tabimageview = null;
PanelWrapper _tabpanel = null;
for (_i = 0; _i <= 6; _i++) {
_tabimageview = new ImageViewWrapper();
_tabimageview.Initialize(mostCurrent.activityBA,"Tab"+Common.SmartStringFormatter("",(Object)(_i+1)));
_tabimageview.setGravity(Gravity.FILL);
_tabpanel = new PanelWrapper();
_tabpanel.Initialize(mostCurrent.activityBA,"");
_tabpanel.AddView(_tabimageview.getObject(),(int) (0),(int) (0),Common.DipToCurrent((int) (65)),Common.DipToCurrent((int) (55)));
mostCurrent._tabsscrollview.getPanel().AddView(_tabpanel.getObject(),(int) (_i*Common.DipToCurrent((int) (65))),(int) (0),Common.DipToCurrent((int) (65)),Common.DipToCurrent((int) (55)));
switch (_i) {
case 0: {
_tabimageview.setBitmap(Common.LoadBitmap(File.getDirAssets(),"tab1.png").getObject());
_tabpanel.setColor(Colors.RGB((int) (170),(int) (185),(int) (25)));
 break; }
case 1: {
_tabimageview.setBitmap(Common.LoadBitmap(File.getDirAssets(),"tab2.png").getObject());
 break; }
case 2: {
_tabimageview.setBitmap(Common.LoadBitmap(File.getDirAssets(),"tab3.png").getObject());
 break; }
case 3: {
_tabimageview.setBitmap(Common.LoadBitmap(File.getDirAssets(),"tab4.png").getObject());
 break; }
case 4: {
_tabimageview.setBitmap(Common.LoadBitmap(File.getDirAssets(),"tab5.png").getObject());
 break; }
case 5: {
_tabimageview.setBitmap(Common.LoadBitmap(File.getDirAssets(),"tab6.png").getObject());
 break; }
case 6: {
_tabimageview.setBitmap(Common.LoadBitmap(File.getDirAssets(),"tab7.png").getObject());
 break; }
default:
 break;
}
}
// 7 tabs at 65 dip each give 455 dip, so the strip scrolls whenever the view is narrower than
// that.
mostCurrent._tabsscrollview.getPanel().setWidth((int) (Common.DipToCurrent((int) (65))*7));
return "";
}
/**
 * Rebuilds the quick list from scratch each time. Saved plates come first in blue, then searched
 * plates in black. Each row is built 40 dip tall, but sizing counts 42 dip per row. If both lists
 * are empty, the panel stays hidden.
 */
public static String  _showquicklist() throws Exception{
String _carno = "";
int _i = 0;
int _listheight = 0;
mostCurrent._quickclv._clear();
if (starter._searchedcarnolist.getSize()==0 && starter._mycarnolist.getSize()==0) { 
mostCurrent._quickbgpanel.setVisible(Common.False);
if (true) return "";
 };
{
final BA.IterableList group = starter._mycarnolist;
final int groupLen = group.getSize();
for (int index = 0; index < groupLen; index++) {
_carno = BA.ObjectToString(group.Get(index));
mostCurrent._quickclv._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createsearchedcarnoitem(_carno,Colors.RGB((int) (0),(int) (90),(int) (181)),mostCurrent._quickclv._asview().getWidth(),Common.DipToCurrent((int) (40))).getObject()),(Object)(_carno));
}
};
// searched car numbers are listed newest first
for (_i = starter._searchedcarnolist.getSize()-1; _i >= 0; _i--) {
_carno = BA.ObjectToString(starter._searchedcarnolist.Get(_i));
mostCurrent._quickclv._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createsearchedcarnoitem(_carno,Colors.Black,mostCurrent._quickclv._asview().getWidth(),Common.DipToCurrent((int) (40))).getObject()),(Object)(_carno));
Common.LogImpl("7864335",BA.NumberToString(_i)+": "+_carno,0);
}
// The space available is the height above the keyboard, minus the panel's top and a 10 dip margin.
// If every row fits, the panel is rows times 42 dip plus 6, and the list is rows times 42 dip plus
// 2.
if ((starter._searchedcarnolist.getSize()+starter._mycarnolist.getSize())*Common.DipToCurrent((int) (42))<_visibleheight-mostCurrent._quickbgpanel.getTop()-Common.DipToCurrent((int) (10))) { 
mostCurrent._quickbgpanel.setHeight((int) ((starter._searchedcarnolist.getSize()+starter._mycarnolist.getSize())*Common.DipToCurrent((int) (42))+Common.DipToCurrent((int) (6))));
mostCurrent._quickclv._getbase().setHeight((int) ((starter._searchedcarnolist.getSize()+starter._mycarnolist.getSize())*Common.DipToCurrent((int) (42))+Common.DipToCurrent((int) (2))));
mostCurrent._quickclv._sv.setHeight((int) ((starter._searchedcarnolist.getSize()+starter._mycarnolist.getSize())*Common.DipToCurrent((int) (42))+Common.DipToCurrent((int) (2))));
 }else {
// fit as many whole rows as the space above the keyboard allows
_listheight = 0;
do {
_listheight = (int) (_listheight+Common.DipToCurrent((int) (42)));
} while (_listheight<=_visibleheight-mostCurrent._quickbgpanel.getTop()-Common.DipToCurrent((int) (10)));
// The loop stops at the first multiple of 42 that is larger than the space, and the step back
// gives the largest multiple that fits. For example, with 200 of space it passes 42, 84, 126, 168
// and stops at 210, leaving 168, which is 4 rows. Space below 42 gives 0.
_listheight = (int) (_listheight-Common.DipToCurrent((int) (42)));
mostCurrent._quickbgpanel.setHeight((int) (Common.DipToCurrent((int) (6))+_listheight));
mostCurrent._quickclv._getbase().setHeight((int) (Common.DipToCurrent((int) (2))+_listheight));
mostCurrent._quickclv._sv.setHeight((int) (_listheight+Common.DipToCurrent((int) (2))));
 };
// The inner scroll panel is always sized for every row, so rows that do not fit can be scrolled
// into view.
mostCurrent._quickclv._sv.getScrollViewInnerPanel().setHeight((int) ((starter._searchedcarnolist.getSize()+starter._mycarnolist.getSize())*Common.DipToCurrent((int) (42))+Common.DipToCurrent((int) (2))));
mostCurrent._quickbgpanel.setVisible(Common.True);
return "";
}
/**
 * The first tab does nothing when tapped.
 */
public static String  _tab1_click() throws Exception{
return "";
}
public static String  _tab2_click() throws Exception{
Common.StartActivity(processBA,news.getObject());
return "";
}
public static String  _tab3_click() throws Exception{
Common.StartActivity(processBA,carpark.getObject());
return "";
}
public static String  _tab4_click() throws Exception{
// Members go to the member page, and everyone else goes to login.
if (starter._ismember) { 
Common.StartActivity(processBA,member.getObject());
 }else {
Common.StartActivity(processBA,login.getObject());
 };
return "";
}
public static String  _tab5_click() throws Exception{
Common.StartActivity(processBA,friendly.getObject());
return "";
}
public static String  _tab6_click() throws Exception{
Common.StartActivity(processBA,help.getObject());
return "";
}
public static String  _tab7_click() throws Exception{
Common.StartActivity(processBA,favorite.getObject());
return "";
}
/**
 * The right end is the content width minus the viewport width minus 10 pixels. For example, a
 * 455-pixel strip in a 360-pixel view gives 85. At the left end only the right arrow shows, at the
 * right end only the left arrow shows, and in between both show.
 */
public static String  _tabsscrollview_scrollchanged(int _position) throws Exception{
int _maxposition = 0;
_maxposition = (int) (mostCurrent._tabsscrollview.getPanel().getWidth()-mostCurrent._tabsscrollview.getWidth()-10);
if (_position<=10) { 
mostCurrent._arrowlimageview.setVisible(Common.False);
mostCurrent._arrowrimageview.setVisible(Common.True);
 }else if(_position>=_maxposition) { 
mostCurrent._arrowlimageview.setVisible(Common.True);
mostCurrent._arrowrimageview.setVisible(Common.False);
 }else {
mostCurrent._arrowlimageview.setVisible(Common.True);
mostCurrent._arrowrimageview.setVisible(Common.True);
 };
return "";
}
/**
 * Google Maps and Google Docs links open through a VIEW intent aimed at the system app chooser,
 * and returning true stops the web view from loading them. Every other URL returns false and loads
 * inside _webview1.
 */
public static boolean  _webview1_overrideurl(String _url) throws Exception{
IntentWrapper _intent = null;
_intent = new IntentWrapper();
if (_url.startsWith("https://www.google.com/maps/")) { 
_intent.Initialize("android.intent.action.VIEW",_url);
_intent.SetComponent("android/com.android.internal.app.ResolverActivity");
Common.StartActivity(processBA,_intent.getObject());
if (true) return Common.True;
 }else if(_url.startsWith("https://docs.google.com")) { 
_intent.Initialize("android.intent.action.VIEW",_url);
_intent.SetComponent("android/com.android.internal.app.ResolverActivity");
Common.StartActivity(processBA,_intent.getObject());
if (true) return Common.True;
 };
return Common.False;
}
/**
 * Hides any progress dialog that is showing when _webview1 finishes a page, including one opened
 * by a search.
 */
public static String  _webview1_pagefinished(String _url) throws Exception{
Common.ProgressDialogHide();
return "";
}
public static String  _webview2_pagefinished(String _url) throws Exception{
return "";
}
}
