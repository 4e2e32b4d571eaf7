/*
 * The home screen activity of a B4A application. It forwards Android lifecycle, menu, key and
 * permission callbacks to B4A event subs through the process-wide processBA. onCreate builds
 * processBA once per process and sets a BALayout as content. WaitForLayout then polls until that
 * layout has a width, and afterFirstLayout builds the activity BA, runs the globals and raises
 * activity_create and then activity_resume. The static mostCurrent marks the live instance, and
 * callbacks check it so that stale instances are ignored. The subs load the "home" layout, build
 * seven tab images, cycle the logo on a timer, and start three HTTP jobs whose results reach
 * _jobdone by job name.
 */
package com.lanrafen.tncitypark;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set. Every static
	 * sub reaches its views through this reference.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false by each onCreate and set to true once WaitForLayout sees a measured layout,
	 * which stops further polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as FirstTime, then cleared, so only the first create in the
	 * process sees true.
	 */
	static boolean isFirst = true;
    /**
     * Set before the module globals run, so initializeProcessGlobals never runs them twice, even
     * after a failure.
     */
    private static boolean processGlobalsRun = false;
    /**
     * Key parts for decodeString: the first three are filled on the first call and the fourth is
     * rewritten on every call.
     */
    private static byte[][] decodeKeys;
	BALayout layout;
	/**
	 * Process-wide BA that outlives activity recreation. Lifecycle events are raised through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA. It stays null until afterFirstLayout, and onResume uses that null to tell
	 * that creation is still pending.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem. While it is null, onCreateOptionsMenu returns false and shows
     * no menu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * so that only one main instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process BA as paused.
     */
    public static boolean dontPause;
    /**
     * Cached result of the first sub lookup. Null means no key event has been handled yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Process globals filled by _jobdone. An empty value means that no message is shown, or that the
 * last fetch failed.
 */
public static String _discountmessage = "";
public static String _costmessage = "";
public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _tabsscrollview = null;
public anywheresoftware.b4a.objects.LabelWrapper _marqueelabel = null;
/**
 * Process-wide, so it survives instance recreation. It ticks every 2000 ms once _activity_create
 * enables it.
 */
public static anywheresoftware.b4a.objects.Timer _logotimer = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _arrowlimageview = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _arrowrimageview = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _logoimageview = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _logobitmap1 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _logobitmap2 = null;
/**
 * Records which logo bitmap is shown, and _logotimer_tick alternates it.
 */
public static String _currentlogo = "";
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _contentscrollview = null;
public anywheresoftware.b4a.objects.PanelWrapper _contentpanel = null;
public com.lanrafen.tncitypark.carpark _carparkactivity = null;
public com.lanrafen.tncitypark.cost _costactivity = null;
public com.lanrafen.tncitypark.costitems _costitemsactivity = null;
public com.lanrafen.tncitypark.districtparklist _districtparklistactivity = null;
public com.lanrafen.tncitypark.favorite _favoriteactivity = null;
public com.lanrafen.tncitypark.firebasemessaging _firebasemessagingmodule = null;
public com.lanrafen.tncitypark.friendly _friendlyactivity = null;
public com.lanrafen.tncitypark.help _helpactivity = null;
public com.lanrafen.tncitypark.intensitymap _intensitymapactivity = null;
public com.lanrafen.tncitypark.login _loginactivity = null;
public com.lanrafen.tncitypark.member _memberactivity = null;
public com.lanrafen.tncitypark.news _newsactivity = null;
public com.lanrafen.tncitypark.newscontent _newscontentactivity = null;
public com.lanrafen.tncitypark.paymentbill _paymentbillactivity = null;
public com.lanrafen.tncitypark.paymentwebview _paymentwebviewactivity = null;
public com.lanrafen.tncitypark.report _reportactivity = null;
public com.lanrafen.tncitypark.scanbarcodes _scanbarcodesactivity = null;
public com.lanrafen.tncitypark.searchdistricts _searchdistrictsactivity = null;
public com.lanrafen.tncitypark.searchlocation _searchlocationactivity = null;
public com.lanrafen.tncitypark.searchplaces _searchplacesactivity = null;
public com.lanrafen.tncitypark.searchpublicprivate _searchpublicprivateactivity = null;
public com.lanrafen.tncitypark.searchroadside _searchroadsideactivity = null;
public com.lanrafen.tncitypark.showcarparkmap _showcarparkmapactivity = null;
public com.lanrafen.tncitypark.smsverification _smsverificationactivity = null;
public com.lanrafen.tncitypark.starter _starter = null;
public com.lanrafen.tncitypark.towing _towingactivity = null;
public com.lanrafen.tncitypark.violationitems _violationitemsactivity = null;
public com.lanrafen.tncitypark.httputils2service _httputils2service = null;

@Override
 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in a process builds processBA, loads the sub handles and sets the
		// device scale. Later creations instead finish a previous instance that is still alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "", "com.lanrafen.tncitypark.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}		
        // Events stay marked as paused until afterFirstLayout unpauses them, so anything raised
        // during layout polling is treated as if the activity were paused.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature must come before setContentView, because Android rejects window features
		// once content has been added.
		if (!includeTitle) {
        	getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // Clears the shared activity BA until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;

		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Polling starts 5 ms later only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Reposts itself every 5 ms while the layout width is still 0. It then copies the measured
	 * size into the layout params and runs afterFirstLayout once. It returns quietly if an earlier
	 * run already finished or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		@Override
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
	/**
	 * Skipped when a newer instance became current while the layout was being measured.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "", "com.lanrafen.tncitypark.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter, so views created for this instance are numbered from the
        // start.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised on the first creation only, CREATE hands over this
        // instance's context objects, and the activity wrapper is then rebuilt for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.lanrafen.tncitypark.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals run before this instance's globals, and both run before activity_create,
        // so the subs find their wrappers created.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because a different instance, or none, may be current after
		// activity_create. Resume is skipped in that case.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called through reflection and only on API 11 or later. Any failure is printed and
        // otherwise ignored.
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
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action bar home button when an activity_actionbarhomeclick sub exists, and a
	 * hook may take over menu building. Otherwise each stored item is added with its icon, shown
	 * in the bar when addToBar is set (1 is MenuItem.SHOW_AS_ACTION_IF_ROOM), and given a
	 * listener. The listener uses the event name lowercased with BA.cul.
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
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is consumed here, and every other item falls through to the default
    // handling.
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
    // The hook's result is ignored, and returning true keeps the menu displayable.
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
       // The event is raised only when the sub exists, which saves a dispatch on every focus
       // change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click" with the item title as the sender and always reports the click as
	 * consumed.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Serves as this module's handle when other code targets it, such as the HTTP jobs and the
     * delayed sub call in _activity_create.
     */
    public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that returns true consumes the key before any B4A sub sees it.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, the back key is posted to the handler and consumed at once, so
			// activity_keypress runs after this callback returns. Other keys are raised
			// synchronously and fall through to super when the sub returns False.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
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
		 * A null or True result consumes the key. A False result for key code 4 (KEYCODE_BACK)
		 * finishes the activity here, because the back press was already consumed and the default
		 * back action will not run.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == 4) {
				finish();
				return true;
			}
            return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // Same order as onKeyDown: the hook first, then the cached sub check. The key goes to
        // super only when activity_keyup is missing or returns False.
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
		// Stores the new intent, so later calls to getIntent return the newest one rather than the
		// launching one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Returns early when creation never reached afterFirstLayout, or when this instance is no
        // longer current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // isFinishing is passed as UserClosed, so a pause that does not finish, such as opening
        // another activity, reports false.
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused without finishing is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		// Drops the reference so that a destroyed instance is never finished again.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posting the message lets the resume event fire after this callback returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds only a weak reference, so a queued message does not keep a finished activity alive.
     * run ignores the message unless its target is still mostCurrent, and checks again just before
     * raising activity_resume.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// processBA gets the result first, including the data intent. The hook receives only the
		// two codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the "globals" sub, that is _globals, which creates fresh view wrappers for this
		// instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission. A grant result of 0 is
        // PERMISSION_GRANTED, so the boolean is true exactly when that permission was granted.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * ORs the null checks of each listed activity module's mostCurrent, so the result is true while
 * any of them sits between resume and pause. The service modules, such as starter, are not
 * checked.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (carpark.mostCurrent != null);
vis = vis | (cost.mostCurrent != null);
vis = vis | (costitems.mostCurrent != null);
vis = vis | (districtparklist.mostCurrent != null);
vis = vis | (favorite.mostCurrent != null);
vis = vis | (friendly.mostCurrent != null);
vis = vis | (help.mostCurrent != null);
vis = vis | (intensitymap.mostCurrent != null);
vis = vis | (login.mostCurrent != null);
vis = vis | (member.mostCurrent != null);
vis = vis | (news.mostCurrent != null);
vis = vis | (newscontent.mostCurrent != null);
vis = vis | (paymentbill.mostCurrent != null);
vis = vis | (paymentwebview.mostCurrent != null);
vis = vis | (report.mostCurrent != null);
vis = vis | (scanbarcodes.mostCurrent != null);
vis = vis | (searchdistricts.mostCurrent != null);
vis = vis | (searchlocation.mostCurrent != null);
vis = vis | (searchplaces.mostCurrent != null);
vis = vis | (searchpublicprivate.mostCurrent != null);
vis = vis | (searchroadside.mostCurrent != null);
vis = vis | (showcarparkmap.mostCurrent != null);
vis = vis | (smsverification.mostCurrent != null);
vis = vis | (towing.mostCurrent != null);
vis = vis | (violationitems.mostCurrent != null);
return vis;}

/**
 * Builds the home screen and schedules ScrollTabsToPoint 500 ms later through the starter's
 * utilities. When GPS is off it shows a toast and opens the location settings. Otherwise it
 * requests fine location, whose answer reaches _activity_permissionresult. It then shows the
 * version code, starts the 2000 ms logo timer and fires three fetches that finish independently in
 * _jobdone.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("home",mostCurrent.activityBA);
_createtabslist();
mostCurrent._starter._subutils._callsubdelayedplus(getObject(),"ScrollTabsToPoint",(int) (500));
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._gps.getGPSEnabled())) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("這個程式需要啟動位置服務!"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._starter._gps.getLocationSettingsIntent()));
 }else {
mostCurrent._starter._runtimepermissions.CheckAndRequest(processBA,"android.permission.ACCESS_FINE_LOCATION");
 };
mostCurrent._label1.setText(BA.ObjectToCharSequence(""+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Application.getVersionCode())));
_logotimer.Initialize(processBA,"LogoTimer",(long) (2000));
_logotimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_fetchnews();
_fetchdiscountmessage();
_fetchcostmessage();
// The content scroll view gets an inner height of 20000 dip.
mostCurrent._contentscrollview.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DipToCurrent(20000));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Nothing is stopped here, so the process-wide _logotimer stays enabled while the activity is
// paused.
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
// Only a granted fine location permission starts the starter's fused location provider. Denials
// and other permissions are ignored.
if ((_permission).equals("android.permission.ACCESS_FINE_LOCATION") && _result) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"StartFusedLocationProvider");
 };
return "";
}
public static String  _activity_resume() throws Exception{
// Every resume returns the tab strip to its left edge and resets the arrows to match.
_scrolltabstopoint();
return "";
}
public static String  _btnpanel1_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._costactivity.getObject()));
return "";
}
public static String  _btnpanel2_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._carparkactivity.getObject()));
return "";
}
public static String  _btnpanel3_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._newsactivity.getObject()));
return "";
}
public static String  _btnpanel4_click() throws Exception{
// The starter's member flag decides between the member screen and the login screen. _tab4_click
// reuses this choice.
if (mostCurrent._starter._ismember) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._memberactivity.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._loginactivity.getObject()));
 };
return "";
}
public static String  _btnpanel5_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._towingactivity.getObject()));
return "";
}
public static String  _btnpanel6_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._reportactivity.getObject()));
return "";
}
/**
 * The job name must match a case in _jobdone's switch, and getObject makes this module the target,
 * so the finished job is delivered to _jobdone here. The request URL is logged before downloading.
 */
public static String  _fetchcostmessage() throws Exception{
com.lanrafen.tncitypark.httpjob _hj = null;
Common.LogImpl("","https://api.example/SmartPark/ThirdPayment/CostMessage.aspx?&OS=A&key=phone:0900000000,lineid:sampleuser",0);
_hj = new com.lanrafen.tncitypark.httpjob();
_hj._initialize(processBA,"FetchCostMessage",getObject());
_hj._download("https://api.example/SmartPark/ThirdPayment/CostMessage.aspx?&OS=A&key=phone:0900000000,lineid:sampleuser");
return "";
}
/**
 * Same pattern as _fetchcostmessage, using the job name FetchDiscountMessage, which _jobdone
 * handles as case 1.
 */
public static String  _fetchdiscountmessage() throws Exception{
com.lanrafen.tncitypark.httpjob _hj = null;
Common.LogImpl("","https://api.example/SmartPark/ThirdPayment/DiscountMessage.aspx?&OS=A&key=phone:0900000000,lineid:sampleuser",0);
_hj = new com.lanrafen.tncitypark.httpjob();
_hj._initialize(processBA,"FetchDiscountMessage",getObject());
_hj._download("https://api.example/SmartPark/ThirdPayment/DiscountMessage.aspx?&OS=A&key=phone:0900000000,lineid:sampleuser");
return "";
}
/**
 * The job name fetchNews maps to case 0 in _jobdone, which feeds the marquee.
 */
public static String  _fetchnews() throws Exception{
com.lanrafen.tncitypark.httpjob _hj = null;
Common.LogImpl("","https://app.example/app_1/bulletin.ashx",0);
_hj = new com.lanrafen.tncitypark.httpjob();
_hj._initialize(processBA,"fetchNews",getObject());
_hj._download("https://app.example/app_1/bulletin.ashx?key=YOUR_API_KEY&");
return "";
}
/**
 * Runs for each new activity instance through initializeGlobals, so every creation gets new view
 * wrappers and reloads both logo bitmaps from the assets.
 */
public static String  _globals() throws Exception{
mostCurrent._tabsscrollview = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
mostCurrent._marqueelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._arrowlimageview = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._arrowrimageview = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._logoimageview = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._logobitmap1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._logobitmap1 = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"HomeLogo1.png");
mostCurrent._logobitmap2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._logobitmap2 = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"HomeLogo2.png");
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._contentscrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._contentpanel = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Logs each result, then dispatches by the job's position in the name list: 0 for news, 1 for
 * discount and 2 for cost. Unknown names fall to default, and failed jobs only log their error.
 * The job is released on every path.
 */
public static String  _jobdone(com.lanrafen.tncitypark.httpjob _job) throws Exception{
Common.LogImpl("","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (_job._success) { 
// switchObjectToInt gives the matching name's index, and a name outside the list reaches the
// default case.
switch (BA.switchObjectToInt(_job._jobname,"fetchNews","FetchDiscountMessage","FetchCostMessage")) {
case 0: {
_loadmarqueetitles(_job._getstring());
 break; }
case 1: {
String _strval = _job._getstring();
try {
// A response shorter than two characters makes substring throw. The catch then logs the exception,
// shows a message box and empties the discount message.
if (_strval.substring((int) (0),(int) (2)).equals("")) { 
_discountmessage = _strval.substring((int) (3),_strval.length());
_discountmessage = _discountmessage.replace("","");
 }else {
_discountmessage = "";
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
Common.Msgbox(BA.ObjectToCharSequence(""),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
_discountmessage = "";
 };
 break; }
case 2: {
String _strval = _job._getstring();
try {
// The same bounds rule applies to the cost response. Any exception here leaves _costmessage empty.
if (_strval.substring((int) (0),(int) (2)).equals("")) { 
_costmessage = _strval.substring((int) (3),_strval.length()).replace("",BA.ObjectToString(Common.Chr(13))+BA.ObjectToString(Common.Chr(10)));
 }else {
_costmessage = "";
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
Common.Msgbox(BA.ObjectToCharSequence(""),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
_costmessage = "";
 };
 break; }
default: {
 break; }
}
;
 }else {
Common.LogImpl("","Error: "+_job._errormessage,0);
 };
_job._release();
return "";
}
/**
 * Expects a top-level JSON array of objects and appends each object's "title" to one string, which
 * becomes the marquee text before the scroll starts. Malformed JSON, or an element that is not an
 * object, is caught and logged, and the label keeps its old text.
 */
public static String  _loadmarqueetitles(String _jsonstring) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _p = null;
anywheresoftware.b4a.objects.collections.List _m = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.collections.Map _li = null;
int _i = 0;
try {
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_m = new anywheresoftware.b4a.objects.collections.List();
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_li = new anywheresoftware.b4a.objects.collections.Map();
_p.Initialize(_jsonstring);
_m = _p.NextArray();
_sb.Initialize();
_sb.Append("");
{
final int step = 1;
// An empty array gives limit -1, so the loop does not run, while a size of 3 visits 0, 1 and 2.
final int limit = (int) (_m.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
// One Map wrapper is reused, and each pass wraps the next element.
_li.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_m.Get(_i)));
_sb.Append(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",BA.ObjectToString(_li.Get((Object)("title"))))+"");
 }
};
mostCurrent._marqueelabel.setText(BA.ObjectToCharSequence(_sb.ToString()));
_startmarquee();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _logotimer_tick() throws Exception{
// Any value other than HomeLogo1, including the value set at startup, shows the first bitmap next,
// so the two bitmaps alternate every tick.
if (_currentlogo.equals("HomeLogo1")) { 
mostCurrent._logoimageview.setBitmap(mostCurrent._logobitmap2.getObject());
_currentlogo = "HomeLogo2";
 }else {
mostCurrent._logoimageview.setBitmap(mostCurrent._logobitmap1.getObject());
_currentlogo = "HomeLogo1";
 };
return "";
}
public static String  _marqueelabel_click() throws Exception{
// A tap on the scrolling headlines opens the news activity, as the news tab does.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._newsactivity.getObject()));
return "";
}
public static void  _startmarquee() throws Exception{
// The parent is null because the sub is static. Its code reaches views through mostCurrent.
ResumableSub_StartMarquee rsub = new ResumableSub_StartMarquee(null);
rsub.resume(processBA, null);
}
/**
 * State machine for the marquee wait. The first resume call starts a 1500 ms Sleep and returns.
 * The resumed call enters state 2, applies the marquee effect and passes through state 1 to -1,
 * which ends it.
 */
public static class ResumableSub_StartMarquee extends BA.ResumableSub {
public ResumableSub_StartMarquee(com.lanrafen.tncitypark.main parent) {
this.parent = parent;
}
com.lanrafen.tncitypark.main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// wait before turning on the marquee effect
Common.Sleep(mostCurrent.activityBA,this,(int) (1500));
// State 2 is stored after the Sleep call, so the call that Sleep later triggers continues at case
// 2 rather than sleeping again.
this.state = 2;
return;
case 2:
this.state = 1;
;
_setmarqueelabel(mostCurrent._marqueelabel,"MARQUEE");
 if (true) break;

case 1:
// The state -1 makes any later resume return immediately.
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Runs each module's _process_globals once per process, in the listed order. The first exception
 * is rethrown as a RuntimeException, and because the flag is already set, nothing is retried.
 */
public static void  initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        main._process_globals();
carpark._process_globals();
cost._process_globals();
costitems._process_globals();
districtparklist._process_globals();
favorite._process_globals();
firebasemessaging._process_globals();
friendly._process_globals();
help._process_globals();
intensitymap._process_globals();
login._process_globals();
member._process_globals();
news._process_globals();
newscontent._process_globals();
paymentbill._process_globals();
paymentwebview._process_globals();
report._process_globals();
scanbarcodes._process_globals();
searchdistricts._process_globals();
searchlocation._process_globals();
searchplaces._process_globals();
searchpublicprivate._process_globals();
searchroadside._process_globals();
showcarparkmap._process_globals();
smsverification._process_globals();
starter._process_globals();
towing._process_globals();
violationitems._process_globals();
httputils2service._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
// XOR-decodes the bytes in place with the package name, version name, version code and a key derived from the seed
public static String decodeString(byte[] data, int seed) throws Exception {
    // All the work happens in the instance initializer of this anonymous Runnable, and run itself
    // is never called.
    new Runnable() {
        {
            int key = seed / 5 + 681934;
            // The first three key parts come from the package info and are cached on the first
            // call.
            if (main.decodeKeys == null) {
                main.decodeKeys = new byte[4][];
                main.decodeKeys[0] = BA.packageName.getBytes("UTF8");
                main.decodeKeys[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName
                        .getBytes("UTF8");
                if (main.decodeKeys[1].length == 0) {
                    main.decodeKeys[1] = "".getBytes("UTF8");
                }
                // The cast keeps only the low 8 bits of versionCode.
                main.decodeKeys[2] = new byte[]{(byte) BA.applicationContext.getPackageManager()
                        .getPackageInfo(BA.packageName, 0).versionCode};
            }
            // The fourth part is the derived key split into four bytes, most significant byte
            // first, and is rebuilt on every call.
            main.decodeKeys[3] = new byte[]{(byte) (key >>> 24), (byte) (key >>> 16), (byte) (key >>> 8), (byte) key};
            // Each part is applied in turn over the whole array, repeating its key through pos
            // modulo its length. The caller's array is changed in place, and those bytes become
            // the returned string.
            for (int part = 0; part < 4; part++) {
                int pos = 0;
                try {
                    for (; pos < data.length; pos++) {
                        data[pos] ^= main.decodeKeys[part][pos % main.decodeKeys[part].length];
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }

        @Override
        public void run() {}
    };
    return new String(data, "UTF8");
}
/**
 * Runs once per process through initializeProcessGlobals. It resets both messages and creates the
 * timer object, which _activity_create later initializes and enables.
 */
public static String  _process_globals() throws Exception{
_discountmessage = "";
_costmessage = "";
_logotimer = new anywheresoftware.b4a.objects.Timer();
_currentlogo = decodeString(new byte[]{}, 871374);
return "";
}
public static String  _scrolltabstopoint() throws Exception{
// Scrolling to 0 puts the strip in the state that _tabsscrollview_scrollchanged gives for x of 10
// or less: left arrow hidden, right arrow shown.
mostCurrent._tabsscrollview.ScrollToNow((int) (0));
mostCurrent._arrowlimageview.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._arrowrimageview.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Uses reflection to make the label single-line, set its ellipsize mode to the TruncateAt value
 * named by the effect, and select it. A TextView scrolls a marquee only while it is single-line
 * and selected.
 */
public static String  _setmarqueelabel(anywheresoftware.b4a.objects.LabelWrapper _label,String _effect) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_label.getObject());
_r.RunMethod2("setSingleLine",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True),"java.lang.boolean");
_r.RunMethod2("setEllipsize",_effect,"android.text.TextUtils$TruncateAt");
_r.RunMethod2("setSelected",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True),"java.lang.boolean");
return "";
}
/**
 * Builds seven tabs (i from 0 to 6). Each image sits in its own 65x55 dip panel at x = i*65 dip,
 * so i = 3 lands at 195 dip. The event names Tab1 to Tab7 route clicks to _tab1_click through
 * _tab7_click. Both wrappers are initialized again on each pass, so every tab gets its own views.
 */
public static String  _createtabslist() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
anywheresoftware.b4a.objects.PanelWrapper _p1 = null;
int _i = 0;
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_p1 = new anywheresoftware.b4a.objects.PanelWrapper();
{
final int step = 1;
final int limit = (int) (6);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_iv.Initialize(mostCurrent.activityBA,"Tab"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(int) (_i+1)));
_iv.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_p1.Initialize(mostCurrent.activityBA,"");
_p1.AddView((android.view.View)(_iv.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (65)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55)));
mostCurrent._tabsscrollview.getPanel().AddView((android.view.View)(_p1.getObject()),(int) (_i*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (65))),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (65)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55)));
switch (_i) {
case 0: {
_iv.setBitmap((anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tab1.png")).getObject());
 break; }
case 1: {
_iv.setBitmap((anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tab2.png")).getObject());
 break; }
case 2: {
_iv.setBitmap((anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tab3.png")).getObject());
 break; }
case 3: {
_iv.setBitmap((anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tab4.png")).getObject());
 break; }
case 4: {
_iv.setBitmap((anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tab5.png")).getObject());
 break; }
case 5: {
_iv.setBitmap((anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tab6.png")).getObject());
 break; }
case 6: {
_iv.setBitmap((anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tab7.png")).getObject());
 break; }
}
;
 }
};
// 7 × 65 = 455 dip of inner width, so the scroll range covers every tab.
mostCurrent._tabsscrollview.getPanel().setWidth((int) (7*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (65))));
return "";
}
/**
 * Each tab's click opens one screen. Tabs 1 to 3 open cost, news and car park, tab 4 goes through
 * the member check, and tabs 5 to 7 open friendly, help and favorites.
 */
public static String  _tab1_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._costactivity.getObject()));
return "";
}
public static String  _tab2_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._newsactivity.getObject()));
return "";
}
public static String  _tab3_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._carparkactivity.getObject()));
return "";
}
public static String  _tab4_click() throws Exception{
_btnpanel4_click();
return "";
}
public static String  _tab5_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._friendlyactivity.getObject()));
return "";
}
public static String  _tab6_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._helpactivity.getObject()));
return "";
}
public static String  _tab7_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._favoriteactivity.getObject()));
return "";
}
/**
 * The end limit is the inner width minus the visible width minus 10 pixels, and the start check
 * also uses 10. For example, a 910 px panel in a 600 px view gives 300: x = 5 shows only the right
 * arrow, x = 305 shows only the left and x = 150 shows both. The start check is tested first, so
 * it wins when the range is tiny.
 */
public static String  _tabsscrollview_scrollchanged(int _scrollx) throws Exception{
int _maxposition = 0;
_maxposition = (int) (mostCurrent._tabsscrollview.getPanel().getWidth()-mostCurrent._tabsscrollview.getWidth()-10);
if (_scrollx<=10) { 
mostCurrent._arrowlimageview.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._arrowrimageview.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else if(_scrollx>=_maxposition) { 
mostCurrent._arrowlimageview.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._arrowrimageview.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._arrowlimageview.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._arrowrimageview.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
}
