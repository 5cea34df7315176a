/*
 * Checks that TaskRunner.execute runs work on another thread. It also checks that
 * assertNotMainThread throws only on the main looper thread, which under Robolectric is the test's
 * own thread.
 */
package com.ralsanix.two.device;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {

    @Test
    public void executeRunsOnAPoolThread() throws Exception {
        CompletableFuture<Thread> ran = new CompletableFuture<>();
        TaskRunner.execute(() -> ran.complete(Thread.currentThread()));
        // The task records its thread, which must differ from the test thread.
        assertNotEquals(Thread.currentThread(), ran.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void assertNotMainThreadThrowsOnlyOnTheMainLooper() throws Exception {
        assertThrows(IllegalStateException.class, TaskRunner::assertNotMainThread);
        // supplyAsync runs on a common-pool thread, where the check must pass; any throwable is
        // returned so it shows in the assertion.
        CompletableFuture<Throwable> error = CompletableFuture.supplyAsync(() -> {
            try {
                TaskRunner.assertNotMainThread();
                return null;
            } catch (Throwable t) {
                return t;
            }
        });
        assertNull(error.get(5, TimeUnit.SECONDS));
    }
}
