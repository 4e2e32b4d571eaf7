// Stand-in for the B4A runtime's service plumbing: the starter service before the first activity, delayed sub calls.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public static Class<?> classOf(String module) {
        try {
            return Class.forName(BA.packageName + "." + module.toLowerCase(BA.cul));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The activity in front: the one module whose activity is current and not paused. */
    public static Activity frontActivity() {
        try {
            Class<?> main = classOf("main");
            for (java.lang.reflect.Field f : main.getDeclaredFields()) {
                if (!f.getName().endsWith("activity") || f.getName().equals("_activity"))
                    continue;
                Activity a = current(f.getType());
                if (a != null)
                    return a;
            }
            return current(main);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The module's current activity (its mostCurrent) unless it is finishing, or null. */
    static Activity current(Class<?> module) {
        try {
            java.lang.reflect.Field f = module.getDeclaredField("mostCurrent");
            f.setAccessible(true);
            Object a = f.get(null);
            return a instanceof Activity && !((Activity) a).isFinishing() ? (Activity) a : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static final ArrayList<Runnable> pending = new ArrayList<>();

    /**
     * CallSubDelayed: the call is posted; a service that is not running is started and called once created,
     * a paused activity is called once it resumes.
     */
    public static void callSubDelayed(final Object module, final String sub, final Object... args) {
        BA.handler.post(() -> {
            Class<?> cls = BA.classOf(module);
            if (Service.class.isAssignableFrom(cls) && BA.moduleBA(module) == null) {
                BA.applicationContext.startService(new Intent(BA.applicationContext, cls));
                pending.add(() -> BA.callSub(module, sub, args));
            } else if (Activity.class.isAssignableFrom(cls) && BA.moduleBA(module) != null) {
                BA.moduleBA(module).runWhenResumed(() -> BA.callSub(module, sub, args));
            } else {
                BA.callSub(module, sub, args);
            }
        });
    }

    /** The starter service: started before the first activity's layout, which waits for it. */
    public static class StarterHelper {
        private static final ArrayList<Runnable> waitForLayouts = new ArrayList<>();
        private static boolean starterCreated;

        public static boolean startFromActivity(Activity activity, BA processBA, Runnable afterStarter, boolean fromBackground) {
            if (starterCreated || BA.moduleBA(classOf("starter")) != null) {
                starterCreated = true;
                return true;
            }
            waitForLayouts.add(afterStarter);
            if (waitForLayouts.size() == 1)
                activity.startService(new Intent(activity, classOf("starter")));
            return false;
        }

        /** Called at the end of every service's create: runs what waited for it. */
        public static void runWaitForLayouts() {
            starterCreated = true;
            ArrayList<Runnable> run = new ArrayList<>(waitForLayouts);
            waitForLayouts.clear();
            run.addAll(pending);
            pending.clear();
            for (Runnable r : run)
                BA.handler.post(r);
        }

        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waitForLayouts.add(r);
        }

        public static void removeWaitForLayout() {
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
            context.startService(intent);
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper service, BA processBA) {
            IntentWrapper iw = new IntentWrapper();
            iw.setObject(intent == null ? new Intent() : intent);
            return iw;
        }
    }
}
