/*
 * Collects device, app and network facts and offers string helpers for hashing, gzip and XOR.
 * Values that are stable or costly, such as the version code and name, the model, the operator and
 * the unique id, are kept in static fields once looked up, so later calls skip the system query.
 * UserAgentTask fills the user agent in the background through TaskRunner. The unique id is read
 * from and written to PrefsStore, with ClientConfig supplying a fresh one. Most lookups catch
 * their exceptions and return a fallback such as "", 0 or a constant name.
 */
package com.ralsanix.two.device;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.WindowManager;

import com.ralsanix.two.runtime.ConfigManager;
import com.ralsanix.two.runtime.Constants;
import com.ralsanix.two.runtime.SegmentData;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class DeviceInfo {

    /**
     * UserAgentTask writes this on a pool thread and getUserAgent reads it on the caller's thread;
     * volatile makes the written value visible across those threads.
     */
    static volatile String userAgent;
    private static String cachedVersionName;
    /**
     * Unique id resolved by getUniqueId; null means no lookup has completed yet in this process.
     */
    private static String cachedId;
    /**
     * -2 means not loaded yet: any negative value makes getCachedVersionCode query the package
     * manager. A failed query stores 0, so it is not retried.
     */
    private static int cachedVersionCode;
    private static String networkOperator;
    /**
     * Set after the first getNetworkOperator call whether or not a value was found, so later calls
     * reuse networkOperator without asking the telephony service again.
     */
    private static boolean operatorLoaded;
    private static String cachedModel;
    private static String unknownNetworkName;
    private static String wifiNetworkName;
    public static final String mobileNetworkName;
    public static final String fallbackText;
    private static String checkedPackage;

    static {
        // Initial cache states plus the names taken from Constants; the network names set here are
        // what the getNetworkType methods return.
        cachedId = null;
        cachedVersionCode = -2;
        networkOperator = "";
        cachedModel = "";
        checkedPackage = Constants.CHECKED_PACKAGE;
        wifiNetworkName = Constants.WIFI_NETWORK_NAME;
        mobileNetworkName = Constants.MOBILE_NETWORK_NAME;
        unknownNetworkName = Constants.UNKNOWN_NETWORK_NAME;
        fallbackText = Constants.FALLBACK_TEXT;
    }

    /**
     * Returns the cached user agent when set; otherwise it starts UserAgentTask in the background
     * and checks again. The task runs on the pool, so that second check can still find the field
     * empty, and then the system property named by FALLBACK_USER_AGENT_PROPERTY is returned
     * instead. Later calls return the task's value once it has stored a non-empty one.
     */
    public static String getUserAgent(Context context) {
        if (!TextUtils.isEmpty(userAgent)) return userAgent;
        TaskRunner.execute(new UserAgentTask(context));
        if (TextUtils.isEmpty(userAgent)) {
            try {
                return System.getProperty(Constants.FALLBACK_USER_AGENT_PROPERTY);
            } catch (final Throwable ignored) {
            }
        }
        return userAgent;
    }

    /**
     * Returns the package's version code only when the current process is the one named after the
     * package, so other processes of the same app get 0; any exception also gives 0. The lock on
     * context serializes concurrent calls that pass the same Context.
     */
    public static int getVersionCode(Context context) {
        try {
            synchronized (context) {
                if (isCurrentProcess(context)) return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Compares the name from getProcessName with the package name; a null name or any exception
     * gives false.
     */
    private static boolean isCurrentProcess(Context context) {
        try {
            final String processName = getProcessName(context);
            if (processName == null) return false;
            return processName.equals(context.getPackageName());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Looks up the calling process's name, first by matching the pid in the ActivityManager list
     * of running app processes, then by running a shell command built from PROCESS_COMMAND_PREFIX
     * and the pid. Returns null when neither yields a name.
     */
    private static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses != null) {
            for (final RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                if (runningAppProcessInfo.pid == pid) return runningAppProcessInfo.processName;
            }
        }
        // Fall back to the second output line of a shell command for this pid
        BufferedReader br = null;
        Process process = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            String cmd = Constants.PROCESS_COMMAND_PREFIX + pid;
            process = runtime.exec(cmd);
            br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            // The first output line is read and discarded; output with fewer than two lines leaves
            // line null.
            if (br.readLine() != null) {
                line = br.readLine();
            }
            if (line != null) {
                // Splitting with limit Integer.MAX_VALUE keeps trailing empty fields and the last
                // field is taken as the name, so a line ending in the separator yields "".
                line = line.split(Constants.PROCESS_LINE_SEPARATOR, Integer.MAX_VALUE)[line.split(Constants.PROCESS_LINE_SEPARATOR, Integer.MAX_VALUE).length - 1];
            }

            try {
                br.close();
            } catch (IOException e1) {
            }

            // Releases the reader and process on the success path; the block after the catch
            // repeats this cleanup when an exception was thrown.
            if (process != null) {
                process.destroy();
            }
            return line;
        } catch (Throwable t) {
        }

        if (br != null) {
            try {
                br.close();
            } catch (IOException e3) {
            }
        }
        if (process != null) {
            process.destroy();
        }

        return null;
    }

    /**
     * True only when an active network exists and reports itself connected; a null context, a
     * missing ConnectivityManager or any exception gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) return false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getPackageName(Context context) {
        return context.getApplicationInfo().packageName;
    }

    /**
     * Delegates to getUniqueId, so it carries the same rule that it must not be called on the main
     * thread.
     */
    public static String getDeviceId(Context context) {
        return getUniqueId(context);
    }

    /**
     * Prefers the SIM's country code and falls back to the default locale's country when the SIM
     * gives none or the telephony lookup throws. Both are upper-cased, and the result can still be
     * "" for a locale without a country.
     */
    public static String getCountryCode(Context context) {
        String countryCode = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) countryCode = telephonyManager.getSimCountryIso().toUpperCase();
        } catch (final Throwable ignored) {
        }
        if (TextUtils.isEmpty(countryCode)) countryCode = Locale.getDefault().getCountry().toUpperCase();
        return countryCode;
    }

    /**
     * Flips the low two bits of each byte of input's platform-default encoding, e.g. 0x41 becomes
     * 0x42, then decodes the bytes with XOR_CHARSET. Applying the same XOR twice gives back the
     * original bytes. Any failure, including a null input, gives null.
     */
    public static String decryptXor(String input) {
        try {
            byte[] bytes = input.getBytes();
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] ^= 3;
            }
            return new String(bytes, Constants.XOR_CHARSET);
        } catch (final Exception e) {
        }
        return null;
    }

    /**
     * Encodes str with GUNZIP_CHARSET, inflates the bytes as gzip data and decodes the inflated
     * bytes with the platform default charset; null or "" comes back unchanged. An Exception while
     * reading is swallowed and whatever was inflated before it is returned, possibly "". Any other
     * Throwable closes the buffer and is rethrown.
     */
    public static String gunzip(String str) {
        if (str == null || str.length() == 0) return str;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(str.getBytes(Constants.GUNZIP_CHARSET));
            GZIPInputStream gunzip = new GZIPInputStream(byteArrayInputStream);
            byte[] buffer = new byte[256];
            while (true) {
                int length = gunzip.read(buffer);
                if (length < 0) {
                    break;
                }
                out.write(buffer, 0, length);
            }
        } catch (final Exception e) {
        } catch (final Throwable th) {
            try {
                out.close();
            } catch (final Exception e2) {
            }
            throw th;
        }
        try {
            out.close();
        } catch (final Exception e3) {
        }
        return out.toString();
    }

    /**
     * String built from the 16 elements of SegmentData.primary starting at index 2; the array
     * needs at least 18 elements or the String constructor throws.
     */
    public static String getLongSegment() {
        return new String(SegmentData.primary, 2, 16);
    }

    /**
     * Same for SegmentData.secondary: 6 elements from index 3, so at least 9 are needed.
     */
    public static String getShortSegment() {
        return new String(SegmentData.secondary, 3, 6);

    }

    /**
     * Gzip-compresses bytes in memory and returns the compressed bytes decoded as GZIP_CHARSET
     * text. Closing the stream before toString is what writes the gzip trailer into out. Any
     * exception, including one from a null input or an unknown charset, gives null.
     */
    public static String gzipCompress(byte[] bytes) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream zip = null;
            try {
                zip = new GZIPOutputStream(out);
                zip.write(bytes);
                zip.flush();
            } catch (final Throwable th) {
                if (zip != null) {
                    try {
                        zip.close();
                    } catch (final Exception e2) {
                    }

                }
                throw th;
            }
            try {
                zip.close();

            } catch (final Exception e3) {
            }

            return out.toString(Constants.GZIP_CHARSET);
        } catch (final Exception e4) {
        }
        return null;
    }

    /**
     * Hex digest of text using HASH_ALGORITHM, with the text encoded in HASH_CHARSET; "" on any
     * failure.
     */
    public static String hashHex(String text) {
        return computeHash(text, true, Constants.HASH_CHARSET);
    }

    /**
     * charsetName names the charset used to encode text; an empty value means the platform
     * default. Any exception, such as an unknown algorithm or charset, gives "".
     */
    private static String computeHash(String text, boolean value, String charsetName) {
        try {
            MessageDigest instance = MessageDigest.getInstance(Constants.HASH_ALGORITHM);
            if (!TextUtils.isEmpty(charsetName)) {
                instance.update(text.getBytes(charsetName));
            } else {
                instance.update(text.getBytes());
            }

            // The separator is empty, so the hex pairs are joined with nothing between them.
            String separator = "";
            byte[] digest = instance.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // Keep the last two hex digits, left-padding shorter values with zeros
                String hexString = Integer.toHexString(digest[i]);
                // Integer.toHexString sign-extends negative bytes: -100 gives "ffffff9c", which is
                // cut here to "9c". A byte of 5 gives "5", which the branch below pads to "05".
                if (hexString.length() > 2) {
                    hexString = hexString.substring(hexString.length() - 2);
                } else if (hexString.length() != 2) {
                    int length = 2 - hexString.length();
                    StringBuilder builder = new StringBuilder(hexString);
                    char[] zeros = new char[length];
                    Arrays.fill(zeros, '0');
                    builder.insert(0, zeros);
                    hexString = builder.toString();
                }
                sb.append(hexString);
                if (i < digest.length - 1) {
                    sb.append(separator);
                }
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Hex digest of the platform-default bytes of str using DIGEST_ALGORITHM. Negative bytes are
     * moved into 0..255 by adding 256, so -23 becomes 233 and prints "e9". Values below 16 get
     * HEX_PADDING in front, so 10 prints as HEX_PADDING followed by "a". If the algorithm is
     * unavailable, the input itself is returned, not a digest.
     */
    public static String md5Hex(String str) {
        try {
            StringBuffer stringBuffer;
            MessageDigest instance = MessageDigest.getInstance(Constants.DIGEST_ALGORITHM);
            instance.update(str.getBytes());
            stringBuffer = new StringBuffer();

            for (byte b : instance.digest()) {
                int i = b;
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    stringBuffer.append(Constants.HEX_PADDING);
                }
                stringBuffer.append(Integer.toHexString(i));
            }
            return stringBuffer.toString();
        } catch (final NoSuchAlgorithmException ignored) {
            return str;
        }
    }

    /**
     * Counts the install day as day 1: 36 hours after install, 129,600,000 / 86,400,000 = 1, plus
     * 1 gives 2. An unreadable install time is 0, so the count then runs from the epoch. A clock
     * set before the install time yields zero or less, which is raised to 1.
     */
    public static long getDaysSinceInstall(Context context) {
        long installTime = getOwnInstallTime(context);
        long elapsed = System.currentTimeMillis() - installTime;
        long days = (elapsed / DateUtils.DAY_IN_MILLIS) + 1;
        if (days > 0) return days;
        return 1;
    }

    /**
     * Walks every entry of the path list in the environment variable PATH_ENV_NAME and appends
     * DIR_SUFFIX_TO_APPEND to entries that do not already end with DIR_SUFFIX. Then it checks
     * whether SEARCHED_BINARY exists in each directory. Returns true when at least one directory
     * holds it; all entries are checked even after a match.
     */
    public static boolean hasSuBinary() {
        String[] executables = {Constants.SEARCHED_BINARY};
        List locations = new ArrayList();
        for (String element : Arrays.asList(System.getenv(Constants.PATH_ENV_NAME).split(Constants.PATH_LIST_SEPARATOR))) {
            String dir;
            if (!element.endsWith(Constants.DIR_SUFFIX)) {
                dir = element + Constants.DIR_SUFFIX_TO_APPEND;
            } else {
                dir = element;
            }
            for (String executable : executables) {
                if (fileExists(dir + executable)) locations.add(dir);
            }
        }
        if (locations.size() > 0) return true;
        return false;
    }

    /**
     * Any exception from File.exists, such as a SecurityException, counts as the file not
     * existing.
     */
    private static boolean fileExists(String filename) {
        try {
            return new File(filename).exists();
        } catch (final Exception e) {
        }
        return false;
    }

    /**
     * Whole days since the package's first install, counting the install day as 1, so two and a
     * half days gives 3. Unlike getDaysSinceInstall, a null context, a missing package, a time
     * below 1 or any failure gives 0 rather than 1.
     */
    public static long getDaysSinceFirstInstall(Context context) {
        if (context == null) return 0L;
        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName) || context == null) return 0L;
        long first = 0;
        try {
            if (!isPackageInstalled(context, packageName)) {
                first = 0;
            } else {
                first = context.getApplicationContext().getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
            }
        } catch (Throwable th) {
            first = 0;
        }
        if (first < 1) return 0L;
        return ((System.currentTimeMillis() - first) / DateUtils.DAY_IN_MILLIS) + 1;
    }

    /**
     * Presence is inferred from getPackageInfo returning; the package manager throws
     * NameNotFoundException for an absent package, and any other exception is also read as absent.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) return false;
        boolean installed = false;
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
            installed = true;

        } catch (Exception e) {
        }
        return installed;
    }


    public static boolean hasLocalPrefix(String value) {
        return value.startsWith(Constants.LOCAL_PREFIX);
    }

    /**
     * When value starts with LOCAL_PREFIX, its first five characters are replaced by
     * REPLACEMENT_PREFIX; other values are returned unchanged, and a null value throws.
     */
    public static String stripLocalPrefix(String value) {
        if (value.startsWith(Constants.LOCAL_PREFIX)) value = Constants.REPLACEMENT_PREFIX + value.substring(5);
        return value;
    }

    /**
     * Builds an encoded query string in the map's iteration order, with String.valueOf turning a
     * null value into the text "null". Uri.Builder renders a query-only URI as "?a=1&b=x%20y", and
     * substring(1) drops the leading "?" to give "a=1&b=x%20y". A null or empty map gives "".
     */
    public static String buildQueryString(Map map, int ignored) {
        if (map == null || map.isEmpty()) return "";
        final Uri.Builder builder = new Uri.Builder();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            builder.appendQueryParameter((String) entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.toString().substring(1);
    }

    /**
     * Throws when called on the main thread, and returns DISABLED_ID when both InstallationId and
     * ConfigManager report disabled. Otherwise the id comes from the in-memory cache, then
     * PrefsStore, then ClientConfig.fetchInfo. A fetched id is written back through PrefsStore,
     * which saves it on a pool thread.
     */
    public static String getUniqueId(Context context) {
        TaskRunner.assertNotMainThread();
        if (!InstallationId.isEnabled(context) && !ConfigManager.getInstance(context).isEnabled()) return Constants.DISABLED_ID;
        if (cachedId == null) {
            try {
                cachedId = (String) PrefsStore.getValue(context, Constants.UNIQUE_ID_KEY, "");
                if (TextUtils.isEmpty(cachedId)) {
                    cachedId = ClientConfig.fetchInfo(context).getId();
                    PrefsStore.putValue(context, Constants.UNIQUE_ID_KEY, cachedId);
                }
            } catch (Exception e) {
            }
        }
        // An id that is still empty is reported as DEFAULT_ID. If the fetch threw after PrefsStore
        // returned "", cachedId is "" rather than null, so later calls in this process skip the
        // lookup.
        if (TextUtils.isEmpty(cachedId)) return Constants.DEFAULT_ID;
        return cachedId;
    }

    /**
     * Lower-cased language and country formatted with LOCALE_FORMAT; the country part is "" for a
     * locale without one.
     */
    public static String getLocaleString() {
        Locale locale = Locale.getDefault();
        return String.format(Constants.LOCALE_FORMAT, locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
    }

    /**
     * Unlike getVersionCode, this has no process check and caches its result; a null context or a
     * failure caches 0, so the package manager is not asked again.
     */
    public static int getCachedVersionCode(Context context) {
        if (cachedVersionCode < 0) {
            if (context == null) {
                return cachedVersionCode = 0;
            }
            try {
                cachedVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                cachedVersionCode = 0;
            }
        }
        return cachedVersionCode;
    }

    /**
     * A null context caches NO_CONTEXT_VERSION_NAME and a failure caches UNKNOWN_VERSION_NAME,
     * both for the rest of the process. A null versionName from the package manager leaves the
     * cache null, so the next call queries again.
     */
    public static String getVersionName(Context context) {
        if (cachedVersionName == null) {
            if (context == null) {
                cachedVersionName = Constants.NO_CONTEXT_VERSION_NAME;
            } else {
                try {
                    cachedVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (Exception e) {
                    cachedVersionName = Constants.UNKNOWN_VERSION_NAME;
                }
            }
        }
        return cachedVersionName;
    }

    /**
     * Pixel width and height of the default display joined by SCREEN_SIZE_SEPARATOR; "" for a null
     * context.
     */
    public static String getScreenSize(Context context) {
        if (context == null) {
            return "";
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        return width + Constants.SCREEN_SIZE_SEPARATOR + height;
    }

    /**
     * Parses the second token of the first line of MEMORY_INFO_PATH, split by
     * MEMORY_LINE_SEPARATOR, as kilobytes and returns megabytes by integer division, so 3,900,000
     * gives 3808. An IOException leaves 0.
     */
    public static long getTotalMemoryMb() {
        long totalKb = 0L;
        try {
            BufferedReader in = new BufferedReader(new FileReader(Constants.MEMORY_INFO_PATH), 8192);
            totalKb = Integer.valueOf(in.readLine().split(Constants.MEMORY_LINE_SEPARATOR)[1]).intValue();
            in.close();
        } catch (IOException e) {
        }
        return totalKb / 1024;
    }

    /**
     * Returns 1 for the large screen size class and above and 0 otherwise, as an int.
     */
    public static int isTablet(Context context) {
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
        if (large) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Reads the operator code once per process. Because operatorLoaded is set even when the
     * context or telephony service is missing, a first call without them leaves "" for the rest of
     * the process.
     */
    public static String getNetworkOperator(Context context) {
        if (!operatorLoaded) {
            TelephonyManager telephonyManager;
            if (context != null && (telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)) != null) {
                networkOperator = telephonyManager.getNetworkOperator();
                if (TextUtils.isEmpty(networkOperator)) networkOperator = "";
            }
            operatorLoaded = true;
        }
        return networkOperator;
    }

    /**
     * Total size of the data partition in megabytes as decimal text: block count times block size,
     * divided by 1024 twice with truncation, so 1,000,000 blocks of 4096 bytes give "3906". Any
     * exception gives "".
     */
    public static String getTotalStorageMb() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            // Both values are held as long so their product is computed in 64 bits.
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return new StringBuilder().append((totalBlocks * blockSize) / 1024 / 1024).toString();
        } catch (Exception e) {
        }
        return "";
    }

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Caches the model only once a non-empty value is found, trying the system property
     * MODEL_PROPERTY_KEY first and Build.MODEL second.
     */
    public static String getDeviceModel() {
        if (TextUtils.isEmpty(cachedModel)) {
            cachedModel = readSystemProperty(Constants.MODEL_PROPERTY_KEY);
            if (TextUtils.isEmpty(cachedModel)) cachedModel = Build.MODEL;
        }
        return cachedModel;
    }

    /**
     * Calls the static getter SYSTEM_PROPERTIES_GETTER of class SYSTEM_PROPERTIES_CLASS by
     * reflection with "" as the default, so an unset property gives ""; each listed reflection
     * failure also gives "".
     */
    private static String readSystemProperty(String propName) {
        try {
            Class systemPropertyClazz = Class.forName(Constants.SYSTEM_PROPERTIES_CLASS);
            Method getMethod = systemPropertyClazz.getDeclaredMethod(Constants.SYSTEM_PROPERTIES_GETTER, new Class[]{String.class, String.class});
            return (String) getMethod.invoke(null, new Object[]{propName, ""});
        } catch (final SecurityException e) {
        } catch (final IllegalArgumentException e2) {
        } catch (final ClassNotFoundException e3) {
        } catch (final NoSuchMethodException e4) {
        } catch (final IllegalAccessException e5) {
        } catch (final InvocationTargetException e6) {
        }
        return "";
    }

    /**
     * Short, non-daylight-saving display name of the default time zone in the default locale; ""
     * on failure.
     */
    public static String getTimeZoneName() {
        try {
            return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        } catch (final Exception e) {
            return "";
        }
    }

    /**
     * Whether the package named by CHECKED_PACKAGE is installed, using the getPackageInfo test of
     * isPackageInstalled.
     */
    public static boolean hasCheckedPackage(Context context) {
        return isPackageInstalled(context, checkedPackage);
    }

    /**
     * Only a connected, available network is classified: Wi-Fi gives wifiNetworkName and mobile
     * gives a per-subtype constant. Unknown subtypes, the other listed mobile and WiMAX types,
     * unlisted types, no active network and any exception all give unknownNetworkName.
     */
    public static String getNetworkTypeDetailed(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable() && info.getState() == NetworkInfo.State.CONNECTED) {
                    switch (info.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            switch (info.getSubtype()) {
                                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                                    return unknownNetworkName;
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                    return Constants.NETWORK_GPRS;
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                    return Constants.NETWORK_EDGE;
                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                    return Constants.NETWORK_UMTS;
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                    return Constants.NETWORK_CDMA;
                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                    return Constants.NETWORK_EVDO_0;
                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                    return Constants.NETWORK_EVDO_A;
                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                    return Constants.NETWORK_1XRTT;
                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                    return Constants.NETWORK_HSDPA;
                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                    return Constants.NETWORK_HSUPA;
                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                    return Constants.NETWORK_HSPA;
                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                    return Constants.NETWORK_IDEN;
                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                    return Constants.NETWORK_EVDO_B;
                                case TelephonyManager.NETWORK_TYPE_LTE:
                                    return Constants.NETWORK_LTE;
                                case TelephonyManager.NETWORK_TYPE_EHRPD:
                                    return Constants.NETWORK_EHRPD;
                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                    return Constants.NETWORK_HSPAP;
                                case TelephonyManager.NETWORK_TYPE_GSM:
                                    return Constants.NETWORK_GSM;
                                // Every subtype case returns, so control never falls through into
                                // the Wi-Fi case.
                                default:
                                    return unknownNetworkName;
                            }

                        case ConnectivityManager.TYPE_WIFI:
                            return wifiNetworkName;
                        case ConnectivityManager.TYPE_MOBILE_MMS:
                        case ConnectivityManager.TYPE_MOBILE_SUPL:
                        case ConnectivityManager.TYPE_MOBILE_DUN:
                        case ConnectivityManager.TYPE_MOBILE_HIPRI:
                        case ConnectivityManager.TYPE_WIMAX:
                            return unknownNetworkName;
                        default:
                            break;
                    }
                }
            }
            return unknownNetworkName;
        } catch (Exception e) {
            return unknownNetworkName;
        }
    }

    /**
     * Coarser form of getNetworkTypeDetailed: any connected mobile network gives mobileNetworkName
     * whatever its subtype, with the same Wi-Fi and unknown outcomes.
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable() && info.getState() == NetworkInfo.State.CONNECTED) {
                    switch (info.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            return mobileNetworkName;
                        case ConnectivityManager.TYPE_WIFI:
                            return wifiNetworkName;

                        case ConnectivityManager.TYPE_MOBILE_MMS:
                        case ConnectivityManager.TYPE_MOBILE_SUPL:
                        case ConnectivityManager.TYPE_MOBILE_DUN:
                        case ConnectivityManager.TYPE_MOBILE_HIPRI:
                        case ConnectivityManager.TYPE_WIMAX:
                            return unknownNetworkName;
                        default:
                            break;
                    }
                }
            }
            return unknownNetworkName;
        } catch (Exception e) {
            return unknownNetworkName;
        }
    }

    /**
     * First-install time in epoch milliseconds, or 0 when the package info cannot be read.
     */
    private static long getOwnInstallTime(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.firstInstallTime;
        } catch (final Exception e) {
            return 0;
        }
    }

    /**
     * Same digest as hashHex but with the text encoded in DEFAULT_HASH_CHARSET; if that constant
     * is empty, computeHash uses the platform default charset.
     */
    public static final String hashHexDefault(String str) {
        return computeHash(str, true, Constants.DEFAULT_HASH_CHARSET);
    }
}
