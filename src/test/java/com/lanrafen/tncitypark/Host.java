/*
 * Simulates the phone around the app for Robolectric tests, one Host per test. The constructor
 * wipes the app's process-wide statics and pauses frames; launch or startActivity then queues an
 * intent, and settle repeats rounds of running due looper tasks, laying out windows, creating
 * started services, pushing started activities onto stack and popping finished ones, until a round
 * changes nothing. Every user step ends with settle, while waitMs alone moves the clock. The
 * lookups view, text and texts only see shown views of the front activity, plus the open dialog
 * and the last toast.
 */
package com.lanrafen.tncitypark;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.lanrafen.tncitypark.server.ParkingServer;

import b4a.zxingcamera.BarcodeCamera;
import anywheresoftware.b4a.agraham.threading.Threading;
import anywheresoftware.b4a.objects.MapFragmentWrapper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Plays the phone under Robolectric: creates the services and activities that the app starts, idles the
 * main looper, destroys finished activities and takes the user's steps. The app's code only calls
 * Android's APIs.
 */
public class Host {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers in start order; the last is the front activity, and only settle pushes and pops
     * them.
     */
    public final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * One instance per service class: a repeated start reuses it and only delivers onStartCommand
     * again.
     */
    public final HashMap<Class<?>, Service> services = new HashMap<>();
    /** Intents the app sent outside itself (settings, browser, navigation). */
    public final ArrayList<Intent> outside = new ArrayList<>();
    /**
     * A readable trail of starts, finishes, services, outside intents and dialog messages; nothing
     * in Host reads it back.
     */
    public final ArrayList<String> log = new ArrayList<>();
    /**
     * How many of Robolectric's shown dialogs have been logged, so settle logs each one once.
     */
    private int dialogsSeen;

    /** A new process: the app's static state as Android gives it to a freshly started process. */
    public static void freshProcess() throws Exception {
        // In each listed class only non-final static fields with the per-process names below are
        // touched; all other statics keep their values.
        String pkg = Host.class.getPackage().getName();
        for (String name : new String[] {"main", "carpark", "cost", "costitems", "districtparklist", "favorite",
                "firebasemessaging", "friendly", "help", "intensitymap", "login", "member", "news", "newscontent",
                "paymentbill", "paymentwebview", "report", "scanbarcodes", "searchdistricts", "searchlocation",
                "searchplaces", "searchpublicprivate", "searchroadside", "showcarparkmap", "smsverification",
                "starter", "towing", "violationitems"}) {
            for (Field f : Class.forName(pkg + "." + name).getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()))
                    continue;
                f.setAccessible(true);
                switch (f.getName()) {
                    case "processBA": case "mostCurrent": case "previousOne": case "afterFirstLayout":
                    case "processGlobalsRun": case "dontPause":
                        // Boolean flags go to false and references to null.
                        f.set(null, f.getType() == boolean.class ? (Object) false : null);
                        break;
                    case "isFirst":
                        // isFirst is true again, as in a process that has not started the activity
                        // yet.
                        f.set(null, true);
                        break;
                    default:
                }
            }
        }
        // The runtime's own process state: context and package name are dropped, the
        // starter-created flag cleared, and its queues, shown message boxes, queued Msgbox2
        // answers and topics emptied, so none of it leaks into the next test.
        reset("anywheresoftware.b4a.BA", "applicationContext", "packageName");
        reset("anywheresoftware.b4a.objects.ServiceHelper$StarterHelper", "starterCreated");
        clear("anywheresoftware.b4a.BA", "waiting");
        clear("anywheresoftware.b4a.objects.ServiceHelper", "pending");
        clear("anywheresoftware.b4a.objects.ServiceHelper$StarterHelper", "waitForLayouts");
        clear("anywheresoftware.b4a.Msgbox", "shown");
        clear("anywheresoftware.b4a.keywords.Common", "msgbox2Answers");
        clear("anywheresoftware.b4a.objects.FirebaseNotificationsService", "topics");
        // No camera frames until a test sets them.
        System.clearProperty(BarcodeCamera.FRAMES_PROPERTY);
    }

    /**
     * Only boolean and reference static fields can be reset this way.
     */
    private static void reset(String cls, String... fields) throws Exception {
        for (String name : fields) {
            Field f = Class.forName(cls).getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, f.getType() == boolean.class ? (Object) false : null);
        }
    }

    /**
     * The field must already hold a Collection or a Map; it is emptied in place, not replaced.
     */
    private static void clear(String cls, String field) throws Exception {
        Field f = Class.forName(cls).getDeclaredField(field);
        f.setAccessible(true);
        Object o = f.get(null);
        if (o instanceof java.util.Collection)
            ((java.util.Collection<?>) o).clear();
        else
            ((java.util.Map<?, ?>) o).clear();
    }

    /** Starts the server stand-in on loopback and points the app's setting at it. */
    public static String startServer() throws Exception {
        // Port 0 lets the system choose a free port; the returned base address is what the app
        // reads from the tncitypark.server property.
        String base = ParkingServer.start(0);
        System.setProperty("tncitypark.server", base);
        return base;
    }

    public Host() throws Exception {
        // Statics are wiped before anything else runs, so the app starts as in a new process.
        freshProcess();
        // a frame only when the clock comes to it, as on a phone: settle does not move the clock
        ShadowChoreographer.setPaused(true);
    }

    /** The device: GPS on or off, and a fix from it. */
    public LocationManager locationManager() {
        return (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
    }

    public void gps(boolean on) {
        // Changes only whether the GPS provider is on; the app sees it through LocationManager.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    public void location(double latitude, double longitude) {
        // The fix is stamped with the current wall and elapsed time so it does not look stale,
        // with 5 m accuracy; settle then lets listeners run.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager()).simulateLocation(l);
        settle();
    }

    /** Grants the fine-location permission and answers the front activity's request, if any. */
    public void grantLocation(boolean grant) {
        // Permission state is set before the callback so that a check made inside it agrees.
        if (grant)
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        else
            shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity a = front();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        // Without a pending request only the permission state changes; with one, the callback gets
        // a single result for it.
        if (r != null)
            a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[] {
                    grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        settle();
    }

    /** Launches the app as the launcher does: main, which starts the starter service first. */
    public Host launch() {
        // An explicit launcher intent for main, queued so that settle builds it.
        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, main.class.getName()));
        return this;
    }

    /** Starts an activity of the app as another app would. */
    public Host startActivity(Intent intent) {
        // Earlier queued starts are dropped so only this one is built.
        shadowOf(app).clearNextStartedActivities();
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK on
        // Android.
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle();
        return this;
    }

    public Activity front() {
        // Null with no activity; the view helpers assume one is in front.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** What falls due this soon runs at once: B4A's wait for an activity's first layout polls every 5 ms. */
    private static final long AT_ONCE_MS = 5;

    /** Runs what is due on the main looper and plays Android's part until nothing more happens. */
    public void settle() {
        settle(AT_ONCE_MS);
    }

    /** settle, letting the clock pass to what falls due within atOnceMs (0: the clock stays). */
    private void settle(long atOnceMs) {
        // At most 500 rounds: a round that changes nothing ends it, and after 500 it returns
        // regardless.
        for (int round = 0; round < 500; round++) {
            // Runs what is due now without moving the clock.
            shadowOf(Looper.getMainLooper()).idle();
            // Alert dialogs' messages are logged once each; progress dialogs are skipped.
            for (; dialogsSeen < ShadowDialog.getShownDialogs().size(); dialogsSeen++) {
                Dialog d = ShadowDialog.getShownDialogs().get(dialogsSeen);
                if (d instanceof AlertDialog && !(d instanceof android.app.ProgressDialog))
                    log.add("dialog: " + shadowOf((AlertDialog) d).getMessage());
            }
            // Pending layouts run first, so views have sizes before the activities below react.
            boolean changed = layOut();
            Intent i;
            // Services are created before activities, so a starter service started along with main
            // exists when main is built.
            while ((i = shadowOf(app).getNextStartedService()) != null) {
                changed = true;
                createService(i);
            }
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                changed = true;
                // Intents that do not resolve to one of the app's activities are only recorded, as
                // sent to another app.
                Class<?> cls = ours(i);
                if (cls == null) {
                    outside.add(i);
                    log.add("outside: " + i);
                    continue;
                }
                if (!stack.isEmpty()) {
                    ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
                    // The covered activity is paused and stopped, as on a phone; setup then takes
                    // the new one through create, start, resume and visible.
                    top.pause().stop();
                }
                @SuppressWarnings("unchecked")
                ActivityController<? extends Activity> c = Robolectric.buildActivity((Class<Activity>) cls, i).setup();
                stack.add(c);
                log.add("started: " + cls.getSimpleName());
            }
            // Walks from the top so removing by index leaves the lower indices valid.
            for (int k = stack.size() - 1; k >= 0; k--) {
                ActivityController<? extends Activity> c = stack.get(k);
                if (c.get().isFinishing()) {
                    changed = true;
                    boolean wasFront = k == stack.size() - 1;
                    // Only the front activity was resumed, so only it needs pausing.
                    if (wasFront)
                        c.pause();
                    c.stop().destroy();
                    stack.remove(k);
                    log.add("finished: " + c.get().getClass().getSimpleName());
                    // If the front finished, the one below comes back through restart, start and
                    // resume.
                    if (wasFront && !stack.isEmpty())
                        stack.get(stack.size() - 1).restart().start().resume().visible();
                }
            }
            // HTTP jobs and threads run off the main looper: a real 5 ms sleep gives them time to
            // post back, and the round counts as changed so the loop waits on.
            if (httputils2service.pendingJobs() > 0 || Threading.running() > 0) {
                changed = true;
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            // next is 0 when nothing is scheduled.
            long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
            // Only when the round was quiet does the clock move, and only to a task due within
            // atOnceMs: with 5, a poll set 5 ms ahead runs now; with 0, only tasks already due.
            // Math.max keeps an overdue task from giving a negative duration.
            if (!changed && next != 0 && next - SystemClock.uptimeMillis() <= atOnceMs) {
                changed = true;
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(next - SystemClock.uptimeMillis(), 0)));
            }
            if (!changed)
                return;
        }
    }

    private Class<?> ours(Intent i) {
        // An explicit component in the app's package names the class directly.
        if (i.getComponent() != null && i.getComponent().getPackageName().equals(app.getPackageName())) {
            try {
                return Class.forName(i.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        // An action prefixed with the package name is resolved through the manifest; anything else
        // is not the app's.
        if (i.getAction() != null && i.getAction().startsWith(app.getPackageName())) {
            android.content.pm.ResolveInfo r = app.getPackageManager().resolveActivity(i, 0);
            if (r != null) {
                try {
                    return Class.forName(r.activityInfo.name);
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return null;
    }

    private void createService(Intent i) {
        try {
            // A start for a class that cannot be loaded fails the test.
            Class<?> cls = Class.forName(i.getComponent().getClassName());
            Service s = services.get(cls);
            if (s == null) {
                @SuppressWarnings("unchecked")
                Service created = Robolectric.buildService((Class<Service>) cls, i).create().get();
                s = created;
                services.put(cls, s);
                log.add("service: " + cls.getSimpleName());
            }
            s.onStartCommand(i, 0, 1);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The windows whose layout is due at the next frame are laid out now, as settle keeps the clock. */
    private static boolean layOut() {
        boolean done = false;
        try {
            // Reads the framework's private root list by reflection, so it depends on the names
            // mRoots, mTraversalScheduled and doTraversal in Robolectric's Android.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field roots = global.getDeclaredField("mRoots");
            roots.setAccessible(true);
            // A copy is iterated because a traversal can add or remove windows.
            for (Object root : new ArrayList<>((java.util.List<?>) roots.get(global.getMethod("getInstance").invoke(null)))) {
                Field scheduled = root.getClass().getDeclaredField("mTraversalScheduled");
                scheduled.setAccessible(true);
                if (scheduled.getBoolean(root)) {
                    java.lang.reflect.Method traverse = root.getClass().getDeclaredMethod("doTraversal");
                    traverse.setAccessible(true);
                    // Runs the measure, layout and draw that the paused choreographer would have
                    // run at the next frame.
                    traverse.invoke(root);
                    done = true;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // True when any window was laid out, which makes settle go another round.
        return done;
    }

    /** Lets ms of the clock pass, no more: what falls due in it (timers, Sleeps, frames) runs at its time. */
    public void waitMs(long ms) {
        // Steps from one scheduled task to the next inside the window, settling with atOnceMs 0
        // after each so nothing beyond end runs early. Example: now 1000 and ms 700 give end 1700;
        // a task at 1200 moves the clock 200, then with nothing else due it moves 500 to 1700.
        long end = SystemClock.uptimeMillis() + ms;
        while (SystemClock.uptimeMillis() < end) {
            long now = SystemClock.uptimeMillis();
            long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
            // At least 1 ms a step, so a task already due cannot stall the loop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(next == 0 || next > end ? end - now
                    : Math.max(next - now, 1)));
            settle(0);
        }
    }

    // ---- the screen ----

    /** A view of the front activity by its layout name (case does not matter). */
    public View view(String name) {
        // Throws with the front screen's name rather than returning null.
        View v = find(front().getWindow().getDecorView(), name);
        if (v == null)
            throw new AssertionError("No view " + name + " on " + front().getClass().getSimpleName());
        return v;
    }

    /** NAME, or NAME#N: the N-th view of that name (rows of a list made from one layout). */
    private static View find(View root, String name) {
        ArrayList<View> all = new ArrayList<>();
        // "Row#2" looks for Row and takes the second match in depth-first order; with no suffix
        // the first; too few matches give null.
        named(root, name.replaceFirst("#\\d+$", ""), all);
        int n = name.matches(".*#\\d+$") ? Integer.parseInt(name.substring(name.lastIndexOf('#') + 1)) : 1;
        return all.size() >= n ? all.get(n - 1) : null;
    }

    private static void named(View v, String name, ArrayList<View> out) {
        // Only shown views with ids count, compared by resource entry name ignoring case.
        if (v.getId() != View.NO_ID && v.isShown()) {
            try {
                if (v.getResources().getResourceEntryName(v.getId()).equalsIgnoreCase(name))
                    out.add(v);
            } catch (android.content.res.Resources.NotFoundException e) {
                // an id made in code
            }
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                named(((ViewGroup) v).getChildAt(i), name, out);
    }

    private static View findWhere(View v, java.util.function.Predicate<View> p) {
        // Depth-first, returning the first shown view that matches.
        if (v.isShown() && p.test(v))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findWhere(((ViewGroup) v).getChildAt(i), p);
                if (f != null)
                    return f;
            }
        return null;
    }

    /** Taps a view by its layout name or event name, or else the view (in a list) that shows this text. */
    public void tap(String nameOrText) {
        // Three lookups in turn: layout name, the event name the runtime recorded for a view, then
        // exact shown text.
        View root = front().getWindow().getDecorView();
        View v = find(root, nameOrText);
        if (v == null)
            v = findWhere(root, x -> nameOrText.equalsIgnoreCase(anywheresoftware.b4a.objects.ViewWrapper.eventNames.get(x)));
        if (v == null) {
            v = findWhere(root, x -> x instanceof TextView && ((TextView) x).getText().toString().equals(nameOrText));
            // A text match climbs to the first ancestor with a click listener, such as a list row.
            while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View)
                v = (View) v.getParent();
        }
        // a view that takes no taps (a label in a list's row) passes them on to its parent, as on a phone
        while (v != null && !v.isClickable() && !v.hasOnClickListeners() && v.getParent() instanceof View)
            v = (View) v.getParent();
        if (v == null)
            throw new AssertionError("Nothing to tap: " + nameOrText);
        // The click reaches the view's listener as on a phone, then the app's response is settled.
        v.performClick();
        settle();
    }

    public void type(String name, String text) {
        EditText e = (EditText) view(name);
        // Focus comes first so focus listeners run before the text change listeners that setText
        // fires.
        e.requestFocus();
        e.setText(text);
        settle();
    }

    /** The soft keyboard shows, heightDp tall (0: hidden); the screen shrinks above it (adjustResize). */
    public void keyboard(int heightDp) {
        ViewGroup content = front().findViewById(android.R.id.content);
        // Shrinks the layout's root by the keyboard's height in pixels: at density 2, 160 dp takes
        // 320 px; 0 gives back the full height.
        content.getChildAt(0).getLayoutParams().height = content.getHeight()
                - Math.round(heightDp * app.getResources().getDisplayMetrics().density);
        content.getChildAt(0).requestLayout();
        // Frames are paused, so the clock must pass for the new layout to run.
        waitMs(20);
    }

    /** The camera sees these image files, one a frame, from when its preview starts. */
    public void camera(String... frames) {
        // BarcodeCamera reads the comma-joined paths from this property.
        System.setProperty(BarcodeCamera.FRAMES_PROPERTY, String.join(",", frames));
    }

    /** Taps a link in a web view: the app may take it over, else the view loads it. */
    public void link(String name, String url) {
        WebView w = (WebView) view(name);
        // A proxy request that answers getUrl and returns null for every other method.
        WebResourceRequest r = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(url) : null);
        // Loads the URL only when the app's client does not take it.
        if (!shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, r))
            w.loadUrl(url);
        settle();
    }

    public void enter(String name) {
        ((EditText) view(name)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
    }

    public void back() {
        Activity a = front();
        // Down then up, as a key press reaches the activity.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** Presses the button of the open dialog that says this. */
    public void dialog(String button) {
        // Only the most recent dialog is looked at, and it must still be showing.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing())
            throw new AssertionError("No dialog is open");
        // Buttons are tried positive, neutral, negative; the text must match exactly.
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
            Button b = d.getButton(which);
            if (b != null && b.getText().toString().equals(button)) {
                b.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("No button " + button);
    }

    /** The user's press in the next Msgbox2 (a modal dialog), by button text: given before the tap that opens it. */
    public void answer(String button) {
        anywheresoftware.b4a.keywords.Common.msgbox2Answers.add(button);
    }

    /** Picks the item that shows this text in the spinner NAME. */
    public void pick(String name, String item) {
        Spinner s = (Spinner) view(name);
        // Items are compared by their string form; settle then lets the selection listener run.
        for (int i = 0; i < s.getCount(); i++)
            if (String.valueOf(s.getItemAtPosition(i)).equals(item)) {
                s.setSelection(i, false);
                settle();
                return;
            }
        throw new AssertionError("No item " + item + " in " + name);
    }

    /** The map on the front screen: the Maps stand-in's view in the layout's MapFragment1 panel. */
    public MapFragmentWrapper.GoogleMap map() {
        // The map panel's first child holds the map object.
        return ((MapFragmentWrapper.MapView) ((ViewGroup) view("MapFragment1")).getChildAt(0)).map;
    }

    /** Taps the map's marker that has this title. */
    public void tapMarker(String title) {
        MapFragmentWrapper.GoogleMap map = map();
        // The first marker with the title is clicked.
        for (Marker m : map.markers)
            if (title.equals(m.getTitle())) {
                map.clickMarker(m);
                settle();
                return;
            }
        throw new AssertionError("No marker " + title);
    }

    /** Drags the map so that its camera centres on this point, at the same zoom. */
    public void pan(double latitude, double longitude) {
        MapFragmentWrapper.GoogleMap map = map();
        // Keeps the current zoom.
        map.moveCamera(new MapFragmentWrapper.CameraPosition(new LatLng(latitude, longitude), map.camera.zoom));
        settle();
    }

    /** Taps the map's open info window. */
    public void tapInfoWindow() {
        MapFragmentWrapper.GoogleMap map = map();
        // Only the marker whose info window is open can be tapped.
        if (map.infoWindowMarker == null)
            throw new AssertionError("No info window is open");
        map.clickInfoWindow(map.infoWindowMarker);
        settle();
    }

    public String text(String name) {
        // Throws ClassCastException when the view is not a TextView.
        return ((TextView) view(name)).getText().toString();
    }

    /** The texts that show: the front activity's views, the open dialog and the last toast. */
    public ArrayList<String> texts() {
        // Order: front screen texts, then a [dialog] entry followed by the dialog's texts, then
        // the latest toast prefixed with [toast]; the toast stays listed however long ago it was
        // shown.
        ArrayList<String> out = new ArrayList<>();
        collect(front().getWindow().getDecorView(), out);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            out.add("[dialog]");
            collect(d.getWindow().getDecorView(), out);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null)
            out.add("[toast] " + toast);
        return out;
    }

    private static void collect(View v, ArrayList<String> out) {
        // A hidden view hides its whole subtree.
        if (!v.isShown())
            return;
        // Empty texts are left out; a web view adds its loaded HTML prefixed with [web].
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.add(((TextView) v).getText().toString());
        if (html(v) != null)
            out.add("[web] " + html(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The HTML a web view was given to show, or null. */
    private static String html(View v) {
        // Only HTML given through loadDataWithBaseURL; a page loaded by URL gives null.
        if (!(v instanceof WebView) || shadowOf((WebView) v).getLastLoadDataWithBaseURL() == null)
            return null;
        return shadowOf((WebView) v).getLastLoadDataWithBaseURL().data;
    }

    /** Writes the front screen (with its open dialog on top) as a PNG. */
    public void screenshot(String file) throws Exception {
        View root = front().getWindow().getDecorView();
        // At least 1 by 1, so a window that has not been laid out still gives a bitmap.
        Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        root.draw(c);
        View w = findWhere(root, x -> html(x) != null);
        if (w != null) {
            // Robolectric neither lays out nor draws a web page: its HTML is drawn in its place as text,
            // then the views placed above it again
            TextView t = new TextView(app);
            // Line breaks become <br>, since fromHtml would fold them into spaces.
            t.setText(android.text.Html.fromHtml(html(w).trim().replaceAll("\\r?\\n|\\r", "<br>"), 0));
            t.setTextColor(0xFF212121);
            t.measure(View.MeasureSpec.makeMeasureSpec(w.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(w.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
            // The web view's position comes from its runtime layout params, which hold left and
            // top.
            anywheresoftware.b4a.BALayout.LayoutParams lp = (anywheresoftware.b4a.BALayout.LayoutParams) w.getLayoutParams();
            t.layout(lp.left, lp.top, lp.left + w.getMeasuredWidth(), lp.top + w.getMeasuredHeight());
            ViewGroup parent = (ViewGroup) w.getParent();
            int[] at = new int[2];
            parent.getLocationInWindow(at);
            c.save();
            c.translate(at[0], at[1]);
            // Redraws the text in the web view's place and then every shown sibling after it in
            // child order, which sit above it.
            for (int i = parent.indexOfChild(w); i < parent.getChildCount(); i++) {
                View s = parent.getChildAt(i) == w ? t : parent.getChildAt(i);
                if (s == t || s.isShown()) {
                    c.save();
                    c.translate(s.getLeft(), s.getTop());
                    s.draw(c);
                    c.restore();
                }
            }
            c.restore();
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            View dv = d.getWindow().getDecorView();
            // The screen is dimmed with black at alpha 120 and the dialog drawn centred on it.
            c.drawARGB(120, 0, 0, 0);
            c.save();
            c.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(c);
            c.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
