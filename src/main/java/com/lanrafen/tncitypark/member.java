/*
 * Runs the member screen of a parking app. On create it builds a tab strip and a scrolling form of
 * cells: a member header, one or more vehicle rows, personal data with gender and e-mail notice
 * choices, payment reminder days, towing notice choices and a send button. On each resume it trims
 * the form back to one vehicle row and resets it, then either downloads the logged-in member's
 * stored profile or loads the county list for a new sign-up. All HTTP replies return through
 * _jobdone, which dispatches on the job name to parsers that chain further downloads until the
 * county and township spinners are selected. The send handler validates the form, including a
 * national ID checksum, and posts an update or a sign-up built from static state and index-aligned
 * row lists reached through mostCurrent.
 */
package com.lanrafen.tncitypark;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.HorizontalScrollViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class member extends Activity implements B4AActivity{
	/**
	 * Points at the instance whose subs are live. The static subs below read every view and list
	 * through it, so they need it set; onPause clears it unless dontPause is true.
	 */
	public static member mostCurrent;
	/**
	 * Set by WaitForLayout once the root layout has a non-zero width, and reset to false in each
	 * onCreate so a new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised; it is passed to
	 * _activity_create as its first-time argument and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime context created by the first onCreate and kept across instances;
	 * events, subs and HTTP jobs are raised through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance context built in afterFirstLayout. It stays null until then, which onResume
	 * uses to tell the first resume from later ones.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing, so a later onCreate can finish
     * it; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the process marked as running and
     * keeps mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Cached results of looking up the activity_keypress and activity_keyup subs, so the lookup
     * runs only on the first key event of each kind.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Number of vehicle rows in the list view. The member header is item 0, so vehicle row n sits
     * at list index n; the last row is at index _carrowcount, and a new row is inserted there
     * after incrementing.
     */
    public static int _carrowcount = 0;
    /**
     * Zone of the member's stored township, read from the profile and matched in _parsecountyinfo;
     * _resetform sets it to -100.
     */
    public static int _zoneid = 0;
    /**
     * 0 selects the male button and 1 the female button; _resetform sets -1, which leaves both
     * unselected and makes _sendbutton_click refuse to send.
     */
    public static int _gender = 0;
    /**
     * 1 or 0 for the e-mail notice yes/no buttons, sent as message; when it is 1, at least one
     * reminder day is required.
     */
    public static int _notifymessage = 0;
    /**
     * Towing notice switch, 1 for yes and 0 for no, followed by its e-mail and SMS channel flags,
     * each 0 or 1; with the switch at 1 and both channels at 0, sending is refused.
     */
    public static int _rectowmsg = 0;
    public static int _rectowmsgemail = 0;
    public static int _rectowmsgtel = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public IME _keyboard = null;
public HorizontalScrollViewWrapper _tabsscrollview = null;
public ButtonWrapper _homebutton = null;
public ButtonWrapper _day1button = null;
public ButtonWrapper _day3button = null;
public ButtonWrapper _day5button = null;
public ButtonWrapper _yesbutton = null;
public ButtonWrapper _nobutton = null;
public ButtonWrapper _emailbutton = null;
public ButtonWrapper _smsbutton = null;
public ButtonWrapper _carbutton = null;
public ButtonWrapper _motorbutton = null;
public ButtonWrapper _malebutton = null;
public ButtonWrapper _femalebutton = null;
public ButtonWrapper _addremovecarnobtn = null;
/**
 * The add/remove button of each vehicle row in row order. Index 0 is the first row's add button,
 * so the list needs more than one entry before any remove button exists.
 */
public anywheresoftware.b4a.objects.collections.List _addremovebuttons = null;
public ButtonWrapper _emailyesbutton = null;
public ButtonWrapper _emailnobutton = null;
public ButtonWrapper _sendbutton = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _countyspinner = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _townshipspinner = null;
/**
 * Township record chosen in the spinner or found from the member's zone. It is left uninitialized
 * while nothing is chosen, _sendbutton_click requires it, and its zoneid is what gets sent.
 */
public anywheresoftware.b4a.objects.collections.Map _selectedtownship = null;
/**
 * County records from the server, aligned with _countynames. Spinner positions are shifted by one
 * because position 0 is the prompt entry; the township list and names follow the same rule.
 */
public anywheresoftware.b4a.objects.collections.List _countylist = null;
public anywheresoftware.b4a.objects.collections.List _countynames = null;
public anywheresoftware.b4a.objects.collections.List _townshiplist = null;
public anywheresoftware.b4a.objects.collections.List _townshipnames = null;
public b4a.example3.customlistview _contentclv1 = null;
public LabelWrapper _uptitlelabel = null;
public ButtonWrapper _logoutbutton = null;
/**
 * First record of the profile reply, read field by field in _applymemberinfo.
 */
public anywheresoftware.b4a.objects.collections.Map _memberinfo = null;
public EditTextWrapper _usernameedittext = null;
public EditTextWrapper _idnumberedittext = null;
public EditTextWrapper _phoneedittext = null;
public EditTextWrapper _mobileedittext = null;
public EditTextWrapper _addressedittext = null;
public EditTextWrapper _emailedittext = null;
/**
 * Three booleans for the reminder day buttons, where index 0, 1 and 2 stand for days 1, 3 and 5;
 * the buttons' tags index into it.
 */
public anywheresoftware.b4a.objects.collections.List _dayflags = null;
/**
 * Two booleans for the towing channel buttons, index 0 for e-mail and 1 for SMS, kept in step with
 * _rectowmsgemail and _rectowmsgtel.
 */
public anywheresoftware.b4a.objects.collections.List _towmodeflags = null;
public EditTextWrapper _citizencardedittext = null;
/**
 * One map per vehicle row with the keys carType_id (-1 for none, 0 or 1 when chosen) and carNo. It
 * is the data behind the rows, and _refreshcarrows paints the views from it.
 */
public anywheresoftware.b4a.objects.collections.List _carinfolist = null;
/**
 * For each row, a two-item list of its car and motor buttons. Together with _carnoedits and
 * _addremovebuttons it stays index-aligned with _carinfolist, so rows are added to and removed
 * from all lists together.
 */
public anywheresoftware.b4a.objects.collections.List _cartypebuttons = null;
public anywheresoftware.b4a.objects.collections.List _carnoedits = null;
/**
 * Plate field of the row layout loaded most recently; _createcarcell copies it into _carnoedits
 * before the next row's layout replaces it.
 */
public EditTextWrapper _carnoedittext = null;
/**
 * Trimmed plate numbers handed to the starter's addMyCarNoList. It is rebuilt from the profile in
 * _applymemberinfo and from the form in _sendbutton_click.
 */
public anywheresoftware.b4a.objects.collections.List _carnolist = null;
public ImageViewWrapper _arrowlimageview = null;
public ImageViewWrapper _arrowrimageview = null;
public ButtonWrapper _pushbutton = null;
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
public com.lanrafen.tncitypark.towing _towing = null;
public com.lanrafen.tncitypark.violationitems _violationitems = null;
public com.lanrafen.tncitypark.httputils2service _httputils2service = null;

	/**
	 * Builds the process context on first creation, or else finishes a stale paused instance. It
	 * then installs an empty BALayout and starts WaitForLayout; the subs run later, from
	 * afterFirstLayout, once the layout has a size.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.lanrafen.tncitypark", "com.lanrafen.tncitypark.member");
			processBA.loadHtSubs(this.getClass());
			// The density is handed to BALayout once per process so that dip values scale to
			// pixels.
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			// A previous instance that paused without finishing is finished here, so only the new
			// one remains.
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (member).");
				p.finish();
			}
		}
		// The process is marked paused until afterFirstLayout raises activity_resume.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		// Android requires window features to be requested before setContentView, which follows.
		getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		// The shared activity context reference is cleared here and set again in afterFirstLayout.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		// The layout wait is posted here with a 5 ms delay only when startFromActivity returns
		// true; wl is also handed to that call.
		if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
			BA.handler.postDelayed(wl, 5);
	}

	/**
	 * Runs once the root layout has a size. It builds the activity context, restarts view ids,
	 * runs both globals initializers, then raises activity_create followed by activity_resume; the
	 * two mostCurrent checks stop the work if a newer instance has taken over, including one
	 * created during activity_create.
	 */
	private void afterFirstLayout() {
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.lanrafen.tncitypark", "com.lanrafen.tncitypark.member");
		processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
		ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		// In shell mode the runtime is told about creation through the SHELL and CREATE events
		// before the normal path continues.
		if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.lanrafen.tncitypark.member", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
		initializeProcessGlobals();
		initializeGlobals();

		BA.LogInfo("** Activity (member) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (member) Resume **");
		processBA.raiseEvent(null, "activity_resume");
		// invalidateOptionsMenu is called through reflection and only from API 11, so the menu is
		// rebuilt after creation.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Collects menu items lazily; they become real menu entries only in onCreateOptionsMenu.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}

	/**
	 * Enables the action bar home button through reflection when an activity_actionbarhomeclick
	 * sub exists, and lets a hook take over the menu. Otherwise it adds each collected item with
	 * its icon, asks for action bar placement when addToBar is set on API 11 and later, and routes
	 * clicks to the lower-cased event name plus _click. It returns false when no items were added,
	 * so Android shows no menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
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
		// The action bar home button raises its own event and is reported as handled; other items
		// go to the default handling.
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

	/**
	 * The focus event is raised only when a matching sub exists.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (processBA.subExists("activity_windowfocuschanged"))
			processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}

	public static Class<?> getObject() {
		return member.class;
	}

	/**
	 * A hook may consume the key first. With an activity_keypress sub, Back on API 18 and later is
	 * posted to the handler and reported as handled at once, leaving the sub to decide later;
	 * other keys run the sub synchronously and fall back to default handling when it returns
	 * false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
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

	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// A null result from activity_keyup counts as handled, the same as true.
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onNewIntent(android.content.Intent intent) {
		super.onNewIntent(intent);
		this.setIntent(intent);
		processBA.runHook("onnewintent", this, new Object[] {intent});
	}

	/**
	 * Does nothing when the instance never finished layout or is no longer current. It dismisses
	 * open message boxes and raises activity_pause with whether the activity is finishing; unless
	 * dontPause is set, it marks the process paused and clears mostCurrent.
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
			BA.LogInfo("** Activity (member) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		else
			BA.LogInfo("** Activity (member) Pause event (activity is not paused). **");
		if (mostCurrent != null)
			processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		if (!dontPause) {
			processBA.setActivityPaused(true);
			mostCurrent = null;
		}

		// Only an instance that is not finishing is remembered, so the next onCreate can finish
		// it.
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

	/**
	 * On the first resume activityBA is still null, and activity_resume is left to
	 * afterFirstLayout. Later resumes post a ResumeMessage so the event runs after this lifecycle
	 * call returns.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		anywheresoftware.b4a.Msgbox.isDismissing = false;
		if (activityBA != null) {
			BA.handler.post(new ResumeMessage(mostCurrent));
		}
		processBA.runHook("onresume", this, null);
	}

	/**
	 * The result goes to the process context in full; the hook receives only the two codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
		processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}

	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
	}

	/**
	 * Raises activity_permissionresult once per permission, with true when the grant result is 0,
	 * Android's PERMISSION_GRANTED. Example: two permissions with results {0, -1} raise (p0, true)
	 * and then (p1, false).
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		for (int i = 0; i < permissions.length; i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
		}
	}

	/**
	 * Calls main's initializeProcessGlobals through reflection on the package name; any failure is
	 * rethrown unchecked, which stops creation.
	 */
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

/**
 * Loads the main layout, builds the tab strip, defers ScrollTabsToPoint by 500 ms through the
 * starter's helper, initializes the row and flag lists, seeds one empty vehicle row and adds six
 * form cells. The list order matters: item 0 is the header, items 1 to _carrowcount are vehicle
 * rows, followed by the personal-data cell, payment reminders, towing and send, which is why row
 * inserts and removals use _carrowcount as the index.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map1 = null;
mostCurrent._activity.LoadLayout("member",mostCurrent.activityBA);
_addtabs();
starter._subutils._callsubdelayedplus(getObject(),"ScrollTabsToPoint",500);
mostCurrent._addremovebuttons.Initialize();
// Both flag lists get their full size here, because _setdays and the day and channel handlers set
// items by position without growing the lists.
mostCurrent._dayflags.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new boolean[]{false,false,false}));
mostCurrent._towmodeflags.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new boolean[]{false,false}));
mostCurrent._carnolist.Initialize();
mostCurrent._carnoedits.Initialize();
mostCurrent._cartypebuttons.Initialize();
mostCurrent._carinfolist.Initialize();
// first car row starts empty
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
_map1.Put((Object)("carType_id"),(Object)(-1));
_map1.Put((Object)("carNo"),(Object)(""));
mostCurrent._carinfolist.Add((Object)(_map1.getObject()));
// _carrowcount must be 1 before the vehicle cell is built, since that value becomes the row number
// in the cell's tags and selects the add-style button.
_carrowcount = (int) (1);
// Every cell takes the list view's current width; the heights are fixed dip values converted to
// pixels.
mostCurrent._contentclv1._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_createmembercell(mostCurrent._contentclv1._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45))).getObject()))),"MemberBase1");
mostCurrent._contentclv1._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_createcarcell(_carrowcount,mostCurrent._contentclv1._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120))).getObject()))),"MemberBase2");
mostCurrent._contentclv1._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_createmalefemalecell(mostCurrent._contentclv1._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (640))).getObject()))),"MemberBase3");
mostCurrent._contentclv1._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_createpaymentnotifycell(mostCurrent._contentclv1._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (115))).getObject()))),"PaymentNotify");
mostCurrent._contentclv1._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_createtowingnotifycell(mostCurrent._contentclv1._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (175))).getObject()))),"TowingNotify");
mostCurrent._contentclv1._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_creatememberinfosendcell(mostCurrent._contentclv1._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140))).getObject()))),"MemberInfoSend");
// Keyboard helper that _contentclv1_itemclick uses to hide the soft keyboard.
mostCurrent._keyboard.Initialize("IME1");
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Resets the tab strip, trims the vehicle rows back to one and clears the form, then loads data:
 * the stored profile for a member or the county list for a new sign-up. The title label switches
 * between the two screen titles to match.
 */
public static String  _activity_resume() throws Exception{
int _i = 0;
_scrolltabstopoint();
// drop every extra car row, keeping only the first one
if (_carrowcount>1) { 
// The loop bound is fixed on entry, so it runs _carrowcount-1 times; each pass removes list item
// _carrowcount, which is the last vehicle row, and pops the tail of each aligned list. Example:
// with 3 rows it removes index 3 and then index 2, leaving _carrowcount at 1.
for (_i = (int) (_carrowcount-1) ; _i >= 1; _i--) {
mostCurrent._contentclv1._removeat(_carrowcount);
_carrowcount = (int) (_carrowcount-1);
mostCurrent._addremovebuttons.RemoveAt((int) (mostCurrent._addremovebuttons.getSize()-1));
mostCurrent._carinfolist.RemoveAt((int) (mostCurrent._carinfolist.getSize()-1));
mostCurrent._cartypebuttons.RemoveAt((int) (mostCurrent._cartypebuttons.getSize()-1));
mostCurrent._carnoedits.RemoveAt((int) (mostCurrent._carnoedits.getSize()-1));
// Shows the remove button of the new last row; once only the first row remains, the list has one
// entry and nothing changes.
_setlastrowbuttonvisible(true);
 }
 };
_resetform();
// For a member, the profile reply fills the form and, through the zone lookup, later loads the
// counties as well.
if (starter._ismember) { 
mostCurrent._uptitlelabel.setText(BA.ObjectToCharSequence("會員專區"));
_fetchmemberinfo();
 }else {
mostCurrent._uptitlelabel.setText(BA.ObjectToCharSequence("註冊會員"));
_fetchcountyitems();
 };
return "";
}
/**
 * The sender's tag is its row number, set in _createcarcell. Adding appends an empty map and
 * inserts a new cell, and _createcarcell appends the row's views to the aligned lists; removing
 * drops the last row, whichever remove button was pressed.
 */
public static String  _addremovecarnobtn_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
_btn = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// tag 1 is the add button of the first row, other tags remove the last row
if ((int) BA.ObjectToNumber(_btn.getTag())==1) { 
// Example: with one row, _carrowcount becomes 2 and the new cell goes to list index 2, between row
// 1 and the personal-data cell.
_carrowcount = (int) (_carrowcount+1);
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
_map1.Put((Object)("carType_id"),(Object)(-1));
_map1.Put((Object)("carNo"),(Object)(""));
mostCurrent._carinfolist.Add((Object)(_map1.getObject()));
mostCurrent._contentclv1._insertat(_carrowcount,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_createcarcell(_carrowcount,mostCurrent._contentclv1._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120))).getObject()))),"MemberBase2");
 }else {
mostCurrent._contentclv1._removeat(_carrowcount);
_carrowcount = (int) (_carrowcount-1);
mostCurrent._addremovebuttons.RemoveAt((int) (mostCurrent._addremovebuttons.getSize()-1));
mostCurrent._carinfolist.RemoveAt((int) (mostCurrent._carinfolist.getSize()-1));
mostCurrent._cartypebuttons.RemoveAt((int) (mostCurrent._cartypebuttons.getSize()-1));
mostCurrent._carnoedits.RemoveAt((int) (mostCurrent._carnoedits.getSize()-1));
 };
// Makes the new last row's remove button visible; _createcarcell hid the previous last one while
// building a row.
_setlastrowbuttonvisible(true);
return "";
}
/**
 * The edit's tag is its 1-based row, so its map is _carinfolist[row-1]. Writing the corrected text
 * back raises this handler again with the hyphenated text, which skips the replace and stores the
 * value.
 */
public static String  _carnoedittext_textchanged(String _old,String _new) throws Exception{
anywheresoftware.b4a.objects.EditTextWrapper _et = null;
int _row = 0;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
int _p = 0;
_et = (anywheresoftware.b4a.objects.EditTextWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_row = (int) (BA.ObjectToNumber(_et.getTag()));
anywheresoftware.b4a.keywords.Common.LogImpl("23068675",BA.NumberToString(_row),0);
_map1 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._carinfolist.Get((int) (_row-1))));
// plate numbers use '-' as separator
if (_new.contains("_")) { 
_new = _new.replace("_","-");
_et.setText(BA.ObjectToCharSequence(_new));
// Example: typing ABC_12 becomes ABC-12 and the cursor moves to 4, just after the last hyphen.
// After the replace a hyphen always exists, so _p is at least 1.
_p = (int) (_new.lastIndexOf("-")+1);
if (_p>0) { 
_et.setSelectionStart(_p);
 };
 };
_map1.Put((Object)("carNo"),(Object)(_new));
return "";
}
/**
 * Decodes the row and type from the tag, stores the type in that row's map and repaints the row's
 * two buttons: the chosen one gets a blue fill with white text, the other a white fill with black
 * text.
 */
public static String  _cartypebutton_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
int _tag = 0;
int _row = 0;
int _index = 0;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg1 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg2 = null;
anywheresoftware.b4a.objects.collections.List _temp = null;
anywheresoftware.b4a.objects.ButtonWrapper _btn1 = null;
anywheresoftware.b4a.objects.ButtonWrapper _btn2 = null;
_btn = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_tag = (int) (BA.ObjectToNumber(_btn.getTag()));
anywheresoftware.b4a.keywords.Common.LogImpl("22151171",BA.NumberToString(_tag),0);
// tag = 10 * row + type
_row = (int) (_tag/10.0);
// Example: tag 21 gives row 2, because 21/10.0 = 2.1 truncates to 2, and index 1; the motor button
// of the second row is chosen and _carinfolist[1] gets carType_id 1.
_index = (int) (_tag%10);
anywheresoftware.b4a.keywords.Common.LogImpl("22151176",BA.NumberToString(_row)+","+BA.NumberToString(_index),0);
_map1 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._carinfolist.Get((int) (_row-1))));
_map1.Put((Object)("carType_id"),(Object)(_index));
_bg1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg1.Initialize2(Colors.RGB((int) (55),(int) (163),(int) (217)),(int) (15),(int) (2),Colors.DarkGray);
_bg2 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg2.Initialize2(Colors.White,(int) (15),(int) (2),Colors.Black);
_temp = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(mostCurrent._cartypebuttons.Get((int) (_row-1))));
_btn1 = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_temp.Get((int) (0))));
_btn2 = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_temp.Get((int) (1))));
if (_index==0) { 
_btn1.setBackground((android.graphics.drawable.Drawable)(_bg1.getObject()));
_btn1.setTextColor(Colors.White);
_btn2.setBackground((android.graphics.drawable.Drawable)(_bg2.getObject()));
_btn2.setTextColor(Colors.Black);
 }else if(_index==1) { 
_btn1.setBackground((android.graphics.drawable.Drawable)(_bg2.getObject()));
_btn1.setTextColor(Colors.Black);
_btn2.setBackground((android.graphics.drawable.Drawable)(_bg1.getObject()));
_btn2.setTextColor(Colors.White);
 };
return "";
}
/**
 * Acts only with at least two rows, so the last index is at least 1 and the first row's add button
 * is never hidden or shown here.
 */
public static String  _setlastrowbuttonvisible(boolean _b) throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b1 = null;
if (mostCurrent._addremovebuttons.getSize()>1) { 
_b1 = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(mostCurrent._addremovebuttons.Get((int) (mostCurrent._addremovebuttons.getSize()-1))));
_b1.setVisible(_b);
 };
return "";
}
/**
 * Returns the form to a blank state: the first row's map is cleared and repainted, the township is
 * unset, both spinners hold only their prompt entry, the text fields are emptied, no gender is
 * chosen, the e-mail notice is on, day 3 is selected, and towing notices are off with no channels.
 * Only _carinfolist[0] is cleared, so callers trim the extra rows first, as _activity_resume does.
 */
public static String  _resetform() throws Exception{
anywheresoftware.b4a.objects.collections.Map _map1 = null;
_map1 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._carinfolist.Get((int) (0))));
_map1.Put((Object)("carType_id"),(Object)(-1));
_map1.Put((Object)("carNo"),(Object)(""));
_refreshcarrows();
_zoneid = (int) (-100);
// Wrapping Null leaves the map uninitialized, which is the nothing-chosen state that IsInitialized
// checks elsewhere.
mostCurrent._selectedtownship = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), anywheresoftware.b4a.keywords.Common.Null);
mostCurrent._countyspinner.Clear();
mostCurrent._countyspinner.Add("請選擇縣市");
mostCurrent._countyspinner.setSelectedIndex((int) (0));
mostCurrent._townshipspinner.Clear();
mostCurrent._townshipspinner.Add("請選擇鄉鎮");
mostCurrent._townshipspinner.setSelectedIndex((int) (0));
mostCurrent._usernameedittext.setText(BA.ObjectToCharSequence(""));
mostCurrent._idnumberedittext.setText(BA.ObjectToCharSequence(""));
mostCurrent._phoneedittext.setText(BA.ObjectToCharSequence(""));
mostCurrent._mobileedittext.setText(BA.ObjectToCharSequence(""));
mostCurrent._addressedittext.setText(BA.ObjectToCharSequence(""));
mostCurrent._emailedittext.setText(BA.ObjectToCharSequence(""));
_gender = (int) (-1);
_refreshgenderbuttons();
_notifymessage = (int) (1);
_refreshemailyesno();
// Selects only the day-3 button as the default reminder.
_setdays("3");
_rectowmsg = (int) (0);
_rectowmsgemail = (int) (0);
_rectowmsgtel = (int) (0);
_refreshtowyesno();
_refreshtowmodebuttons();
return "";
}
/**
 * Tapping any list row hides the soft keyboard.
 */
public static String  _contentclv1_itemclick(int _index,Object _value) throws Exception{
mostCurrent._keyboard.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Scans the zone array for the first record whose zoneid equals _zoneid, stores it as
 * _selectedtownship and starts the county download. When the county reply arrives,
 * _parsecountytownships uses this record to select the county and then the township. An empty body
 * or no match leaves the selection unset and starts nothing.
 */
public static String  _parsecountyinfo(String _rawdata) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
int _i = 0;
int _size = 0;
if (!_rawdata.equals("")) { 
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_rawdata);
_list1 = _parser.NextArray();
_size = _list1.getSize();
for (_i = 0; _i < _size; _i++) {
_map1 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_list1.Get(_i)));
if ((int) BA.ObjectToNumber(_map1.Get((Object)("zoneid")))==_zoneid) { 
mostCurrent._selectedtownship = _map1;
_fetchcountyitems();
return "";
 };
 }
 };
return "";
}
/**
 * Position 0 is the prompt entry. Any click clears the chosen township, since choosing a county
 * means choosing a township again; other positions read county record position-1 and fetch its
 * townships, so position 3 reads _countylist[2].
 */
public static String  _countyspinner_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map1 = null;
if (_position==0) { 
mostCurrent._selectedtownship = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), anywheresoftware.b4a.keywords.Common.Null);
 }else {
mostCurrent._selectedtownship = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), anywheresoftware.b4a.keywords.Common.Null);
_map1 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._countylist.Get((int) (_position-1))));
_fetchtownshipitems((int) (BA.ObjectToNumber(_map1.Get((Object)("id")))));
 };
return "";
}
/**
 * Builds a panel of the given size and loads the member header layout into it.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createmembercell(int _width,int _height) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _c = null;
_c = new anywheresoftware.b4a.objects.PanelWrapper();
_c.Initialize(mostCurrent.activityBA,"");
_c.SetLayout((int) (0),(int) (0),_width,_height);
_c.LoadLayout("MemberBaseCell",mostCurrent.activityBA);
return _c;
}
/**
 * Loads a vehicle row layout, then reads the shared button and edit fields right after LoadLayout
 * as this row's views. It tags the car and motor buttons 10*row+0 and 10*row+1 and the plate edit
 * with the row, styles the add/remove button, and appends the row's views to the three aligned
 * lists. Callers append the row's map to _carinfolist themselves, and the lists stay aligned only
 * when both steps happen.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createcarcell(int _rowno,int _width,int _height) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _c = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg1 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg2 = null;
anywheresoftware.b4a.objects.collections.List _temp = null;
_c = new anywheresoftware.b4a.objects.PanelWrapper();
_c.Initialize(mostCurrent.activityBA,"");
_c.SetLayout((int) (0),(int) (0),_width,_height);
_c.LoadLayout("MemberBaseCell2",mostCurrent.activityBA);
_bg1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg1.Initialize2(Colors.White,(int) (15),(int) (2),Colors.Black);
mostCurrent._carbutton.setBackground((android.graphics.drawable.Drawable)(_bg1.getObject()));
// Example: row 3 gets tags 30 and 31, which _cartypebutton_click splits back into row 3 with types
// 0 and 1.
mostCurrent._carbutton.setTag((Object)(10*_rowno+0));
_bg2 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg2.Initialize2(Colors.White,(int) (15),(int) (2),Colors.Black);
mostCurrent._motorbutton.setBackground((android.graphics.drawable.Drawable)(_bg2.getObject()));
mostCurrent._motorbutton.setTag((Object)(10*_rowno+1));
mostCurrent._carnoedittext.setTag((Object)(_rowno));
// the first row gets an add icon, later rows a remove icon
if (_rowno==1) { 
mostCurrent._addremovecarnobtn.setTextColor(Colors.RGB((int) (1),(int) (152),(int) (88)));
mostCurrent._addremovecarnobtn.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0XF055))));
 }else {
mostCurrent._addremovecarnobtn.setTextColor(Colors.RGB((int) (234),(int) (0),(int) (0)));
mostCurrent._addremovecarnobtn.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0XF056))));
// Hides the current last row's remove button before this row's button is appended, so only the
// newest remove button will be visible.
_setlastrowbuttonvisible(false);
 };
mostCurrent._addremovebuttons.Add((Object)(mostCurrent._addremovecarnobtn.getObject()));
// The tag is set after the button is listed; row 1's tag of 1 is what _addremovecarnobtn_click
// treats as the add action.
mostCurrent._addremovecarnobtn.setTag((Object)(_rowno));
_temp = new anywheresoftware.b4a.objects.collections.List();
_temp.Initialize();
_temp.Add((Object)(mostCurrent._carbutton.getObject()));
_temp.Add((Object)(mostCurrent._motorbutton.getObject()));
mostCurrent._cartypebuttons.Add((Object)(_temp.getObject()));
mostCurrent._carnoedits.Add((Object)(mostCurrent._carnoedittext.getObject()));
return _c;
}
/**
 * Loads the personal-data cell and gives the gender and e-mail notice buttons a white background
 * with rounded corners and a black border; the repaint subs later mark the chosen ones.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createmalefemalecell(int _width,int _height) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _c = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg1 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg2 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg3 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg4 = null;
_c = new anywheresoftware.b4a.objects.PanelWrapper();
_c.Initialize(mostCurrent.activityBA,"");
_c.SetLayout((int) (0),(int) (0),_width,_height);
_c.LoadLayout("MemberBaseCell3",mostCurrent.activityBA);
_bg1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg1.Initialize2(Colors.White,(int) (15),(int) (2),Colors.Black);
mostCurrent._malebutton.setBackground((android.graphics.drawable.Drawable)(_bg1.getObject()));
_bg2 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg2.Initialize2(Colors.White,(int) (15),(int) (2),Colors.Black);
mostCurrent._femalebutton.setBackground((android.graphics.drawable.Drawable)(_bg2.getObject()));
_bg3 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg3.Initialize2(Colors.White,(int) (15),(int) (2),Colors.Black);
mostCurrent._emailyesbutton.setBackground((android.graphics.drawable.Drawable)(_bg3.getObject()));
_bg4 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg4.Initialize2(Colors.White,(int) (15),(int) (2),Colors.Black);
mostCurrent._emailnobutton.setBackground((android.graphics.drawable.Drawable)(_bg4.getObject()));
return _c;
}
public static anywheresoftware.b4a.objects.PanelWrapper  _createcitizencardcell(int _width,int _height) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _c = null;
_c = new anywheresoftware.b4a.objects.PanelWrapper();
_c.Initialize(mostCurrent.activityBA,"");
_c.SetLayout((int) (0),(int) (0),_width,_height);
_c.LoadLayout("MemberCitizenCardCell",mostCurrent.activityBA);
return _c;
}
/**
 * The send button gets a green fill with a larger corner radius and a border in the same green.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _creatememberinfosendcell(int _width,int _height) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _c = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg1 = null;
_c = new anywheresoftware.b4a.objects.PanelWrapper();
_c.Initialize(mostCurrent.activityBA,"");
_c.SetLayout((int) (0),(int) (0),_width,_height);
_c.LoadLayout("MemberInfoSend",mostCurrent.activityBA);
_bg1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg1.Initialize2(Colors.RGB((int) (66),(int) (164),(int) (61)),(int) (30),(int) (2),Colors.RGB((int) (66),(int) (164),(int) (61)));
mostCurrent._sendbutton.setBackground((android.graphics.drawable.Drawable)(_bg1.getObject()));
return _c;
}
/**
 * The three reminder day buttons start white; _setdaybuttonstate repaints them when _setdays runs.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createpaymentnotifycell(int _width,int _height) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _c = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg1 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg2 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg3 = null;
_c = new anywheresoftware.b4a.objects.PanelWrapper();
_c.Initialize(mostCurrent.activityBA,"");
_c.SetLayout((int) (0),(int) (0),_width,_height);
_c.LoadLayout("MemberPaymentNotifyCell",mostCurrent.activityBA);
_bg1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg1.Initialize2(Colors.White,(int) (15),(int) (2),Colors.Black);
mostCurrent._day1button.setBackground((android.graphics.drawable.Drawable)(_bg1.getObject()));
_bg2 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg2.Initialize2(Colors.White,(int) (15),(int) (2),Colors.Black);
mostCurrent._day3button.setBackground((android.graphics.drawable.Drawable)(_bg2.getObject()));
_bg3 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg3.Initialize2(Colors.White,(int) (15),(int) (2),Colors.Black);
mostCurrent._day5button.setBackground((android.graphics.drawable.Drawable)(_bg3.getObject()));
return _c;
}
/**
 * The yes/no and channel buttons start white, and the push button gets the orange fill that active
 * towing choices also use.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createtowingnotifycell(int _width,int _height) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _c = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg1 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg2 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg3 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg4 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg5 = null;
_c = new anywheresoftware.b4a.objects.PanelWrapper();
_c.Initialize(mostCurrent.activityBA,"");
_c.SetLayout((int) (0),(int) (0),_width,_height);
_c.LoadLayout("MemberTowingNotifyCell",mostCurrent.activityBA);
_bg1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg1.Initialize2(Colors.White,(int) (15),(int) (2),Colors.Black);
mostCurrent._yesbutton.setBackground((android.graphics.drawable.Drawable)(_bg1.getObject()));
_bg2 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg2.Initialize2(Colors.White,(int) (15),(int) (2),Colors.Black);
mostCurrent._nobutton.setBackground((android.graphics.drawable.Drawable)(_bg2.getObject()));
_bg3 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg3.Initialize2(Colors.White,(int) (15),(int) (2),Colors.Black);
mostCurrent._emailbutton.setBackground((android.graphics.drawable.Drawable)(_bg3.getObject()));
_bg4 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg4.Initialize2(Colors.White,(int) (15),(int) (2),Colors.Black);
mostCurrent._smsbutton.setBackground((android.graphics.drawable.Drawable)(_bg4.getObject()));
_bg5 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg5.Initialize2(Colors.RGB((int) (239),(int) (148),(int) (85)),(int) (15),(int) (2),Colors.DarkGray);
mostCurrent._pushbutton.setBackground((android.graphics.drawable.Drawable)(_bg5.getObject()));
mostCurrent._pushbutton.setTextColor(Colors.White);
return _c;
}
/**
 * The sender's tag, 0, 1 or 2, indexes _dayflags; that flag is toggled and all three buttons
 * repainted. Example: tag 2 on flags [false,true,false] gives [false,true,true], selecting days 3
 * and 5.
 */
public static String  _daybutton_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
int _index = 0;
int _i = 0;
_btn = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_index = (int) (BA.ObjectToNumber(_btn.getTag()));
anywheresoftware.b4a.keywords.Common.LogImpl("22413315",BA.NumberToString(_index),0);
mostCurrent._dayflags.Set(_index,(Object)(anywheresoftware.b4a.keywords.Common.Not(BA.ObjectToBoolean(mostCurrent._dayflags.Get(_index)))));
for (_i = 0; _i <= mostCurrent._dayflags.getSize()-1; _i++) {
_setdaybuttonstate(_i,BA.ObjectToBoolean(mostCurrent._dayflags.Get(_i)));
 }
return "";
}
/**
 * Downloads the zone record for _zoneid. The reply reaches _jobdone as fetchCountyInfoFromZoneId
 * and goes on to _parsecountyinfo; the wait dialog stays until _jobdone hides it.
 */
public static String  _fetchcountyinfo() throws Exception{
String _url = "";
httpjob _hj = null;
_url = "https://citypark.example/app_1/zone.ashx?key=YOUR_API_KEY&zoneid="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zoneid));
anywheresoftware.b4a.keywords.Common.LogImpl("21299203",_url,0);
_hj = new httpjob();
_hj._initialize(processBA,"fetchCountyInfoFromZoneId",getObject());
_hj._download(_url);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("請稍等..."));
return "";
}
/**
 * Downloads the county list; _jobdone passes the reply to _parsecountytownships with tag 0.
 */
public static String  _fetchcountyitems() throws Exception{
httpjob _hj = null;
anywheresoftware.b4a.keywords.Common.LogImpl("21168131","https://citypark.example/app_1/city.ashx?key=YOUR_API_KEY&",0);
_hj = new httpjob();
_hj._initialize(processBA,"fetchCountyItems",getObject());
_hj._download("https://citypark.example/app_1/city.ashx?key=YOUR_API_KEY&");
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("請稍等..."));
return "";
}
/**
 * Requests the profile for the starter's member number; _parsememberinfo handles the reply.
 */
public static String  _fetchmemberinfo() throws Exception{
String _url = "";
httpjob _hj = null;
_url = "https://citypark.example/App_1/memberData.ashx?key=YOUR_API_KEY&memberNo="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(starter._memberno));
_hj = new httpjob();
_hj._initialize(processBA,"fetchMemberInfo",getObject());
_hj._download(_url);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("載入中..."));
return "";
}
/**
 * Requests the townships of one county id; the reply fills the township spinner through
 * _parsecountytownships with tag 1.
 */
public static String  _fetchtownshipitems(int _cityid) throws Exception{
String _url = "";
httpjob _hj = null;
_url = "https://citypark.example/app_1/zone.ashx?key=YOUR_API_KEY&cityid="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cityid));
anywheresoftware.b4a.keywords.Common.LogImpl("21233667",_url,0);
_hj = new httpjob();
_hj._initialize(processBA,"fetchTownshipItems",getObject());
_hj._download(_url);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("請稍等..."));
return "";
}
/**
 * Acts only when the profile's infoCode equals the string 100. It starts the zone lookup, rebuilds
 * the vehicle rows from carData, passes the plates to the starter, repaints the rows and fills
 * every text field and choice from the profile. Extra rows are appended to the rows that already
 * exist, so this relies on _activity_resume having trimmed the list to one row.
 */
public static String  _applymemberinfo() throws Exception{
String[] _cardatalist = null;
int _i = 0;
int _limit = 0;
anywheresoftware.b4a.objects.collections.Map _rowmap = null;
anywheresoftware.b4a.keywords.Common.LogImpl("21823489",BA.ObjectToString(mostCurrent._memberinfo),0);
if (mostCurrent._memberinfo.Get((Object)("infoCode")).equals((Object)("100"))) { 
_zoneid = (int) (BA.ObjectToNumber(mostCurrent._memberinfo.Get((Object)("zoneid"))));
_fetchcountyinfo();
// carData holds triples: type, (unused), plate number
_cardatalist = Regex.Split(",",BA.ObjectToString(mostCurrent._memberinfo.Get((Object)("carData"))));
mostCurrent._carnolist.Clear();
// Only whole triples are read; the limit is floor(length/3)*3-1. Example: six pieces give a limit
// of 5, so _i takes 0 and 3, and seven pieces give the same limit, dropping the seventh; with
// fewer than three pieces the limit is -1 and no row is read.
_limit = (int) (_cardatalist.length/3.0)*3-1;
for (_i = 0; _i <= _limit; _i += 3) {
// The first triple reuses the existing first row's map; _i is 0 here, so Get(_i) is row 1.
if (_i==0) { 
_rowmap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._carinfolist.Get(_i)));
_rowmap.Put((Object)("carType_id"),(Object)(_cardatalist[_i]));
_rowmap.Put((Object)("carNo"),(Object)(_cardatalist[(int) (_i+2)]));
mostCurrent._carnolist.Add((Object)(_cardatalist[(int) (_i+2)]));
 }else {
// Later triples add a row the same way the add button does. carType_id is stored as the split
// text, which _refreshcarrows and _sendbutton_click convert to a number.
_carrowcount = (int) (_carrowcount+1);
_rowmap = new anywheresoftware.b4a.objects.collections.Map();
_rowmap.Initialize();
_rowmap.Put((Object)("carType_id"),(Object)(_cardatalist[_i]));
_rowmap.Put((Object)("carNo"),(Object)(_cardatalist[(int) (_i+2)]));
mostCurrent._carinfolist.Add((Object)(_rowmap.getObject()));
mostCurrent._carnolist.Add((Object)(_cardatalist[(int) (_i+2)]));
mostCurrent._contentclv1._insertat(_carrowcount,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_createcarcell(_carrowcount,mostCurrent._contentclv1._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120))).getObject()))),"MemberBase2");
 };
 }
// The starter receives the plate list before the views are painted.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,starter.getObject(),"addMyCarNoList",mostCurrent._carnolist);
_refreshcarrows();
mostCurrent._usernameedittext.setText(BA.ObjectToCharSequence(mostCurrent._memberinfo.Get((Object)("name"))));
mostCurrent._idnumberedittext.setText(BA.ObjectToCharSequence(mostCurrent._memberinfo.Get((Object)("id"))));
mostCurrent._phoneedittext.setText(BA.ObjectToCharSequence(mostCurrent._memberinfo.Get((Object)("tel"))));
mostCurrent._mobileedittext.setText(BA.ObjectToCharSequence(mostCurrent._memberinfo.Get((Object)("mobile"))));
mostCurrent._addressedittext.setText(BA.ObjectToCharSequence(mostCurrent._memberinfo.Get((Object)("address"))));
mostCurrent._emailedittext.setText(BA.ObjectToCharSequence(mostCurrent._memberinfo.Get((Object)("email"))));
// sex, message and the three towing values are read as numbers, and each is followed by its
// matching repaint.
_gender = (int) (BA.ObjectToNumber(mostCurrent._memberinfo.Get((Object)("sex"))));
_refreshgenderbuttons();
_notifymessage = (int) (BA.ObjectToNumber(mostCurrent._memberinfo.Get((Object)("message"))));
_refreshemailyesno();
// days arrives as comma-separated text such as 1,3, which _setdays splits into flags.
_setdays(BA.ObjectToString(mostCurrent._memberinfo.Get((Object)("days"))));
_rectowmsg = (int) (BA.ObjectToNumber(mostCurrent._memberinfo.Get((Object)("recTowMsg"))));
_rectowmsgemail = (int) (BA.ObjectToNumber(mostCurrent._memberinfo.Get((Object)("recTowMsg_email"))));
_rectowmsgtel = (int) (BA.ObjectToNumber(mostCurrent._memberinfo.Get((Object)("recTowMsg_tel"))));
_refreshtowyesno();
_refreshtowmodebuttons();
 };
return "";
}
/**
 * Matches the sender against the two gender buttons: male gives 0 and female 1, any other sender
 * leaves _gender unchanged, and both buttons are repainted.
 */
public static String  _genderbutton_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_btn = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
anywheresoftware.b4a.keywords.Common.LogImpl("22020099",BA.NumberToString((int) (BA.ObjectToNumber(_btn.getTag()))),0);
if (_btn.equals(mostCurrent._malebutton)) { 
_gender = (int) (0);
 }else if(_btn.equals(mostCurrent._femalebutton)) { 
_gender = (int) (1);
 };
_refreshgenderbuttons();
return "";
}
/**
 * Runs when afterFirstLayout raises the globals event. It replaces each view and list field of
 * mostCurrent with a fresh, uninitialized wrapper and zeros the counters, so the lists must be
 * initialized in _activity_create before use.
 */
public static String  _globals() throws Exception{
mostCurrent._keyboard = new anywheresoftware.b4a.objects.IME();
mostCurrent._tabsscrollview = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
mostCurrent._homebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._day1button = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._day3button = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._day5button = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._yesbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._nobutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._emailbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._smsbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._carbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._motorbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._malebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._femalebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._addremovecarnobtn = new anywheresoftware.b4a.objects.ButtonWrapper();
_carrowcount = (int) (0);
mostCurrent._addremovebuttons = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._emailyesbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._emailnobutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._sendbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._countyspinner = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._townshipspinner = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._selectedtownship = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._countylist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._countynames = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._townshiplist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._townshipnames = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._contentclv1 = new b4a.example3.customlistview();
mostCurrent._uptitlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._logoutbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._memberinfo = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._usernameedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._idnumberedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._phoneedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._mobileedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._addressedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._emailedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._dayflags = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._towmodeflags = new anywheresoftware.b4a.objects.collections.List();
_zoneid = (int) (0);
_gender = (int) (0);
_notifymessage = (int) (0);
_rectowmsg = (int) (0);
_rectowmsgemail = (int) (0);
_rectowmsgtel = (int) (0);
mostCurrent._citizencardedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._carinfolist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._cartypebuttons = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._carnoedits = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._carnoedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._carnolist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._arrowlimageview = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._arrowrimageview = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._pushbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _homebutton_click() throws Exception{
// The home button opens the main screen.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,main.getObject());
return "";
}
/**
 * The HTTP jobs started in this file report here. On success the job name selects the handler, and
 * the body is passed on as text; on failure only the error is logged and the form keeps its state.
 * The job is released and the wait dialog hidden in both cases.
 */
public static String  _jobdone(httpjob _job) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("21430273","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (_job._success) { 
switch (BA.switchObjectToInt(_job._jobname,"fetchCountyItems","fetchTownshipItems","fetchMemberInfo","fetchCountyInfoFromZoneId","updateMemberInfo","signUpMemberInfo")) {
case 0:
_parsecountytownships(_job._getstring(),(int) (0));
 break;
case 1:
_parsecountytownships(_job._getstring(),(int) (1));
 break;
case 2:
_parsememberinfo(_job._getstring());
 break;
case 3:
_parsecountyinfo(_job._getstring());
 break;
case 4:
_handleupdateresult(_job._getstring());
 break;
case 5:
_handlesignupresult(_job._getstring());
 break;
default:
 break;
}
;
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("21430290","Error: "+_job._errormessage,0);
 };
_job._release();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * Tag 0 fills the county spinner and resets the township spinner; any other tag fills the township
 * spinner. Each spinner gets its prompt entry plus the names from the array. When a township is
 * already selected, its city or zone name picks the spinner position, and for counties its cityid
 * is then fetched, which continues the profile chain. Any parse or lookup failure logs the
 * exception and shows a query-failed message.
 */
public static String  _parsecountytownships(String _rawdata,int _tag) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.objects.collections.List _newlist = null;
int _i = 0;
int _size = 0;
int _index = 0;
try { if (!_rawdata.equals("")) { 
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_rawdata);
// tag 0 = counties, otherwise townships
if (_tag==0) { 
mostCurrent._countyspinner.Clear();
mostCurrent._countyspinner.Add("請選擇縣市");
mostCurrent._townshipspinner.Clear();
mostCurrent._townshipspinner.Add("請選擇鄉鎮");
mostCurrent._countylist = _parser.NextArray();
_newlist = new anywheresoftware.b4a.objects.collections.List();
_newlist.Initialize();
_size = mostCurrent._countylist.getSize();
for (_i = 0; _i < _size; _i++) {
_map1 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._countylist.Get(_i)));
_newlist.Add(_map1.Get((Object)("city")));
 }
mostCurrent._countynames = _newlist;
mostCurrent._countyspinner.AddAll(mostCurrent._countynames);
if (mostCurrent._selectedtownship.IsInitialized()) { 
// IndexOf returns -1 for an unknown name, so the +1 lands on the prompt entry; a name found at
// index 4 selects position 5.
_index = mostCurrent._countynames.IndexOf(mostCurrent._selectedtownship.Get((Object)("city")));
mostCurrent._countyspinner.setSelectedIndex((int) (_index+1));
_fetchtownshipitems((int) (BA.ObjectToNumber(mostCurrent._selectedtownship.Get((Object)("cityid")))));
 };
 }else {
mostCurrent._townshipspinner.Clear();
mostCurrent._townshipspinner.Add("請選擇鄉鎮");
mostCurrent._townshipspinner.setSelectedIndex((int) (0));
mostCurrent._townshiplist = _parser.NextArray();
_newlist = new anywheresoftware.b4a.objects.collections.List();
_newlist.Initialize();
_size = mostCurrent._townshiplist.getSize();
for (_i = 0; _i < _size; _i++) {
_map1 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._townshiplist.Get(_i)));
_newlist.Add(_map1.Get((Object)("zone")));
 }
mostCurrent._townshipnames = _newlist;
mostCurrent._townshipspinner.AddAll(mostCurrent._townshipnames);
if (mostCurrent._selectedtownship.IsInitialized()) { 
_index = mostCurrent._townshipnames.IndexOf(mostCurrent._selectedtownship.Get((Object)("zone")));
mostCurrent._townshipspinner.setSelectedIndex((int) (_index+1));
 };
 };
 };
 } 
       catch (Exception e78) {
			processBA.setLastException(e78);
anywheresoftware.b4a.keywords.Common.LogImpl("21758007",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("會員系統查詢失敗，請稍後再試"),BA.ObjectToCharSequence("注意"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Starts the resumable logout flow; the dialog and the sleeps below suspend it without blocking
 * the UI thread.
 */
public static void  _logoutbutton_click() throws Exception{
ResumableSub_logoutButton_Click rsub = new ResumableSub_logoutButton_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine for logout. State 0 asks for confirmation and 1 branches on the answer; 3 clears
 * the stored member number and sleeps 100 ms, 5 clears the starter's plate list and sleeps 200 ms,
 * and 6 opens the login screen. State 4 then moves to -1, which ends the flow. Each Sleep sets the
 * next state before returning, and the runtime calls resume again to continue from there.
 */
public static class ResumableSub_logoutButton_Click extends BA.ResumableSub {
public ResumableSub_logoutButton_Click(com.lanrafen.tncitypark.member parent) {
this.parent = parent;
}
com.lanrafen.tncitypark.member parent;
int _result = 0;
anywheresoftware.b4a.objects.collections.List _list1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_result = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("您即將登入本系統！"),BA.ObjectToCharSequence("提醒"),"確定","取消","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
break;

case 1:
this.state = 4;
// Any answer except the positive button goes straight to the end state.
if (_result==DialogResponse.POSITIVE) { 
this.state = 3;
}
break;

case 3:
// clear the stored member number, then the cached plate list, then go to login
this.state = 4;
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,starter.getObject(),"SaveMemberNo",(Object)(""));
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 5;
return;
case 4:
this.state = -1;
break;
case 5:
this.state = 4;
_list1 = new anywheresoftware.b4a.objects.collections.List();
_list1.Initialize();
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,starter.getObject(),"addMyCarNoList",(Object)(_list1));
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (200));
this.state = 6;
return;
case 6:
this.state = 4;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,login.getObject());
break;

default:
    break;
            }
        }
    }
}
/**
 * Takes the first element of the JSON array as the profile and applies it; an empty body or an
 * empty array leaves the form blank.
 */
public static String  _parsememberinfo(String _rawdata) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
if (!_rawdata.equals("")) { 
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_rawdata);
_list1 = _parser.NextArray();
if (_list1.getSize()>0) { 
mostCurrent._memberinfo = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_list1.Get((int) (0))));
_applymemberinfo();
 };
 };
return "";
}
/**
 * Toggles the channel flag at the sender's tag, repaints both channel buttons, then copies the
 * toggled flag into _rectowmsgemail or _rectowmsgtel as 1 or 0. Example: tag 1 with flags
 * [true,false] gives [true,true] and sets _rectowmsgtel to 1.
 */
public static String  _modebutton_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
int _index = 0;
int _i = 0;
_btn = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_index = (int) (BA.ObjectToNumber(_btn.getTag()));
anywheresoftware.b4a.keywords.Common.LogImpl("22609923",BA.NumberToString(_index),0);
mostCurrent._towmodeflags.Set(_index,(Object)(anywheresoftware.b4a.keywords.Common.Not(BA.ObjectToBoolean(mostCurrent._towmodeflags.Get(_index)))));
for (_i = 0; _i <= mostCurrent._towmodeflags.getSize()-1; _i++) {
_setmodebuttonstate(_i,BA.ObjectToBoolean(mostCurrent._towmodeflags.Get(_i)));
 }
// index 0 = e-mail, index 1 = SMS
if (_index==0) { 
if ((mostCurrent._towmodeflags.Get((int) (0))).equals((Object)(true))) { 
_rectowmsgemail = (int) (1);
 }else {
_rectowmsgemail = (int) (0);
 };
 }else if(_index==1) { 
if ((mostCurrent._towmodeflags.Get((int) (1))).equals((Object)(true))) { 
_rectowmsgtel = (int) (1);
 }else {
_rectowmsgtel = (int) (0);
 };
 };
return "";
}
/**
 * The e-mail notice yes button sets 1 and the no button sets 0; any other sender leaves the value
 * and only repaints.
 */
public static String  _notifybutton_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_btn = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
anywheresoftware.b4a.keywords.Common.LogImpl("22085635",BA.NumberToString((int) (BA.ObjectToNumber(_btn.getTag()))),0);
if (_btn.equals(mostCurrent._emailyesbutton)) { 
_notifymessage = (int) (1);
 }else if(_btn.equals(mostCurrent._emailnobutton)) { 
_notifymessage = (int) (0);
 };
_refreshemailyesno();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Jumps the tab strip back to the left edge and shows only the right arrow, the same state
 * _tabsscrollview_scrollchanged shows at x ≤ 10.
 */
public static String  _scrolltabstopoint() throws Exception{
mostCurrent._tabsscrollview.ScrollToNow((int) (0));
mostCurrent._arrowlimageview.setVisible(false);
mostCurrent._arrowrimageview.setVisible(true);
return "";
}
/**
 * Posts the form map as a key=value body joined with & under the job name signUpMemberInfo, so
 * _jobdone routes the reply to _handlesignupresult. memberNo is sent empty and os is sent as
 * android.
 */
public static String  _signupmember(anywheresoftware.b4a.objects.collections.Map _map1) throws Exception{
StringBuilderWrapper _sb = null;
httpjob _hj = null;
_sb = new StringBuilderWrapper();
_sb.Initialize();
_sb.Append("memberNo=");
_sb.Append("&carData="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("carData"))));
_sb.Append("&name="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("name"))));
_sb.Append("&sex="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("sex"))));
_sb.Append("&id="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("id"))));
_sb.Append("&tel="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("tel"))));
_sb.Append("&mobile="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("mobile"))));
_sb.Append("&zoneid="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("zoneid"))));
_sb.Append("&addr="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("addr"))));
_sb.Append("&message="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("message"))));
_sb.Append("&email="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("email"))));
_sb.Append("&days="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("days"))));
_sb.Append("&towMessage="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("towMessage"))));
_sb.Append("&towType="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("towType"))));
_sb.Append("&citycardno="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("citycardno"))));
_sb.Append("&deviceid="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("deviceid"))));
_sb.Append("&os=android");
_hj = new httpjob();
_hj._initialize(processBA,"signUpMemberInfo",getObject());
_hj._poststring("https://citypark.example/app_1/register.ashx?key=YOUR_API_KEY&",_sb.ToString());
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("註冊..."));
return "";
}
/**
 * Sends the same fields as _signupmember, plus verCode, PageName and the member's number, under
 * the job name updateMemberInfo so _jobdone routes the reply to _handleupdateresult.
 */
public static String  _updatemember(anywheresoftware.b4a.objects.collections.Map _map1) throws Exception{
StringBuilderWrapper _sb = null;
httpjob _hj = null;
_sb = new StringBuilderWrapper();
_sb.Initialize();
_sb.Append("verCode=YOUR_VER_CODE");
_sb.Append("&PageName=register");
_sb.Append("&memberNo="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("memberNo"))));
_sb.Append("&carData="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("carData"))));
_sb.Append("&name="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("name"))));
_sb.Append("&sex="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("sex"))));
_sb.Append("&id="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("id"))));
_sb.Append("&tel="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("tel"))));
_sb.Append("&mobile="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("mobile"))));
_sb.Append("&zoneid="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("zoneid"))));
_sb.Append("&addr="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("addr"))));
_sb.Append("&message="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("message"))));
_sb.Append("&email="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("email"))));
_sb.Append("&days="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("days"))));
_sb.Append("&towMessage="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("towMessage"))));
_sb.Append("&towType="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("towType"))));
_sb.Append("&citycardno="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("citycardno"))));
_sb.Append("&deviceid="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("deviceid"))));
_sb.Append("&os=android");
_hj = new httpjob();
_hj._initialize(processBA,"updateMemberInfo",getObject());
_hj._poststring("https://citypark.example/app_1/register.ashx?key=YOUR_API_KEY&",_sb.ToString());
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("更新資料中..."));
return "";
}
/**
 * Validates in a fixed order and stops at the first failure with a message: vehicle types for
 * filled plates, at least one plate, the national ID format and checksum, missing text fields,
 * gender, township, notice choice, reminder days and towing channel. It then builds the days,
 * towType and carData strings, rebuilds _carnolist and sends an update for members or a sign-up
 * otherwise.
 */
public static String  _sendbutton_click() throws Exception{
int _isthereanycarinfo = 0;
int _i = 0;
int _size = 0;
anywheresoftware.b4a.objects.collections.Map _mapcarinfo = null;
int _cartypeid = 0;
int _rowno = 0;
anywheresoftware.b4a.objects.collections.List _missingfields = null;
String _idletter = "";
String _iddigits = "";
String _lettercode = "";
double _checksum = 0;
StringBuilderWrapper _sb = null;
String _days = "";
StringBuilderWrapper _sbtow = null;
String _towtype = "";
StringBuilderWrapper _sbcar = null;
String _carno = "";
int _selectedzoneid = 0;
anywheresoftware.b4a.objects.collections.Map _senduserinfo = null;
anywheresoftware.b4a.keywords.Common.LogImpl("22216705","carnoInfoList:"+BA.ObjectToString(mostCurrent._carinfolist),0);
// every filled-in plate needs a vehicle type
_rowno = (int) (1);
_size = mostCurrent._carinfolist.getSize();
for (_i = 0; _i < _size; _i++) {
_mapcarinfo = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._carinfolist.Get(_i)));
_cartypeid = (int) (BA.ObjectToNumber(_mapcarinfo.Get((Object)("carType_id"))));
if (!BA.ObjectToString(_mapcarinfo.Get((Object)("carNo"))).trim().equals("")) { 
_isthereanycarinfo = (int) (_isthereanycarinfo+1);
// A filled plate whose carType_id is still -1, or anything other than 0 or 1, blocks sending.
if (_cartypeid!=0 && _cartypeid!=1) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("第"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_rowno))+"欄的\"車輛種類\"尚未選擇!"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
 };
 };
_rowno = (int) (_rowno+1);
 }
// Rows with blank plates are skipped above, so a form whose rows are all blank counts as having no
// vehicle.
if (_isthereanycarinfo==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("請輸入您的車牌號碼!"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("22216730","username: "+mostCurrent._usernameedittext.getText(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("22216731","idNumber: "+mostCurrent._idnumberedittext.getText(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("22216732","tel: "+mostCurrent._phoneedittext.getText(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("22216733","mobile: "+mostCurrent._mobileedittext.getText(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("22216734","address: "+mostCurrent._addressedittext.getText(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("22216735","email: "+mostCurrent._emailedittext.getText(),0);
_missingfields = new anywheresoftware.b4a.objects.collections.List();
_missingfields.Initialize();
// The missing name is only collected here; the ID check below may still return with its own
// message first.
if (mostCurrent._usernameedittext.getText().trim().equals("")) { 
_missingfields.Add((Object)("車主姓名"));
 };
// The ID must be 10 characters long after trimming and removing dots. Example: A123456789 passes,
// giving the letter A and the digits 123456789.
if (mostCurrent._idnumberedittext.getText().trim().replace(".","").length()==10) { 
_idletter = mostCurrent._idnumberedittext.getText().substring((int) (0),(int) (1));
_iddigits = mostCurrent._idnumberedittext.getText().substring((int) (1),(int) (10));
// national ID: the leading letter maps to a two-digit area code
switch (BA.switchObjectToInt(_idletter,"A","a","B","b","C","c","D","d","E","e","F","f","G","g","H","h","J","j","K","k","L","l","M","m","N","n","P","p","Q","q","R","r","S","s","T","t","U","u","V","v","X","x","Y","y","W","w","Z","z","I","i","O","o")) {
// Upper and lower case of a letter share one branch and one code; any other first character falls
// to default and stops with a message.
case 0:
case 1:
_lettercode = "10";
 break;
case 2:
case 3:
_lettercode = "11";
 break;
case 4:
case 5:
_lettercode = "12";
 break;
case 6:
case 7:
_lettercode = "13";
 break;
case 8:
case 9:
_lettercode = "14";
 break;
case 10:
case 11:
_lettercode = "15";
 break;
case 12:
case 13:
_lettercode = "16";
 break;
case 14:
case 15:
_lettercode = "17";
 break;
case 16:
case 17:
_lettercode = "18";
 break;
case 18:
case 19:
_lettercode = "19";
 break;
case 20:
case 21:
_lettercode = "20";
 break;
case 22:
case 23:
_lettercode = "21";
 break;
case 24:
case 25:
_lettercode = "22";
 break;
case 26:
case 27:
_lettercode = "23";
 break;
case 28:
case 29:
_lettercode = "24";
 break;
case 30:
case 31:
_lettercode = "25";
 break;
case 32:
case 33:
_lettercode = "26";
 break;
case 34:
case 35:
_lettercode = "27";
 break;
case 36:
case 37:
_lettercode = "28";
 break;
case 38:
case 39:
_lettercode = "29";
 break;
case 40:
case 41:
_lettercode = "30";
 break;
case 42:
case 43:
_lettercode = "31";
 break;
case 44:
case 45:
_lettercode = "32";
 break;
case 46:
case 47:
_lettercode = "33";
 break;
case 48:
case 49:
_lettercode = "34";
 break;
case 50:
case 51:
_lettercode = "35";
 break;
default:
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("身份證號第一碼應為英文字母，請重新輸入"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
}
;
if (!anywheresoftware.b4a.keywords.Common.IsNumber(_iddigits)) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("身份證號後9碼應為數字，請重新輸入"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
 };
// weighted checksum 1,9,8,7,6,5,4,3,2,1,1 must be a multiple of 10
try {
// Worked example for A123456789: code 10 gives 1 + 9*0 = 1; the weighted digits 8*1 + 7*2 + 6*3 +
// 5*4 + 4*5 + 3*6 + 2*7 add 112; the eighth digit 8 and the check digit 9 bring the total to 130,
// and 130 % 10 is 0, so it passes.
_checksum = 0;
_checksum = (int) (_checksum + Double.parseDouble(_lettercode.substring(0, 1)));
_checksum = (int) (_checksum + 9.0 * Double.parseDouble(_lettercode.substring(1, 2)));
_checksum = (int) (_checksum + 8.0 * Double.parseDouble(_iddigits.substring(0, 1)));
_checksum = (int) (_checksum + 7.0 * Double.parseDouble(_iddigits.substring(1, 2)));
_checksum = (int) (_checksum + 6.0 * Double.parseDouble(_iddigits.substring(2, 3)));
_checksum = (int) (_checksum + 5.0 * Double.parseDouble(_iddigits.substring(3, 4)));
_checksum = (int) (_checksum + 4.0 * Double.parseDouble(_iddigits.substring(4, 5)));
_checksum = (int) (_checksum + 3.0 * Double.parseDouble(_iddigits.substring(5, 6)));
_checksum = (int) (_checksum + 2.0 * Double.parseDouble(_iddigits.substring(6, 7)));
_checksum = (int) (_checksum + Double.parseDouble(_iddigits.substring(7, 8)));
if ((int) (_checksum + Double.parseDouble(_iddigits.substring(8, 9))) % 10 != 0) {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("身份證號檢測錯誤，請重新輸入"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
 }
 } catch (Exception e) {
processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("22216836",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("身份證號檢測錯誤，請重新輸入"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
 }
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("身份證號應剛好10碼，請重新輸入"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
 };
if (mostCurrent._idnumberedittext.getText().trim().equals("")) { 
_missingfields.Add((Object)("身分證號"));
 };
if (mostCurrent._mobileedittext.getText().trim().equals("")) { 
_missingfields.Add((Object)("行動電話"));
 };
if (mostCurrent._addressedittext.getText().trim().equals("")) { 
_missingfields.Add((Object)("地址"));
 };
if (mostCurrent._emailedittext.getText().trim().equals("")) { 
_missingfields.Add((Object)("E-mail"));
 };
// With two or more missing fields, each name is followed by the separator 、 before the closing
// text; a single missing field is shown in quotes.
if (_missingfields.getSize()>0) { 
if (_missingfields.getSize()>=2) { 
_sb = new StringBuilderWrapper();
_sb.Initialize();
_size = _missingfields.getSize();
for (_i = 0; _i < _size; _i++) {
_sb.Append(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(BA.ObjectToString(_missingfields.Get(_i))))+"、");
 }
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("請填寫："+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sb.ToString()))+"等欄位!"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("請填寫：\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_missingfields.Get((int) (0)))+"\"欄位!"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
return "";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("22216878","genderType: "+BA.NumberToString(_gender),0);
anywheresoftware.b4a.keywords.Common.LogImpl("22216879","SelectedTownshipInfo: "+BA.ObjectToString(mostCurrent._selectedtownship),0);
// After _resetform, _gender is -1, so a gender must be tapped or loaded from the profile first.
if (_gender!=0 && _gender!=1) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("請選擇\"性別\"!"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
 };
// A township must be chosen directly or loaded from the profile; a county alone is not enough,
// because choosing a county clears the township.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._selectedtownship.IsInitialized())) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("請選擇縣市鄉鎮!"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
 };
if (_notifymessage!=0 && _notifymessage!=1) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("請選擇\"通知服務\"!"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
 };
// selected payment reminder days as "1,3,5"
_sb = new StringBuilderWrapper();
_sb.Initialize();
for (_i = 0; _i <= mostCurrent._dayflags.getSize()-1; _i++) {
if (BA.ObjectToBoolean(mostCurrent._dayflags.Get(_i))) { 
if (_i==0) { 
_sb.Append("1,");
 }else if(_i==1) { 
_sb.Append("3,");
 }else if(_i==2) { 
_sb.Append("5,");
 };
 };
 }
// The trailing comma is removed by deleting the last character. Example: flags [true,false,true]
// build 1,5, and send 1,5; with no flags set, days is empty.
if (_sb.getLength()>=2) { 
_sb.Remove((int) (_sb.getLength()-1),_sb.getLength());
 };
_days = _sb.ToString();
anywheresoftware.b4a.keywords.Common.LogImpl("22216918","IsNotifyMessage: "+BA.NumberToString(_notifymessage),0);
anywheresoftware.b4a.keywords.Common.LogImpl("22216919","days: "+_days,0);
// Reminder days are required only when the e-mail notice is on.
if (_notifymessage==1 && _days.equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("請選擇停車繳費通知日!"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("22216926","IsRecTowMsg: "+BA.NumberToString(_rectowmsg),0);
anywheresoftware.b4a.keywords.Common.LogImpl("22216927","IsRecTowMsgEmail: "+BA.NumberToString(_rectowmsgemail),0);
anywheresoftware.b4a.keywords.Common.LogImpl("22216928","IsRecTowMsgTel: "+BA.NumberToString(_rectowmsgtel),0);
// Channels are required only when towing notices are on; when they are off, the channel values are
// still sent as they stand.
if (_rectowmsg==1 && _rectowmsgemail==0 && _rectowmsgtel==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("請選擇拖吊訊息通知方式!"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
 };
_selectedzoneid = (int) (BA.ObjectToNumber(mostCurrent._selectedtownship.Get((Object)("zoneid"))));
// towing notification channels: 1 = e-mail, 2 = SMS
_sbtow = new StringBuilderWrapper();
_sbtow.Initialize();
if (_rectowmsgemail==1) { 
_sbtow.Append("1,");
 };
if (_rectowmsgtel==1) { 
_sbtow.Append("2,");
 };
// Example: both channels on build 1,2, and send 1,2.
if (_sbtow.getLength()>=2) { 
_sbtow.Remove((int) (_sbtow.getLength()-1),_sbtow.getLength());
 };
_towtype = _sbtow.ToString();
anywheresoftware.b4a.keywords.Common.LogImpl("22216956","towType: "+_towtype,0);
// carData is sent as type,plate pairs for the non-blank rows, so rows (0, ABC-1) and (1, XY-2)
// give 0,ABC-1,1,XY-2. The same loop rebuilds _carnolist, which _handleupdateresult passes to the
// starter after a successful update.
_sbcar = new StringBuilderWrapper();
_sbcar.Initialize();
mostCurrent._carnolist.Clear();
_size = mostCurrent._carinfolist.getSize();
for (_i = 0; _i < _size; _i++) {
_mapcarinfo = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._carinfolist.Get(_i)));
_carno = BA.ObjectToString(_mapcarinfo.Get((Object)("carNo")));
if (!_carno.trim().equals("")) { 
_sbcar.Append(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_mapcarinfo.Get((Object)("carType_id")))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_carno.trim()))+",");
mostCurrent._carnolist.Add((Object)(_carno.trim()));
 };
 }
if (_sbcar.getLength()>=2) { 
_sbcar.Remove((int) (_sbcar.getLength()-1),_sbcar.getLength());
 };
// The keys match what _signupmember and _updatemember read; citycardno is sent empty.
_senduserinfo = new anywheresoftware.b4a.objects.collections.Map();
_senduserinfo.Initialize();
_senduserinfo.Put((Object)("carData"),(Object)(_sbcar.ToString()));
_senduserinfo.Put((Object)("name"),(Object)(mostCurrent._usernameedittext.getText().trim()));
_senduserinfo.Put((Object)("sex"),(Object)(_gender));
_senduserinfo.Put((Object)("id"),(Object)(mostCurrent._idnumberedittext.getText().trim()));
_senduserinfo.Put((Object)("tel"),(Object)(mostCurrent._phoneedittext.getText().trim()));
_senduserinfo.Put((Object)("mobile"),(Object)(mostCurrent._mobileedittext.getText().trim()));
_senduserinfo.Put((Object)("zoneid"),(Object)(_selectedzoneid));
_senduserinfo.Put((Object)("addr"),(Object)(mostCurrent._addressedittext.getText().trim()));
_senduserinfo.Put((Object)("message"),(Object)(_notifymessage));
_senduserinfo.Put((Object)("email"),(Object)(mostCurrent._emailedittext.getText().trim()));
_senduserinfo.Put((Object)("days"),(Object)(_days));
_senduserinfo.Put((Object)("towMessage"),(Object)(_rectowmsg));
_senduserinfo.Put((Object)("towType"),(Object)(_towtype));
_senduserinfo.Put((Object)("citycardno"),(Object)(""));
// An empty device id from the starter is sent as an empty value.
if (!starter._deviceid.equals("")) { 
_senduserinfo.Put((Object)("deviceid"),(Object)(starter._deviceid));
 }else {
_senduserinfo.Put((Object)("deviceid"),(Object)(""));
 };
_senduserinfo.Put((Object)("os"),(Object)("android"));
anywheresoftware.b4a.keywords.Common.LogImpl("22217007","sendUserInfo: "+BA.ObjectToString(_senduserinfo),0);
anywheresoftware.b4a.keywords.Common.LogImpl("22217008","deviceid.Length: "+BA.NumberToString(starter._deviceid.length()),0);
// logged-in members update their data, others sign up
if (starter._ismember) { 
_senduserinfo.Put((Object)("memberNo"),(Object)(starter._memberno));
_updatemember(_senduserinfo);
 }else {
_signupmember(_senduserinfo);
 };
return "";
}
/**
 * Index 0, 1 and 2 map to the day 1, 3 and 5 buttons. An active button gets a pink fill with white
 * text, an inactive one white with black text, and any other index changes nothing.
 */
public static String  _setdaybuttonstate(int _dayindex,boolean _isactive) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg1 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg2 = null;
_bg1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg1.Initialize2(Colors.RGB((int) (216),(int) (110),(int) (167)),(int) (15),(int) (2),Colors.DarkGray);
_bg2 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg2.Initialize2(Colors.White,(int) (15),(int) (2),Colors.Black);
if (_dayindex==0) { 
if (_isactive) { 
mostCurrent._day1button.setBackground((android.graphics.drawable.Drawable)(_bg1.getObject()));
mostCurrent._day1button.setTextColor(Colors.White);
 }else {
mostCurrent._day1button.setBackground((android.graphics.drawable.Drawable)(_bg2.getObject()));
mostCurrent._day1button.setTextColor(Colors.Black);
 };
 }else if(_dayindex==1) { 
if (_isactive) { 
mostCurrent._day3button.setBackground((android.graphics.drawable.Drawable)(_bg1.getObject()));
mostCurrent._day3button.setTextColor(Colors.White);
 }else {
mostCurrent._day3button.setBackground((android.graphics.drawable.Drawable)(_bg2.getObject()));
mostCurrent._day3button.setTextColor(Colors.Black);
 };
 }else if(_dayindex==2) { 
if (_isactive) { 
mostCurrent._day5button.setBackground((android.graphics.drawable.Drawable)(_bg1.getObject()));
mostCurrent._day5button.setTextColor(Colors.White);
 }else {
mostCurrent._day5button.setBackground((android.graphics.drawable.Drawable)(_bg2.getObject()));
mostCurrent._day5button.setTextColor(Colors.Black);
 };
 };
return "";
}
/**
 * Index 0 is the e-mail channel button and 1 the SMS button; an active button uses the orange
 * fill, and any other index changes nothing.
 */
public static String  _setmodebuttonstate(int _modeindex,boolean _isactive) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg1 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg2 = null;
_bg1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg1.Initialize2(Colors.RGB((int) (239),(int) (148),(int) (85)),(int) (15),(int) (2),Colors.DarkGray);
_bg2 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg2.Initialize2(Colors.White,(int) (15),(int) (2),Colors.Black);
if (_modeindex==0) { 
if (_isactive) { 
mostCurrent._emailbutton.setBackground((android.graphics.drawable.Drawable)(_bg1.getObject()));
mostCurrent._emailbutton.setTextColor(Colors.White);
 }else {
mostCurrent._emailbutton.setBackground((android.graphics.drawable.Drawable)(_bg2.getObject()));
mostCurrent._emailbutton.setTextColor(Colors.Black);
 };
 }else if(_modeindex==1) { 
if (_isactive) { 
mostCurrent._smsbutton.setBackground((android.graphics.drawable.Drawable)(_bg1.getObject()));
mostCurrent._smsbutton.setTextColor(Colors.White);
 }else {
mostCurrent._smsbutton.setBackground((android.graphics.drawable.Drawable)(_bg2.getObject()));
mostCurrent._smsbutton.setTextColor(Colors.Black);
 };
 };
return "";
}
/**
 * Paints each vehicle row from its map: the plate goes into the edit at the same index of
 * _carnoedits, and type 0 or 1 highlights the car or motor button, while any other value such as
 * -1 leaves both white. _j advances with _i, so both index the same row, and the three lists must
 * hold as many items as _carinfolist.
 */
public static String  _refreshcarrows() throws Exception{
anywheresoftware.b4a.objects.collections.Map _map1 = null;
int _i = 0;
int _j = 0;
int _size = 0;
anywheresoftware.b4a.objects.collections.List _temp1 = null;
anywheresoftware.b4a.objects.ButtonWrapper _btn1 = null;
anywheresoftware.b4a.objects.ButtonWrapper _btn2 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg1 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg2 = null;
int _cartype = 0;
_size = mostCurrent._carinfolist.getSize();
for (_i = 0; _i < _size; _i++) {
// Setting the edit text raises _carnoedittext_textchanged, which stores the same plate back into
// this map.
_map1 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._carinfolist.Get(_i)));
((anywheresoftware.b4a.objects.EditTextWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._carnoedits.Get(_j)))).setText(BA.ObjectToCharSequence(_map1.Get((Object)("carNo"))));
_temp1 = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(mostCurrent._cartypebuttons.Get(_j)));
_btn1 = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_temp1.Get((int) (0))));
_btn2 = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_temp1.Get((int) (1))));
_bg1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg1.Initialize2(Colors.RGB((int) (55),(int) (163),(int) (217)),(int) (15),(int) (2),Colors.DarkGray);
_bg2 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg2.Initialize2(Colors.White,(int) (15),(int) (2),Colors.Black);
_cartype = (int) (BA.ObjectToNumber(_map1.Get((Object)("carType_id"))));
if (_cartype==0) { 
_btn1.setBackground((android.graphics.drawable.Drawable)(_bg1.getObject()));
_btn1.setTextColor(Colors.White);
_btn2.setBackground((android.graphics.drawable.Drawable)(_bg2.getObject()));
_btn2.setTextColor(Colors.Black);
 }else if(_cartype==1) { 
_btn1.setBackground((android.graphics.drawable.Drawable)(_bg2.getObject()));
_btn1.setTextColor(Colors.Black);
_btn2.setBackground((android.graphics.drawable.Drawable)(_bg1.getObject()));
_btn2.setTextColor(Colors.White);
 }else {
_btn1.setBackground((android.graphics.drawable.Drawable)(_bg2.getObject()));
_btn1.setTextColor(Colors.Black);
_btn2.setBackground((android.graphics.drawable.Drawable)(_bg2.getObject()));
_btn2.setTextColor(Colors.Black);
 };
_j = (int) (_j+1);
 }
return "";
}
/**
 * Repaints the two gender buttons from _gender; the chosen one gets a blue fill with white text.
 */
public static String  _refreshgenderbuttons() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg1 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg2 = null;
_bg1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg1.Initialize2(Colors.RGB((int) (55),(int) (163),(int) (217)),(int) (15),(int) (2),Colors.Black);
_bg2 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg2.Initialize2(Colors.White,(int) (15),(int) (2),Colors.Black);
// 0 = male, 1 = female, anything else = none selected
if (_gender==0) { 
mostCurrent._malebutton.setBackground((android.graphics.drawable.Drawable)(_bg1.getObject()));
mostCurrent._malebutton.setTextColor(Colors.White);
mostCurrent._femalebutton.setBackground((android.graphics.drawable.Drawable)(_bg2.getObject()));
mostCurrent._femalebutton.setTextColor(Colors.Black);
 }else if(_gender==1) { 
mostCurrent._malebutton.setBackground((android.graphics.drawable.Drawable)(_bg2.getObject()));
mostCurrent._malebutton.setTextColor(Colors.Black);
mostCurrent._femalebutton.setBackground((android.graphics.drawable.Drawable)(_bg1.getObject()));
mostCurrent._femalebutton.setTextColor(Colors.White);
 }else {
mostCurrent._malebutton.setBackground((android.graphics.drawable.Drawable)(_bg2.getObject()));
mostCurrent._malebutton.setTextColor(Colors.Black);
mostCurrent._femalebutton.setBackground((android.graphics.drawable.Drawable)(_bg2.getObject()));
mostCurrent._femalebutton.setTextColor(Colors.Black);
 };
return "";
}
/**
 * Any value other than 1 highlights the no button.
 */
public static String  _refreshemailyesno() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg1 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg2 = null;
_bg1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg1.Initialize2(Colors.RGB((int) (55),(int) (163),(int) (217)),(int) (15),(int) (2),Colors.Black);
_bg2 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg2.Initialize2(Colors.White,(int) (15),(int) (2),Colors.Black);
if (_notifymessage==1) { 
mostCurrent._emailyesbutton.setBackground((android.graphics.drawable.Drawable)(_bg1.getObject()));
mostCurrent._emailyesbutton.setTextColor(Colors.White);
mostCurrent._emailnobutton.setBackground((android.graphics.drawable.Drawable)(_bg2.getObject()));
mostCurrent._emailnobutton.setTextColor(Colors.Black);
 }else {
mostCurrent._emailyesbutton.setBackground((android.graphics.drawable.Drawable)(_bg2.getObject()));
mostCurrent._emailyesbutton.setTextColor(Colors.Black);
mostCurrent._emailnobutton.setBackground((android.graphics.drawable.Drawable)(_bg1.getObject()));
mostCurrent._emailnobutton.setTextColor(Colors.White);
 };
return "";
}
/**
 * Clears all three flags and buttons, then sets the ones named in the comma list. Example: 1,5
 * selects indices 0 and 2; pieces such as 2 or an empty string are ignored, so an empty list
 * leaves every day off.
 */
public static String  _setdays(String _days) throws Exception{
String[] _daylist = null;
int _i = 0;
_daylist = Regex.Split(",",_days);
for (_i = 0; _i <= mostCurrent._dayflags.getSize()-1; _i++) {
mostCurrent._dayflags.Set(_i,(Object)(false));
_setdaybuttonstate(_i,false);
 }
for (String _day : _daylist) {
if (_day.equals("1")) { 
mostCurrent._dayflags.Set((int) (0),(Object)(true));
_setdaybuttonstate((int) (0),true);
 }else if(_day.equals("3")) { 
mostCurrent._dayflags.Set((int) (1),(Object)(true));
_setdaybuttonstate((int) (1),true);
 }else if(_day.equals("5")) { 
mostCurrent._dayflags.Set((int) (2),(Object)(true));
_setdaybuttonstate((int) (2),true);
 };
 }
return "";
}
/**
 * Only 0 and 1 repaint; any other value leaves both buttons as they were.
 */
public static String  _refreshtowyesno() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg1 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg2 = null;
_bg1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg1.Initialize2(Colors.RGB((int) (239),(int) (148),(int) (85)),(int) (15),(int) (2),Colors.DarkGray);
_bg2 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg2.Initialize2(Colors.White,(int) (15),(int) (2),Colors.Black);
if (_rectowmsg==1) { 
mostCurrent._yesbutton.setBackground((android.graphics.drawable.Drawable)(_bg1.getObject()));
mostCurrent._yesbutton.setTextColor(Colors.White);
mostCurrent._nobutton.setBackground((android.graphics.drawable.Drawable)(_bg2.getObject()));
mostCurrent._nobutton.setTextColor(Colors.Black);
 }else if(_rectowmsg==0) { 
mostCurrent._yesbutton.setBackground((android.graphics.drawable.Drawable)(_bg2.getObject()));
mostCurrent._yesbutton.setTextColor(Colors.Black);
mostCurrent._nobutton.setBackground((android.graphics.drawable.Drawable)(_bg1.getObject()));
mostCurrent._nobutton.setTextColor(Colors.White);
 };
return "";
}
/**
 * Copies the two channel values into _towmodeflags and paints the buttons, so a later toggle in
 * _modebutton_click starts from the loaded state; values other than 0 or 1 change neither.
 */
public static String  _refreshtowmodebuttons() throws Exception{
if (_rectowmsgemail==1) { 
_setmodebuttonstate((int) (0),true);
mostCurrent._towmodeflags.Set((int) (0),(Object)(true));
 }else if(_rectowmsgemail==0) { 
_setmodebuttonstate((int) (0),false);
mostCurrent._towmodeflags.Set((int) (0),(Object)(false));
 };
if (_rectowmsgtel==1) { 
_setmodebuttonstate((int) (1),true);
mostCurrent._towmodeflags.Set((int) (1),(Object)(true));
 }else if(_rectowmsgtel==0) { 
_setmodebuttonstate((int) (1),false);
mostCurrent._towmodeflags.Set((int) (1),(Object)(false));
 };
return "";
}
/**
 * Builds seven 65x55 dip tabs side by side in the scroll panel, with tab i at x = i*65 dip, each
 * an image view whose event prefix Tab1 to Tab7 ties it to _tab1_click to _tab7_click. The panel
 * is widened to 7*65 dip so the strip can scroll on narrow screens. Example: at density 2 the
 * panel is 910 px wide and tab 4 starts at 390 px.
 */
public static String  _addtabs() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
anywheresoftware.b4a.objects.PanelWrapper _c = null;
for (_i = 0; _i <= 6; _i++) {
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iv.Initialize(mostCurrent.activityBA,"Tab"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i+1)));
_iv.setGravity(Gravity.FILL);
_c = new anywheresoftware.b4a.objects.PanelWrapper();
_c.Initialize(mostCurrent.activityBA,"");
_c.AddView((android.view.View)(_iv.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (65)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55)));
mostCurrent._tabsscrollview.getPanel().AddView((android.view.View)(_c.getObject()),(int) (_i*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (65))),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (65)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55)));
switch (_i) {
case 0:
_iv.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(File.getDirAssets(),"tab1.png").getObject()));
 break;
case 1:
_iv.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(File.getDirAssets(),"tab2.png").getObject()));
 break;
case 2:
_iv.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(File.getDirAssets(),"tab3.png").getObject()));
 break;
case 3:
// this screen's own tab is highlighted
_iv.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(File.getDirAssets(),"tab4.png").getObject()));
_c.setColor(Colors.RGB((int) (170),(int) (185),(int) (25)));
 break;
case 4:
_iv.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(File.getDirAssets(),"tab5.png").getObject()));
 break;
case 5:
_iv.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(File.getDirAssets(),"tab6.png").getObject()));
 break;
case 6:
_iv.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(File.getDirAssets(),"tab7.png").getObject()));
 break;
default:
 break;
}
;
 }
mostCurrent._tabsscrollview.getPanel().setWidth((int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (65))*7));
return "";
}
/**
 * Shows the server's infoDesc from the first array element. Codes 100 and 99 then open SMS
 * verification, and other codes leave the user on the form; an empty body or empty array shows a
 * generic sign-up error.
 */
public static String  _handlesignupresult(String _rawdata) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
int _infocode = 0;
if (_rawdata.equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("註冊會員發生錯誤!"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 }else {
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_rawdata);
_list1 = _parser.NextArray();
if (_list1.getSize()>0) { 
_map1 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_list1.Get((int) (0))));
_infocode = (int) (BA.ObjectToNumber(_map1.Get((Object)("infoCode"))));
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("infoDesc")))),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
// 100 = success, 99 = mobile already registered; both continue to SMS verification
if (_infocode==100 || _infocode==99) {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,smsverification.getObject());
 };
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("註冊會員發生錯誤!"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
 };
return "";
}
public static String  _tab1_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,cost.getObject());
return "";
}
public static String  _tab2_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,news.getObject());
return "";
}
public static String  _tab3_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,carpark.getObject());
return "";
}
/**
 * Tab 4 is this screen, so tapping it does nothing.
 */
public static String  _tab4_click() throws Exception{
return "";
}
public static String  _tab5_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,friendly.getObject());
return "";
}
public static String  _tab6_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,help.getObject());
return "";
}
public static String  _tab7_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,favorite.getObject());
return "";
}
/**
 * Shows the left arrow once the strip has scrolled more than 10 px, and the right arrow until it
 * is within 10 px of the end. Example: a 910 px panel in a 720 px view gives _maxscroll 180, so x
 * = 5 shows only the right arrow, x = 100 shows both, and x = 180 shows only the left.
 */
public static String  _tabsscrollview_scrollchanged(int _x) throws Exception{
int _maxscroll = 0;
_maxscroll = (int) (mostCurrent._tabsscrollview.getPanel().getWidth()-mostCurrent._tabsscrollview.getWidth()-10);
if (_x<=10) { 
mostCurrent._arrowlimageview.setVisible(false);
mostCurrent._arrowrimageview.setVisible(true);
 }else if(_x>=_maxscroll) { 
mostCurrent._arrowlimageview.setVisible(true);
mostCurrent._arrowrimageview.setVisible(false);
 }else {
mostCurrent._arrowlimageview.setVisible(true);
mostCurrent._arrowrimageview.setVisible(true);
 };
return "";
}
/**
 * Position 0 unsets the township; other positions take record position-1 from _townshiplist, whose
 * zoneid is what gets sent.
 */
public static String  _townshipspinner_itemclick(int _position,Object _value) throws Exception{
if (_position==0) { 
mostCurrent._selectedtownship = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), anywheresoftware.b4a.keywords.Common.Null);
 }else {
mostCurrent._selectedtownship = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._townshiplist.Get((int) (_position-1))));
 };
return "";
}
/**
 * On infoCode 100 the starter gets the plate list rebuilt in _sendbutton_click. The server's
 * infoDesc is shown for any code, and an empty body or empty array shows a generic update error.
 */
public static String  _handleupdateresult(String _rawdata) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
if (_rawdata.equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("修改資料發生錯誤!"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 }else {
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_rawdata);
_list1 = _parser.NextArray();
if (_list1.getSize()>0) { 
_map1 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_list1.Get((int) (0))));
if ((int) (BA.ObjectToNumber(_map1.Get((Object)("infoCode"))))==100) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,starter.getObject(),"addMyCarNoList",mostCurrent._carnolist);
 };
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map1.Get((Object)("infoDesc")))),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("修改資料發生錯誤!"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
 };
return "";
}
/**
 * Sets the towing notice switch from the sender and paints the pair directly in the same colors as
 * _refreshtowyesno; the channel choices are left unchanged.
 */
public static String  _yesnobutton_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg1 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg2 = null;
_btn = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
anywheresoftware.b4a.keywords.Common.LogImpl("22544387",BA.NumberToString((int) (BA.ObjectToNumber(_btn.getTag()))),0);
_bg1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg1.Initialize2(Colors.RGB((int) (239),(int) (148),(int) (85)),(int) (15),(int) (2),Colors.DarkGray);
_bg2 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg2.Initialize2(Colors.White,(int) (15),(int) (2),Colors.Black);
if (_btn.equals(mostCurrent._yesbutton)) { 
_rectowmsg = (int) (1);
mostCurrent._yesbutton.setBackground((android.graphics.drawable.Drawable)(_bg1.getObject()));
mostCurrent._yesbutton.setTextColor(Colors.White);
mostCurrent._nobutton.setBackground((android.graphics.drawable.Drawable)(_bg2.getObject()));
mostCurrent._nobutton.setTextColor(Colors.Black);
 }else if(_btn.equals(mostCurrent._nobutton)) { 
_rectowmsg = (int) (0);
mostCurrent._yesbutton.setBackground((android.graphics.drawable.Drawable)(_bg2.getObject()));
mostCurrent._yesbutton.setTextColor(Colors.Black);
mostCurrent._nobutton.setBackground((android.graphics.drawable.Drawable)(_bg1.getObject()));
mostCurrent._nobutton.setTextColor(Colors.White);
 };
return "";
}

	/**
	 * Posted from onResume. It raises activity_resume only if the instance it was created for is
	 * still mostCurrent when it runs, and checks again after marking the process resumed.
	 */
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;

		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}

		public void run() {
			member mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
			BA.LogInfo("** Activity (member) Resume **");
			if (mc != mostCurrent)
				return;
			processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
		}
	}

	private class HandleKeyDelayed implements Runnable {
		int kc;

		public void run() {
			runDirectly(kc);
		}

		/**
		 * A null or true result means the sub handled the key. A false result on Back finishes the
		 * activity, and on any other key it returns false so onKeyDown falls back to the default
		 * handling.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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

	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;

		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}

		/**
		 * Raises the item's event with its title as sender and reports the click as consumed.
		 */
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}

	/**
	 * Polls every 5 ms until the current instance's root layout has a non-zero width, then pins
	 * the layout params to the measured size and calls afterFirstLayout. It stops early if the
	 * layout step has already run or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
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
}
