/*
 * Runs a background service that holds one shared messaging wrapper for the app. On first
 * creation, onCreate builds the process-wide processBA, runs main's process globals by reflection
 * and fills htSubs from this class; every creation binds a fresh ServiceHelper. onStartCommand
 * hands each start to StarterHelper, which either runs handleStart at once or queues it until
 * layouts are ready, and handleStart raises service_start. The static underscore methods at the
 * end share the static _fm: _process_globals must create it before _service_create or
 * _subscribetotopics use it.
 */
package com.lanrafen.tncitypark;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class firebasemessaging extends  android.app.Service{
    /**
     * The most recently created instance, set in onCreate; nothing in this class ever clears it.
     */
    static firebasemessaging mostCurrent;
	/**
	 * Static and shared by every instance of this service, so only the first onCreate builds it.
	 */
	public static BA processBA;
    public anywheresoftware.b4a.keywords.Common __c = null;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
/**
 * Static and null until _process_globals runs; _service_create and _subscribetotopics both
 * dereference it.
 */
public static anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper _fm = null;
/**
 * None of these module fields is assigned anywhere in this class, so they stay null here.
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
public com.lanrafen.tncitypark.towing _towing = null;
public com.lanrafen.tncitypark.violationitems _violationitems = null;
public com.lanrafen.tncitypark.httputils2service _httputils2service = null;

public static Class<?> getObject() {
		return firebasemessaging.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is created once per process. Later service instances reuse it and only rebind
        // the service and helper below.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.lanrafen.tncitypark", "com.lanrafen.tncitypark.firebasemessaging");
			// In shell mode, a SHELL event is raised once, when processBA is first built.
			if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);			
            }
            try {
                // Process globals of all modules are set up through main by reflection. Any
                // failure here stops creation with a RuntimeException.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
                c.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // htSubs is filled from this class here, and handleStart later reads service_start
            // from it, so this must happen before any start is handled.
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        // Each instance gets its own helper, and processBA.service is pointed at it, so a
        // recreated service replaces the old binding.
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.lanrafen.tncitypark.firebasemessaging", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
            
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (firebasemessaging) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.runWaitForLayouts();
		
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback goes through the same path as onStartCommand.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
		// If the helper cannot start right away, the start is queued until layouts are ready, and
		// then service_create is raised again before handleStart runs.
		if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
			public void run() {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Service (firebasemessaging) Create **");
                processBA.raiseEvent(null, "service_create");
                handleStart(intent);
                anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
			}
		});
        // The hook runs whether the start ran at once or was queued.
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means the system does not recreate this service with a new start after
		// killing it.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (firebasemessaging) Start **");
    	// When no service_start method was registered, this returns null and the start raises no
    	// event.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The start intent is wrapped only when service_start declares a parameter.
    		if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (firebasemessaging) Destroy **");
        // The service reference is cleared before service_destroy is raised, so the destroy
        // handler sees no bound service.
        processBA.service = null;
        processBA.raiseEvent(null, "service_destroy");
    }

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means clients can only start this service, never bind to it.
		return null;
	}

public static String  _process_globals() throws Exception{
// Creates the wrapper that the other subs need; until this runs, _fm is null.
_fm = new anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper();
return "";
}
public static String  _service_create() throws Exception{
// Throws a NullPointerException if _process_globals has not yet created _fm.
_fm.Initialize("fm");
return "";
}
/**
 * Subscribes to one fixed topic, then copies the current token into starter._deviceid. Each call
 * overwrites the earlier value. Nothing in this class calls this method.
 */
public static String  _subscribetotopics() throws Exception{
_fm.SubscribeToTopic("tncitypark");
starter._deviceid = _fm.getToken();
return "";
}
/**
 * Empty handler; like the other subs, it returns an empty string.
 */
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
}
