/*
 * Shows a list of news bulletins fetched over HTTP. Once the first layout pass gives the root view
 * a size, afterFirstLayout builds the activity's BA context, runs globals and raises
 * activity_create, which loads the "news" layout and starts an HTTP job named fetchNews. When the
 * job completes, _jobdone hands the response body to _loadnews, which parses a JSON array and adds
 * one 60dip panel per entry to _newsclv, keeping each raw map as that item's value. Tapping an
 * item copies its map into newscontent._bulletin and starts newscontent. The static fields
 * mostCurrent, processBA, isFirst and afterFirstLayout are shared by all instances and link the
 * Android lifecycle callbacks to the event subs.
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

public class news extends Activity implements B4AActivity{
	/**
	 * The instance whose lifecycle is live. It is set in onCreate and onResume and cleared in
	 * onPause unless dontPause is set. The static subs reach views only through it, so it is null
	 * between a pause and the next resume.
	 */
	public static news mostCurrent;
	/**
	 * Reset to false by every onCreate and set once WaitForLayout sees a measured width, so a
	 * later poll cannot run afterFirstLayout a second time.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create in the process, where it is passed as the
	 * first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide context built by the first onCreate and reused by every later instance; all
	 * hooks and events go through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance context bound to this layout. It stays null until afterFirstLayout runs, which
	 * is how onResume tells creation apart from a real resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * so that two instances never stay alive together, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the process marked unpaused and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Null until the first key press, then caches whether activity_keypress exists so subExists is
     * asked only once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Created in _globals and refilled by _loadnews; each item's value is the bulletin map it was
 * built from.
 */
public b4a.example3.customlistview _newsclv = null;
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
public com.lanrafen.tncitypark.towing _towing = null;
public com.lanrafen.tncitypark.violationitems _violationitems = null;
public com.lanrafen.tncitypark.httputils2service _httputils2service = null;

@Override
 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance creates processBA, loads its sub table from this class and
		// records the display density used for dip conversions. Later instances instead finish a
		// lingering previous instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.lanrafen.tncitypark", "com.lanrafen.tncitypark.news");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (news).");
				p.finish();
			}
		}		
        // The process stays marked paused until afterFirstLayout has raised activity_create and
        // activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	// requestFeature has to be called before setContentView below, or Android throws.
        	getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // Cleared so that nothing reaches the old instance's context before the new activityBA
        // exists.
        processBA.sharedProcessBA.activityBA = null;

		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper, and the first 5 ms layout poll is posted here only
        // when the helper returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width, then freezes the measured size into its
	 * layout params and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the view is not measured yet. For example, if the width first
			// appears 15 ms after the first poll, the poll retries three times before it proceeds.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copying the measured pixels into the params gives later layout passes fixed values
			// instead of whatever the params held before.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become mostCurrent while the poll was pending; only that one
        // initializes.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.lanrafen.tncitypark", "com.lanrafen.tncitypark.news");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the shared view id counter for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.lanrafen.tncitypark.news", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals run before activity globals, and both run before activity_create,
        // because _loadnews depends on the _newsclv that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (news) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can hand control to another instance; the resume step then belongs to
		// that instance and is skipped here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (news) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Calls invalidateOptionsMenu through reflection so the menu is rebuilt from items added
        // during activity_create; any failure is only printed.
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
		// The list is created lazily, so with no items it stays null and onCreateOptionsMenu
		// returns false.
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only if a sub will handle it. Reflection and the catch
            // keep this from failing where the ActionBar calls are missing.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        // A hook returning true takes over menu building entirely.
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
				// The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
				android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
			// The event name is lowercased with BA.cul so that the listener raises "<name>_click"
			// in the same case as the stored subs.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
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
    // The hook's result is ignored; the menu is always shown.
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
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item's title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * The class is used as the event target for the HTTP job and for StartActivity.
     */
    public static Class<?> getObject() {
		return news.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18+ Back is consumed at once and the keypress event runs from a later
			// message. The sub's answer therefore cannot change this return, and runDirectly
			// finishes the activity itself if the sub returns false.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				// Other keys are raised synchronously, and their result decides whether the
				// default handler runs.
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
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result (no boolean returned) or true consumes the key. A false result for key
			// code 4 (Back) finishes the activity; for any other key it lets default handling
			// proceed.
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
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// As with key down, a null or true result consumes the key.
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the intent so later getIntent calls return this one instead of the launch intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means afterFirstLayout never ran, so there is no event context to
        // pause.
        if (_activity == null)
            return;
        // A stale instance must not raise pause events or clear state that belongs to the current
        // one.
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (news) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (news) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the process stays unpaused and mostCurrent is kept, so events keep
        // reaching this instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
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
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted, not raised here, so it runs after onResume has returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds only a weak reference, so a queued message cannot keep a destroyed activity alive. It
     * acts only if that same instance is still mostCurrent when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			news mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (news) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// processBA receives the full result first; the hook gets only the request and result
		// codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one event per permission with a granted flag, where 0 is
        // PackageManager.PERMISSION_GRANTED. For example, results [0, -1] give (p0, true) and (p1,
        // false).
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }


/**
 * Finds main by package name and calls its initializeProcessGlobals through reflection. Any
 * failure is rethrown unchecked, which aborts afterFirstLayout.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
/**
 * Loads the layout and starts a fresh download on every creation, whatever the value of
 * _firsttime; the result arrives later in _jobdone.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
com.lanrafen.tncitypark.httpjob _hj = null;
mostCurrent._activity.LoadLayout("news",mostCurrent.activityBA);
_hj = new com.lanrafen.tncitypark.httpjob();
// The job name and this class as target route the job's completion back to this module.
_hj._initialize(processBA,"fetchNews",getObject());
_hj._download("https://app.example/app_1/bulletin.ashx?key=YOUR_API_KEY&");
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Builds a panel _width by _height pixels with a title row and a date row. At density 3 with
 * _width 1080, both labels start at x=30 and are 1020 wide; the title spans y=18 to 96 and the
 * date spans y=102 to 162, inside the 180-pixel height that _loadnews passes.
 */
public static anywheresoftware.b4a.objects.B4XViewWrapper  _createnewsitem(anywheresoftware.b4a.objects.collections.Map _li,int _width,int _height) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.LabelWrapper _titlelabel = null;
anywheresoftware.b4a.objects.LabelWrapper _datelabel = null;
// The empty event name means the panel raises no events of its own; clicks are handled by the
// list.
_p = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(processBA,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,_height);
_titlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_titlelabel.Initialize(mostCurrent.activityBA,"");
_titlelabel.setText(BA.ObjectToCharSequence(_li.Get((Object)("title"))));
_titlelabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_titlelabel.setTextSize((float) (16));
// A single line keeps long titles from spilling into the date row.
_titlelabel.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_p.AddView((android.view.View)(_titlelabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)),(int) (_width-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (26)));
_datelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_datelabel.Initialize(mostCurrent.activityBA,"");
_datelabel.setText(BA.ObjectToCharSequence(_li.Get((Object)("date"))));
_datelabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_datelabel.setTextSize((float) (13));
_p.AddView((android.view.View)(_datelabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (34)),(int) (_width-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
return _p;
}
public static String  _globals() throws Exception{
mostCurrent._newsclv = new b4a.example3.customlistview();
return "";
}
/**
 * Logs the job name and outcome. On success the body goes to _loadnews; otherwise only the error
 * message is logged.
 */
public static String  _jobdone(com.lanrafen.tncitypark.httpjob _job) throws Exception{
Common.LogImpl("","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (_job._success) { 
_loadnews(_job._getstring());
 }else {
Common.LogImpl("","Error: "+_job._errormessage,0);
 };
// The job is released on both branches, after its body has been read.
_job._release();
return "";
}
/**
 * Expects a top-level JSON array of objects. Any exception, such as a parse error or an element
 * that is not an object, is stored as the last exception and logged, and items added before the
 * failure stay in the list.
 */
public static String  _loadnews(String _jsonstring) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _p = null;
anywheresoftware.b4a.objects.collections.List _m = null;
anywheresoftware.b4a.objects.collections.Map _li = null;
int _i = 0;
try {
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_jsonstring);
_m = _p.NextArray();
// Clearing first makes each load replace the list rather than append to it.
mostCurrent._newsclv._clear();
{
final int step = 1;
// The loop runs from 0 to size-1 inclusive. For an empty array the limit is -1, so the loop never
// runs and the list stays empty.
final int limit = (int) (_m.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_li = new anywheresoftware.b4a.objects.collections.Map();
_li.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_m.Get(_i)));
// Panel width follows the list view's current width and height is 60dip. The map itself is stored
// as the item value for _newsclv_itemclick.
mostCurrent._newsclv._add(_createnewsitem(_li,mostCurrent._newsclv._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))),(Object)(_li.getObject()));
 }
};
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _newsclv_itemclick(int _index,Object _value) throws Exception{
// _value is the map stored by _loadnews. It is wrapped and placed in newscontent._bulletin before
// the activity starts, because newscontent's activity_create reads it.
newscontent._bulletin = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_value));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(newscontent.getObject()));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
