// Stand-in for the CallSubUtils B4A library: calls a sub of a module after a delay.
package b4a.example;

import anywheresoftware.b4a.BA;

public class callsubutils {
    private BA ba;

    public String _initialize(BA ba) {
        this.ba = ba;
        return "";
    }

    /** Calls the module's sub after ms milliseconds. */
    public String _callsubdelayed(Object module, String sub, int ms) {
        return later(module, sub, ms);
    }

    /** Calls the module's sub after ms milliseconds with the array as its one argument. */
    public String _callsubdelayed(Object module, String sub, int ms, Object[] args) {
        return later(module, sub, ms, (Object) args);
    }

    /** A sub of an activity that is paused by then is called once the activity is resumed. */
    private static String later(Object module, String sub, int ms, Object... args) {
        BA.handler.postDelayed(() -> {
            BA target = BA.moduleBA(module);
            if (target == null)
                BA.callSub(module, sub, args);
            else
                target.runWhenResumed(() -> BA.callSub(module, sub, args));
        }, ms);
        return "";
    }
}
