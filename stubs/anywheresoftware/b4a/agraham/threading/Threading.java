// Stand-in for the Threading B4A library: runs a sub on a background thread; raises <event>_ended(success, error).
package anywheresoftware.b4a.agraham.threading;

import anywheresoftware.b4a.BA;

public class Threading {
    private BA ba;
    private String eventName;

    public void Initialise(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    /** Runs the module's sub with args on a new thread; Ended is raised on the main thread. */
    public boolean Start(final Object module, final String sub, final Object[] args) {
        Thread t = new Thread(() -> {
            String error = "";
            try {
                BA.callSub(module, sub, args == null ? new Object[0] : args);
            } catch (RuntimeException e) {
                error = String.valueOf(e.getCause() != null ? e.getCause() : e);
            }
            final String message = error;
            BA.handler.post(() -> ba.raiseEvent(Threading.this, eventName + "_ended", message.isEmpty(), message));
        });
        t.start();
        return true;
    }

    /** Calls a sub of this module on the main thread. */
    public boolean RunOnGuiThread(final String sub, final Object[] args) {
        BA.handler.post(() -> ba.raiseEvent2(Threading.this, true, sub, false, args == null ? new Object[0] : args));
        return true;
    }
}
