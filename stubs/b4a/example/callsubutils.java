// Stand-in for the CallSubUtils B4A library (CallSubDelayedPlus, CallSubDelayedPlus2): calls a sub of a module after a delay.
package b4a.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class callsubutils {
    private BA ba;

    public String _initialize(BA ba) {
        this.ba = ba;
        return "";
    }

    /** Calls the module's sub after ms milliseconds, through CallSubDelayed (a paused activity: once it resumes). */
    public String _callsubdelayedplus(Object module, String sub, int ms) {
        BA.handler.postDelayed(() -> ServiceHelper.callSubDelayed(module, sub), ms);
        return "";
    }

    /** Calls the module's sub after ms milliseconds with the array as its one argument. */
    public String _callsubdelayedplus2(Object module, String sub, int ms, Object[] args) {
        BA.handler.postDelayed(() -> ServiceHelper.callSubDelayed(module, sub, (Object) args), ms);
        return "";
    }
}
