// Stand-in for the Threading B4A library: runs a sub on a background thread; raises <event>_ended(success, error).
package anywheresoftware.b4a.agraham.threading;

import anywheresoftware.b4a.BA;

import java.util.concurrent.atomic.AtomicInteger;

public class Threading {
    private static final AtomicInteger running = new AtomicInteger();
    private BA ba;
    private String eventName;

    public void Initialise(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    /** Started threads whose Ended event has not been raised yet (for the host, which idles the main looper). */
    public static int running() {
        return running.get();
    }

    /** Runs the module's sub with args on a new thread; Ended is raised on the main thread. */
    public boolean Start(final Object module, final String sub, final Object[] args) {
        running.incrementAndGet();
        Thread t = new Thread(() -> {
            String error = "";
            try {
                BA.callSub(module, sub, args == null ? new Object[0] : args);
            } catch (RuntimeException e) {
                error = String.valueOf(e.getCause() != null ? e.getCause() : e);
            }
            final String message = error;
            BA.handler.post(() -> {
                running.decrementAndGet();
                ba.raiseEvent(Threading.this, eventName + "_ended", message.isEmpty(), message);
            });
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
