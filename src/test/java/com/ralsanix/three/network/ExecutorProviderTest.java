/*
 * Checks ExecutorProvider's shared executors. The plain one must still run tasks after someone
 * shuts it down, and the scheduled one must run a delayed task.
 */
package com.ralsanix.three.network;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ExecutorProviderTest {
    private final ExecutorProvider provider = ExecutorProvider.getInstance();

    /**
     * True when the task ran within five seconds; await returns false on timeout, failing the
     * assertion instead of hanging.
     */
    private static boolean runs(java.util.concurrent.Executor executor) throws InterruptedException {
        CountDownLatch ran = new CountDownLatch(1);
        executor.execute(ran::countDown);
        return ran.await(5, TimeUnit.SECONDS);
    }

    @Test
    public void executorIsRenewedAfterShutdown() throws Exception {
        assertTrue(runs(provider.getExecutor()));
        ((ExecutorService) provider.getExecutor()).shutdown();
        // A shut-down executor would reject this task, so passing shows getExecutor hands out a
        // working one afterwards.
        assertTrue(runs(provider.getExecutor()));
    }

    @Test
    public void scheduledExecutorRunsDelayedTask() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        // A 50 ms delay, well under the five-second wait.
        provider.getScheduledExecutor().schedule(ran::countDown, 50, TimeUnit.MILLISECONDS);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
