/*
 * Shows one car park from the static parkData map as a marker on a Google map, with a popup text
 * built by _infocontentstr and a detail panel opened by tapping that popup, where the user can
 * toggle the car park in the starter's favorites or start navigation. Android lifecycle callbacks
 * are forwarded to B4A BA objects, which raise the lower-case event subs below by name. The UI is
 * not built in onCreate: WaitForLayout polls until the root layout has a width, then
 * afterFirstLayout creates activityBA, runs the globals sub and raises activity_create followed by
 * activity_resume. A one-second timer polls the GPS state while the activity is resumed. parkData
 * and markerType are static, and with no lnglat entry in parkData no marker is added.
 */
package com.lanrafen.tncitypark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class showcarparkmap extends Activity implements B4AActivity{
	/**
	 * The instance currently in front, set in onCreate and onResume and cleared in onPause unless
	 * dontPause is set; the static event subs reach every view through it.
	 */
	public static showcarparkmap mostCurrent;
	/**
	 * False from each onCreate until WaitForLayout sees a non-zero width; once true, any later
	 * queued poll returns at once, so afterFirstLayout runs a single time per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised; it is passed as
	 * firstTime, so the static timer is initialized just once.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, created by the first onCreate and kept across activity instances; events
	 * and hooks are raised through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * so that only one instance stays alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process BA as paused.
     */
    public static boolean dontPause;
    /**
     * The car park record on display, read for its name, lnglat, typeId and space counts by the
     * map setup, the popup text and the favorite toggle.
     */
    public static Map parkData = null;
/**
 * 1 and 2 each force a fixed marker icon; any other value lets typeId choose the icon.
 */
public static int markerType = 0;
/**
 * Static timer: created in _process_globals, initialized on the first create, enabled on resume,
 * disabled on pause and by the back button.
 */
public static Timer gpsCheckTimer = null;
/**
 * Last GPS state seen, so that the timer tick acts only when the state changes.
 */
public static boolean gpsEnabled = false;

/**
 * Polls the root layout every 5 ms on the main handler; it stops without reposting once the first
 * layout has run or when no instance is current.
 */
static class WaitForLayout implements Runnable {
	@Override
	public void run() {
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
            return;
		// A width of 0 means layout has not happened yet, so it re-posts itself rather than
		// blocking the UI thread.
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		// Copies the measured pixel height and width into the layout parameters before any views
		// are loaded into the layout.
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		// Set before the call, so a poll still queued behind this one returns at the first check.
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
 /**
  * Caches whether the activity_keypress sub exists; null means it has not been looked up yet.
  */
 private Boolean onKeySubExist = null;
 private Boolean onKeyUpSubExist = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process creates processBA, loads the event subs and
		// records the screen density; later instances reuse it.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.lanrafen.tncitypark", "com.lanrafen.tncitypark.showcarparkmap");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
		else if (previousOne != null) {
			// A previous instance that paused without finishing is finished here, unless it is
			// this same object.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (showcarparkmap).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout raises the resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android requires requestFeature before setContentView, so this step has to come before
        // the layout is attached.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
// Drops the reference to any earlier activity BA, so nothing reaches the old instance until
// afterFirstLayout installs the new one.
processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here only when the starter helper returns true; otherwise this
        // method does not schedule it.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	private void afterFirstLayout() {
        // A newer instance may have become current while this one was waiting for layout; in that
        // case it does nothing.
        if (this != mostCurrent)
			return;
        // Per-instance BA tied to this layout, with processBA as its parent; the shared process BA
        // gets a weak reference to it.
        activityBA = new BA(this, layout, processBA, "com.lanrafen.tncitypark", "com.lanrafen.tncitypark.showcarparkmap");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so views created for this instance are numbered from the
        // start again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL event (first time only) and CREATE are raised, and the activity
        // wrapper is then reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.lanrafen.tncitypark.showcarparkmap", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals, then the globals sub that creates the view wrappers, and only then
        // activity_create, which loads the layout into those wrappers; activity_create relies on
        // this order.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (showcarparkmap) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because the create sub may have let another instance become current; in
		// that case the resume event is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (showcarparkmap) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection on API 11 and above; any failure is
        // only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
       }
	}
	/**
	 * Collects menu entries; the list is created on the first add, and onCreateOptionsMenu turns
	 * the entries into real menu items.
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
            // The action bar home button is enabled only when a sub exists to handle its click;
            // reflection errors are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
            // A hook returning true takes over the whole menu. With no collected items it returns
            // false, so no menu is shown.
            if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
                return true;        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Passes 1, which is MenuItem.SHOW_AS_ACTION_IF_ROOM, for items marked to
				        // go into the action bar.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The item's event name is lower-cased with BA.cul, and a click raises that name
			// followed by "_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is handled here; every other item goes to the click listener set in
    // onCreateOptionsMenu or to the default handling.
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
    // Always returns true, so the menu stays visible whatever the hook does.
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
       // The focus event is raised only when its sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		/**
		 * Raises the item's "<event>_click" sub, passing the item title as the sender, and always
		 * reports the click as consumed.
		 */
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return showcarparkmap.class;
	}
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		/**
		 * A null or true result from activity_keypress means the key is consumed. A false result
		 * for Back finishes the activity; a false result for any other key lets the default
		 * handling run.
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
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, Back is reported as consumed at once and the keypress sub runs
			// later from the handler queue; other keys are handled synchronously.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.keyCode = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		// Reached when a hook, the keypress sub or the delayed path has not consumed the key.
		return super.onKeyDown(keyCode, event);
	}
	@Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		// Same lookup cache and null-or-true consumption rule as onKeyDown, for key releases.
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
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls see it rather than the launching
		// one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null until afterFirstLayout has run; in that case there is nothing to
        // pause.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (showcarparkmap) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (showcarparkmap) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Normally the process is marked paused and mostCurrent is cleared, so the static subs
        // stop reaching this instance.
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
        // activityBA is set only once afterFirstLayout has run; the very first resume comes from
        // there instead.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted by onResume; it raises activity_resume only if the activity it was created for is
     * still current when it runs.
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
            BA.LogInfo("** Activity (showcarparkmap) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// The result goes to the process BA first; the hook then receives only the request and
		// result codes, without the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the "globals" event, which runs _globals to create this instance's view wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// One activity_permissionresult event per permission, with true when its grant result is
		// 0, which is PackageManager.PERMISSION_GRANTED.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
            
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.MapFragmentWrapper.GoogleMapWrapper googleMap = null;
public anywheresoftware.b4a.objects.PanelWrapper _mappanel = null;
public anywheresoftware.b4a.objects.MapFragmentWrapper _mapfragment1 = null;
public anywheresoftware.b4a.objects.PanelWrapper infoWindowPanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _infocontentlabel = null;
public anywheresoftware.b4a.objects.StringUtils stringUtils = null;
public anywheresoftware.b4a.objects.LabelWrapper _gpsmsglabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _closeinfodetailbutton = null;
public anywheresoftware.b4a.objects.PanelWrapper _infodetailpanel = null;
public anywheresoftware.b4a.objects.LabelWrapper infoDetailLabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _favoritebutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _navigatebutton = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _infodetailscrollview = null;
/**
 * Position of the last marker whose popup was tapped; _navigatebutton_click does nothing until it
 * has been initialized.
 */
public anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper selectedLatLng = null;
/**
 * Loads the layout and starts the timer only on the first run, shows the red GPS message only when
 * GPS is off, hides the detail panel, and adds a new detail label inside the scroll view's inner
 * panel.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("showCarParkMap",mostCurrent.activityBA);
if (_firsttime) {gpsCheckTimer.Initialize(processBA,"GPSCheckTimer",(long) (1000));};
mostCurrent._gpsmsglabel.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (117),(int) (117)));
if (mostCurrent._starter._gps.getGPSEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
gpsEnabled = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._gpsmsglabel.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
gpsEnabled = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._gpsmsglabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._infodetailpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent.infoDetailLabel.Initialize(mostCurrent.activityBA,"");
// The label sits 5 dip in from the left and top; it is 10 dip narrower and 5 dip shorter than the
// scroll view, so a scroll view 300 dip wide gives a label 290 dip wide.
mostCurrent._infodetailscrollview.getPanel().AddView((android.view.View)(mostCurrent.infoDetailLabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (mostCurrent._infodetailscrollview.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (mostCurrent._infodetailscrollview.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The timer is static, so it has to be stopped on pause or it would keep ticking while the screen
// is not shown.
gpsCheckTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _activity_resume() throws Exception{
gpsCheckTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _backbutton_click() throws Exception{
// The timer is stopped before Finish, so it does not tick again after the screen has been closed.
gpsCheckTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
return "";
}
public static String  _closeinfodetailbutton_click() throws Exception{
mostCurrent._infodetailpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _favoritebutton_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _mybtn = null;
anywheresoftware.b4a.objects.collections.Map _one = null;
BA.IterableList _mykeys = null;
int _i = 0;
String _k = "";
anywheresoftware.b4a.objects.drawable.ColorDrawable _d = null;
String _field = "";
_mybtn = new anywheresoftware.b4a.objects.ButtonWrapper();
// The sender is cast to a button, so this sub expects a Button as its sender.
_mybtn = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_one = new anywheresoftware.b4a.objects.collections.Map();
_i = 0;
_k = "";
_d = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_field = "";
// The trimmed car park name is the key into the starter's favorites map;
// onInfoWindowClickListener1_click uses the same key.
_k = BA.ObjectToString(parkData.Get((Object)("name"))).trim();
// already a favorite: remove it, otherwise store a copy of the non-null fields
if (mostCurrent._starter._favorites.Get((Object)(_k))!= null) { 
mostCurrent._starter._favorites.Remove((Object)(_k));
_mybtn.setText(BA.ObjectToCharSequence("加入最愛"));
// Restores the "add" label on an orange rounded background: corner radius 15 dip, border width 0.
_d.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (237),(int) (148),(int) (91)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),(int) (0),anywheresoftware.b4a.keywords.Common.Colors.Black);
_mybtn.setBackground((android.graphics.drawable.Drawable)(_d.getObject()));
 }else {
_one.Initialize();
_mykeys = parkData.Keys();
{
final int step = 1;
// For an empty parkData the limit is -1, so the loop body never runs and an empty map is stored as
// the favorite.
final int limit = (int) (_mykeys.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_field = BA.ObjectToString(_mykeys.Get(_i));
if (parkData.Get((Object)(_field))!= null) { 
_one.Put((Object)(_field),parkData.Get((Object)(_field)));
 };
 }
};
mostCurrent._starter._favorites.Put((Object)(_k),(Object)(_one.getObject()));
_mybtn.setText(BA.ObjectToCharSequence("刪除最愛"));
// The same rounded background, in green, goes with the "remove" label; the popup click sub uses
// the same pair of colors.
_d.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (70),(int) (163),(int) (67)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),(int) (0),anywheresoftware.b4a.keywords.Common.Colors.Black);
_mybtn.setBackground((android.graphics.drawable.Drawable)(_d.getObject()));
 };
// After either branch, the starter's WriteFavoriteFile sub is called to write the favorites.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"WriteFavoriteFile");
return "";
}
/**
 * Creates a fresh set of view wrappers for each new instance and resets gpsEnabled, before
 * activity_create loads the layout into them.
 */
public static String  _globals() throws Exception{
mostCurrent.googleMap = new anywheresoftware.b4a.objects.MapFragmentWrapper.GoogleMapWrapper();
mostCurrent._mappanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._mapfragment1 = new anywheresoftware.b4a.objects.MapFragmentWrapper();
mostCurrent.infoWindowPanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._infocontentlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent.stringUtils = new anywheresoftware.b4a.objects.StringUtils();
gpsEnabled = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._gpsmsglabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._closeinfodetailbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._infodetailpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent.infoDetailLabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._favoritebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._navigatebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._infodetailscrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent.selectedLatLng = new anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper();
return "";
}
/**
 * Acts only on a change. Going from on to off shows the message; going from off to on asks the
 * starter to start the fused location provider and hides the message. For example, with gpsEnabled
 * true and GPS now off, the message appears once and later ticks do nothing until GPS comes back
 * on.
 */
public static String  _gpschecktimer_tick() throws Exception{
if (mostCurrent._starter._gps.getGPSEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
if (gpsEnabled==anywheresoftware.b4a.keywords.Common.True) { 
gpsEnabled = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._gpsmsglabel.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
if (gpsEnabled==anywheresoftware.b4a.keywords.Common.False) { 
gpsEnabled = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"StartFusedLocationProvider");
mostCurrent._gpsmsglabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
/**
 * Puts the marker snippet into the label of the custom popup panel and returns the whole panel as
 * the popup content.
 */
public static anywheresoftware.b4a.objects.ConcreteViewWrapper  _infowindowadapter1_getinfocontents(anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _marker) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("40239107","InfoWindowAdapter1_GetInfoContents",0);
mostCurrent._infocontentlabel.setText(BA.ObjectToCharSequence(_marker.getSnippet()));
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent.infoWindowPanel.getObject()));
}
// Builds the multi-line description of a car park shown in the marker snippet.
public static String  _infocontentstr(anywheresoftware.b4a.objects.collections.Map _mapdata) throws Exception{
// Line breaks are removed from name, zone and address so each stays on one line. Each space-count
// line is added only when its key is present, and a blank line follows the counts.
String _s_parkname = "";
String _s_zone = "";
String _s_address = "";
String _largecar = "";
String _car = "";
String _cardis = "";
String _carwoman = "";
String _cargreen = "";
String _moto = "";
String _motodis = "";
String _msgstr = "";
int _remaincar = 0;
_s_parkname = anywheresoftware.b4a.keywords.Common.Regex.Replace("(\\r\\n|\\r|\\n)",BA.ObjectToString(_mapdata.Get((Object)("name"))),"");
_s_zone = anywheresoftware.b4a.keywords.Common.Regex.Replace("(\\r\\n|\\r|\\n)",BA.ObjectToString(_mapdata.Get((Object)("zone"))),"");
_s_address = anywheresoftware.b4a.keywords.Common.Regex.Replace("(\\r\\n|\\r|\\n)",BA.ObjectToString(_mapdata.Get((Object)("address"))),"");
if (_mapdata.Get((Object)("largeCar"))!= null) { 
_largecar = "◎ 大型車(一般)："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_mapdata.Get((Object)("largeCar")))+"\n";
 };
if (_mapdata.Get((Object)("car"))!= null) { 
_car = "◎ 小型車(一般)："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_mapdata.Get((Object)("car")))+"\n";
 };
if (_mapdata.Get((Object)("carDis"))!= null) { 
_cardis = "◎ 小型車(身障)："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_mapdata.Get((Object)("carDis")))+"\n";
 };
if (_mapdata.Get((Object)("carWoman"))!= null) { 
_carwoman = "◎ 小型車(婦幼)："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_mapdata.Get((Object)("carWoman")))+"\n";
 };
if (_mapdata.Get((Object)("carGreen"))!= null) { 
_cargreen = "◎ 小型車(綠能)："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_mapdata.Get((Object)("carGreen")))+"\n";
 };
if (_mapdata.Get((Object)("moto"))!= null) { 
_moto = "◎ 機車(一般)："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_mapdata.Get((Object)("moto")))+"\n";
 };
if (_mapdata.Get((Object)("motoDis"))!= null) { 
_motodis = "◎ 機車(身障)："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_mapdata.Get((Object)("motoDis")))+"\n";
 };
_msgstr = "◎ 停車場名稱："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_s_parkname)+"\n"+"◎ 行政區："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_s_zone)+"\n"+"◎ 地址："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_s_address)+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_largecar)+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_car)+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cardis)+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_carwoman)+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cargreen)+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_moto)+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_motodis)+"\n";
if (_mapdata.Get((Object)("chargeFee"))!= null) { 
// The charge fee is appended last, with no trailing line break.
_msgstr = _msgstr+"※ 收費方式："+BA.ObjectToString(_mapdata.Get((Object)("chargeFee")));
 };
if (_mapdata.Get((Object)("remaincar"))!= null) { 
_remaincar = (int) (BA.ObjectToNumber(_mapdata.Get((Object)("remaincar"))));
// A remaining-space count is put in front of the text only when it is zero or more; for example 12
// gives a first line showing 12, while -1 leaves the text unchanged.
if (_remaincar>=0) { 
_msgstr = "☆ 即時剩餘格位："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_remaincar)+"\n"+_msgstr;
 };
 };
return _msgstr;
}
/**
 * Asks the starter's helper to run MoveMapCameraToDown with the marker position, passing a 700 ms
 * delay. Returning false keeps the map's default marker-click behaviour, which shows the popup.
 */
public static boolean  _mapfragment1_markerclick(anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _marker) throws Exception{
mostCurrent._starter._subutils._callsubdelayedplus2(showcarparkmap.getObject(),"MoveMapCameraToDown",700,new Object[]{_marker.getPosition().getObject()});
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _mapfragment1_ready() throws Exception{
uk.co.martinpearman.b4a.googlemapsextras.GoogleMapsExtras _googlemapsextras = null;
uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap.InfoWindowAdapter _infowindowadapter1 = null;
uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap.OnInfoWindowClickListener _oninfowindowclicklistener1 = null;
String[] _locdata = null;
double _lati = 0;
double _longi = 0;
String _iconfile = "";
anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _parkmarker = null;
anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper _camera = null;
// The map is fetched here, so googleMap is only a placeholder from _globals until this ready event
// runs.
mostCurrent.googleMap = mostCurrent._mapfragment1.GetMap();
_googlemapsextras = new uk.co.martinpearman.b4a.googlemapsextras.GoogleMapsExtras();
_infowindowadapter1 = new uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap.InfoWindowAdapter();
_oninfowindowclicklistener1 = new uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap.OnInfoWindowClickListener();
// The popup adapter and the popup click listener are registered on the map, with their events
// raised under these names.
_infowindowadapter1.Initialize(processBA,"InfoWindowAdapter1");
_googlemapsextras.SetInfoWindowAdapter(mostCurrent.googleMap.getObject(),_infowindowadapter1.getObject());
_oninfowindowclicklistener1.Initialize(mostCurrent.activityBA,"OnInfoWindowClickListener1");
_googlemapsextras.SetOnInfoWindowClickListener(mostCurrent.googleMap.getObject(),_oninfowindowclicklistener1.getObject());
mostCurrent.infoWindowPanel.Initialize(mostCurrent.activityBA,"InfoWindowPanel");
mostCurrent.infoWindowPanel.LoadLayout("CustomInfoWindow",mostCurrent.activityBA);
// Adding the panel at 260 by 290 dip gives the loaded layout a size; removing it again leaves the
// panel without a parent, so it can later be returned as popup content.
mostCurrent._mappanel.AddView((android.view.View)(mostCurrent.infoWindowPanel.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (260)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (290)));
mostCurrent.infoWindowPanel.RemoveView();
if (parkData!= null && parkData.Get((Object)("lnglat"))!= null) { 
_locdata = new String[(int) (0)];
java.util.Arrays.fill(_locdata,"");
// coordinates are separated by a full-width comma
_locdata = anywheresoftware.b4a.keywords.Common.Regex.Split("，",BA.ObjectToString(parkData.Get((Object)("lnglat"))));
// Both parts of lnglat must be present. The first part is used as latitude and the second as
// longitude, and a part that is not a number makes Double.parseDouble throw.
if (_locdata.length>=2) { 
_lati = (double)(Double.parseDouble(_locdata[(int) (0)]));
_longi = (double)(Double.parseDouble(_locdata[(int) (1)]));
_iconfile = "p-icon.png";
// Icon choice: markerType 1 gives p2-icon and 2 gives pin_icon@2x. Otherwise typeId 4 gives
// p2-icon, any other typeId gives p-icon, and with no typeId the p-icon default stays.
if (markerType==1) { 
_iconfile = "p2-icon.png";}
else if (markerType==2) { 
_iconfile = "pin_icon@2x.png";}
else if (parkData.Get((Object)("typeId"))!= null) { 
if ((int) (BA.ObjectToNumber(parkData.Get((Object)("typeId"))))==4) { 
_iconfile = "p2-icon.png";}
else {
_iconfile = "p-icon.png";};
 };
_parkmarker = new anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper();
_parkmarker = mostCurrent.googleMap.AddMarker3(_lati,_longi,BA.ObjectToString(parkData.Get((Object)("name"))),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_iconfile).getObject()));
// The marker title is the car park name, and the snippet holds the full text that both popup subs
// display.
_parkmarker.setSnippet(_infocontentstr(parkData));
_camera = new anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper();
// The camera is placed 0.0010 degrees north of the marker at zoom 16, so the marker appears below
// the centre; a latitude of 23.0 puts the camera at 23.001.
_camera.Initialize(_lati+(0.0010),_longi,(float) (16));
mostCurrent.googleMap.MoveCamera(_camera.getObject());
 };
 };
return "";
}
/**
 * Expects a LatLng as the first argument. It animates to 0.00065 degrees north of that point at
 * zoom 18, leaving room above the marker for the popup.
 */
public static String  _movemapcameratodown(Object[] _ll) throws Exception{
anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper _tmpmrkpos = null;
anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper _movecam = null;
_tmpmrkpos = new anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper();
_tmpmrkpos = (anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper(), (com.google.android.gms.maps.model.LatLng)(_ll[(int) (0)]));
_movecam = new anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper();
_movecam.Initialize(_tmpmrkpos.getLatitude()+0.00065,_tmpmrkpos.getLongitude(),(float) (18));
mostCurrent.googleMap.AnimateCamera(_movecam.getObject());
return "";
}
public static String  _navigatebutton_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
// Navigation starts only after a popup has been tapped. It sends a VIEW intent with a
// google.navigation:q=latitude,longitude URI, after logging the same coordinates.
if (mostCurrent.selectedLatLng.IsInitialized()) { 
anywheresoftware.b4a.keywords.Common.LogImpl("40566786",BA.NumberToString(mostCurrent.selectedLatLng.getLatitude())+","+BA.NumberToString(mostCurrent.selectedLatLng.getLongitude()),0);
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.VIEW","google.navigation:q="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent.selectedLatLng.getLatitude()))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent.selectedLatLng.getLongitude())));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
 };
return "";
}
public static String  _oninfowindowclicklistener1_click(anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _marker) throws Exception{
anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper _selectedll = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _d = null;
String _k = "";
_selectedll = new anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper();
// The tapped position is stored for the navigate button, and the snippet is copied into the detail
// label.
_selectedll.Initialize(_marker.getPosition().getLatitude(),_marker.getPosition().getLongitude());
mostCurrent.selectedLatLng = _selectedll;
mostCurrent.infoDetailLabel.setText(BA.ObjectToCharSequence(_marker.getSnippet()));
mostCurrent.infoDetailLabel.setTextSize((float) (13));
mostCurrent.infoDetailLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// The label height is the measured height of the wrapped snippet plus 10 dip, and the scroll
// view's inner panel is 5 dip taller still, so long texts can scroll.
mostCurrent.infoDetailLabel.setHeight((int) (mostCurrent.stringUtils.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent.infoDetailLabel.getObject()),BA.ObjectToCharSequence(_marker.getSnippet()))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
mostCurrent._infodetailscrollview.getPanel().setHeight((int) (mostCurrent.infoDetailLabel.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
// The favorite state comes from parkData's name, not from the marker; they match because this
// screen adds only one marker.
_k = BA.ObjectToString(parkData.Get((Object)("name"))).trim();
if (mostCurrent._starter._favorites.Get((Object)(_k))!= null) { 
mostCurrent._favoritebutton.setText(BA.ObjectToCharSequence("刪除最愛"));
_d = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_d.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (70),(int) (163),(int) (67)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),(int) (0),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._favoritebutton.setBackground((android.graphics.drawable.Drawable)(_d.getObject()));
 }else {
mostCurrent._favoritebutton.setText(BA.ObjectToCharSequence("加入最愛"));
_d = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_d.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (237),(int) (148),(int) (91)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),(int) (0),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._favoritebutton.setBackground((android.graphics.drawable.Drawable)(_d.getObject()));
 };
// The panel is shown only after the label, the sizes and the button state are all set.
mostCurrent._infodetailpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _process_globals() throws Exception{
// Resets the static record, the marker type and the timer; the timer still needs Initialize, which
// _activity_create does on the first run.
parkData = new anywheresoftware.b4a.objects.collections.Map();
markerType = (int) (0);
gpsCheckTimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * References to the app's other modules; of these, this class uses only _starter, for GPS state,
 * favorites and helper subs.
 */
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
public com.lanrafen.tncitypark.main _main = null;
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
public com.lanrafen.tncitypark.smsverification _smsverification = null;
public com.lanrafen.tncitypark.starter _starter = null;
public com.lanrafen.tncitypark.towing _towing = null;
public com.lanrafen.tncitypark.violationitems _violationitems = null;
public com.lanrafen.tncitypark.httputils2service _httputils2service = null;

	/**
	 * Runs the main module's initializeProcessGlobals through reflection and rethrows any failure
	 * as a RuntimeException.
	 */
	public static void initializeProcessGlobals() {
		 try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		} 
	}

			 
	}
