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
        BA.handler.postDelayed(() -> whenActive(module, () -> BA.callSub(module, sub)), ms);
        return "";
    }

    /** Calls the module's sub after ms milliseconds with the array as its one argument. */
    public String _callsubdelayed(Object module, String sub, int ms, Object[] args) {
        BA.handler.postDelayed(() -> whenActive(module, () -> BA.callSub(module, sub, (Object) args)), ms);
        return "";
    }

    /** A paused activity gets the call when it resumes. */
    private static void whenActive(Object module, Runnable call) {
        BA ba = BA.moduleBA(module);
        if (ba == null)
            call.run();
        else
            ba.runWhenActive(call);
    }
}
