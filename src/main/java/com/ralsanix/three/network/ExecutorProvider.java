/*
 * Lazily creates and hands out two shared pools: a two-thread scheduled pool and a five-thread
 * general pool. Either pool is rebuilt when a later call finds it shut down.
 */
package com.ralsanix.three.network;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorProvider {

    private static ExecutorProvider instance;

    private ScheduledExecutorService scheduled;
    private Executor executor;

    private ExecutorProvider() {
    }

    public static ExecutorProvider getInstance() {
        if (instance == null) {
            instance = new ExecutorProvider();
        }
        return instance;
    }

    /**
     * 延时任务线程池
     */
    public final ScheduledThreadPoolExecutor getScheduledExecutor() {
        if (scheduled == null || scheduled.isShutdown() || scheduled.isTerminated()) {
            scheduled = Executors.newScheduledThreadPool(2);
        }
        // The cast holds because the standard Executors.newScheduledThreadPool returns a
        // ScheduledThreadPoolExecutor.
        return (ScheduledThreadPoolExecutor) scheduled;
    }

    public final Executor getExecutor() {
        // Only ThreadPoolExecutor instances are checked for shutdown. A pool that is still
        // terminating is also replaced.
        if (executor == null ||
                executor instanceof ThreadPoolExecutor && (
                        ((ThreadPoolExecutor) executor).isShutdown()
                                || ((ThreadPoolExecutor) executor).isTerminated()
                                || ((ThreadPoolExecutor) executor).isTerminating())) {
            // Below Honeycomb, every call returns a new single-thread executor that is never
            // stored. Tasks from separate calls therefore never share a thread, and the field
            // stays null.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
                return Executors.newSingleThreadExecutor();
            executor = Executors.newFixedThreadPool(5);
        }
        return executor;
    }

}
