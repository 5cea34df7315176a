/*
 * Round-trips each supported value type through PrefsStore and checks how it handles an
 * unsupported default and a null context. Writes happen on a pool thread, so each read first waits
 * until the key shows in the preferences file.
 */
package com.ralsanix.two.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsanix.two.runtime.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Waits until the pool's write shows in a plain open of the store's file. */
    static void awaitStored(Context context, String key) throws InterruptedException {
        // Mode 0 is a private open of the same file PrefsStore uses.
        SharedPreferences plain = context.getSharedPreferences(Constants.PREFS_NAME, 0);
        // Polls at most 500 times at 10 ms, about five seconds, then returns quietly, leaving the
        // next assertion to fail.
        for (int i = 0; i < 500 && !plain.contains(key); i++) Thread.sleep(10);
    }

    private Object roundTrip(Object value, Object defValue) throws InterruptedException {
        // Key built from the value, e.g. "key-42", so each type uses its own key.
        String key = "key-" + value;
        PrefsStore.putValue(context, key, value);
        awaitStored(context, key);
        return PrefsStore.getValue(context, key, defValue);
    }

    @Test
    public void putValueThenGetValueGivesEachTypeBack() throws Exception {
        assertEquals("text", roundTrip("text", ""));
        assertEquals(42, roundTrip(42, 0));
        assertEquals(true, roundTrip(true, false));
        assertEquals(1.5f, roundTrip(1.5f, 0f));
        // 7 shifted left by 40 is beyond int range, so this shows a long is kept as a long.
        assertEquals(7L << 40, roundTrip(7L << 40, 0L));
        // A list is not kept as a list; reading with a String default gives its toString, "[1,
        // 2]".
        assertEquals("[1, 2]", roundTrip(java.util.Arrays.asList(1, 2), ""));
    }

    @Test
    public void unsupportedDefaultAndNullContext() {
        assertThrows(IllegalStateException.class, () -> PrefsStore.getValue(context, "k", new Object()));
        assertThrows(IllegalStateException.class, () -> PrefsStore.getValue(null, "k", ""));
        // With a null context, putValue returns without throwing while getValue throws.
        PrefsStore.putValue(null, "k", "v");
    }
}
