/*
 * Robolectric tests for DeviceInfo's static getters. They cover user agent, package version and
 * install age, network type, ids, locale, codecs, segment sizes, query strings, hardware figures
 * and the su search. Several tests change global state such as system properties, default locale
 * and time zone, TaskRunner.executor or PATH. The user-agent and PATH tests put theirs back in
 * finally blocks.
 */
package com.ralsanix.two.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ralsanix.two.runtime.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWebSettings;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Runs call on a fresh single thread and waits up to ten seconds, for getters that throw
     * IllegalStateException on the main thread. A failure inside call comes back wrapped in
     * ExecutionException.
     */
    private static <T> T offMainThread(Callable<T> call) throws Exception {
        ExecutorService thread = Executors.newSingleThreadExecutor();
        try {
            return thread.submit(call).get(10, TimeUnit.SECONDS);
        } finally {
            thread.shutdown();
        }
    }

    @Test
    public void userAgentIsThePropertyUntilTheTaskHasRun() throws Exception {
        // Property and WebView agents differ so the assertions can tell which one getUserAgent
        // returned.
        System.setProperty("http.agent", "property-agent");
        ShadowWebSettings.setDefaultUserAgent("webview-agent");
        ExecutorService pool = TaskRunner.executor;
        // Swaps in a single-thread executor so the test controls when queued tasks run; the old
        // pool is put back in finally.
        TaskRunner.executor = Executors.newSingleThreadExecutor();
        try {
            CountDownLatch gate = new CountDownLatch(1);
            // Blocks the only thread until the gate opens, so any task getUserAgent queues must
            // wait behind it.
            TaskRunner.executor.submit(() -> {
                gate.await();
                return null;
            });
            // While the queued task is blocked, the answer falls back to the http.agent property.
            assertEquals("property-agent", DeviceInfo.getUserAgent(context));
            gate.countDown();
            // shutdown still runs already queued tasks, and awaitTermination waits for them, so
            // the WebView agent is ready by the next assertion.
            TaskRunner.executor.shutdown();
            TaskRunner.executor.awaitTermination(10, TimeUnit.SECONDS);
            assertEquals("webview-agent", DeviceInfo.getUserAgent(context));
        } finally {
            TaskRunner.executor = pool;
        }
    }

    @Test
    public void versionComesFromThePackage() throws Exception {
        // Edits the package info Robolectric returns for this app, so the getters read these
        // numbers.
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.versionCode = 25;
        info.versionName = "2.5";
        assertEquals(25, DeviceInfo.getVersionCode(context));
        // Same value through the cached getter.
        assertEquals(25, DeviceInfo.getCachedVersionCode(context));
        assertEquals("2.5", DeviceInfo.getVersionName(context));
        // getVersionName keeps its result in a static field. Clearing it forces the null-context
        // path to run rather than return the cached "2.5".
        Field cachedVersionName = DeviceInfo.class.getDeclaredField("cachedVersionName");
        cachedVersionName.setAccessible(true);
        cachedVersionName.set(null, null);
        assertEquals(Constants.NO_CONTEXT_VERSION_NAME, DeviceInfo.getVersionName(null));
    }

    private void setActiveNetwork(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type stands for no active network at all.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void networkTypes() {
        setActiveNetwork(ConnectivityManager.TYPE_WIFI, 0);
        assertTrue(DeviceInfo.isNetworkConnected(context));
        assertEquals(Constants.WIFI_NETWORK_NAME, DeviceInfo.getNetworkType(context));
        // For Wi-Fi the detailed name is the same as the plain one.
        assertEquals(Constants.WIFI_NETWORK_NAME, DeviceInfo.getNetworkTypeDetailed(context));
        setActiveNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals(Constants.MOBILE_NETWORK_NAME, DeviceInfo.getNetworkType(context));
        // On mobile the detailed name comes from the subtype, here LTE.
        assertEquals(Constants.NETWORK_LTE, DeviceInfo.getNetworkTypeDetailed(context));
        setActiveNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS);
        assertEquals(Constants.NETWORK_GPRS, DeviceInfo.getNetworkTypeDetailed(context));
        setActiveNetwork(-1, 0);
        assertFalse(DeviceInfo.isNetworkConnected(context));
        assertEquals(Constants.UNKNOWN_NETWORK_NAME, DeviceInfo.getNetworkType(context));
        // Without an active network both names fall back to unknown.
        assertEquals(Constants.UNKNOWN_NETWORK_NAME, DeviceInfo.getNetworkTypeDetailed(context));
        // A null context counts as not connected rather than throwing.
        assertFalse(DeviceInfo.isNetworkConnected(null));
    }

    @Test
    public void packageFacts() {
        assertEquals(context.getPackageName(), DeviceInfo.getPackageName(context));
        // False until a package with the checked name is installed.
        assertFalse(DeviceInfo.hasCheckedPackage(context));
        PackageInfo checked = new PackageInfo();
        checked.packageName = Constants.CHECKED_PACKAGE;
        shadowOf(context.getPackageManager()).installPackage(checked);
        assertTrue(DeviceInfo.hasCheckedPackage(context));

        PackageInfo own = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        // 36 hours is 1.5 days, and both counts must give 2.
        own.firstInstallTime = System.currentTimeMillis() - 36 * 3600 * 1000L;
        assertEquals(2, DeviceInfo.getDaysSinceInstall(context));
        assertEquals(2, DeviceInfo.getDaysSinceFirstInstall(context));
        own.firstInstallTime = System.currentTimeMillis() + 48 * 3600 * 1000L;
        // An install time 48 hours in the future must give 1 for getDaysSinceInstall.
        assertEquals(1, DeviceInfo.getDaysSinceInstall(context));
        own.firstInstallTime = 0;
        // An install time of 0 must give 0 for getDaysSinceFirstInstall.
        assertEquals(0, DeviceInfo.getDaysSinceFirstInstall(context));
    }

    @Test
    public void uniqueIdIsTheStoredAndroidIdOffTheMainThread() throws Exception {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // On the main thread both id getters throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> DeviceInfo.getUniqueId(context));
        assertThrows(IllegalStateException.class, () -> DeviceInfo.getDeviceId(context));
        assertEquals("a1b2c3d4", offMainThread(() -> DeviceInfo.getUniqueId(context)));
        assertEquals("a1b2c3d4", offMainThread(() -> DeviceInfo.getDeviceId(context)));
        // The id is also written to PrefsStore on a pool thread, so wait for it before reading it
        // back.
        PrefsStoreTest.awaitStored(context, Constants.UNIQUE_ID_KEY);
        assertEquals("a1b2c3d4", PrefsStore.getValue(context, Constants.UNIQUE_ID_KEY, ""));

        PrefsStore.putValue(context, Constants.INSTALLATION_ID_ENABLED_KEY, false);
        PrefsStoreTest.awaitStored(context, Constants.INSTALLATION_ID_ENABLED_KEY);
        // Turning the installation-id flag off leaves getUniqueId returning the ANDROID_ID.
        assertEquals("a1b2c3d4", offMainThread(() -> DeviceInfo.getUniqueId(context)));
        PrefsStore.putValue(context, Constants.CONFIG_ENABLED_KEY, false);
        PrefsStoreTest.awaitStored(context, Constants.CONFIG_ENABLED_KEY);
        // Turning the config flag off makes getDeviceId return DISABLED_ID instead of the id.
        assertEquals(Constants.DISABLED_ID, offMainThread(() -> DeviceInfo.getDeviceId(context)));
    }

    @Test
    public void localeFacts() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Locale.setDefault(new Locale("fr", "CA"));
        shadowOf(telephony).setSimCountryIso("de");
        // The SIM country wins and is upper-cased.
        assertEquals("DE", DeviceInfo.getCountryCode(context));
        shadowOf(telephony).setSimCountryIso("");
        // With an empty SIM country, the default locale's country is used.
        assertEquals("CA", DeviceInfo.getCountryCode(context));
        // Language and country of the default locale, lower-cased and joined by an underscore.
        assertEquals("fr_ca", DeviceInfo.getLocaleString());
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        // Short display name of the default time zone.
        assertEquals("JST", DeviceInfo.getTimeZoneName());
        shadowOf(telephony).setNetworkOperator("31026");
        // The operator code is returned as the telephony service gives it.
        assertEquals("31026", DeviceInfo.getNetworkOperator(context));
    }

    @Test
    public void codecs() throws Exception {
        // decryptXor reverses the character XOR, turning "Kfool" into "Hello".
        assertEquals("Hello", DeviceInfo.decryptXor("Kfool"));
        String text = "one two three, one two three";
        // gzipCompress output fed back to gunzip must restore the original text.
        assertEquals(text, DeviceInfo.gunzip(DeviceInfo.gzipCompress(text.getBytes("UTF-8"))));
        assertNull(DeviceInfo.gunzip(null));
        // Null in gives null out, while an empty string gives an empty string.
        assertEquals("", DeviceInfo.gunzip(""));
        String sha1 = "a9993e364706816aba3e25717850c26c9cd0d89d";
        // Standard SHA-1 digest of "abc" as lowercase hex; both hash getters must agree.
        assertEquals(sha1, DeviceInfo.hashHex("abc"));
        assertEquals(sha1, DeviceInfo.hashHexDefault("abc"));
        // Standard MD5 digest of "abc" as lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DeviceInfo.md5Hex("abc"));
    }

    @Test
    public void segmentsAndLocalPrefix() {
        // Segment lengths are fixed at 16 and 6 characters.
        assertEquals(16, DeviceInfo.getLongSegment().length());
        assertEquals(6, DeviceInfo.getShortSegment().length());
        String local = Constants.LOCAL_PREFIX + "/cache";
        assertTrue(DeviceInfo.hasLocalPrefix(local));
        // The leading "local" is replaced by "remote" and the rest is kept.
        assertEquals(Constants.REPLACEMENT_PREFIX + "/cache", DeviceInfo.stripLocalPrefix(local));
        assertFalse(DeviceInfo.hasLocalPrefix("/cache"));
        // Text without the prefix comes back unchanged.
        assertEquals("/cache", DeviceInfo.stripLocalPrefix("/cache"));
    }

    @Test
    public void buildQueryString() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("a b", "x&y=z");
        map.put("n", null);
        // Keys and values are percent-encoded, with a space as %20, "&" as %26 and "=" as %3D. A
        // null value is written as "null", and pairs keep map order.
        assertEquals("a%20b=x%26y%3Dz&n=null", DeviceInfo.buildQueryString(map, 0));
        // A null map and an empty map both give "".
        assertEquals("", DeviceInfo.buildQueryString(null, 0));
        assertEquals("", DeviceInfo.buildQueryString(Collections.emptyMap(), 0));
    }

    @Test
    public void hardware() {
        // A 360 by 640 dp normal mdpi screen; at mdpi a dp is one pixel, so the size reads
        // "360x640".
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-normal-mdpi");
        assertEquals("360x640", DeviceInfo.getScreenSize(context));
        assertEquals(0, DeviceInfo.isTablet(context));
        RuntimeEnvironment.setQualifiers("+large");
        // Adding the large size qualifier makes isTablet return 1 instead of 0.
        assertEquals(1, DeviceInfo.isTablet(context));
        // Memory is only checked where the host has /proc/meminfo.
        if (new File(Constants.MEMORY_INFO_PATH).exists()) assertTrue(DeviceInfo.getTotalMemoryMb() > 0);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1024, 10, 10);
        // Registers 10 blocks of 1024 bytes, all free, for the data directory; the size comes back
        // as the string "4".
        assertEquals("4", DeviceInfo.getTotalStorageMb());
        // CPU count must equal the JVM's processor count.
        assertEquals(Runtime.getRuntime().availableProcessors(), DeviceInfo.getCpuCount());
        ShadowSystemProperties.override(Constants.MODEL_PROPERTY_KEY, "Model 7");
        // The model comes from the overridden system property.
        assertEquals("Model 7", DeviceInfo.getDeviceModel());
    }

    @SuppressWarnings("unchecked")
    private static void setPath(String path) throws Exception {
        // The unmodifiable map System.getenv returns keeps its backing map in field m; writing
        // there changes PATH for this process.
        Map<String, String> env = System.getenv();
        Field inner = env.getClass().getDeclaredField("m");
        inner.setAccessible(true);
        ((Map<String, String>) inner.get(env)).put(Constants.PATH_ENV_NAME, path);
    }

    @Test
    public void hasSuBinaryLooksInEachPathDirectory() throws Exception {
        String path = System.getenv(Constants.PATH_ENV_NAME);
        File empty = folder.newFolder("empty");
        File bin = folder.newFolder("bin");
        try {
            // PATH lists an empty directory first, so finding su in the second shows every entry
            // is searched.
            setPath(empty + Constants.PATH_LIST_SEPARATOR + bin);
            // No su exists in either directory yet.
            assertFalse(DeviceInfo.hasSuBinary());
            assertTrue(new File(bin, Constants.SEARCHED_BINARY).createNewFile());
            // The file is made executable before the search.
            new File(bin, Constants.SEARCHED_BINARY).setExecutable(true);
            assertTrue(DeviceInfo.hasSuBinary());
        } finally {
            // Restores the original PATH for later tests.
            setPath(path);
        }
    }
}
