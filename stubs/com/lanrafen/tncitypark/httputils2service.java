// Stand-in for B4A's HttpUtils2 library's HttpUtils2Service module: the service whose threads run the HTTP jobs.
package com.lanrafen.tncitypark;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class httputils2service extends Service {
    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "httpjob");
        t.setDaemon(true);
        return t;
    });
    private static final AtomicInteger pending = new AtomicInteger();

    public static Class<?> getObject() {
        return httputils2service.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    /** Jobs sent whose JobDone has not run yet (for the host, which idles the main looper). */
    public static int pendingJobs() {
        return pending.get();
    }

    static void submit(Runnable request) {
        pending.incrementAndGet();
        executor.execute(request);
    }

    static void done() {
        pending.decrementAndGet();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
