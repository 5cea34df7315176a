/*
 * Runs background work on one shared cached thread pool and lets callers fail fast when they are
 * on the main looper's thread. DeviceInfo.getUniqueId uses the guard; DeviceInfo.getUserAgent and
 * EditorCompat submit their tasks through execute.
 */
package com.ralsanix.two.device;

import android.os.Handler;
import android.os.Looper;

import com.ralsanix.two.runtime.Constants;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskRunner {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    static ExecutorService executor = Executors.newCachedThreadPool();

    public static void assertNotMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) throw new IllegalStateException(Constants.MAIN_THREAD_MESSAGE);
    }

    /**
     * Commands go to the cached pool, which reuses idle threads and creates new ones as needed, so
     * a command never runs on the calling thread.
     */
    public static void execute(Runnable command) {
        long delay = 0;
        if (delay <= 0) {
            executor.execute(command);
        } else {
            mainHandler.postDelayed(new PostedTask(command), delay);
        }
    }
}
