/*
 * Runs as an Android service that holds process-wide state for the app's other modules: the latest
 * location from a fused location provider, a favorites map, lists of searched and owned car
 * numbers, and the member number with its derived membership flag. On the first creation in a
 * process it builds the shared BA, runs main's process-globals setup, and then raises
 * service_create. That handler loads the persisted files from internal storage into the static
 * fields and initializes the GPS, the location provider and a delayed topic subscription. Start
 * requests pass through StarterHelper, which either runs handleStart at once or queues it until
 * layouts are ready. The static helpers change the fields and write them back to their files, so
 * each helper expects service_create to have loaded them first.
 */
package com.lanrafen.tncitypark;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.callsubutils;

import uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper;

public class starter extends  android.app.Service{
	/**
	 * Receiver that wraps any received intent in an extra of a new intent aimed at this service,
	 * then starts the service through StarterHelper.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			// A null intent adds no extra, but the service is still started.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, true, BA.class);
		}

	}
    /**
     * Set in onCreate; _service_create uses it to reach the firebasemessaging module field.
     */
    static starter mostCurrent;
	/**
	 * Shared by every instance in the process and created only while null, so a later onCreate in
	 * the same process skips the one-time setup below.
	 */
	public static BA processBA;
    public anywheresoftware.b4a.keywords.Common __c = null;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
     public static callsubutils _subutils = null;
public static FusedLocationProviderWrapper _fusedlocationprovider = null;
public static anywheresoftware.b4a.gps.GPS _gps = null;
/**
 * Replaced on each location-changed event; until the first event it is the unset wrapper made in
 * _process_globals.
 */
public static anywheresoftware.b4a.gps.LocationWrapper _currentlocation = null;
public static anywheresoftware.b4a.objects.collections.Map _favorites = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _runtimepermissions = null;
/**
 * Oldest entry at index 0; each add that brings the size to 11 or more drops one entry from the
 * front.
 */
public static anywheresoftware.b4a.objects.collections.List _searchedcarnolist = null;
public static anywheresoftware.b4a.objects.collections.List _mycarnolist = null;
/**
 * Derived only from _memberno by _checkismember: true exactly when the number is non-null and
 * non-empty.
 */
public static boolean _ismember = false;
public static String _reservedtext = "";
public static String _memberno = "";
public static String _deviceid = "";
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
public com.lanrafen.tncitypark.searchroadside _searchroadside = null;
public com.lanrafen.tncitypark.showcarparkmap _showcarparkmap = null;
public com.lanrafen.tncitypark.smsverification _smsverification = null;
public com.lanrafen.tncitypark.towing _towing = null;
public com.lanrafen.tncitypark.violationitems _violationitems = null;
public com.lanrafen.tncitypark.httputils2service _httputils2service = null;

public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.lanrafen.tncitypark", "com.lanrafen.tncitypark.starter");
			if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);			
            }
            try {
                // Reflection runs main's initializeProcessGlobals; any failure is rethrown
                // unchecked, so service creation fails rather than continuing with unset globals.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
                c.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs, which handleStart searches for a "service_start" method.
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        // Created per service instance, unlike processBA, so it is rebuilt even when the process
        // setup is skipped.
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.lanrafen.tncitypark.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
            
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // Runs any start runnables that onStartCommand queued while waiting for layouts.
        anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.runWaitForLayouts();
		
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Routes the legacy start callback into onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
		// When StarterHelper returns false, it has not run the start now; the queued runnable
		// below raises service_create again before handleStart and then clears the wait.
		if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
			public void run() {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Service (starter) Create **");
                processBA.raiseEvent(null, "service_create");
                handleStart(intent);
                anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
			}
		});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system does not recreate this service after killing it unless new start intents are
		// pending.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The parameter count of the found method decides whether an IntentWrapper is built;
    		// _service_start takes one argument, so the wrapper path is the one it uses.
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
		// No service_destroy event is raised here, so _service_destroy does not run from this
		// callback.
		BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; every bind request gets null.
		return null;
	}
/**
 * Overwrites tnpMyCarnoList.txt with the given list; the in-memory _mycarnolist is left unchanged.
 */
public static String  _addmycarnolist(anywheresoftware.b4a.objects.collections.List _carlist) throws Exception{
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"tnpMyCarnoList.txt",_carlist);
return "";
}
public static String  _addsearchedcarno(String _carno) throws Exception{
String _targetcarno = "";
BA.IterableList _ownlist = null;
BA.IterableList _recentlist = null;
int _i = 0;
// Normalized form used for matching and storing, e.g. " abc-123 " becomes "ABC-123".
_targetcarno = _carno.trim().toUpperCase();
// car numbers already in the own list are not recorded as searches
_ownlist = _mycarnolist;
final int _ownsize = _ownlist.getSize();
for (_i = 0;_i < _ownsize;_i++){
// Owned entries are trimmed and upper-cased before comparing, so stored spacing or case does not
// matter.
if (_targetcarno.equals(BA.ObjectToString(_ownlist.Get(_i)).trim().toUpperCase())) { 
return "";
};
}
_recentlist = _searchedcarnolist;
final int _recentsize = _recentlist.getSize();
for (_i = 0;_i < _recentsize;_i++){
// Searched entries are compared as stored; ones added here are already normalized, but entries
// read from the file are not.
if (_targetcarno.equals(BA.ObjectToString(_recentlist.Get(_i)))) { 
return "";
};
}
// Appended at the end, so removing index 0 drops the oldest search; e.g. 10 entries plus one gives
// 11, then index 0 is removed to leave 10.
_searchedcarnolist.Add((Object)(_targetcarno));
// keep only the most recent searches
if (_searchedcarnolist.getSize()>=11) { 
_searchedcarnolist.RemoveAt((int) (0));};
// Saved only when a new number was added; duplicates return above without writing.
_writesearchedcarnofile();
return "";
}
/**
 * Returns true for every error and stack trace and does nothing else.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _fusedlocationprovider1_connectionfailed(int _connectionresult) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("41943041","FusedLocationProvider1_ConnectionFailed",0);
// switchObjectToInt gives 0 only when the result equals 7, so only that result reconnects; every
// other result is just logged.
switch (BA.switchObjectToInt(_connectionresult,7)) {
case 0: {
_fusedlocationprovider.Connect();
 break; }
}
;
return "";
}
public static String  _fusedlocationprovider1_connectionsuccess() throws Exception{
uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest _locreq = null;
anywheresoftware.b4a.keywords.Common.LogImpl("42008577","FusedLocationProvider1_ConnectionSuccess",0);
_locreq = new uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest();
_locreq.Initialize();
// Asks for updates every 1000 ms and only after a move of at least 1 unit of displacement; updates
// then arrive through _fusedlocationprovider1_locationchanged.
_locreq.SetInterval((long) (1000));
_locreq.SetPriority(100);
_locreq.SetSmallestDisplacement((float) (1));
_fusedlocationprovider.RequestLocationUpdates(_locreq.getObject());
return "";
}
public static String  _fusedlocationprovider1_connectionsuspended(int _suspendedcause) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("42074113","FusedLocationProvider1_ConnectionSuspended",0);
switch (BA.switchObjectToInt(_suspendedcause,2,1)) {
}
;
return "";
}
public static String  _fusedlocationprovider1_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("42139649","FusedLocationProvider1_LocationChanged",0);
// Logs the previous location before it is replaced.
anywheresoftware.b4a.keywords.Common.LogImpl("42139650","NowLocation: "+BA.ObjectToString(_currentlocation),0);
_currentlocation = _location1;
return "";
}
/**
 * The lists and map are created but not initialized here; the read methods in _service_create
 * initialize them or replace them with file contents.
 */
public static String  _process_globals() throws Exception{
_subutils = new callsubutils();
_fusedlocationprovider = new FusedLocationProviderWrapper();
_gps = new anywheresoftware.b4a.gps.GPS();
_currentlocation = new anywheresoftware.b4a.gps.LocationWrapper();
_favorites = new anywheresoftware.b4a.objects.collections.Map();
_runtimepermissions = new anywheresoftware.b4a.objects.RuntimePermissions();
_searchedcarnolist = new anywheresoftware.b4a.objects.collections.List();
_mycarnolist = new anywheresoftware.b4a.objects.collections.List();
_ismember = anywheresoftware.b4a.keywords.Common.False;
_reservedtext = "";
_memberno = "";
_deviceid = "";
return "";
}
public static String  _readmycarnolist() throws Exception{
anywheresoftware.b4a.objects.collections.List _emptylist = null;
// An existing file replaces the list object with its lines; otherwise a new empty list is used,
// and unlike the other readers no file is written.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"tnpMyCarnoList.txt")==anywheresoftware.b4a.keywords.Common.True) { 
_mycarnolist = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"tnpMyCarnoList.txt");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("42336266","My Carno List 檔案不存在",0);
_emptylist = new anywheresoftware.b4a.objects.collections.List();
_emptylist.Initialize();
_mycarnolist = _emptylist;
 };
return "";
}
public static String  _savememberno(String _memberno1) throws Exception{
// A null or empty number is stored as "", which makes the membership flag false.
if (_memberno1== null || _memberno1.equals("")) { 
_memberno = "";
 }else {
_memberno = _memberno1;
 };
// The file is written before the flag is recomputed, so the stored number and the flag agree after
// each call.
_writememberinfofile();
_checkismember();
return "";
}
public static String  _service_create() throws Exception{
// Cleared first; _readmemberinfofile sets it again from the stored number.
_ismember = anywheresoftware.b4a.keywords.Common.False;
// All files are loaded before the GPS, the location provider and the topic subscription are set
// up.
_readfavoritefile();
_readsearchedcarnofile();
_readmemberinfofile();
_readmycarnolist();
_subutils._initialize(processBA);
_gps.Initialize("GPS");
// The event prefix matches the _fusedlocationprovider1_* handlers; no connection starts here, only
// through _startfusedlocationprovider.
_fusedlocationprovider.Initialize(processBA,"FusedLocationProvider1");
// CallSubDelayed queues SubscribeToTopics on the firebasemessaging module instead of running it
// now.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(java.lang.Object)(mostCurrent._firebasemessaging.getObject()),"SubscribeToTopics");
return "";
}
public static String  _service_destroy() throws Exception{
if (_fusedlocationprovider.IsConnected()==anywheresoftware.b4a.keywords.Common.True) { 
_fusedlocationprovider.Disconnect();
 };
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_taskremoved() throws Exception{
// Disconnects only when connected, so a provider that never connected is left alone.
if (_fusedlocationprovider.IsConnected()==anywheresoftware.b4a.keywords.Common.True) { 
_fusedlocationprovider.Disconnect();
 };
return "";
}
public static String  _checkismember() throws Exception{
if (_memberno== null || _memberno.equals("")) { 
_ismember = anywheresoftware.b4a.keywords.Common.False;
 }else {
_ismember = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
public static String  _startfusedlocationprovider() throws Exception{
// On success, _fusedlocationprovider1_connectionsuccess requests the location updates.
_fusedlocationprovider.Connect();
return "";
}
public static String  _readfavoritefile() throws Exception{
String _dir = "";
String _json = "";
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
_dir = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
if (anywheresoftware.b4a.keywords.Common.File.Exists(_dir,"tnpFavorite.txt")==anywheresoftware.b4a.keywords.Common.True) { 
_json = anywheresoftware.b4a.keywords.Common.File.ReadString(_dir,"tnpFavorite.txt");
// An empty file skips parsing and falls through to the reset below; NextObject reads the top-level
// JSON object into a Map.
if (_json.equals("") == false) { 
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_jp.Initialize(_json);
_favorites = _jp.NextObject();
return "";
 };
 };
// missing or empty file: start with an empty favorites map
anywheresoftware.b4a.keywords.Common.LogImpl("42205201","檔案不存在或是檔案內容為空",0);
// Clears the map and writes it out, so the file exists with an empty JSON object afterward.
_favorites.Initialize();
_writefavoritefile();
return "";
}
public static String  _readsearchedcarnofile() throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"tnpSearchedCarno.txt")==anywheresoftware.b4a.keywords.Common.True) { 
// ReadList loads one entry per line, the format _writesearchedcarnofile writes.
_searchedcarnolist = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"tnpSearchedCarno.txt");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("42467338","Searched Carno 檔案不存在",0);
_searchedcarnolist.Initialize();
// Creates the file with no entries so the next start finds it.
_writesearchedcarnofile();
 };
return "";
}
public static String  _readmemberinfofile() throws Exception{
String _dir = "";
anywheresoftware.b4a.objects.collections.Map _memberinfo = null;
_dir = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
_memberinfo = new anywheresoftware.b4a.objects.collections.Map();
if (anywheresoftware.b4a.keywords.Common.File.Exists(_dir,"tnpMemberInfo.txt")==anywheresoftware.b4a.keywords.Common.True) { 
_memberinfo = anywheresoftware.b4a.keywords.Common.File.ReadMap(_dir,"tnpMemberInfo.txt");
_memberno = BA.ObjectToString(_memberinfo.Get((Object)("memberNo")));
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("42795018","檔案不存在或是檔案內容為空",0);
_memberno = "";
_memberinfo.Initialize();
// Writes a default file holding an empty memberNo.
_memberinfo.Put((Object)("memberNo"),(Object)(_memberno));
_writememberinfofile();
 };
// Runs after either branch, so the flag always follows the number just loaded.
_checkismember();
return "";
}
public static String  _writememberinfofile() throws Exception{
String _dir = "";
anywheresoftware.b4a.objects.collections.Map _memberinfo = null;
_dir = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
// Rebuilt with only the memberNo key, so each write drops any other keys the file held.
_memberinfo = new anywheresoftware.b4a.objects.collections.Map();
_memberinfo.Initialize();
_memberinfo.Put((Object)("memberNo"),(Object)(_memberno));
anywheresoftware.b4a.keywords.Common.File.WriteMap(_dir,"tnpMemberInfo.txt",_memberinfo);
return "";
}
public static String  _writefavoritefile() throws Exception{
String _dir = "";
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jg = null;
_dir = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
_jg = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jg.Initialize(_favorites);
// The whole favorites map is written as one JSON string, replacing the file's previous contents.
anywheresoftware.b4a.keywords.Common.File.WriteString(_dir,"tnpFavorite.txt",_jg.ToString());
return "";
}
public static String  _writesearchedcarnofile() throws Exception{
// Writes one line per entry, replacing the file each time.
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"tnpSearchedCarno.txt",_searchedcarnolist);
return "";
}
}
