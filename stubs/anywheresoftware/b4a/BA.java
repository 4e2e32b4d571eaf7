// Stand-in for the B4A runtime's BA: a module's context and its event dispatch to subs by name.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static Context applicationContext;
    public static String packageName;

    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final String className;
    public final SharedProcessBA sharedProcessBA;
    public HashMap<String, Method> htSubs;
    public Service service;

    /** What one module's BAs share: its activity BA, its sender and its last exception. */
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        public Object sender;
        public Exception lastException;
        public boolean isActivityPaused = true;
        public final ArrayList<Object[]> activityResults = new ArrayList<>();
        /** What waits for the paused activity to resume (runWhenResumed). */
        public final ArrayList<Runnable> afterResume = new ArrayList<>();
    }

    /** A sub that waits (Sleep, Wait For) and resumes in the state it saved. */
    public abstract static class ResumableSub {
        public int state;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    /** Waiting resumable subs by event name: {sender, rsub, ba}. */
    static final HashMap<String, ArrayList<Object[]>> waiting = new HashMap<>();

    public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.className = className;
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext();
            packageName = applicationContext.getPackageName();
        }
        if (processBA != null) {
            sharedProcessBA = processBA.sharedProcessBA;
            htSubs = processBA.htSubs;
        } else {
            sharedProcessBA = new SharedProcessBA();
        }
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = subsOf(cls);
    }

    /** A module's subs: its static methods named "_name", under the name without "_". */
    public static HashMap<String, Method> subsOf(Class<?> cls) {
        HashMap<String, Method> subs = new HashMap<>();
        for (Method m : cls.getDeclaredMethods()) {
            if (Modifier.isStatic(m.getModifiers()) && m.getName().startsWith("_")) {
                m.setAccessible(true);
                subs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
        return subs;
    }

    /** The class whose subs this BA raises. */
    public Class<?> moduleClass() {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** A module's class: getObject() hands a Class, a class module hands itself. */
    public static Class<?> classOf(Object module) {
        return module instanceof Class ? (Class<?>) module : module.getClass();
    }

    /** The BA of a module (a class returned by getObject(), or an object of a class module). */
    public static BA moduleBA(Object module) {
        Class<?> cls = classOf(module);
        try {
            java.lang.reflect.Field f = cls.getField("processBA");
            return (BA) f.get(null);
        } catch (NoSuchFieldException e) {
            try {
                java.lang.reflect.Field f = cls.getDeclaredField("ba");
                f.setAccessible(true);
                return (BA) f.get(module);
            } catch (ReflectiveOperationException e2) {
                throw new RuntimeException(e2);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEventFromUI(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId,
            final String event, final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(() -> raiseEvent2(sender, false, event, throwErrorIfMissingSub, params));
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event,
            boolean throwErrorIfMissingSub, Object... params) {
        event = event.toLowerCase(cul);
        if (!allowDuringPause && isPausedActivity()) {
            LogInfo("ignoring event: " + event + " (activity paused)");
            return null;
        }
        ArrayList<Object[]> list = waiting.get(event);
        if (list != null) {
            for (Iterator<Object[]> it = list.iterator(); it.hasNext(); ) {
                Object[] w = it.next();
                if (w[0] == null || w[0] == sender) {
                    it.remove();
                    sharedProcessBA.sender = sender;
                    resumeSub((BA) w[2], (ResumableSub) w[1], params);
                    return null;
                }
            }
        }
        Method m = htSubs == null ? null : htSubs.get(event);
        if (m == null) {
            if (throwErrorIfMissingSub)
                throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        sharedProcessBA.sender = sender;
        return invoke(m, params);
    }

    static Object invoke(Method m, Object[] params) {
        try {
            if (params == null)
                params = new Object[0];
            return m.invoke(null, params);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Calls a module's sub at once (CallSub). */
    public static Object callSub(Object module, String sub, Object... params) {
        BA ba = moduleBA(module);
        if (ba != null)
            return ba.raiseEvent2(null, true, sub, false, params);
        Method m = subsOf(classOf(module))
                .get(sub.toLowerCase(cul));
        return m == null ? null : invoke(m, params);
    }

    public static void resumeSub(BA ba, ResumableSub rsub, Object[] result) {
        try {
            rsub.resume(ba, result);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void waitFor(String event, BA ba, ResumableSub rsub, Object sender) {
        waiting.computeIfAbsent(event.toLowerCase(cul), k -> new ArrayList<>())
                .add(new Object[] {sender, rsub, ba});
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public void setActivityPaused(boolean value) {
        sharedProcessBA.isActivityPaused = value;
        if (!value) {
            // posted, so that they run after Activity_Resume
            for (Runnable r : sharedProcessBA.afterResume)
                handler.post(r);
            sharedProcessBA.afterResume.clear();
        }
    }

    /** Whether this BA's module is an activity that is paused. */
    public boolean isPausedActivity() {
        return Activity.class.isAssignableFrom(moduleClass()) && isActivityPaused();
    }

    /** Runs r now or, when this is a paused activity's module, once it resumes (after Activity_Resume). */
    public void runWhenResumed(Runnable r) {
        if (isPausedActivity())
            sharedProcessBA.afterResume.add(r);
        else
            r.run();
    }

    public boolean isActivityPaused() {
        return sharedProcessBA.isActivityPaused;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sharedProcessBA.activityResults.add(new Object[] {requestCode, resultCode, data});
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    /** The activity BA of this module while its activity is shown, else this BA. */
    public BA activityOrProcess() {
        WeakReference<BA> w = sharedProcessBA.activityBA;
        BA a = w == null ? null : w.get();
        return a != null ? a : this;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String text) {
        Log.i("B4A", text);
    }

    public static void Log(String text) {
        Log.i("B4A", text);
        System.out.println(text);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        if (o instanceof CharSequence)
            return (CharSequence) o;
        return String.valueOf(o);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o));
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Character)
            return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static String NumberToString(double d) {
        if (d == Math.floor(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15)
            return String.valueOf((long) d);
        return String.valueOf(d);
    }

    public static String NumberToString(int i) {
        return String.valueOf(i);
    }

    public static String NumberToString(long l) {
        return String.valueOf(l);
    }

    public static String NumberToString(float f) {
        return NumberToString((double) f);
    }

    /** Select Case: the index of the first value that equals o, or -1. */
    public static int switchObjectToInt(Object o, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (o instanceof Number && v instanceof Number) {
                if (((Number) o).doubleValue() == ((Number) v).doubleValue())
                    return i;
            } else if (String.valueOf(o).equals(String.valueOf(v))) {
                return i;
            }
        }
        return -1;
    }

    /** What For Each walks: a list by index. */
    public interface IterableList {
        int getSize();
        Object Get(int index);
    }
}
