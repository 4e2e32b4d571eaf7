/*
 * Shows a searchable list of roadside parks on an Android screen driven by the BA event framework.
 * Creation runs in a fixed order: onCreate, then WaitForLayout polling, then afterFirstLayout,
 * then _globals, _activity_create and activity_resume. Park data comes from an HTTP job. _jobdone
 * passes the response to _parseroadsidejson, which fills _allparks and then calls
 * _searchbtnlabel_click. That call fills _filteredparks and _setupitemsscrollview builds one row
 * per park with _createparkitem. While the user types, _updatequickmatches runs on a background
 * thread and hands its results to _showquickpanel on the GUI thread. A one-second timer follows
 * the GPS state and rewrites the distance labels when it changes.
 */
package com.lanrafen.tncitypark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.threading.Threading;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class searchroadside extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. It is set in onCreate and onResume and cleared in onPause
	 * unless dontPause is set. Every static handler below reaches views through it, so those
	 * handlers only work while an instance is current.
	 */
	public static searchroadside mostCurrent;
	/**
	 * Shared by WaitForLayout across instances. It is false from onCreate until some instance has
	 * finished afterFirstLayout, so a stale polling runnable stops doing anything once creation
	 * has completed.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag. It is true only for the first create in
	 * this process, and afterFirstLayout sets it to false right after raising activity_create.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
	/**
	 * Process-wide event dispatcher. The first onCreate builds it and later instances reuse it.
	 * Static handlers use it for timers, threads, starting activities and raising subs by name.
	 */
	public static BA processBA;
    /**
     * Per-instance dispatcher bound to this activity and its layout. It stays null until
     * afterFirstLayout runs, and onResume relies on that to tell whether creation has finished.
     */
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak handle to an instance that paused without finishing. The next onCreate finishes that
     * instance if it is still alive and is not the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but does not mark the process paused and does
     * not clear mostCurrent.
     */
    public static boolean dontPause;

/**
 * Every park map parsed from the downloaded JSON array. _parseroadsidejson replaces its contents
 * as a whole; the search code only reads it.
 */
public static List _allparks = null;
/**
 * Parks currently shown in the scroll view, in row order. A row's tag, a favorite button's tag and
 * the index into _distancelabels all refer to a position in this list.
 */
public static List _filteredparks = null;
/**
 * Parks matching the text being typed. _updatequickmatches fills it on the background thread and
 * _showquickpanel reads it on the GUI thread.
 */
public static List _quickmatches = null;
/**
 * Words split from the typed text. _quickclv1_visiblerangechanged uses them to highlight matches
 * inside quick-list cells.
 */
public static List _keywords = null;
public static B4XViewWrapper.XUI _xui = null;
public static Threading _backgroundthread = null;
/**
 * Set up in _activity_create to tick every 1000 ms. It runs only between activity_resume and
 * activity_pause and follows the GPS being switched on or off.
 */
public static Timer _gpschecktimer = null;
/**
 * Height of the row most recently built by _createparkitem. This is the only way that method hands
 * the row height back to _setupitemsscrollview.
 */
public static int _itemheight = 0;
/**
 * Screen height left above the soft keyboard. _showquickpanel uses it to limit the dropdown
 * height.
 */
public static int _visibleheight = 0;
/**
 * The GPS state this screen last acted on. The timer compares it with the live state, so work
 * happens only when that state changes.
 */
public static boolean _gpsstarted = false;

/**
 * Caches whether an activity_keypress handler exists. It is looked up on the first key press and
 * reused afterwards.
 */
private Boolean onKeySubExist = null;
@Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before any handler runs.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null) 
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            
            // On API 18 and above, the back key is reported as consumed at once. The handler runs
            // later through the main handler, so this method returns before the handler decides
            // whether the activity should finish.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Any other key runs the handler synchronously, so the handler's return value
                // decides whether the key is consumed.
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
        }
        // Either no handler exists or the handler declined the key, so the default activity
        // behaviour applies.
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Raises activity_keypress and turns the handler's result into a consumed or not-consumed
     * answer. For a posted back key, that answer is simply discarded.
     */
    private class HandleKeyDelayed implements Runnable {
    	int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
    	public boolean runDirectly(int keyCode) {
    		// A null result (the handler returned nothing) counts as consumed, as does true. False
    		// on the back key finishes the activity. False on any other key hands the key back to
    		// the system.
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first instance in the process builds the shared dispatcher, loads its table of
		// handler subs and records the display density. Later instances skip all of this.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.lanrafen.tncitypark", "com.lanrafen.tncitypark.searchroadside");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// Finishes an older paused instance so that only one copy of this screen stays alive.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (searchroadside).");
				p.finish();
			}
		}
        // The activity stays marked as paused until afterFirstLayout has raised activity_create
        // and resumed it.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	// This request must come before setContentView below, because a window feature cannot
        	// be requested after content is set.
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        
        // Clears the previous activity dispatcher so that nothing targets a stale one while this
        // layout is being measured.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to startFromActivity as well. Polling is scheduled here, 5 ms later, only
        // when that call returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Reposts itself every 5 ms until the root layout has a width. It then pins the layout params
	 * to the measured size and continues creation exactly once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// An earlier run has already completed creation, so any repeated post does nothing.
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A width of 0 means the first layout pass has not happened yet, so the check is
			// retried in 5 ms.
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
	/**
	 * Second half of creation. It runs once the layout is measured, so the LoadLayout call in
	 * _activity_create sees real sizes.
	 */
	private void afterFirstLayout() {
        // A newer instance took over while this one was waiting for layout, so this creation is
        // abandoned.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.lanrafen.tncitypark", "com.lanrafen.tncitypark.searchroadside");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from 0 for each activity wrapper.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.lanrafen.tncitypark.searchroadside", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals load first, then the per-instance globals, then activity_create. The
        // order matters because _activity_create uses the wrappers that _globals creates.
        initializeProcessGlobals();        
        initializeGlobals();
        
        BA.LogInfo("** Activity (searchroadside) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Handlers run during activity_create can make another instance current. When that
		// happens, this instance is left paused and is not resumed.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (searchroadside) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The call is made through reflection so that nothing references invalidateOptionsMenu
        // below API 11. Any failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();	
			}
		}
	}
    /**
     * Collects menu items before the options menu exists. onCreateOptionsMenu later turns each one
     * into a real MenuItem.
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
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists. Reflection avoids a compile-time reference to ActionBar.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class<?> actionBarClass = Class.forName("android.app.ActionBar");
                Object actionBar = getClass().getMethod("getActionBar").invoke(this);
                actionBarClass.getMethod("setHomeButtonEnabled", boolean.class).invoke(actionBar, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no registered items, returning false shows no menu at all.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item sits in the
				        // bar when there is space for it.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
                    e.printStackTrace();
				}
			}
			// The event name is lower-cased with the framework's locale, because handler sub names
			// are looked up in lower case.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is routed to activity_actionbarhomeclick. The menu items added above
    // are handled by their own click listeners.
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
       // The event is raised only when a handler exists, which avoids dispatching on every focus
       // change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// Raises "<eventname>_click" with the item's title as the sender, and always reports
			// the click as handled.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class used as the target when subs of this module are called by name, as
     * _fetchroadsideparks and _searchedittext_textchanged do.
     */
    public static Class<?> getObject() {
		return searchroadside.class;
	}
    private Boolean onKeyUpSubExist = null;
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        // Follows the same pattern as onKeyDown: the handler lookup is cached once, and a null or
        // true result consumes the key-up.
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls return the new one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
        }
	@Override 
	public void onPause() {
		super.onPause();
        // Skips the event for a pause that happens before creation finished (no _activity yet) and
        // for an instance that has been superseded.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Dismisses any open message box before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (searchroadside) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (searchroadside) Pause event (activity is not paused). **");
        // mostCurrent is still this instance here. The event carries isFinishing, which is true
        // when the user closed the screen.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Remembers an instance that is not finishing, so that a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Drops the handle, because a destroyed instance no longer needs to be finished.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
	@Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Deferred resume. It runs on the main handler after onResume returns, and raises
     * activity_resume only if the same instance is still current at that moment.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            searchroadside mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (searchroadside) Resume **");
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
		protected void onActivityResult(int requestCode, int resultCode,
		      android.content.Intent data) {
		// The framework first routes the result to whatever started the request. The hook then
		// receives only the two codes, without the intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises _globals, which recreates the per-instance view wrappers and resets the
		// per-screen counters.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        Object[] o;
        // The value 0 is PackageManager.PERMISSION_GRANTED; any other value is reported as denied.
        // One activity_permissionresult event is raised per permission, in array order.
        if (grantResults[i] == 0)
            o = new Object[] {permissions[i], true};
        else
            o = new Object[] {permissions[i], false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
        
}

/**
 * Calls initializeProcessGlobals on the package's main class through reflection. Any failure,
 * whether a missing class or method or an exception inside the call, is rethrown unchecked, which
 * stops creation.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.IME _keyboard = null;
public anywheresoftware.b4a.objects.EditTextWrapper _searchedittext = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _itemsscrollview = null;
public anywheresoftware.b4a.objects.StringUtils _stringutils = null;
public anywheresoftware.b4a.objects.PanelWrapper _loadingpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _quickbgpanel = null;
/**
 * Labels of the quick-list cell loaded most recently. Each load of the QuickListItemCell layout
 * rebinds them to the new cell.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper _qcellnamelabel = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _qcelladdresslabel = null;
public anywheresoftware.b4a.objects.PanelWrapper _bgpanel = null;
/**
 * Dropdown list of quick matches. Each item's value is the park map, which _quickclv1_itemclick
 * receives.
 */
public b4a.example3.customlistview _quickclv1 = null;
/**
 * Distance label views in the same order as the rows of _filteredparks. _setupitemsscrollview
 * rebuilds this list and _refreshdistancelabels rewrites the labels in place.
 */
public anywheresoftware.b4a.objects.collections.List _distancelabels = null;
public com.lanrafen.tncitypark.main _main = null;
public com.lanrafen.tncitypark.carpark _carpark = null;
public com.lanrafen.tncitypark.cost _cost = null;
public com.lanrafen.tncitypark.costitems _costitems = null;
public com.lanrafen.tncitypark.districtparklist _districtparklist = null;
public com.lanrafen.tncitypark.favorite _favorite = null;
public com.lanrafen.tncitypark.firebasemessaging _firebasemessaging = null;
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
public com.lanrafen.tncitypark.showcarparkmap _showcarparkmap = null;
public com.lanrafen.tncitypark.smsverification _smsverification = null;
public com.lanrafen.tncitypark.starter _starter = null;
public com.lanrafen.tncitypark.towing _towing = null;
public com.lanrafen.tncitypark.violationitems _violationitems = null;
public com.lanrafen.tncitypark.httputils2service _httputils2service = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("searchRoadside",mostCurrent.activityBA);
// The process-wide lists, thread and timer are set up only on the first create. Later creates
// reuse them along with whatever they already contain.
if (_firsttime) { 
_allparks.Initialize();
_filteredparks.Initialize();
_quickmatches.Initialize();
_keywords.Initialize();
// Events from this thread are raised with the Thread1 prefix, for example _thread1_ended.
_backgroundthread.Initialise(processBA,"Thread1");
// Tick events go to _gpschecktimer_tick. _activity_resume starts the timer and _activity_pause
// stops it.
_gpschecktimer.Initialize(processBA,"GPSCheckTimer",(long) (1000));
 };
// A translucent gray backdrop for the quick panel, with alpha 170 out of 255. It stays hidden
// until _showquickpanel has matches to show.
mostCurrent._bgpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (170),(int) (60),(int) (60),(int) (60)));
mostCurrent._bgpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._keyboard.Initialize("IME1");
// Keyboard height changes are raised as IME1_HeightChanged, which updates _visibleheight.
mostCurrent._keyboard.AddHeightChangedEvent(mostCurrent.activityBA);
mostCurrent._distancelabels.Initialize();
// Seeds the flag with the current GPS state, so the first timer tick reacts only to a real change.
_gpsstarted = mostCurrent._starter._gps.getGPSEnabled();
// The park list is downloaded on every create, not only on the first one.
_fetchroadsideparks();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The timer runs only while the screen is resumed.
_gpschecktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _activity_resume() throws Exception{
_gpschecktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Builds a full-screen translucent overlay with a bold white centered label and stores it in
 * _loadingpanel. _removeloadingpanel later takes it off the screen.
 */
public static String  _showloadingpanel() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _lp = null;
anywheresoftware.b4a.objects.LabelWrapper _ll = null;
_lp = new anywheresoftware.b4a.objects.PanelWrapper();
_lp.Initialize(mostCurrent.activityBA,"");
_lp.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (170),(int) (50),(int) (50),(int) (50)));
_ll = new anywheresoftware.b4a.objects.LabelWrapper();
_ll.Initialize(mostCurrent.activityBA,"");
_ll.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_ll.setTextSize((float) (18));
_ll.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_ll.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_ll.setText(BA.ObjectToCharSequence("正在載入..."));
// The label is full width and 40 dip tall, placed half the activity height minus 20 dip from the
// top so that it sits centered. For example, an 800 px tall activity at density 2 gives a top of
// 400 - 40 = 360 px and a height of 80 px.
_lp.AddView((android.view.View)(_ll.getObject()),(int) (0),(int) ((mostCurrent._activity.getHeight()/(double)2.0)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),mostCurrent._activity.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._loadingpanel = _lp;
mostCurrent._activity.AddView((android.view.View)(mostCurrent._loadingpanel.getObject()),(int) (0),(int) (0),mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
return "";
}
/**
 * Stops the timer and hides the keyboard before switching to the carpark screen, then finishes
 * this screen.
 */
public static String  _backbutton_click() throws Exception{
_gpschecktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._keyboard.HideKeyboard(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._carpark.getObject()));
mostCurrent._activity.Finish();
return "";
}
/**
 * The sender is the row panel. Its tag holds the row index as text, and that index picks the park
 * out of _filteredparks.
 */
public static String  _carparkitem_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _parentpanel = null;
int _panelindex = 0;
anywheresoftware.b4a.objects.collections.Map _parkmap = null;
_parentpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_parentpanel = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_panelindex = (int) (BA.ObjectToNumber(_parentpanel.getTag()));
_parkmap = new anywheresoftware.b4a.objects.collections.Map();
_parkmap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_filteredparks.Get(_panelindex)));
// In this framework StartActivity returns before the target activity runs. The park data and
// marker type assigned just after it are therefore in place when showcarparkmap starts.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._showcarparkmap.getObject()));
mostCurrent._showcarparkmap.parkData = _parkmap;
mostCurrent._showcarparkmap.markerType = (int) (1);
return "";
}
/**
 * Returns the distance in meters from the current location to a coordinate string split on the
 * full-width comma. The first piece is used as latitude and the second as longitude. It returns 0
 * when the string is null, has fewer than two pieces, or no current location is initialized yet. A
 * piece that is not a number throws NumberFormatException to the caller.
 */
public static float  _calcdistance(String _latlng) throws Exception{
String[] _arr = null;
double _lat1 = 0;
double _lng1 = 0;
anywheresoftware.b4a.gps.LocationWrapper _location1 = null;
if (_latlng!= null) { 
_arr = anywheresoftware.b4a.keywords.Common.Regex.Split("，",_latlng);
if (_arr.length>=2) { 
_lat1 = (double)(Double.parseDouble(_arr[(int) (0)]));
_lng1 = (double)(Double.parseDouble(_arr[(int) (1)]));
_location1 = new anywheresoftware.b4a.gps.LocationWrapper();
// Initialize2 takes its coordinates as strings, so the parsed doubles are turned back into text
// here.
_location1.Initialize2(BA.NumberToString(_lat1),BA.NumberToString(_lng1));
if (mostCurrent._starter._currentlocation.IsInitialized()) { 
return _location1.DistanceTo((android.location.Location)(mostCurrent._starter._currentlocation.getObject()));
 };
 };
 };
return 0f;
}
/**
 * Toggles the pressed row's park in the starter's favorites map, keyed by the trimmed name. It
 * updates the button's text and color to match, then asks the starter to write the favorites file.
 */
public static String  _favoritebutton_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _senderbtn = null;
int _panelindex = 0;
anywheresoftware.b4a.objects.collections.Map _parkmap = null;
String _parkname = "";
anywheresoftware.b4a.objects.collections.Map _newfavorite = null;
anywheresoftware.b4a.BA.IterableList _keysarray = null;
int _i = 0;
String _a = "";
_senderbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
_senderbtn = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_panelindex = (int) (BA.ObjectToNumber(_senderbtn.getTag()));
_parkmap = new anywheresoftware.b4a.objects.collections.Map();
_parkmap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_filteredparks.Get(_panelindex)));
_parkname = BA.ObjectToString(_parkmap.Get((Object)("name")));
_parkname = _parkname.trim();
// The park is already a favorite, so it is removed and the button returns to its orange add state.
if (mostCurrent._starter._favorites.Get((Object)(_parkname))!= null) { 
mostCurrent._starter._favorites.Remove((Object)(_parkname));
_senderbtn.setText(BA.ObjectToCharSequence("加入最愛"));
_senderbtn.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (237),(int) (148),(int) (91)));
 } else {
// Copies only keys whose values are non-null into a new map, so the stored favorite is a separate
// map from the entry in _filteredparks.
_newfavorite = new anywheresoftware.b4a.objects.collections.Map();
_newfavorite.Initialize();
_keysarray = _parkmap.Keys();
{
final int step26 = 1;
final int limit26 = (int) (_keysarray.getSize()-1);
_i = (int) (0) ;
for (;(step26 > 0 && _i <= limit26) || (step26 < 0 && _i >= limit26) ;_i = ((int)(0 + _i + step26))  ) {
_a = BA.ObjectToString(_keysarray.Get(_i));
if (_parkmap.Get((Object)(_a))!= null) { 
_newfavorite.Put((Object)(_a),_parkmap.Get((Object)(_a)));
 };
 }
};
mostCurrent._starter._favorites.Put((Object)(_parkname),(Object)(_newfavorite.getObject()));
_senderbtn.setText(BA.ObjectToCharSequence("刪除最愛"));
_senderbtn.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (70),(int) (163),(int) (67)));
 };
// The file is written after both adding and removing, so it always matches the map.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"WriteFavoriteFile");
return "";
}
/**
 * Starts the download. The response arrives in _jobdone under the job name fetchRoadsideParkInfo,
 * and _jobdone also hides the progress dialog shown here.
 */
public static String  _fetchroadsideparks() throws Exception{
com.lanrafen.tncitypark.httpjob _parkclient = null;
_parkclient = new com.lanrafen.tncitypark.httpjob();
_parkclient._initialize(processBA,"fetchRoadsideParkInfo",searchroadside.getObject());
_parkclient._download("https://parking.example/app_1/roadparking.ashx?key=API_KEY_PLACEHOLDER&");
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("載入中..."));
return "";
}
public static String  _globals() throws Exception{
// Per-instance state, rebuilt on every create. _visibleheight starts at 60 dip until the keyboard
// reports a height.
mostCurrent._keyboard = new anywheresoftware.b4a.objects.IME();
mostCurrent._searchedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._itemsscrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_itemheight = (int) (0);
mostCurrent._stringutils = new anywheresoftware.b4a.objects.StringUtils();
mostCurrent._loadingpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._quickbgpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._qcellnamelabel = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._qcelladdresslabel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_visibleheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60));
mostCurrent._bgpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._quickclv1 = new b4a.example3.customlistview();
mostCurrent._distancelabels = new anywheresoftware.b4a.objects.collections.List();
_gpsstarted = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Each tick starts a new resumable run with a null parent. This works because every member reached
 * through parent is static.
 */
public static void  _gpschecktimer_tick() throws Exception{
ResumableSub_GPSCheckTimer_Tick rsub = new ResumableSub_GPSCheckTimer_Tick(null);
rsub.resume(processBA, null);
}
/**
 * State machine for one tick. State 1 branches on the live GPS state. States 3 to 7 handle GPS
 * having been turned off, states 9 to 13 handle it having been turned on, and state 14 ends the
 * run.
 */
public static class ResumableSub_GPSCheckTimer_Tick extends BA.ResumableSub {
public ResumableSub_GPSCheckTimer_Tick(searchroadside parent) {
this.parent = parent;
}
searchroadside parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:

return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 14;
if ((parent.mostCurrent._starter._gps.getGPSEnabled()==anywheresoftware.b4a.keywords.Common.False)) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
// Only a change from on to off does anything. The labels then show the prompt to enable GPS.
if ((parent._gpsstarted==anywheresoftware.b4a.keywords.Common.True)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent._gpsstarted = anywheresoftware.b4a.keywords.Common.False;
_refreshdistancelabels();
 if (true) break;

case 7:
this.state = 14;
;
if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 13;
// Only a change from off to on does anything. The flag is set before the sleep, so ticks during
// the wait leave it alone.
if ((parent._gpsstarted==anywheresoftware.b4a.keywords.Common.False)) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
parent._gpsstarted = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(parent.mostCurrent._starter.getObject()),"StartFusedLocationProvider");
// wait before refreshing the distances
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (1500));
// Sleep hands control back here. The run continues in state 15 after 1500 ms; meanwhile other
// ticks start their own runs, which see _gpsstarted already true.
this.state = 15;
return;
case 15:
this.state = 13;
;
_refreshdistancelabels();
 if (true) break;

case 13:
this.state = 14;
;
 if (true) break;

case 14:
this.state = -1;
;
if (true) break;

                }
            }
        
    }
}
/**
 * A smaller new height means the keyboard opened or grew, so the space above it becomes the new
 * limit for the dropdown. Any other change hides the quick panel. _visibleheight is never raised
 * back when the keyboard closes.
 */
public static String  _ime1_heightchanged(int _newheight,int _oldheight) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("38141953","IME nH: "+BA.NumberToString(_newheight)+", oH: "+BA.NumberToString(_oldheight),0);
if (_newheight<_oldheight) { 
_visibleheight = _newheight;
 }else {
mostCurrent._bgpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Parses a top-level JSON array into _allparks, then reapplies the current search text through
 * _searchbtnlabel_click. An empty string leaves _allparks unchanged. Any exception, such as
 * malformed JSON, a non-array root or an error while rebuilding the list, is logged and shown in a
 * message box instead of being rethrown.
 */
public static String  _parseroadsidejson(String _jsonstr) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _parkslist = null;
try {
if ((_jsonstr).equals("") == false) { 
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_jsonstr);
_parkslist = new anywheresoftware.b4a.objects.collections.List();
_parkslist = _parser.NextArray();
// The list is cleared only after parsing has succeeded, so a parse failure keeps the previous
// parks.
_allparks.Clear();
_allparks.AddAll(_parkslist);
_searchbtnlabel_click();
 };
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
anywheresoftware.b4a.keywords.Common.LogImpl("38600721",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("停車資料庫查詢失敗，請稍後再試"),BA.ObjectToCharSequence("注意"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Builds one row panel with a title, a distance label, a favorite button and a cost summary. It
 * returns the panel and leaves the row height in _itemheight. It also appends the distance label
 * to _distancelabels, so rows must be built in _filteredparks order.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createparkitem(int _itemindex,String _parkname,long _distancefromyou,String _costsummary,String _favoritekey) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _parkitem = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.LabelWrapper _titlelabel = null;
anywheresoftware.b4a.objects.LabelWrapper _distancelabel = null;
anywheresoftware.b4a.objects.ButtonWrapper _fbutton = null;
anywheresoftware.b4a.objects.LabelWrapper _summarylabel = null;
_parkitem = new anywheresoftware.b4a.objects.PanelWrapper();
_parkitem.Initialize(mostCurrent.activityBA,"CarParkItem");
// The index is stored as text. _carparkitem_click and _favoritebutton_click convert it back to a
// number.
_parkitem.setTag((Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_itemindex))));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// The background is white with a corner radius of 8 and a 2-wide black border.
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.White,(int) (8),(int) (2),anywheresoftware.b4a.keywords.Common.Colors.Black);
_parkitem.setBackground(_cd.getObject());
_titlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_titlelabel.Initialize(mostCurrent.activityBA,"");
_titlelabel.setText(BA.ObjectToCharSequence(_parkname.trim()));
_titlelabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_titlelabel.setTextSize((float) (17));
_titlelabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_titlelabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_parkitem.AddView((android.view.View)(_titlelabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (mostCurrent._itemsscrollview.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55)));
_distancelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_distancelabel.Initialize(mostCurrent.activityBA,"");
// The distance text is chosen in order: the GPS-off prompt, then a question mark for negative
// values, then meters below 1000, then kilometers plus the remaining meters. For example, 2345
// gives (long)2.345 = 2 km and 2345 % 1000 = 345 m, 999 gives 999 m, and 1000 gives 1 km 0 m.
if ((mostCurrent._starter._gps.getGPSEnabled()==anywheresoftware.b4a.keywords.Common.False)) { 
_distancelabel.setText(BA.ObjectToCharSequence("距離：請開啟GPS定位功能"));
 }else if (_distancefromyou<0) { 
_distancelabel.setText(BA.ObjectToCharSequence("距離： ? 公尺"));
 }else if (_distancefromyou<1000) { 
_distancelabel.setText(BA.ObjectToCharSequence("距離："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_distancefromyou))+" 公尺"));
 }else {
_distancelabel.setText(BA.ObjectToCharSequence("距離："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)((long)(_distancefromyou/(double)1000)))+" 公里 "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)((int)(_distancefromyou%1000)))+" 公尺"));
 };
_distancelabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_distancelabel.setTextSize((float) (15));
_distancelabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_distancelabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_parkitem.AddView((android.view.View)(_distancelabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (65)),(int) (mostCurrent._itemsscrollview.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
mostCurrent._distancelabels.Add((Object)(_distancelabel.getObject()));
_fbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_fbutton.Initialize(mostCurrent.activityBA,"FavoriteButton");
_fbutton.setTextSize((float) (14));
_fbutton.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_fbutton.setTag((Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_itemindex))));
// _favoritekey is the trimmed park name, the same key favoritebutton_click uses.
if (mostCurrent._starter._favorites.Get((Object)(_favoritekey))!= null) { 
_fbutton.setText(BA.ObjectToCharSequence("刪除最愛"));
_fbutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (70),(int) (163),(int) (67)));
 }else {
_fbutton.setText(BA.ObjectToCharSequence("加入最愛"));
_fbutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (237),(int) (148),(int) (91)));
 };
// The row itself is 20 dip narrower than the scroll view. The button's left edge is at width minus
// 130 dip and it is 100 dip wide, so it ends 10 dip inside the row's right edge.
_parkitem.AddView((android.view.View)(_fbutton.getObject()),(int) (mostCurrent._itemsscrollview.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (130))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (65)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)));
_summarylabel = new anywheresoftware.b4a.objects.LabelWrapper();
_summarylabel.Initialize(mostCurrent.activityBA,"");
_summarylabel.setText(BA.ObjectToCharSequence(_costsummary));
_summarylabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_summarylabel.setTextSize((float) (15));
_summarylabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_summarylabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_summarylabel.setWidth((int) (mostCurrent._itemsscrollview.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))));
// An empty summary gets a height of 15 dip. Otherwise the height is the measured multiline text
// height plus 15 dip, measured at a width of the scroll view minus 40 dip.
if (_costsummary.equals("")) { 
_summarylabel.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)));
 }else {
_summarylabel.setHeight((int) (mostCurrent._stringutils.MeasureMultilineTextHeight((android.widget.TextView)(_summarylabel.getObject()),BA.ObjectToCharSequence(_summarylabel.getText()))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))));
 };
_parkitem.AddView((android.view.View)(_summarylabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (110)),(int) (mostCurrent._itemsscrollview.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),_summarylabel.getHeight());
// The row height is the summary's top of 110 dip plus its height. For example, an empty summary
// gives 110 + 15 = 125 dip.
_itemheight = (int) (_summarylabel.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (110)));
return _parkitem;
}
public static String  _jobdone(com.lanrafen.tncitypark.httpjob _job) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("38535169","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (_job._success) { 
// Only fetchRoadsideParkInfo is handled, and any other job name is ignored. A failed job is only
// logged, which leaves the list as it was.
switch (BA.switchObjectToInt(_job._jobname,"fetchRoadsideParkInfo")) {
case 0: {
_parseroadsidejson(_job._getstring());
 break; }
}
;
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("38535177","Error: "+_job._errormessage,0);
 };
// The job is released and the dialog hidden whether the job succeeded or failed.
_job._release();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * Shows every park. The rows are built 200 ms later by name through the starter's helper, not in
 * this call, and _setupitemsscrollview removes the loading panel when it is done.
 */
public static String  _showallparks() throws Exception{
_filteredparks.Clear();
_filteredparks.AddAll(_allparks);
_showloadingpanel();
mostCurrent._starter._subutils._callsubdelayedplus(getObject(),"SetupItemsScrollView",200);
return "";
}
public static String  _process_globals() throws Exception{
// These collections, the background thread and the timer are static, so they outlive activity
// instances. _activity_create initializes them only on the first create.
_allparks = new anywheresoftware.b4a.objects.collections.List();
_filteredparks = new anywheresoftware.b4a.objects.collections.List();
_quickmatches = new anywheresoftware.b4a.objects.collections.List();
_keywords = new anywheresoftware.b4a.objects.collections.List();
_xui = new B4XViewWrapper.XUI();
_backgroundthread = new anywheresoftware.b4a.agraham.threading.Threading();
_gpschecktimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * The value is the park map that _showquickpanel stored with the item. It opens the same screen
 * with the same marker type as a row click.
 */
public static String  _quickclv1_itemclick(int _index,Object _value) throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._showcarparkmap.getObject()));
mostCurrent._showcarparkmap.parkData = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_value));
mostCurrent._showcarparkmap.markerType = (int) (1);
return "";
}
/**
 * Fills quick-list cells lazily. Only cells within 20 positions of the visible range that are
 * still empty get a layout, so each cell is filled once. For example, visible rows 30 to 40 of 100
 * fill rows 10 to 60, and visible rows 5 to 10 of 12 fill rows 0 to 11.
 */
public static String  _quickclv1_visiblerangechanged(int _firstindex,int _lastindex) throws Exception{
int _i = 0;
int _j = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.B4XViewWrapper _cell = null;
String _name = "";
String _address = "";
String _keyword = "";
String[] _nameparts = null;
String[] _addressparts = null;
anywheresoftware.b4a.objects.CSBuilder _namesb = null;
anywheresoftware.b4a.objects.CSBuilder _addresssb = null;
String _part = "";
{
final int step2 = 1;
// Capping the upper bound at size minus 1 keeps the loop inside the list; for an empty list the
// bound is -1 and nothing runs.
final int limit2 = (int) (anywheresoftware.b4a.keywords.Common.Min(_lastindex+20,mostCurrent._quickclv1._getsize()-1));
_i = (int) (anywheresoftware.b4a.keywords.Common.Max(0,_firstindex-20)) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
_cell = new anywheresoftware.b4a.objects.B4XViewWrapper();
_cell = mostCurrent._quickclv1._getpanel(_i);
if (_cell.getNumberOfViews()==0) { 
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(mostCurrent._quickclv1._getvalue(_i)));
// Loading the layout binds the new cell's labels to _qcellnamelabel and _qcelladdresslabel, which
// are written at the end of this block.
_cell.LoadLayout("QuickListItemCell",mostCurrent.activityBA);
_name = BA.ObjectToString(_m.Get((Object)("name")));
_address = BA.ObjectToString(_m.Get((Object)("address")));
_name = _name.trim();
_address = _address.trim();
// wrap each keyword as "%%%keyword%%" so the matched parts start with "%" after splitting on "%%"
{
final anywheresoftware.b4a.BA.IterableList group12 = _keywords;
final int groupLen12 = group12.getSize();
for (int index12 = 0;index12 < groupLen12 ;index12++){
_keyword = BA.ObjectToString(group12.Get(index12));
_name = _name.replace(_keyword,"%%%"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_keyword))+"%%");
_address = _address.replace(_keyword,"%%%"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_keyword))+"%%");
 }
};
// For example, name ABCD with keyword BC becomes A%%%BC%%D, which splits into A, %BC and D. The
// middle part is drawn red with its % removed and the others are drawn dark gray.
_nameparts = anywheresoftware.b4a.keywords.Common.Regex.Split("%%",_name);
_addressparts = anywheresoftware.b4a.keywords.Common.Regex.Split("%%",_address);
_namesb = new anywheresoftware.b4a.objects.CSBuilder();
_namesb.Initialize();
_addresssb = new anywheresoftware.b4a.objects.CSBuilder();
_addresssb.Initialize();
{
final int step28 = 1;
final int limit28 = (int) (_nameparts.length-1);
_j = (int) (0) ;
for (;(step28 > 0 && _j <= limit28) || (step28 < 0 && _j >= limit28) ;_j = ((int)(0 + _j + step28))  ) {
_part = _nameparts[_j];
if (_part.startsWith("%")) { 
_part = _part.replace("%","");
_namesb.Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence(_part));
 }else {
_namesb.Color(anywheresoftware.b4a.keywords.Common.Colors.DarkGray).Append(BA.ObjectToCharSequence(_part));
 };
// Each Color call opens a span that Pop closes after its text. On the last part, PopAll closes
// whatever is still open.
if (_j==_nameparts.length-1) { 
_namesb.PopAll();
 }else {
_namesb.Pop();
 };
 }
};
{
final int step50 = 1;
final int limit50 = (int) (_addressparts.length-1);
_j = (int) (0) ;
for (;(step50 > 0 && _j <= limit50) || (step50 < 0 && _j >= limit50) ;_j = ((int)(0 + _j + step50))  ) {
_part = _addressparts[_j];
if (_part.startsWith("%")) { 
_part = _part.replace("%","");
_addresssb.Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence(_part));
 }else {
_addresssb.Color(anywheresoftware.b4a.keywords.Common.Colors.DarkGray).Append(BA.ObjectToCharSequence(_part));
 };
if (_j==_addressparts.length-1) { 
_addresssb.PopAll();
 }else {
_addresssb.Pop();
 };
 }
};
mostCurrent._qcellnamelabel.setText(BA.ObjectToCharSequence(_namesb.getObject()));
mostCurrent._qcelladdresslabel.setText(BA.ObjectToCharSequence(_addresssb.getObject()));
 };
 }
};
return "";
}
/**
 * The wrapper is uninitialized until _showloadingpanel has run on this instance, and in that case
 * this does nothing.
 */
public static String  _removeloadingpanel() throws Exception{
if (mostCurrent._loadingpanel.IsInitialized()) { 
mostCurrent._loadingpanel.RemoveView();
 };
return "";
}
/**
 * Hides the keyboard, then shows every park for blank text or runs the keyword search otherwise.
 * _parseroadsidejson also calls this after each download.
 */
public static String  _searchbtnlabel_click() throws Exception{
mostCurrent._keyboard.HideKeyboard(mostCurrent.activityBA);
if ((mostCurrent._searchedittext.getText().trim().equals(""))) { 
_showallparks();
 }else {
_runsearch();
 };
return "";
}
/**
 * Same branching as the search button, but the keyboard is left as it is.
 */
public static String  _searchedittext_enterpressed() throws Exception{
if ((mostCurrent._searchedittext.getText().trim().equals(""))) { 
_showallparks();
 }else {
_runsearch();
 };
return "";
}
public static String  _searchedittext_textchanged(String _old,String _new) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("39190529","SearchEditText_TextChanged",0);
// Blank text hides the quick panel; other text starts the quick match on Thread1.
if (_new.trim().equals("")) { 
mostCurrent._bgpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
// Each change starts UpdateQuickMatches on Thread1 with the new text. The thread hands its results
// to ShowQuickPanel on the GUI thread.
_backgroundthread.Start(searchroadside.getObject(),"UpdateQuickMatches",new Object[]{(Object)(_new)});
anywheresoftware.b4a.keywords.Common.LogImpl("39190536","SearchEditText_TextChanged_End",0);
 };
return "";
}
/**
 * Builds _filteredparks synchronously from _allparks. The text is split into words on ASCII and
 * full-width commas, the ampersand, the ideographic comma and spaces. A park is added once for
 * each word found in its name or, failing that, its address, so a park matching two words appears
 * twice. For example, "A，B" becomes "A B", giving the words A and B.
 */
public static String  _runsearch() throws Exception{
String _inputs = "";
String[] _splittedwords = null;
int _i = 0;
String _key = "";
anywheresoftware.b4a.objects.collections.Map _park = null;
anywheresoftware.b4a.BA.IterableList group17;
int index17;
int groupLen17;
anywheresoftware.b4a.keywords.Common.LogImpl("38928385","SearchResults",0);
mostCurrent._bgpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_showloadingpanel();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("查詢中..."));
_filteredparks.Clear();
_inputs = mostCurrent._searchedittext.getText().trim();
_inputs = anywheresoftware.b4a.keywords.Common.Regex.Replace("(,|&|，|、)",_inputs," ");
// Runs of spaces collapse to one, so the split below does not produce empty words in the middle of
// the text.
_inputs = anywheresoftware.b4a.keywords.Common.Regex.Replace(" +",_inputs," ");
_splittedwords = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_inputs);
{
final int step5 = 1;
final int limit5 = (int) (_splittedwords.length-1);
_i = (int) (0) ;
for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5) ;_i = ((int)(0 + _i + step5))  ) {
_key = _splittedwords[_i].trim();
group17 = _allparks;
index17 = 0;
groupLen17 = group17.getSize();
_park = new anywheresoftware.b4a.objects.collections.Map();
for (;index17 < groupLen17;
index17++){
_park.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(group17.Get(index17)));
// The name is checked first and the address only when the name misses, so one word adds a park at
// most once.
if ((BA.ObjectToString(_park.Get((Object)("name"))).contains(_key))) { 
_filteredparks.Add((Object)(_park.getObject()));
 }else if((BA.ObjectToString(_park.Get((Object)("address"))).contains(_key))) { 
_filteredparks.Add((Object)(_park.getObject()));
 };
 }
;
 }
};
// Unlike _showallparks, this builds the rows within the same call, and only then hides the
// progress dialog.
_setupitemsscrollview();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.LogImpl("38928418","SearchResultsEnd",0);
return "";
}
/**
 * Clears the old rows and distance labels, then stacks one row per park in _filteredparks with 5
 * dip gaps.
 */
public static String  _setupitemsscrollview() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _parkmap = null;
long _parkdistance = 0L;
String _costsummary = "";
String _parkname = "";
anywheresoftware.b4a.objects.PanelWrapper _parkitem = null;
int _previoustop = 0;
mostCurrent._itemsscrollview.getPanel().RemoveAllViews();
mostCurrent._distancelabels.Clear();
{
final int step2 = 1;
final int limit2 = (int) (_filteredparks.getSize()-1);
_i = (int) (0) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
_parkmap = new anywheresoftware.b4a.objects.collections.Map();
_parkmap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_filteredparks.Get(_i)));
// A value of -1 shows the question mark. A park that has coordinates gets _calcdistance's result,
// which is 0 while there is no location fix.
_parkdistance = -1L;
if ((_parkmap.Get((Object)("lnglat"))!= null)) { 
_parkdistance = (long) (_calcdistance(BA.ObjectToString(_parkmap.Get((Object)("lnglat")))));
 };
_costsummary = "";
if ((_parkmap.Get((Object)("chargeFee"))!= null)) { 
_costsummary = BA.ObjectToString(_parkmap.Get((Object)("chargeFee")));
 };
_parkname = BA.ObjectToString(_parkmap.Get((Object)("name")));
_parkname = _parkname.trim();
_parkitem = new anywheresoftware.b4a.objects.PanelWrapper();
// The untrimmed name goes in for the title, which is trimmed inside, and the trimmed name goes in
// as the favorite key.
_parkitem = _createparkitem(_i,BA.ObjectToString(_parkmap.Get((Object)("name"))),_parkdistance,_costsummary,_parkname);
// Each row sits 10 dip from the left and is the scroll view's width minus 20 dip wide. Its top is
// 5 dip plus the heights and gaps of the rows above it. For example, two 125 dip rows sit at tops
// 5 and 135, previoustop ends at 260, and the inner panel becomes 265 dip tall.
mostCurrent._itemsscrollview.getPanel().AddView((android.view.View)(_parkitem.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))+_previoustop,(int) (mostCurrent._itemsscrollview.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),_itemheight);
_previoustop = (int) (_itemheight+_previoustop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
 }
};
mostCurrent._itemsscrollview.getPanel().setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))+_previoustop);
// Scrolls back to the top before removing the loading panel, which does nothing if no panel was
// shown.
mostCurrent._itemsscrollview.ScrollToNow((int) (0));
_removeloadingpanel();
return "";
}
public static String  _thread1_ended(boolean _success,String _message) throws Exception{
if ((_success==anywheresoftware.b4a.keywords.Common.False)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("39518210","Thread1 Ended: Error, "+_message,0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("39518212","Thread1 Ended: OK!",0);
 };
return "";
}
/**
 * Rewrites the distance labels in place. With GPS off, every label gets the enable-GPS prompt.
 * With GPS on, the distance is recomputed for each _filteredparks index and written to the label
 * at the same index, which relies on _distancelabels having been built from the current
 * _filteredparks.
 */
public static String  _refreshdistancelabels() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _parkmap = null;
long _parkdistance = 0L;
anywheresoftware.b4a.objects.LabelWrapper _dlabel = null;
if ((mostCurrent._starter._gps.getGPSEnabled()==anywheresoftware.b4a.keywords.Common.False)) { 
_dlabel = new anywheresoftware.b4a.objects.LabelWrapper();
{
final int step2 = 1;
final int limit2 = (int) ((mostCurrent._distancelabels.getSize()-1));
_i = (int) (0) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
_dlabel = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._distancelabels.Get(_i)));
_dlabel.setText(BA.ObjectToCharSequence("距離：請開啟GPS定位功能"));
 }
};
 }else {
{
final int step9 = 1;
final int limit9 = (int) ((_filteredparks.getSize()-1));
_i = (int) (0) ;
for (;(step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9) ;_i = ((int)(0 + _i + step9))  ) {
_parkmap = new anywheresoftware.b4a.objects.collections.Map();
_parkmap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_filteredparks.Get(_i)));
_parkdistance = -1L;
if ((_parkmap.Get((Object)("lnglat"))!= null)) { 
_parkdistance = (long) (_calcdistance(BA.ObjectToString(_parkmap.Get((Object)("lnglat")))));
 };
_dlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_dlabel = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._distancelabels.Get(_i)));
if (_parkdistance<0) { 
_dlabel.setText(BA.ObjectToCharSequence("距離： ? 公尺"));
 }else if (_parkdistance<1000) { 
_dlabel.setText(BA.ObjectToCharSequence("距離："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_parkdistance))+" 公尺"));
 }else {
_dlabel.setText(BA.ObjectToCharSequence("距離："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)((long)(_parkdistance/(double)1000)))+" 公里 "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)((int)(_parkdistance%1000)))+" 公尺"));
 };
 }
};
 };
return "";
}
/**
 * Fills the dropdown with one 60 dip empty panel per quick match, each holding the park map as its
 * value. _quickclv1_visiblerangechanged fills the cells later. With no matches, the dropdown's
 * backdrop is hidden instead.
 */
public static String  _showquickpanel() throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.B4XViewWrapper _sp = null;
int _i = 0;
int _fitheight = 0;
mostCurrent._quickclv1._clear();
if (_quickmatches.getSize()==0) { 
mostCurrent._bgpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
_m = new anywheresoftware.b4a.objects.collections.Map();
{
final anywheresoftware.b4a.BA.IterableList group4 = _quickmatches;
final int groupLen4 = group4.getSize()
;int index4 = 0;
;
for (; index4 < groupLen4;index4++){
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group4.Get(index4)));
_sp = new anywheresoftware.b4a.objects.B4XViewWrapper();
_sp = _xui.CreatePanel(processBA,"");
_sp.SetLayoutAnimated((int) (0),(int) (0),(int) (0),mostCurrent._quickclv1._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent._quickclv1._add(_sp,(Object)(_m.getObject()));
 }
};
mostCurrent._quickclv1._scrolltoitem((int) (0));
// Each row is reckoned as 62 dip, the 60 dip panel plus 2. The space for the list is
// _visibleheight minus the top of _bgpanel minus a 10 dip margin; if all rows fit, the list is
// sized to exactly that many rows.
if (((_quickmatches.getSize()*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (62)))<_visibleheight-mostCurrent._bgpanel.getTop()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)))) { 
// For example, at density 1 with _visibleheight 400 and _bgpanel at top 100, there is 290 of
// space. Three matches need 186, so the backdrop becomes 192 and the list 188.
mostCurrent._quickbgpanel.setHeight((int) ((_quickmatches.getSize()*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (62)))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6))));
mostCurrent._quickclv1._getbase().setHeight((int) ((_quickmatches.getSize()*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (62)))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
mostCurrent._quickclv1._sv.setHeight((int) ((_quickmatches.getSize()*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (62)))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
 }else {
// grow in whole row steps until the space above the keyboard is exceeded, then step back one row
_i = (int) (0);
do {
_i = (int) (_i+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (62)));
} while (_i<=_visibleheight-mostCurrent._bgpanel.getTop()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
// With the same 290 of space and five matches (310), i steps through 62, 124, 186, 248 and 310.
// The loop stops at 310 because it exceeds 290, so fitheight is 248, four rows. The backdrop
// becomes 254 and the list 250.
_fitheight = (int) (_i-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (62)));
mostCurrent._quickbgpanel.setHeight((int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6))+_fitheight));
mostCurrent._quickclv1._getbase().setHeight((int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))+_fitheight));
mostCurrent._quickclv1._sv.setHeight((int) (_fitheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
 };
// The inner panel is always sized for every row, for example 5 × 62 + 2 = 312, so rows beyond the
// fitted height are reached by scrolling.
mostCurrent._quickclv1._sv.getScrollViewInnerPanel().setHeight((int) ((_quickmatches.getSize()*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (62)))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
mostCurrent._bgpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Runs on Thread1. It rebuilds _quickmatches from _allparks using the same splitting and matching
 * as _runsearch, records the words in _keywords, then asks the GUI thread to run ShowQuickPanel.
 */
public static String  _updatequickmatches(Object _text) throws Exception{
String _key = "";
String[] _splittedwords = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _park = null;
anywheresoftware.b4a.BA.IterableList group6;
int index6;
int groupLen6;
_key = BA.ObjectToString(_text);
_quickmatches.Clear();
_keywords.Clear();
_key = _key.trim();
_key = anywheresoftware.b4a.keywords.Common.Regex.Replace("(,|&|，|、)",_key," ");
_key = anywheresoftware.b4a.keywords.Common.Regex.Replace(" +",_key," ");
_splittedwords = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_key);
{
final int step8 = 1;
final int limit8 = (int) (_splittedwords.length-1);
_i = (int) (0) ;
for (;(step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8) ;_i = ((int)(0 + _i + step8))  ) {
_key = _splittedwords[_i].trim();
group6 = _allparks;
index6 = 0;
groupLen6 = group6.getSize();
_park = new anywheresoftware.b4a.objects.collections.Map();
for (;index6 < groupLen6;
index6++){
_park.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(group6.Get(index6)));
if ((BA.ObjectToString(_park.Get((Object)("name"))).contains(_key))) { 
_quickmatches.Add((Object)(_park.getObject()));
 }else if((BA.ObjectToString(_park.Get((Object)("address"))).contains(_key))) { 
_quickmatches.Add((Object)(_park.getObject()));
 };
 }
;
 }
};
// Every word is recorded as a keyword, including words that matched no park.
_keywords.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_splittedwords));
// _showquickpanel touches views, so it is run on the GUI thread rather than on Thread1.
_backgroundthread.RunOnGuiThread("ShowQuickPanel",(Object[]) anywheresoftware.b4a.keywords.Common.Null);
return "";
}
}
