/*
 * Lists car parks in two tabs, one for public and one for private spaces, each filled once from
 * HTTP downloads and then cached in static lists. Android lifecycle, menu, key and permission
 * callbacks are forwarded to the BA runtime, which raises events that run the matching
 * underscore-prefixed static subs such as _activity_create and _jobdone. Those subs share
 * process-wide state: _displayeditems holds the maps being shown, and the index stored in each
 * row's tag points back into it. Typing filters on a background thread into a highlighted quick
 * list, Enter rebuilds the full list, a one-second timer follows GPS on/off changes to refresh
 * distances, and a row tap opens the map screen.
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
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.threading.Threading;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;

import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class searchpublicprivate extends Activity implements B4AActivity{
	/**
	 * The live instance, which the static subs use to reach views. It is set in onCreate and
	 * onResume and cleared in onPause unless dontPause is set; posted runnables compare against it
	 * so that callbacks for a replaced instance do nothing.
	 */
	public static searchpublicprivate mostCurrent;
	/**
	 * Reset to false by every onCreate and set true once the layout has a real width, so
	 * WaitForLayout runs afterFirstLayout only once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process; it is passed as firsttime and then
	 * cleared, so the one-time list and timer setup is not repeated when the activity is
	 * recreated.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime, created by the first onCreate and kept across activity instances;
	 * activityBA, by contrast, is rebuilt for each instance in afterFirstLayout.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing; a later onCreate finishes
     * that instance so that two copies are not alive at once.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and does not mark
     * the runtime as paused.
     */
    public static boolean dontPause;

/**
 * Looked up lazily on the first key press and then cached; null means that the check has not run
 * yet.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
/**
 * Maps currently shown in the scroll view. Row and favorite-button tags hold positions in this
 * list, and the click handlers read the map back from it by that position.
 */
public static List _displayeditems = null;
/**
 * Cache for the public tab, filled by _jobdone from both public downloads; while it is empty, a
 * tab click fetches again instead of reusing it.
 */
public static List _publicitems = null;
public static List _privateitems = null;
/**
 * Quick-list matches and the words that produced them. _filterquicklist writes both on Thread1,
 * and the GUI-thread subs _updatequickclv and _quickclv1_visiblerangechanged read them.
 */
public static List _searchresults = null;
public static List _keywords = null;
public static B4XViewWrapper.XUI _xui = null;
public static Threading _backgroundthread = null;
public static Timer _gpschecktimer = null;
public Common __c = null;
public IME _keyboard = null;
public PanelWrapper _publicbtnpanel = null;
public PanelWrapper _privatebtnpanel = null;
public ScrollViewWrapper _itemsscrollview = null;
/**
 * Output of _buildcarparkitem: the pixel height of the row it just built, which
 * _setupitemsscrollview reads right after each call.
 */
public static int _cellheight = 0;
public StringUtils _stringutils = null;
public PanelWrapper _loadingpanel = null;
public EditTextWrapper _searchedittext = null;
/**
 * 0 selects the public tab and 1 the private tab; search, filtering and reload pick their source
 * list from this value.
 */
public static int _currenttab = 0;
public B4XViewWrapper _qcellnamelabel = null;
public B4XViewWrapper _qcelladdresslabel = null;
/**
 * Lowest usable y coordinate above the keyboard. It starts at 60dip in _globals and is lowered by
 * _ime1_heightchanged when the keyboard shrinks the window, and _updatequickclv limits the quick
 * list to it.
 */
public static int _visibleheight = 0;
public PanelWrapper _bgpanel = null;
public PanelWrapper _quickbgpanel = null;
public customlistview _quickclv1 = null;
/**
 * Distance label views in the same order as _displayeditems, so index i in both lists refers to
 * the same car park; _setupitemsscrollview clears and refills it.
 */
public List _distancelabels = null;
/**
 * GPS state seen at the last check; each timer tick compares it with the live state to detect a
 * switch in either direction.
 */
public static boolean _gpsenabled = false;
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
public searchdistricts _searchdistricts = null;
public searchlocation _searchlocation = null;
public searchplaces _searchplaces = null;
public searchroadside _searchroadside = null;
public showcarparkmap _showcarparkmap = null;
public smsverification _smsverification = null;
public starter _starter = null;
public towing _towing = null;
public violationitems _violationitems = null;
public httputils2service _httputils2service = null;

/**
 * Calls main.initializeProcessGlobals by reflection, building the class name from the application
 * package; any failure is rethrown unchecked and so aborts activity creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in the process builds processBA and loads the event subs of this
		// class by reflection; later creations instead finish an older paused instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.lanrafen.tncitypark", "com.lanrafen.tncitypark.searchpublicprivate");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(this.getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (searchpublicprivate).");
				p.finish();
			}
		}
        // Kept paused until afterFirstLayout has run activity_create, so events are not delivered
        // to an activity with no views yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// The title feature has to be requested before setContentView, which is why this comes
		// before the layout is set.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        
		// Cleared so that nothing uses the previous instance's activityBA until afterFirstLayout
		// stores the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout poll is posted here only when startFromActivity returns true; the same
        // runnable is also handed to that helper.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the layout reports a nonzero width, then pins the layout to
	 * its measured size and runs afterFirstLayout once; it stops early when afterFirstLayout is
	 * already done or there is no current instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Fixing the size in pixels lets later code place views with absolute getWidth and
			// getHeight values, for example the full-screen overlay in _showloadingpanel.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance runtime and then runs globals, activity_create and activity_resume
	 * in that order; a stale instance returns at once.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.lanrafen.tncitypark", "com.lanrafen.tncitypark.searchpublicprivate");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance is about to create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			
			processBA.raiseEvent2(null, true, "CREATE", true, "com.lanrafen.tncitypark.searchpublicprivate", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Both global initialisers run before activity_create, because _globals creates the view
        // wrappers that LoadLayout then fills and that later subs use.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (searchpublicprivate) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because activity_create runs app code that can replace the current
		// instance; in that case the resume steps are skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (searchpublicprivate) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, invalidateOptionsMenu is called by reflection so that the menu is
        // rebuilt from items added during activity_create.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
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
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists to receive it.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
		}
        // A hook that returns true takes over menu creation completely, and menuItems is ignored.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
       if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item goes on the
				        // action bar when there is room.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}												
			// The event name is lowercased with the runtime's culture, so a click raises
			// "<name>_click" in the form the sub lookup expects.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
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
    public static Class<?> getObject() {
		return searchpublicprivate.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hooks get the key first. After that, if an activity_keypress sub exists, Back on API 18
        // and later is consumed at once and handled on a later handler turn, while other keys are
        // handled synchronously.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
              return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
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
		/**
		 * A null or true result from activity_keypress consumes the key. A false result for Back
		 * finishes the activity, and a false result for any other key falls through to the default
		 * handling.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
              return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule for key-up: null or true consumes the key, and false passes it to the
			// default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stored so that getIntent returns the newest intent and not the one that first started
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause) {
             // UserClosed is isFinishing, which is true when the activity is going away and not
             // merely being paused.
             BA.LogInfo("** Activity (searchpublicprivate) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing()); 
        } else {
            BA.LogInfo("** Activity (searchpublicprivate) Pause event (activity is not paused). **");
            if (mostCurrent != null)
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Kept only when the activity will come back, so that a fresh onCreate can finish this
        // instance.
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
        // During creation activityBA is still null and afterFirstLayout raises resume itself;
        // otherwise resume is posted through ResumeMessage.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			// Drops the resume when another instance became current, or when mostCurrent was
			// cleared, between posting and running.
			searchpublicprivate mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (searchpublicprivate) Resume **");
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        // Passed to processBA first, then to any hook, which receives only the two codes and not
        // the intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // A result of 0 is PackageManager.PERMISSION_GRANTED; one activity_permissionresult event
        // is raised for each permission, carrying its name and whether it was granted.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }
/**
 * Loads the layout, which fills the view fields. On the first run only, it initializes the process
 * lists, the Thread1 thread and a 1000 ms GPSCheckTimer whose name ties it to _gpschecktimer_tick.
 * It then sets up the per-instance views, records the GPS state and opens the public tab.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("searchPublicPrivate",mostCurrent.activityBA);
if (_firsttime) { 
_displayeditems.Initialize();
_publicitems.Initialize();
_privateitems.Initialize();
_searchresults.Initialize();
_keywords.Initialize();
// The name Thread1 routes the thread's end event to _thread1_ended.
_backgroundthread.Initialise(processBA,"Thread1");
_gpschecktimer.Initialize(processBA,"GPSCheckTimer",1000L);
 };
mostCurrent._bgpanel.setColor(Colors.ARGB(170,60,60,60));
mostCurrent._bgpanel.setVisible(false);
mostCurrent._keyboard.Initialize("IME1");
// Routes keyboard height changes to _ime1_heightchanged, which keeps _visibleheight in step for
// sizing the quick list.
mostCurrent._keyboard.AddHeightChangedEvent(mostCurrent.activityBA);
mostCurrent._distancelabels.Initialize();
if (!starter._gps.getGPSEnabled()) { 
_gpsenabled = false;
 }else {
_gpsenabled = true;
 };
// Opening on the public tab downloads on the first visit and reuses _publicitems when the cache is
// already filled.
_publicbtnpanel_click();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The GPS check runs only while the activity is in front; _activity_resume enables it again.
_gpschecktimer.setEnabled(false);
return "";
}
public static String  _activity_resume() throws Exception{
_gpschecktimer.setEnabled(true);
return "";
}
// Covers the whole activity with a translucent "loading" overlay.
public static String  _showloadingpanel() throws Exception{
// Each call adds a new overlay and replaces the reference in _loadingpanel, which
// _removeloadingpanel later removes. The label is 40dip high and centred vertically: on an 800 px
// screen at density 1 it spans y = 380 to 420.
PanelWrapper _p = new PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.setColor(Colors.ARGB(170,50,50,50));
LabelWrapper _lb = new LabelWrapper();
_lb.Initialize(mostCurrent.activityBA,"");
_lb.setTextColor(Colors.White);
_lb.setTextSize(18.0F);
_lb.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
_lb.setGravity(Gravity.CENTER);
_lb.setText(BA.ObjectToCharSequence("\u6b63\u5728\u8f09\u5165..."));
_p.AddView(_lb.getObject(),0,(int) (mostCurrent._activity.getHeight()/2.0-Common.DipToCurrent(20)),mostCurrent._activity.getWidth(),Common.DipToCurrent(40));
mostCurrent._loadingpanel = _p;
mostCurrent._activity.AddView(mostCurrent._loadingpanel.getObject(),0,0,mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
return "";
}
/**
 * Stops the timer and hides the keyboard before starting carpark and finishing this activity.
 */
public static String  _backbutton_click() throws Exception{
_gpschecktimer.setEnabled(false);
mostCurrent._keyboard.HideKeyboard(mostCurrent.activityBA);
Common.StartActivity(processBA,carpark.getObject());
mostCurrent._activity.Finish();
return "";
}
public static String  _carparkitem_click() throws Exception{
// The tag holds the row index as text, set by _buildcarparkitem; it is parsed back to a number and
// used to look up the map in _displayeditems.
PanelWrapper _senderpanel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) Common.Sender(mostCurrent.activityBA));
int _dataindex = (int) BA.ObjectToNumber(_senderpanel.getTag());
Map _carparkdata = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _displayeditems.Get(_dataindex));
// The chosen map and a marker type of 0 are passed through static fields of showcarparkmap.
Common.StartActivity(processBA,showcarparkmap.getObject());
showcarparkmap.parkData = _carparkdata;
showcarparkmap.markerType = 0;
return "";
}
// Distance in meters from the current location to a "lat\uff0clng" string (the "lnglat" value); 0 when unknown.
public static float  _calculatedistance(String _lnglat) throws Exception{
if (_lnglat != null) { 
// The separator is the full-width comma U+FF0C, not ASCII ","; parts after the second are ignored,
// and fewer than two parts give 0. A part that is not a number throws out of Double.parseDouble.
String[] _parts = Regex.Split("\uff0c",_lnglat);
if (_parts.length>=2) { 
double _lat = Double.parseDouble(_parts[0]);
double _lng = Double.parseDouble(_parts[1]);
LocationWrapper _stationloc = new LocationWrapper();
// Initialize2 takes the coordinates as strings, so the parsed doubles are turned back into text.
_stationloc.Initialize2(BA.NumberToString(_lat),BA.NumberToString(_lng));
// A 0 returned here is shown by the distance labels like any value under 1000 m; only the -1 used
// for a missing lnglat gets the unknown-distance text.
if (starter._currentlocation.IsInitialized()) { 
return _stationloc.DistanceTo(starter._currentlocation.getObject());
 };
 };
 };
return 0.0F;
}
public static String  _favoritebutton_click() throws Exception{
// Toggles the favorite for the row whose index is in the button tag. Favorites are keyed by the
// trimmed name, and the text and colour switch between the same two states that _buildcarparkitem
// chooses.
ButtonWrapper _senderbtn = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) Common.Sender(mostCurrent.activityBA));
int _dataindex = (int) BA.ObjectToNumber(_senderbtn.getTag());
Map _data = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _displayeditems.Get(_dataindex));
String _parkname = BA.ObjectToString(_data.Get("name")).trim();
if (starter._favorites.Get(_parkname) != null) { 
starter._favorites.Remove(_parkname);
_senderbtn.setText(BA.ObjectToCharSequence("\u52a0\u5165\u6700\u611b"));
_senderbtn.setColor(Colors.RGB(237,148,91));
 }else {
// Only non-null entries are stored in the favorites.
Map _minimaldata = new Map();
_minimaldata.Initialize();
// Copies the row map key by key, so the stored favorite is a separate map that holds only the keys
// with non-null values.
BA.IterableList _keys = _data.Keys();
int _keycount = _keys.getSize();
for (int _k = 0;_k < _keycount;_k++){
String _key = BA.ObjectToString(_keys.Get(_k));
if (_data.Get(_key) != null) { 
_minimaldata.Put(_key,_data.Get(_key));};
 }
starter._favorites.Put(_parkname,_minimaldata.getObject());
_senderbtn.setText(BA.ObjectToCharSequence("\u522a\u9664\u6700\u611b"));
_senderbtn.setColor(Colors.RGB(70,163,67));
 };
// Runs after both branches, so the favorites file is rewritten for removals as well as additions.
Common.CallSubNew(processBA,starter.getObject(),"WriteFavoriteFile");
return "";
}
public static String  _fetchprivateinfo() throws Exception{
// The job name is how _jobdone recognises this response; the progress dialog shown here is hidden
// in _jobdone whether the download succeeds or fails.
httpjob _job1 = new httpjob();
_job1._initialize(processBA,"fetchPrivateInfo",getObject());
_job1._download("https://citypark.example/app_1/parking.ashx?key=YOUR_API_KEY&type=3&");
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("\u67e5\u8a62\u4e2d..."));
return "";
}
public static String  _fetchpublicinfo1() throws Exception{
// The first of two public downloads; _jobdone starts the second when this one succeeds, and the
// two requests differ only in their type parameter.
httpjob _job1 = new httpjob();
_job1._initialize(processBA,"fetchPublicInfo1",getObject());
_job1._download("https://citypark.example/app_1/parkingspace.ashx?key=YOUR_API_KEY&type=1&");
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("\u8f09\u5165\u4e2d..."));
return "";
}
public static String  _fetchpublicinfo2() throws Exception{
httpjob _job1 = new httpjob();
_job1._initialize(processBA,"fetchPublicInfo2",getObject());
_job1._download("https://citypark.example/app_1/parking.ashx?key=YOUR_API_KEY&type=2&");
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("\u67e5\u8a62\u4e2d..."));
return "";
}
public static String  _globals() throws Exception{
// Creates fresh wrappers for every new activity instance. It also resets static values such as
// _currenttab and _cellheight, so a recreated activity starts on the public tab.
mostCurrent._keyboard = new IME();
mostCurrent._publicbtnpanel = new PanelWrapper();
mostCurrent._privatebtnpanel = new PanelWrapper();
mostCurrent._itemsscrollview = new ScrollViewWrapper();
_cellheight = 0;
mostCurrent._stringutils = new StringUtils();
mostCurrent._loadingpanel = new PanelWrapper();
mostCurrent._searchedittext = new EditTextWrapper();
_currenttab = 0;
mostCurrent._qcellnamelabel = new B4XViewWrapper();
mostCurrent._qcelladdresslabel = new B4XViewWrapper();
_visibleheight = Common.DipToCurrent(60);
mostCurrent._bgpanel = new PanelWrapper();
mostCurrent._quickbgpanel = new PanelWrapper();
mostCurrent._quickclv1 = new customlistview();
mostCurrent._distancelabels = new List();
_gpsenabled = false;
return "";
}
public static void  _gpschecktimer_tick() throws Exception{
// Each tick starts a new resumable state machine with no parent; it can outlive the tick when it
// sleeps.
new ResumableSub_GPSCheckTimer_Tick(null).resume(processBA, null);
}
/**
 * States 1 to 7 handle GPS off and states 9 to 15 handle GPS on, with state 14 leading to -1, the
 * end. Example: GPS switched on since the last tick gives 1, 9, 10 and 12, which sets the flag,
 * starts location updates and sleeps; 1500 ms later resume runs 15, which refreshes the labels,
 * then 13, 14 and -1.
 */
public static class ResumableSub_GPSCheckTimer_Tick extends BA.ResumableSub {
public ResumableSub_GPSCheckTimer_Tick(searchpublicprivate parent) {
this.parent = parent;
}
searchpublicprivate parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
break;

case 0:
this.state = 1;
continue;

case 1:
this.state = 14;
// State 14 is set first as the exit target, and each branch then overrides it.
if (!starter._gps.getGPSEnabled()) { 
this.state = 3;
continue;
}
this.state = 9;
continue;

case 3:
this.state = 4;
continue;

case 4:
this.state = 7;
if (searchpublicprivate._gpsenabled) { 
this.state = 6;
}
continue;

case 6:
// GPS was switched off: refresh the distance labels once.
this.state = 7;
searchpublicprivate._gpsenabled = false;
searchpublicprivate._refreshdistancelabels();
continue;

case 7:
this.state = 14;
continue;

case 9:
this.state = 10;
continue;

case 10:
this.state = 13;
if (!searchpublicprivate._gpsenabled) { 
this.state = 12;
}
continue;

case 12:
// GPS was switched on: start location updates and refresh after a short wait.
this.state = 13;
searchpublicprivate._gpsenabled = true;
Common.CallSubNew(processBA,starter.getObject(),"StartFusedLocationProvider");
Common.Sleep(searchpublicprivate.mostCurrent.activityBA,this,1500);
this.state = 15;
// This break leaves the switch and reaches the return below; Sleep calls resume again later with
// state 15.
break;

case 13:
this.state = 14;
continue;

case 14:
// Setting -1 and continuing runs the break in case -1, so the loop ends through the return.
this.state = -1;
continue;

case 15:
this.state = 13;
searchpublicprivate._refreshdistancelabels();
continue;

default:
continue;
            }
            return;
        }
    }
}
public static String  _ime1_heightchanged(int _newheight,int _oldheight) throws Exception{
// Logs the new and old heights of each keyboard change.
Common.LogImpl("35979265","IME nH: "+BA.NumberToString(_newheight)+", oH: "+BA.NumberToString(_oldheight),0);
// A shrinking height means the keyboard opened, and the new height becomes the limit for the quick
// list; a growing or equal height hides the quick-list overlay.
if (_newheight<_oldheight) { 
_visibleheight = _newheight;
 }else {
mostCurrent._bgpanel.setVisible(false);
 };
return "";
}
// Appends the parking entries of a JSON array to the displayed items.
public static String  _parseparkingjson(String _json) throws Exception{
// Items are appended, so callers clear _displayeditems first when they want a fresh list. An empty
// string adds nothing. A parse failure, including JSON that is not a top-level array, is logged
// and shown in a message box, and the list stays as it was.
try {
if (!_json.equals("")) { 
JSONParser _parser = new JSONParser();
_parser.Initialize(_json);
List _items = _parser.NextArray();
_displayeditems.AddAll(_items);
 };
} catch (Exception e) {
processBA.setLastException(e);
Common.LogImpl("36765711",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
Common.Msgbox(BA.ObjectToCharSequence("\u505c\u8eca\u8cc7\u6599\u5eab\u67e5\u8a62\u5931\u6557\uff0c\u8acb\u7a0d\u5f8c\u518d\u8a66"),BA.ObjectToCharSequence("\u6ce8\u610f"),mostCurrent.activityBA);
}
return "";
}
// Builds one car park entry; its height is left in _cellheight.
public static PanelWrapper  _buildcarparkitem(int _index,String _name,long _distance,String _fee,String _parkname) throws Exception{
PanelWrapper _itempanel = new PanelWrapper();
// The event name CarParkItem sends row taps to _carparkitem_click, and the tag gives that handler
// the row index.
_itempanel.Initialize(mostCurrent.activityBA,"CarParkItem");
_itempanel.setTag(""+Common.SmartStringFormatter("",_index));
ColorDrawable _background = new ColorDrawable();
_background.Initialize2(Colors.White,8,2,Colors.Black);
_itempanel.setBackground(_background.getObject());
LabelWrapper _namelabel = new LabelWrapper();
_namelabel.Initialize(mostCurrent.activityBA,"");
_namelabel.setText(BA.ObjectToCharSequence(_name.trim()));
_namelabel.setTextColor(Colors.Black);
_namelabel.setTextSize(17.0F);
_namelabel.setGravity(Gravity.CENTER_VERTICAL);
_namelabel.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
// Widths are derived from the current scroll view width, so the scroll view must already be laid
// out when rows are built.
_itempanel.AddView(_namelabel.getObject(),Common.DipToCurrent(5),Common.DipToCurrent(5),mostCurrent._itemsscrollview.getWidth()-Common.DipToCurrent(30),Common.DipToCurrent(55));
LabelWrapper _distancelabel = new LabelWrapper();
_distancelabel.Initialize(mostCurrent.activityBA,"");
// Distance text follows four cases: GPS off, a negative distance, under 1000 m, and otherwise
// whole thousands plus the remainder. Example: 2345 gives 2345/1000.0 = 2.345, truncated to 2, and
// 2345 % 1000 = 345.
if (!starter._gps.getGPSEnabled()) { 
_distancelabel.setText(BA.ObjectToCharSequence("\u8ddd\u96e2\uff1a\u8acb\u958b\u555fGPS\u5b9a\u4f4d\u529f\u80fd"));
 }else if (_distance<0L) { 
_distancelabel.setText(BA.ObjectToCharSequence("\u8ddd\u96e2\uff1a ? \u516c\u5c3a"));
 }else if (_distance<1000L) { 
_distancelabel.setText(BA.ObjectToCharSequence("\u8ddd\u96e2\uff1a"+Common.SmartStringFormatter("",Long.valueOf(_distance))+" \u516c\u5c3a"));
 }else {
int _meter = (int) (_distance%1000L);
_distancelabel.setText(BA.ObjectToCharSequence("\u8ddd\u96e2\uff1a"+Common.SmartStringFormatter("",Long.valueOf((long) (_distance/1000.0)))+" \u516c\u91cc "+Common.SmartStringFormatter("",Integer.valueOf(_meter))+" \u516c\u5c3a"));
 };
_distancelabel.setTextColor(Colors.Black);
_distancelabel.setTextSize(15.0F);
_distancelabel.setGravity(Gravity.CENTER_VERTICAL);
_distancelabel.setTypeface(TypefaceWrapper.DEFAULT);
_itempanel.AddView(_distancelabel.getObject(),Common.DipToCurrent(5),Common.DipToCurrent(65),mostCurrent._itemsscrollview.getWidth()-Common.DipToCurrent(120),Common.DipToCurrent(30));
// Added in build order, so label i belongs to display item i, which _refreshdistancelabels relies
// on.
mostCurrent._distancelabels.Add(_distancelabel.getObject());
ButtonWrapper _favoritebtn = new ButtonWrapper();
_favoritebtn.Initialize(mostCurrent.activityBA,"FavoriteButton");
_favoritebtn.setTextSize(14.0F);
_favoritebtn.setTextColor(Colors.White);
// The button carries the same index tag as its row, which _favoritebutton_click uses to find the
// map.
_favoritebtn.setTag(""+Common.SmartStringFormatter("",_index));
if (starter._favorites.Get(_parkname) != null) { 
_favoritebtn.setText(BA.ObjectToCharSequence("\u522a\u9664\u6700\u611b"));
_favoritebtn.setColor(Colors.RGB(70,163,67));
 }else {
_favoritebtn.setText(BA.ObjectToCharSequence("\u52a0\u5165\u6700\u611b"));
_favoritebtn.setColor(Colors.RGB(237,148,91));
 };
_itempanel.AddView(_favoritebtn.getObject(),mostCurrent._itemsscrollview.getWidth()-Common.DipToCurrent(130),Common.DipToCurrent(65),Common.DipToCurrent(100),Common.DipToCurrent(45));
LabelWrapper _feelabel = new LabelWrapper();
_feelabel.Initialize(mostCurrent.activityBA,"");
_feelabel.setText(BA.ObjectToCharSequence(_fee));
_feelabel.setTextColor(Colors.Red);
_feelabel.setTextSize(15.0F);
_feelabel.setGravity(Gravity.CENTER_VERTICAL);
_feelabel.setTypeface(TypefaceWrapper.DEFAULT);
_feelabel.setWidth(mostCurrent._itemsscrollview.getWidth()-Common.DipToCurrent(40));
// An empty fee gets a fixed 15dip; otherwise the wrapped text height plus 15dip is used. Example
// at density 1: a fee measuring 40 px gives a 55 px label and a row height of 55 + 110 = 165 px.
if (_fee.equals("")) { 
_feelabel.setHeight(Common.DipToCurrent(15));
 }else {
_feelabel.setHeight(mostCurrent._stringutils.MeasureMultilineTextHeight(_feelabel.getObject(),BA.ObjectToCharSequence(_feelabel.getText()))+Common.DipToCurrent(15));
 };
_itempanel.AddView(_feelabel.getObject(),Common.DipToCurrent(5),Common.DipToCurrent(110),mostCurrent._itemsscrollview.getWidth()-Common.DipToCurrent(30),_feelabel.getHeight());
_cellheight = _feelabel.getHeight()+Common.DipToCurrent(110);
return _itempanel;
}
public static String  _jobdone(httpjob _job) throws Exception{
Common.LogImpl("36700161","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (_job._success) { 
// fetchPublicInfo1 parses and then starts the second public download, so _displayeditems holds
// both responses when fetchPublicInfo2 copies it into _publicitems and builds the list.
// fetchPrivateInfo fills _privateitems the same way.
switch (BA.switchObjectToInt(_job._jobname,"fetchPublicInfo1","fetchPublicInfo2","fetchPrivateInfo")) {
case 0: {
_parseparkingjson(_job._getstring());
_fetchpublicinfo2();
 break; }
case 1: {
_parseparkingjson(_job._getstring());
_publicitems.AddAll(_displayeditems);
_setupitemsscrollview();
 break; }
case 2: {
_parseparkingjson(_job._getstring());
_privateitems.AddAll(_displayeditems);
_setupitemsscrollview();
 break; }
default: {
 break; }
}
 }else {
Common.LogImpl("36700178","Error: "+_job._errormessage,0);
// Nothing will build the list, so the overlay shown by the tab click goes here.
_removeloadingpanel();
 };
// The job is released and the progress dialog hidden for every response, successful or not; on
// success, the loading overlay is removed when the list has been built.
_job._release();
Common.ProgressDialogHide();
return "";
}
// Shows the full list of the selected tab again.
public static String  _reloadcurrenttab() throws Exception{
// Any value other than 1 is treated as the public tab.
if (_currenttab==1) { 
_privatebtnpanel_click();
 }else {
_publicbtnpanel_click();
 };
return "";
}
public static String  _privatebtnpanel_click() throws Exception{
// Marks the private tab as selected with the darker green and clears the search box. It then
// fetches when the cache is empty, or else copies the cache and builds the list 300 ms later
// through SetupItemsScrollView, after the overlay has been added.
mostCurrent._keyboard.HideKeyboard(mostCurrent.activityBA);
_currenttab = 1;
mostCurrent._publicbtnpanel.setColor(Colors.RGB(70,163,67));
mostCurrent._privatebtnpanel.setColor(Colors.RGB(25,124,66));
mostCurrent._searchedittext.setText(BA.ObjectToCharSequence(""));
if (_privateitems.getSize()==0) { 
_displayeditems.Clear();
_showloadingpanel();
_fetchprivateinfo();
 }else {
_displayeditems.Clear();
_displayeditems.AddAll(_privateitems);
_showloadingpanel();
starter._subutils._callsubdelayedplus(getObject(),"SetupItemsScrollView",300);
 };
return "";
}
public static String  _process_globals() throws Exception{
// Creates the process-wide lists, thread and timer once per process; _activity_create initializes
// them on its first run.
_displayeditems = new List();
_publicitems = new List();
_privateitems = new List();
_searchresults = new List();
_keywords = new List();
_xui = new B4XViewWrapper.XUI();
_backgroundthread = new Threading();
_gpschecktimer = new Timer();
return "";
}
public static String  _publicbtnpanel_click() throws Exception{
mostCurrent._keyboard.HideKeyboard(mostCurrent.activityBA);
_currenttab = 0;
mostCurrent._publicbtnpanel.setColor(Colors.RGB(25,124,66));
mostCurrent._privatebtnpanel.setColor(Colors.RGB(70,163,67));
mostCurrent._searchedittext.setText(BA.ObjectToCharSequence(""));
// Same caching rule as the private tab, using _publicitems.
if (_publicitems.getSize()==0) { 
_displayeditems.Clear();
_showloadingpanel();
_fetchpublicinfo1();
 }else {
_displayeditems.Clear();
_displayeditems.AddAll(_publicitems);
_showloadingpanel();
starter._subutils._callsubdelayedplus(getObject(),"SetupItemsScrollView",300);
 };
return "";
}
public static String  _quickclv1_itemclick(int _index,Object _value) throws Exception{
Common.StartActivity(processBA,showcarparkmap.getObject());
// The value is the item map that _updatequickclv attached to the quick-list row.
showcarparkmap.parkData = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _value);
showcarparkmap.markerType = 0;
return "";
}
public static String  _quickclv1_visiblerangechanged(int _firstindex,int _lastindex) throws Exception{
// Fills rows up to 20 beyond the visible range on both sides. Example with 50 rows and rows 5 to 9
// visible: rows 0 to 29; with 12 rows: rows 0 to 11, because last = min(29, 11).
int _last = (int) Common.Min(_lastindex+20,mostCurrent._quickclv1._getsize()-1);
for (int _i = (int) Common.Max(0,_firstindex-20);_i <= _last;_i++) {
B4XViewWrapper _p = mostCurrent._quickclv1._getpanel(_i);
// Fill only panels that are still empty.
if (_p.getNumberOfViews()==0) { 
Map _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) mostCurrent._quickclv1._getvalue(_i));
// LoadLayout binds the labels of the panel just loaded to _qcellnamelabel and _qcelladdresslabel,
// so the texts set below land in this row.
_p.LoadLayout("QuickListItemCell",mostCurrent.activityBA);
String _name = BA.ObjectToString(_item.Get("name"));
String _address = BA.ObjectToString(_item.Get("address"));
String _markedname = _name.trim();
String _markedaddress = _address.trim();
// Wrap every keyword as "%%%keyword%%" so that the split parts starting with "%" are highlighted.
BA.IterableList _keywordlist = _keywords;
int _keywordcount = _keywordlist.getSize();
for (int _k = 0;_k < _keywordcount;_k++) {
String _kw = BA.ObjectToString(_keywordlist.Get(_k));
_markedname = _markedname.replace(_kw,"%%%"+Common.SmartStringFormatter("",_kw)+"%%");
_markedaddress = _markedaddress.replace(_kw,"%%%"+Common.SmartStringFormatter("",_kw)+"%%");
 }
// Example: name "AB Park" with keyword "Park" becomes "AB %%%Park%%", and splitting on "%%" gives
// "AB " and "%Park" (Java's split drops the trailing empty part), so only "Park" is drawn in red.
String[] _nameparts = Regex.Split("%%",_markedname);
String[] _addressparts = Regex.Split("%%",_markedaddress);
CSBuilder _namecsb = new CSBuilder();
_namecsb.Initialize();
CSBuilder _addresscsb = new CSBuilder();
_addresscsb.Initialize();
for (int _n = 0;_n <= _nameparts.length-1;_n++) {
String _txt = _nameparts[_n];
if (_txt.startsWith("%")) { 
_txt = _txt.replace("%","");
_namecsb.Color(Colors.Red).Append(BA.ObjectToCharSequence(_txt));
 }else {
_namecsb.Color(Colors.DarkGray).Append(BA.ObjectToCharSequence(_txt));
 };
// Each Color is closed with Pop; the last part uses PopAll so that no span is left open before
// getObject.
if (_n==_nameparts.length-1) { 
_namecsb.PopAll();}
else {
_namecsb.Pop();};
 }
for (int _n = 0;_n <= _addressparts.length-1;_n++) {
String _txt = _addressparts[_n];
if (_txt.startsWith("%")) { 
_txt = _txt.replace("%","");
_addresscsb.Color(Colors.Red).Append(BA.ObjectToCharSequence(_txt));
 }else {
_addresscsb.Color(Colors.DarkGray).Append(BA.ObjectToCharSequence(_txt));
 };
if (_n==_addressparts.length-1) { 
_addresscsb.PopAll();}
else {
_addresscsb.Pop();};
 }
mostCurrent._qcellnamelabel.setText(BA.ObjectToCharSequence(_namecsb.getObject()));
mostCurrent._qcelladdresslabel.setText(BA.ObjectToCharSequence(_addresscsb.getObject()));
 };
 }
return "";
}
public static String  _removeloadingpanel() throws Exception{
// _globals leaves _loadingpanel uninitialized, so this check lets removal run before any overlay
// has been shown; only the most recently shown overlay is removed.
if (mostCurrent._loadingpanel.IsInitialized()) { 
mostCurrent._loadingpanel.RemoveView();};
return "";
}
public static String  _searchbtnlabel_click() throws Exception{
// Shares the Enter path, which also hides the quick-list overlay.
mostCurrent._keyboard.HideKeyboard(mostCurrent.activityBA);
_searchedittext_enterpressed();
return "";
}
public static String  _searchedittext_enterpressed() throws Exception{
mostCurrent._bgpanel.setVisible(false);
// Blank input restores the whole current tab from its cache, and any other input runs the full
// search.
if (mostCurrent._searchedittext.getText().trim().equals("")) { 
_reloadcurrenttab();
 }else {
_runsearch();
 };
return "";
}
public static String  _searchedittext_textchanged(String _oldtext,String _newtext) throws Exception{
// Clearing the text hides the quick list overlay; other text is filtered on Thread1.
if (_newtext.trim().equals("")) { 
mostCurrent._bgpanel.setVisible(false);}
else {
// Runs _filterquicklist on Thread1 with the new text; its results reach the screen through
// _updatequickclv on the GUI thread.
_backgroundthread.Start(getObject(),"FilterQuickList",new Object[]{(Object)(_newtext)});};
return "";
}
// Keywords may be separated by spaces, commas, "&" or "\u3001".
public static String  _runsearch() throws Exception{
// Separators are turned into single spaces before splitting. Example: "A,B  C" becomes "A B C" and
// then the words A, B and C. Each word scans the whole tab list, checking the name before the
// address, so an item is added once for each word it matches.
_showloadingpanel();
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("\u67e5\u8a62\u4e2d..."));
_displayeditems.Clear();
String _searchfor = mostCurrent._searchedittext.getText().trim();
_searchfor = Regex.Replace("(,|&|\uff0c|\u3001)",_searchfor," ");
_searchfor = Regex.Replace(" +",_searchfor," ");
String[] _words = Regex.Split(" ",_searchfor);
BA.IterableList _usinglist;
// Searches only the cached list of the selected tab.
if (_currenttab==1) { 
_usinglist = _privateitems;}
else {
_usinglist = _publicitems;};
for (int _i = 0;_i <= _words.length-1;_i++) {
String _word = _words[_i].trim();
int _size = _usinglist.getSize();
for (int _j = 0;_j < _size;_j++) {
Map _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _usinglist.Get(_j));
if (BA.ObjectToString(_item.Get("name")).contains(_word)) { 
_displayeditems.Add(_item.getObject());
 }else if (BA.ObjectToString(_item.Get("address")).contains(_word)) { 
_displayeditems.Add(_item.getObject());
 };
 }
 }
Common.LogImpl("37224485",BA.ObjectToString(_displayeditems),0);
Common.ProgressDialogHide();
// The progress dialog is hidden before the list is built 300 ms later; SetupItemsScrollView then
// removes the overlay.
starter._subutils._callsubdelayedplus(getObject(),"SetupItemsScrollView",300);
return "";
}
public static String  _setupitemsscrollview() throws Exception{
// Rebuilds every row. Each row is placed at 5dip plus the running height h, and h then grows by
// the row height plus 5dip. Example at density 1 with rows of 165 and 125 px: tops at 5 and 175, h
// = 300, inner panel 305 px.
mostCurrent._itemsscrollview.getPanel().RemoveAllViews();
mostCurrent._distancelabels.Clear();
int _last = _displayeditems.getSize()-1;
int _h = 0;
for (int _i = 0;_i <= _last;_i++) {
Map _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _displayeditems.Get(_i));
// A missing lnglat gives -1 for the unknown-distance text; otherwise the float metres are
// truncated to a whole number.
long _dist = _item.Get("lnglat") != null ? (long) _calculatedistance(BA.ObjectToString(_item.Get("lnglat"))) : -1L;
String _fee = "";
if (_item.Get("chargeFee") != null) { 
_fee = BA.ObjectToString(_item.Get("chargeFee"));
 };
String _parkname = BA.ObjectToString(_item.Get("name")).trim();
// The untrimmed name is passed for display (_buildcarparkitem trims it), and the trimmed name is
// used for the favorites lookup.
PanelWrapper _itempanel = _buildcarparkitem(_i,BA.ObjectToString(_item.Get("name")),_dist,_fee,_parkname);
mostCurrent._itemsscrollview.getPanel().AddView(_itempanel.getObject(),Common.DipToCurrent(10),Common.DipToCurrent(5)+_h,mostCurrent._itemsscrollview.getWidth()-Common.DipToCurrent(20),_cellheight);
_h = _cellheight+_h+Common.DipToCurrent(5);
 }
mostCurrent._itemsscrollview.getPanel().setHeight(Common.DipToCurrent(5)+_h);
// Jumps back to the top after every rebuild.
mostCurrent._itemsscrollview.ScrollToNow(0);
_removeloadingpanel();
return "";
}
public static String  _thread1_ended(boolean _success,String _errormessage) throws Exception{
// Only logs the outcome; the filter results are delivered separately through RunOnGuiThread.
if (!_success) { 
Common.LogImpl("37617666","Thread1 Ended: Error, "+_errormessage,0);
 }else {
Common.LogImpl("37617668","Thread1 Ended: OK!",0);
 };
return "";
}
public static String  _refreshdistancelabels() throws Exception{
// With GPS off every label gets the same text. Otherwise each distance is recomputed from
// _displayeditems and written into the label at the same index, which assumes the labels were
// built from that same list.
if (!starter._gps.getGPSEnabled()) { 
BA.IterableList _labels = mostCurrent._distancelabels;
int _size = _labels.getSize();
for (int _i = 0;_i < _size;_i++){
((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _labels.Get(_i))).setText(BA.ObjectToCharSequence("\u8ddd\u96e2\uff1a\u8acb\u958b\u555fGPS\u5b9a\u4f4d\u529f\u80fd"));
 }
 }else {
int _last = _displayeditems.getSize()-1;
for (int _i = 0;_i <= _last;_i++) {
Map _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _displayeditems.Get(_i));
long _distance;
if (_item.Get("lnglat") != null) { 
_distance = (long) _calculatedistance(BA.ObjectToString(_item.Get("lnglat")));
 }else {
_distance = -1L;
 };
LabelWrapper _lb = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) mostCurrent._distancelabels.Get(_i));
if (_distance<0L) { 
_lb.setText(BA.ObjectToCharSequence("\u8ddd\u96e2\uff1a ? \u516c\u5c3a"));
 }else if (_distance<1000L) { 
_lb.setText(BA.ObjectToCharSequence("\u8ddd\u96e2\uff1a"+Common.SmartStringFormatter("",Long.valueOf(_distance))+" \u516c\u5c3a"));
 }else {
int _meter = (int) (_distance%1000L);
_lb.setText(BA.ObjectToCharSequence("\u8ddd\u96e2\uff1a"+Common.SmartStringFormatter("",Long.valueOf((long) (_distance/1000.0)))+" \u516c\u91cc "+Common.SmartStringFormatter("",Integer.valueOf(_meter))+" \u516c\u5c3a"));
 };
 }
 };
return "";
}
public static String  _updatequickclv() throws Exception{
// Runs on the GUI thread. Each match gets an empty 60dip panel that _quickclv1_visiblerangechanged
// fills later, and an empty result hides the overlay.
int _listheight = 0;
mostCurrent._quickclv1._clear();
if (_searchresults.getSize()==0) { 
mostCurrent._bgpanel.setVisible(false);
 }else {
BA.IterableList _results = _searchresults;
int _size = _results.getSize();
for (int _i = 0;_i < _size;_i++) {
Map _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _results.Get(_i));
B4XViewWrapper _p = B4XViewWrapper.XUI.CreatePanel(processBA,"");
_p.SetLayoutAnimated(0,0,0,mostCurrent._quickclv1._asview().getWidth(),Common.DipToCurrent(60));
mostCurrent._quickclv1._add(_p,_item.getObject());
}
mostCurrent._quickclv1._scrolltoitem(0);
// The list grows with the results until it reaches the space above the keyboard.
if (_searchresults.getSize()*Common.DipToCurrent(62)<_visibleheight-mostCurrent._bgpanel.getTop()-Common.DipToCurrent(10)) { 
mostCurrent._quickbgpanel.setHeight(_searchresults.getSize()*Common.DipToCurrent(62)+Common.DipToCurrent(6));
mostCurrent._quickclv1._getbase().setHeight(_searchresults.getSize()*Common.DipToCurrent(62)+Common.DipToCurrent(2));
mostCurrent._quickclv1._sv.setHeight(_searchresults.getSize()*Common.DipToCurrent(62)+Common.DipToCurrent(2));
 }else {
do {
_listheight += Common.DipToCurrent(62);
} while (_listheight<=_visibleheight-mostCurrent._bgpanel.getTop()-Common.DipToCurrent(10));
// The loop stops at the first multiple of 62dip that exceeds the free space, so stepping back one
// gives the tallest whole number of rows that fits. Example at density 1 with 400 px free: _listheight
// runs 62, 124 ... 434, which gives a height of 372 px, six rows. With less than 62dip free the
// height is 0.
int _height = _listheight-Common.DipToCurrent(62);
mostCurrent._quickbgpanel.setHeight(Common.DipToCurrent(6)+_height);
mostCurrent._quickclv1._getbase().setHeight(Common.DipToCurrent(2)+_height);
mostCurrent._quickclv1._sv.setHeight(_height+Common.DipToCurrent(2));
 };
// The inner panel always holds every result row, so the list scrolls to all of them even when its
// visible height is clipped.
mostCurrent._quickclv1._sv.getScrollViewInnerPanel().setHeight(_searchresults.getSize()*Common.DipToCurrent(62)+Common.DipToCurrent(2));
mostCurrent._bgpanel.setVisible(true);
 };
return "";
}
// Fills the quick result list and the highlight keywords for the given filter text.
public static String  _filterquicklist(Object _filter) throws Exception{
// Runs on Thread1. It clears and refills _searchresults and _keywords, matching words the same way
// as _runsearch, then hands the display over to UpdateQuickClv on the GUI thread.
String _filterstring = BA.ObjectToString(_filter);
_searchresults.Clear();
_keywords.Clear();
_filterstring = _filterstring.trim();
_filterstring = Regex.Replace("(,|&|\uff0c|\u3001)",_filterstring," ");
_filterstring = Regex.Replace(" +",_filterstring," ");
String[] _words = Regex.Split(" ",_filterstring);
BA.IterableList _usinglist;
if (_currenttab==1) { 
_usinglist = _privateitems;}
else {
_usinglist = _publicitems;};
for (int _i1 = 0;_i1 <= _words.length-1;_i1++) {
String _word = _words[_i1].trim();
int _size = _usinglist.getSize();
for (int _i = 0;_i < _size;_i++) {
Map _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _usinglist.Get(_i));
if (BA.ObjectToString(_item.Get("name")).contains(_word)) { 
_searchresults.Add(_item.getObject());
 }else if (BA.ObjectToString(_item.Get("address")).contains(_word)) { 
_searchresults.Add(_item.getObject());
 };
 }
 }
// Every split word becomes a highlight keyword for _quickclv1_visiblerangechanged.
_keywords.AddAll(Common.ArrayToList(_words));
_backgroundthread.RunOnGuiThread("UpdateQuickClv",(Object[]) Common.Null);
return "";
}
}
