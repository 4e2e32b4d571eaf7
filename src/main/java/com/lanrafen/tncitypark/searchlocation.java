/*
 * Shows parking places around the map camera and lets the user filter them, read their details,
 * navigate to one and keep favorites. The Android lifecycle methods pass each callback to the B4A
 * runtime through processBA, which raises the lowercase event subs further down, such as
 * _activity_create, _globals and _jobdone. A camera move far enough from the last search calls
 * _fetchparkinfo, which starts an HTTP job. _jobdone passes the reply to _parseparkingjson, which
 * stores the place list in _places, and _redrawmarkers then rebuilds the markers through
 * _addmarker, filtered by _parktypeindex and _searchmode. _markerdata links each marker to its
 * place map for marker clicks, info-window clicks and _clearmarkers, and a one-second timer
 * watches the GPS state while the activity is resumed.
 */
package com.lanrafen.tncitypark;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static subs reach views and activityBA through mostCurrent, so they only work while it points at
 * a live instance.
 */
public class searchlocation extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set.
	 */
	public static searchlocation mostCurrent;
	/**
	 * Reset to false on each onCreate and set true by WaitForLayout, so afterFirstLayout runs once
	 * per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as FirstTime, then cleared, so the setup guarded by it runs once
	 * per process and not on each recreation.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate and kept for the whole process, so the static fields it serves
	 * outlive any single activity instance.
	 */
	public static BA processBA;
	/**
	 * Built in afterFirstLayout; it stays null until then, and onResume checks for that.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled lazily by addMenuItem; while it is null, onCreateOptionsMenu returns false and no
     * menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Holds an instance that paused without finishing, so the next onCreate can finish it and two
     * instances never coexist; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and leaves processBA
     * unpaused.
     */
    public static boolean dontPause;

/**
 * Keys are marker objects and values are place maps. It is created in _process_globals,
 * initialized only on the first create and emptied by _clearmarkers.
 */
public static anywheresoftware.b4a.objects.collections.Map _markerdata = null;
/**
 * Initialized with a 1000 ms interval that raises GPSCheckTimer_Tick; resume enables it, while
 * pause and the back button disable it.
 */
public static anywheresoftware.b4a.objects.Timer _gpstimer = null;
/**
 * _globals sets it true. A marker click and _movemapcameratodown set it false, so the next camera
 * change does not fetch.
 */
public static boolean _fetchenabled = false;
/**
 * Spinner position: 0 keeps every place, 1 keeps places whose typeId is set and is not 4, and 2
 * keeps only places with typeId 4.
 */
public static int _parktypeindex = 0;
/**
 * Comes from the tag of the checked radio button. With 0 only places with car spaces get markers,
 * with 1 only places with motorcycle spaces, and any other value gives no markers.
 */
public static int _searchmode = 0;
/**
 * Last GPS state seen, so the timer reacts only when the state changes.
 */
public static boolean _gpsenabled = false;
public anywheresoftware.b4a.keywords.Common __c = null;
public uk.co.martinpearman.b4a.googlemapsextras.GoogleMapsExtras _googlemapsextras = null;
public anywheresoftware.b4a.objects.MapFragmentWrapper.GoogleMapWrapper _googlemap = null;
public anywheresoftware.b4a.objects.MapFragmentWrapper _mapfragment1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _mappanel = null;
public anywheresoftware.b4a.objects.StringUtils _stringutils = null;
public anywheresoftware.b4a.objects.PanelWrapper _infowindowpanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _infocontentlabel = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _carradiobutton = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _motorradiobutton = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _typespinner1 = null;
public anywheresoftware.b4a.objects.collections.List _places = null;
/**
 * Center of the last fetch. It wraps null before the first fetch, after a failed one or after an
 * empty result; that makes the next camera change fetch and stops the circle from being drawn.
 */
public anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper _searchcenter = null;
public uk.co.martinpearman.b4a.com.google.android.gms.maps.model.Circle _searchcircle = null;
public anywheresoftware.b4a.objects.LabelWrapper _gpsmsglabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _closeinfodetailbutton = null;
public anywheresoftware.b4a.objects.PanelWrapper _infodetailpanel = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _infodetailscrollview = null;
public anywheresoftware.b4a.objects.ButtonWrapper _navigatebutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _favoritebutton = null;
public anywheresoftware.b4a.objects.LabelWrapper _info_detail_label = null;
/**
 * Set by an info-window click and read by the navigate button.
 */
public anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper _selectedlatlng = null;
/**
 * The place map of the last clicked info window, read by the favorite button.
 */
public anywheresoftware.b4a.objects.collections.Map _selectedplace = null;
/**
 * These module references are only declared here. The code below uses _starter for GPS, favorites,
 * location and delayed calls, and uses _carpark as the back target.
 */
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
public com.lanrafen.tncitypark.searchplaces _searchplaces = null;
public com.lanrafen.tncitypark.searchpublicprivate _searchpublicprivate = null;
public com.lanrafen.tncitypark.searchroadside _searchroadside = null;
public com.lanrafen.tncitypark.showcarparkmap _showcarparkmap = null;
public com.lanrafen.tncitypark.smsverification _smsverification = null;
public com.lanrafen.tncitypark.starter _starter = null;
public com.lanrafen.tncitypark.towing _towing = null;
public com.lanrafen.tncitypark.violationitems _violationitems = null;
public com.lanrafen.tncitypark.httputils2service _httputils2service = null;
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in a process builds processBA and loads the event subs. A later
		// creation instead finishes any older instance that paused without finishing.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.lanrafen.tncitypark", "com.lanrafen.tncitypark.searchlocation");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (searchlocation).");
				p.finish();
			}
		}
        // The activity stays marked paused until afterFirstLayout or ResumeMessage unpauses it.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		
        // Drops the old instance's activityBA until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is also handed to the starter helper. When the call returns true, the layout poll is
        // posted here after 5 ms.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width, fixes its size and then runs
	 * afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet, so the poll tries again
			// later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the root's LayoutParams to its measured size before any layout is loaded into
			// it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * The order matters: process globals, then globals, then activity_create and resume.
	 * _activity_create uses the timer and the views that _process_globals and _globals create.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.lanrafen.tncitypark", "com.lanrafen.tncitypark.searchlocation");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so views built for this instance get ids counted from zero
        // again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, the create event goes to the shell runtime first and the activity wrapper
        // is set up again for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.lanrafen.tncitypark.searchlocation", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (searchlocation) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have replaced mostCurrent, for example by starting another instance;
		// in that case this one gets no resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (searchlocation) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is called by reflection; this
        // rebuilds the menu with items added during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on the first item added.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action-bar home button only when a matching sub exists. A hook may take over
	 * building the menu. Otherwise each stored item is added with its icon, its bar setting and a
	 * click listener.
	 */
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
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with BA.cul because subs are looked up by lowercase name.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}
    
    @Override 
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Only the home button is handled here; every other item goes to the click listeners added
        // in onCreateOptionsMenu.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
    }
    /**
     * Raises the item's "<event>_click" sub with the item title as sender, and always reports the
     * click as handled.
     */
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
    @Override
	public boolean onPrepareOptionsMenu(android.view.Menu menu) {
	    super.onPrepareOptionsMenu(menu);
	    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
	    return true;
	    
	}
	 /**
	  * onStart and onStop only run the runtime hooks.
	  */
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
       // The event is raised only when a windowfocuschanged sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * This class is the target that HTTP jobs and delayed calls use to find this module's subs.
	 */
	public static Class<?> getObject() {
		return searchlocation.class;
	}
    /**
     * Hooks get the key first. Whether activity_keypress exists is checked once and cached in
     * onKeySubExist. On API 18 and above, Back is posted to the handler and reported as handled at
     * once; other keys are handled right away.
     */
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * runDirectly returns true when the key counts as handled. A null or true result from the sub
	 * means handled; a false result for Back finishes the activity, and a false result for any
	 * other key lets Android handle it.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
			else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // Same order as onKeyDown: hook first, then the cached check for the keyup sub, whose null
        // or true result counts as handled.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later calls to getIntent return it and not the one that started
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Returns when create has not finished yet (_activity is still null) or when a newer
        // instance has already taken over.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        // UserClosed is isFinishing, so it is true for Back or finish and false when Android only
        // pauses the activity.
        if (!dontPause)
            BA.LogInfo("** Activity (searchlocation) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (searchlocation) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Keeps a weak link to an instance that is only paused, so that a later onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the link so a destroyed instance is not finished again later.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // During the first create, activityBA is still null and afterFirstLayout raises resume
        // instead. Otherwise resume is posted so that it runs after the current lifecycle call.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Holds the activity weakly and does nothing if a different instance became current, or none
      * did, before the message runs.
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
            BA.LogInfo("** Activity (searchlocation) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA. The hook receives only the request and result codes, not
		// the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the "globals" event, which runs _globals.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one permission result event per permission; a grant value of 0 is
        // PackageManager.PERMISSION_GRANTED.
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
 * Calls the main module's initializeProcessGlobals by reflection; any failure there is rethrown as
 * a RuntimeException.
 */
public static void initializeProcessGlobals() {
		try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The timer and _markerdata are set up only on the first create, because these static fields
// survive activity recreation.
if (_firsttime) { 
_gpstimer.Initialize(processBA,"GPSCheckTimer",(long) (1000));
_markerdata.Initialize();
 };
// Loading the layout binds the view fields that _globals has just recreated.
mostCurrent._activity.LoadLayout("searchlocation",mostCurrent.activityBA);
// The three captions are in the order that _redrawmarkers expects for _parktypeindex values 0, 1
// and 2.
mostCurrent._typespinner1.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"停車場+路邊停車格","停車場","路邊停車格"}));
// _globals resets _parktypeindex to 0 before every create, so this always selects the first
// caption.
mostCurrent._typespinner1.setSelectedIndex(_parktypeindex);
// Checking the car button matches the _searchmode of 0 set by _globals.
mostCurrent._carradiobutton.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._gpsmsglabel.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (117),(int) (117)));
// The warning label is shown only when GPS is off, and _gpsenabled records that state for the
// timer.
if (mostCurrent._starter._gps.getGPSEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
_gpsenabled = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._gpsmsglabel.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_gpsenabled = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._gpsmsglabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._infodetailpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The detail label is created in code and placed inside the scroll view panel.
mostCurrent._info_detail_label.Initialize(mostCurrent.activityBA,"");
// Inset 5 dip from the top and left, with width equal to the scroll width minus 10 dip. For
// example, a 600 px scroll view at density 2 gives a label 580 px wide starting at x = 10.
mostCurrent._infodetailscrollview.getPanel().AddView((android.view.View)(mostCurrent._info_detail_label.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (mostCurrent._infodetailscrollview.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (mostCurrent._infodetailscrollview.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Stops the GPS polling while the activity is in the background.
_gpstimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _activity_resume() throws Exception{
// Restarts the GPS polling on every resume, including the first one.
_gpstimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Adds a marker only when the place has spaces for the current mode: car spaces for mode 0,
 * motorcycle spaces for mode 1. For example, in mode 1 a place with moto 0 and motoDis 0 gets no
 * marker. Each added marker gets the built snippet and is registered in _markerdata.
 */
public static String  _addmarker(anywheresoftware.b4a.objects.collections.Map _m,double _lat,double _lng,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icn) throws Exception{
anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _marker = null;
if (_searchmode==0 && _hascarspaces(_m)) { 
_marker = new anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper();
_marker = mostCurrent._googlemap.AddMarker3(_lat,_lng,BA.ObjectToString(_m.Get((Object)("name"))),(android.graphics.Bitmap)(_icn.getObject()));
_marker.setSnippet(_buildsnippet(_m));
_markerdata.Put(_marker.getObject(),(Object)(_m.getObject()));
 }else 
{ 
if (_searchmode==1 && _hasmotospaces(_m)) { 
_marker = new anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper();
_marker = mostCurrent._googlemap.AddMarker3(_lat,_lng,BA.ObjectToString(_m.Get((Object)("name"))),(android.graphics.Bitmap)(_icn.getObject()));
_marker.setSnippet(_buildsnippet(_m));
_markerdata.Put(_marker.getObject(),(Object)(_m.getObject()));
 }};
return "";
}
public static String  _backbutton_click() throws Exception{
// Stops the timer before leaving, then opens carpark and finishes this activity.
_gpstimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._carpark.getObject()));
mostCurrent._activity.Finish();
return "";
}
public static String  _closeinfodetailbutton_click() throws Exception{
mostCurrent._infodetailpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Adds or removes the selected place in the starter's favorites, keyed by its trimmed name. The
 * button text and color change to match, and the starter writes the file after either change.
 * Nothing happens when no place has been selected.
 */
public static String  _favoritebutton_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b1 = null;
anywheresoftware.b4a.objects.collections.Map _np = null;
String _name = "";
String _k = "";
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_b1 = new anywheresoftware.b4a.objects.ButtonWrapper();
// The sender is the clicked button, so the button captured here is the one whose text and color
// are changed.
_b1 = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_b1, (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._selectedplace.IsInitialized())) { 
return "";
 };
_name = BA.ObjectToString(mostCurrent._selectedplace.Get((Object)("name"))).trim();
// A non-null entry means the name is already a favorite, so this click removes it.
if (mostCurrent._starter._favorites.Get((Object)(_name))!= null) { 
mostCurrent._starter._favorites.Remove((Object)(_name));
_b1.setText(BA.ObjectToCharSequence("加入最愛"));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Fill color, 15 dip corner radius, 0 border width and a black border color.
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (237),(int) (148),(int) (91)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),(int) (0),anywheresoftware.b4a.keywords.Common.Colors.Black);
_b1.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
 }else {
// store a copy of the place without its null entries
_np = new anywheresoftware.b4a.objects.collections.Map();
_np.Initialize();
{
final anywheresoftware.b4a.BA.IterableList group14 = mostCurrent._selectedplace.Keys();
final int groupLen14 = group14.getSize()
;int index14 = 0;
;
for (; index14 < groupLen14;index14++){
_k = BA.ObjectToString(group14.Get(index14));
if ((mostCurrent._selectedplace.Get((Object)(_k))!= null)) { 
_np.Put((Object)(_k),mostCurrent._selectedplace.Get((Object)(_k)));
 };
 }
};
mostCurrent._starter._favorites.Put((Object)(_name),(Object)(_np.getObject()));
_b1.setText(BA.ObjectToCharSequence("刪除最愛"));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (70),(int) (163),(int) (67)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),(int) (0),anywheresoftware.b4a.keywords.Common.Colors.Black);
_b1.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
 }
;
// Persists the favorites after either change.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"WriteFavoriteFile");
return "";
}
/**
 * Skips one call while _fetchenabled is false. Otherwise it requests places within 1 km of the
 * focus point and shows a progress dialog, which _jobdone hides.
 */
public static String  _fetchparkinfo(anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper _focus) throws Exception{
String _url = "";
com.lanrafen.tncitypark.httpjob _r = null;
// one camera change is skipped after a marker click moved the camera
if (_fetchenabled==anywheresoftware.b4a.keywords.Common.False) { 
// Setting the flag here re-arms fetching, so only the one camera change that follows a marker
// click is swallowed. The next change fetches again.
_fetchenabled = anywheresoftware.b4a.keywords.Common.True;
 }else {
// Setting the center before the reply arrives means that camera moves within 900 m of it do not
// start more requests while this one is pending.
mostCurrent._searchcenter = _focus;
_url = "https://parking-service.example/app_1/parking.ashx?key=YOUR_API_KEY&lng="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_focus.getLatitude()))+"&lat="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_focus.getLongitude()))+"&km=1";
_r = new com.lanrafen.tncitypark.httpjob();
// _jobdone matches this job name, and this module's class receives the JobDone event.
_r._initialize(processBA,"fetchLocationParkInfo",(Object)(searchlocation.getObject()));
_r._download(_url);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("載入中..."));
 };
return "";
}
/**
 * Runs on every create. It recreates the view wrappers and resets the fetch flag to true, the park
 * type and search mode to 0, and the GPS state to false.
 */
public static String  _globals() throws Exception{
mostCurrent._googlemapsextras = new uk.co.martinpearman.b4a.googlemapsextras.GoogleMapsExtras();
mostCurrent._googlemap = new anywheresoftware.b4a.objects.MapFragmentWrapper.GoogleMapWrapper();
mostCurrent._mapfragment1 = new anywheresoftware.b4a.objects.MapFragmentWrapper();
_fetchenabled = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._mappanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._stringutils = new anywheresoftware.b4a.objects.StringUtils();
mostCurrent._infowindowpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._infocontentlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._carradiobutton = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._motorradiobutton = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._typespinner1 = new anywheresoftware.b4a.objects.SpinnerWrapper();
_parktypeindex = (int) (0);
// 0 = car, 1 = motorcycle
_searchmode = (int) (0);
mostCurrent._places = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._searchcenter = new anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper();
mostCurrent._searchcircle = new uk.co.martinpearman.b4a.com.google.android.gms.maps.model.Circle();
mostCurrent._gpsmsglabel = new anywheresoftware.b4a.objects.LabelWrapper();
_gpsenabled = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._closeinfodetailbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._infodetailpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._infodetailscrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._navigatebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._favoritebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._info_detail_label = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._selectedlatlng = new anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper();
mostCurrent._selectedplace = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Acts only when the GPS state changes. When GPS turns off, the warning is shown. When it turns
 * on, the starter is asked once to start the fused location provider and the warning is hidden.
 */
public static String  _gpschecktimer_tick() throws Exception{
if (mostCurrent._starter._gps.getGPSEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
if (_gpsenabled==anywheresoftware.b4a.keywords.Common.True) { 
_gpsenabled = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._gpsmsglabel.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
if (_gpsenabled==anywheresoftware.b4a.keywords.Common.False) { 
_gpsenabled = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"StartFusedLocationProvider");
mostCurrent._gpsmsglabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
/**
 * An empty reply returns without touching the markers. Otherwise the old markers are cleared
 * first, so a parse failure leaves the map empty and shows the failure message box.
 */
public static String  _parseparkingjson(String _json) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _ps = null;
try {
if (_json.equalsIgnoreCase("")) { 
return "";
 };
_clearmarkers();
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_json);
_ps = new anywheresoftware.b4a.objects.collections.List();
// The reply must be a top-level JSON array of place objects.
_ps = _parser.NextArray();
if ((_ps.getSize()<=0)) { 
// With no places, the search center is cleared, so no circle is drawn and the next camera change
// fetches again.
mostCurrent._searchcenter = (anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper(), (com.google.android.gms.maps.model.LatLng)(anywheresoftware.b4a.keywords.Common.Null));
 };
mostCurrent._places = _ps;
_redrawmarkers();
 } 
       catch (Exception e24) {
			processBA.setLastException(e24);
anywheresoftware.b4a.keywords.Common.LogImpl("32768022",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("停車資料庫查詢失敗，請稍後再試"),BA.ObjectToCharSequence("注意"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Puts the marker's snippet into the label inside the prepared panel and returns that panel as the
 * info window's content.
 */
public static anywheresoftware.b4a.objects.ConcreteViewWrapper  _infowindowadapter1_getinfocontents(anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _marker) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("32505859","InfoWindowAdapter1_GetInfoContents",0);
mostCurrent._infocontentlabel.setText(BA.ObjectToCharSequence(_marker.getSnippet()));
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._infowindowpanel.getObject()));
}
/**
 * Sums the five car counts, truncated to int. For example, car 3 with the others at 0 gives 3, so
 * the result is true.
 */
public static boolean  _hascarspaces(anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
int _totalspaces = 0;
_totalspaces = (int) (BA.ObjectToNumber(_m.Get((Object)("largeCar")))+BA.ObjectToNumber(_m.Get((Object)("car")))+BA.ObjectToNumber(_m.Get((Object)("carDis")))+BA.ObjectToNumber(_m.Get((Object)("carWoman")))+BA.ObjectToNumber(_m.Get((Object)("carGreen"))));
return _totalspaces>0;
}
/**
 * Sums the two motorcycle counts. For example, moto 0 and motoDis 2 gives 2, so the result is
 * true.
 */
public static boolean  _hasmotospaces(anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
int _totalspaces = 0;
_totalspaces = (int) (BA.ObjectToNumber(_m.Get((Object)("moto")))+BA.ObjectToNumber(_m.Get((Object)("motoDis"))));
return _totalspaces>0;
}
public static String  _jobdone(com.lanrafen.tncitypark.httpjob _job) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("32702465",("JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success)),0);
// Only the place fetch is handled; jobs with other names are just released.
if (_job._jobname.equals("fetchLocationParkInfo")) { 
if (_job._success) { 
_parseparkingjson(_job._getstring());
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("32702471",("Error: "+_job._errormessage),0);
// A failed request clears the search center so the next camera change tries again.
mostCurrent._searchcenter = (anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper(), (com.google.android.gms.maps.model.LatLng)(anywheresoftware.b4a.keywords.Common.Null));
 };
 };
// The job is released and the dialog hidden for every job, whether it succeeded or not.
_job._release();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * Line breaks are stripped from name, zone and address so each stays on one line. A count line is
 * added only when its key is present. The fee is appended last with no trailing newline.
 */
public static String  _buildsnippet(anywheresoftware.b4a.objects.collections.Map _thisitem) throws Exception{
String _mname = "";
String _mzone = "";
String _madd = "";
String _largecar = "";
String _car = "";
String _cardis = "";
String _carwoman = "";
String _cargreen = "";
String _moto = "";
String _motodis = "";
String _msg = "";
int _remaincount = 0;
_mname = anywheresoftware.b4a.keywords.Regex.Replace("(\\r\\n|\\r|\\n)",BA.ObjectToString(_thisitem.Get((Object)("name"))),"");
_mzone = anywheresoftware.b4a.keywords.Regex.Replace("(\\r\\n|\\r|\\n)",BA.ObjectToString(_thisitem.Get((Object)("zone"))),"");
_madd = anywheresoftware.b4a.keywords.Regex.Replace("(\\r\\n|\\r|\\n)",BA.ObjectToString(_thisitem.Get((Object)("address"))),"");
_largecar = "";
if (_thisitem.Get((Object)("largeCar"))!= null) { 
_largecar = "◎ 大型車(一般)："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_thisitem.Get((Object)("largeCar")))+"\n";
 };
_car = "";
if (_thisitem.Get((Object)("car"))!= null) { 
_car = "◎ 小型車(一般)："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_thisitem.Get((Object)("car")))+"\n";
 };
_cardis = "";
if (_thisitem.Get((Object)("carDis"))!= null) { 
_cardis = "◎ 小型車(身障)："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_thisitem.Get((Object)("carDis")))+"\n";
 };
_carwoman = "";
if (_thisitem.Get((Object)("carWoman"))!= null) { 
_carwoman = "◎ 小型車(婦幼)："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_thisitem.Get((Object)("carWoman")))+"\n";
 };
_cargreen = "";
if (_thisitem.Get((Object)("carGreen"))!= null) { 
_cargreen = "◎ 小型車(綠能)："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_thisitem.Get((Object)("carGreen")))+"\n";
 };
_moto = "";
if (_thisitem.Get((Object)("moto"))!= null) { 
_moto = "◎ 機車(一般)："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_thisitem.Get((Object)("moto")))+"\n";
 };
_motodis = "";
if (_thisitem.Get((Object)("motoDis"))!= null) { 
_motodis = "◎ 機車(身障)："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_thisitem.Get((Object)("motoDis")))+"\n";
 };
_msg = "◎ 停車場名稱："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_mname))+"\n◎ 行政區："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_mzone))+"\n◎ 地址："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_madd))+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_largecar))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_car))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cardis))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_carwoman))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cargreen))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_moto))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_motodis))+"\n";
if (_thisitem.Get((Object)("chargeFee"))!= null) { 
_msg = _msg+("※ 收費方式："+BA.ObjectToString(_thisitem.Get((Object)("chargeFee"))));
 };
// A live count of 0 or more is put in front of everything else. For example, remaincar 12 makes
// the first line show 12. A negative count adds nothing.
if (_thisitem.Get((Object)("remaincar"))!= null) { 
_remaincount = (int) (BA.ObjectToNumber(_thisitem.Get((Object)("remaincar"))));
if (_remaincount>=0) { 
_msg = "☆ 即時剩餘格位："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_remaincount))+"\n"+_msg;
 };
 };
return _msg;
}
/**
 * Within 900 m of the last search center nothing happens, and otherwise a fetch is attempted. For
 * example, moving 500 m away does nothing, while moving 1.2 km away fetches. A search center that
 * wraps null always leads to a fetch.
 */
public static String  _mapfragment1_camerachange(anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper _cameraposition) throws Exception{
anywheresoftware.b4a.gps.LocationWrapper _l1 = null;
anywheresoftware.b4a.gps.LocationWrapper _l2 = null;
anywheresoftware.b4a.keywords.Common.LogImpl("32309249",BA.NumberToString(_cameraposition.getTarget().getLatitude())+", "+BA.NumberToString(_cameraposition.getTarget().getLongitude()),0);
if (mostCurrent._searchcenter.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_l1 = new anywheresoftware.b4a.gps.LocationWrapper();
_l2 = new anywheresoftware.b4a.gps.LocationWrapper();
// Both points are built as Location objects so that DistanceTo can give the distance in meters.
_l1.Initialize2(BA.NumberToString(_cameraposition.getTarget().getLatitude()),BA.NumberToString(_cameraposition.getTarget().getLongitude()));
_l2.Initialize2(BA.NumberToString(mostCurrent._searchcenter.getLatitude()),BA.NumberToString(mostCurrent._searchcenter.getLongitude()));
// no new fetch while the camera stays within 900 m of the last search center
if (_l1.DistanceTo((android.location.Location)(_l2.getObject()))<=900) { 
return "";
 };
 };
_fetchparkinfo(_cameraposition.getTarget());
return "";
}
/**
 * Sets up skipping of the camera change caused by this click, then asks the starter's utilities to
 * run MoveMapCameraToDown after 700 ms with the marker position. Returning false leaves the map's
 * default marker handling in place.
 */
public static boolean  _mapfragment1_markerclick(anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _marker) throws Exception{
_fetchenabled = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("32374788",BA.ObjectToString((anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_markerdata.Get((Object)(_marker.getObject()))))),0);
mostCurrent._starter._subutils._callsubdelayedplus2(searchlocation.getObject(),"MoveMapCameraToDown",(int) (700),new Object[]{_marker.getPosition().getObject()});
return false;
}
public static String  _mapfragment1_ready() throws Exception{
uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap.InfoWindowAdapter _myinfowindowadapter = null;
uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap.OnInfoWindowClickListener _myoninfowindowclicklistener = null;
anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper _cp = null;
// Only now does _googlemap refer to the real map. Before the map is ready, marker and camera calls
// have no map to act on.
mostCurrent._googlemap = mostCurrent._mapfragment1.GetMap();
_myinfowindowadapter = new uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap.InfoWindowAdapter();
_myoninfowindowclicklistener = new uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap.OnInfoWindowClickListener();
_myinfowindowadapter.Initialize(processBA,"InfoWindowAdapter1");
uk.co.martinpearman.b4a.googlemapsextras.GoogleMapsExtras.SetInfoWindowAdapter(mostCurrent._googlemap.getObject(),_myinfowindowadapter.getObject());
_myoninfowindowclicklistener.Initialize(mostCurrent.activityBA,"OnInfoWindowClickListener1");
uk.co.martinpearman.b4a.googlemapsextras.GoogleMapsExtras.SetOnInfoWindowClickListener(mostCurrent._googlemap.getObject(),_myoninfowindowclicklistener.getObject());
// The custom info-window layout is loaded into its own panel.
mostCurrent._infowindowpanel.Initialize(mostCurrent.activityBA,"InfoWindowPanel");
mostCurrent._infowindowpanel.LoadLayout("CustomInfoWindow",mostCurrent.activityBA);
// Gives the panel a size of 260 by 290 dip inside the map panel, then detaches it so it has no
// parent when it is returned as the info-window view.
mostCurrent._mappanel.AddView((android.view.View)(mostCurrent._infowindowpanel.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (260)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (290)));
mostCurrent._infowindowpanel.RemoveView();
// When the starter already has a location, the camera jumps there at zoom 16. The camera change
// that follows starts the first fetch, because the search center is not set yet.
if (mostCurrent._starter._currentlocation.IsInitialized()) { 
_cp = new anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper();
anywheresoftware.b4a.keywords.Common.LogImpl("32243734","NowLocation: "+BA.NumberToString(mostCurrent._starter._currentlocation.getLatitude())+", "+BA.NumberToString(mostCurrent._starter._currentlocation.getLongitude()),0);
_cp.Initialize(mostCurrent._starter._currentlocation.getLatitude(),mostCurrent._starter._currentlocation.getLongitude(),(float) (16));
mostCurrent._googlemap.MoveCamera(_cp.getObject());
 };
return "";
}
/**
 * Sets the flag again so that its own animation does not fetch either. It then zooms to 18 on a
 * point slightly north of the marker; for example, a marker at latitude 23.0 gives a camera target
 * of 23.00065.
 */
public static String  _movemapcameratodown(Object[] _args) throws Exception{
anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper _l = null;
anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper _cp = null;
_fetchenabled = anywheresoftware.b4a.keywords.Common.False;
_l = (anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper(), (com.google.android.gms.maps.model.LatLng)(_args[0]));
_cp = new anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper();
// shifts the target a little north so the marker sits below the center
_cp.Initialize(_l.getLatitude()+0.00065,_l.getLongitude(),(float) (18));
mostCurrent._googlemap.AnimateCamera(_cp.getObject());
return "";
}
/**
 * Does nothing until an info window has been clicked. After that, it starts a navigation intent to
 * "latitude,longitude" of the selected place.
 */
public static String  _navigatebutton_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
if (mostCurrent._selectedlatlng.IsInitialized()) { 
anywheresoftware.b4a.keywords.Common.LogImpl("33423362",BA.NumberToString(mostCurrent._selectedlatlng.getLatitude())+","+BA.NumberToString(mostCurrent._selectedlatlng.getLongitude()),0);
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.VIEW","google.navigation:q="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._selectedlatlng.getLatitude()))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._selectedlatlng.getLongitude())));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
 };
return "";
}
/**
 * Records the clicked place and its position. The favorite button is set up using the same colors
 * and text as _favoritebutton_click, and the detail panel shows the marker's snippet.
 */
public static String  _oninfowindowclicklistener1_click(anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _marker) throws Exception{
anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper _l = null;
String _name = "";
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_l = new anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper();
_l.Initialize(_marker.getPosition().getLatitude(),_marker.getPosition().getLongitude());
mostCurrent._selectedlatlng = _l;
// The place map comes from _markerdata, which links the clicked marker to its place.
mostCurrent._selectedplace = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_markerdata.Get((Object)(_marker.getObject()))));
_name = BA.ObjectToString(mostCurrent._selectedplace.Get((Object)("name"))).trim();
if ((mostCurrent._starter._favorites.Get((Object)(_name))!= null)) { 
mostCurrent._favoritebutton.setText(BA.ObjectToCharSequence("刪除最愛"));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (70),(int) (163),(int) (67)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),(int) (0),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._favoritebutton.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
 }else {
mostCurrent._favoritebutton.setText(BA.ObjectToCharSequence("加入最愛"));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (237),(int) (148),(int) (91)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),(int) (0),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._favoritebutton.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
 };
mostCurrent._info_detail_label.setText(BA.ObjectToCharSequence(_marker.getSnippet()));
mostCurrent._info_detail_label.setTextSize((float) (13));
mostCurrent._info_detail_label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// The label's height is the measured text height plus 10 dip, and the scroll panel is 5 dip taller
// than that, so the whole snippet can be scrolled.
mostCurrent._info_detail_label.setHeight((int) (mostCurrent._stringutils.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._info_detail_label.getObject()),BA.ObjectToCharSequence(_marker.getSnippet()))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
mostCurrent._infodetailscrollview.getPanel().setHeight((int) (mostCurrent._info_detail_label.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
mostCurrent._infodetailpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Runs once per process and creates the marker map and the timer before activity_create
 * initializes them.
 */
public static String  _process_globals() throws Exception{
_markerdata = new anywheresoftware.b4a.objects.collections.Map();
_gpstimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Reads the new mode from the tag of the button being checked, then redraws the stored places
 * without fetching again.
 */
public static String  _radiobutton_checkedchange(boolean _checked) throws Exception{
anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb = null;
// Only the button being checked sets the mode; the one being unchecked raises the event too.
if (_checked==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_rb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb = (anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_rb, (android.widget.RadioButton)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_searchmode = (int) (BA.ObjectToNumber(_rb.getTag()));
if (mostCurrent._places.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_redrawmarkers();
 };
return "";
}
/**
 * Removes every registered marker from the map and then empties _markerdata, so no marker is left
 * without an entry, or the other way round.
 */
public static String  _clearmarkers() throws Exception{
anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _marker = null;
anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _mm = null;
{
final anywheresoftware.b4a.BA.IterableList group1 = _markerdata.Keys();
final int groupLen1 = group1.getSize()
;int index1 = 0;
;
for (; index1 < groupLen1;index1++){
_marker = new anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper();
_marker.setObject((com.google.android.gms.maps.model.Marker)(group1.Get(index1)));
_mm = new anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper();
_mm = _marker;
_mm.Remove();
 }
};
_markerdata.Clear();
return "";
}
/**
 * Draws a circle of 1000 m around the search center when one is set, matching the 1 km fetch
 * radius. It then adds a marker for each place whose "lnglat" value splits on the full-width comma
 * into at least two parts.
 */
public static String  _redrawmarkers() throws Exception{
anywheresoftware.b4a.objects.collections.Map _k = null;
String[] _latlng ;
double _lat = 0;
double _lng = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _markericon = null;
uk.co.martinpearman.b4a.com.google.android.gms.maps.model.CircleOptions _circleoptions = null;
_clearmarkers();
// The old circle is removed first so that only one circle is shown at a time.
if (mostCurrent._searchcircle.IsInitialized()) { 
mostCurrent._searchcircle.Remove();
 };
if (mostCurrent._searchcenter.IsInitialized()) { 
_circleoptions = new uk.co.martinpearman.b4a.com.google.android.gms.maps.model.CircleOptions();
_circleoptions.Initialize();
_circleoptions.Center(mostCurrent._searchcenter.getObject()).Radius(1000.0).FillColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (50),(int) (255),(int) (210),(int) (210))).StrokeColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (117),(int) (117)));
mostCurrent._searchcircle = uk.co.martinpearman.b4a.googlemapsextras.GoogleMapsExtras.AddCircle(mostCurrent._googlemap.getObject(),_circleoptions.getObject());
 };
{
final anywheresoftware.b4a.BA.IterableList group6 = mostCurrent._places;
final int groupLen6 = group6.getSize()
;int index6 = 0;
;
for (; index6 < groupLen6;index6++){
_k = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group6.Get(index6)));
// Places without a "lnglat" value are skipped.
if (_k.Get((Object)("lnglat"))== null) { 
continue;
 };
_latlng = new String[(int) (0)];
java.util.Arrays.fill(_latlng,"");
// The first part is used as latitude and the second as longitude.
_latlng = anywheresoftware.b4a.keywords.Regex.Split("，",BA.ObjectToString(_k.Get((Object)("lnglat"))));
if ((_latlng.length>=2)) { 
// A part that is not a number throws NumberFormatException. When the redraw comes from
// _parseparkingjson, that lands in its catch and shows the failure message.
_lat = Double.parseDouble(_latlng[(int) (0)]);
_lng = Double.parseDouble(_latlng[(int) (1)]);
// places with typeId 4 get the second icon
if (_k.Get((Object)("typeId"))!= null) { 
if ((int) (BA.ObjectToNumber(_k.Get((Object)("typeId"))))==4) { 
_markericon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"p2-icon.png");
 }else {
_markericon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"p-icon.png");
 };
 }else {
_markericon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"p-icon.png");
 };
// For example, with index 1 a place whose typeId is missing or equal to the Integer 4 is skipped,
// and with index 2 it is added only when typeId equals the Integer 4.
if (_parktypeindex==0) { 
_addmarker(_k,_lat,_lng,_markericon);
 }else if(_parktypeindex==1) { 
if (_k.Get((Object)("typeId"))!= null && !_k.Get((Object)("typeId")).equals((Object)(4))) { 
_addmarker(_k,_lat,_lng,_markericon);
 };
 }else if(_parktypeindex==2 && _k.Get((Object)("typeId"))!= null && _k.Get((Object)("typeId")).equals((Object)(4))) { 
_addmarker(_k,_lat,_lng,_markericon);
 };
 };
 }
};
return "";
}
/**
 * Stores the chosen position as the park type and redraws the stored places without a new fetch.
 */
public static String  _typespinner1_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("33292289","index: "+BA.NumberToString(_position),0);
_parktypeindex = _position;
if (mostCurrent._places.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_redrawmarkers();
 };
return "";
}
/**
 * These cache whether the keypress and keyup subs exist; they are checked on the first key event
 * and kept for later ones.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
}
