/*
 * Plain string constants shared by the device and runtime classes. They name the preferences file
 * and its keys, error messages, classes and methods named as strings, charsets and hash names, and
 * parsing patterns. They also hold the fallback labels returned when a value cannot be read.
 */
package com.ralsanix.two.runtime;

/**
 * Names, keys, labels and messages read by the device classes.
 */
public final class Constants {
    /**
     * Name of the preferences file that PrefsStore writes and PrefsStoreTest opens directly.
     */
    public static final String PREFS_NAME = "device_prefs";

    // PrefsStore keys
    public static final String UNIQUE_ID_KEY = "unique_id";
    /**
     * InstallationId and ConfigManager read these two Boolean flags with a default of true.
     */
    public static final String INSTALLATION_ID_ENABLED_KEY = "installation_id_enabled";
    public static final String CONFIG_ENABLED_KEY = "config_enabled";

    public static final String MAIN_THREAD_MESSAGE = "Cannot run on the main thread";
    public static final String NULL_CONTEXT_MESSAGE = "Context is null";
    public static final String UNSUPPORTED_TYPE_MESSAGE = "Unsupported type";

    public static final String EDITOR_METHOD_NAME = "apply";

    /**
     * The class, parameter type and method of the WebView user-agent getter, given as strings.
     * Until that result is ready, the http.agent property is used, as DeviceInfoTest shows.
     */
    public static final String USER_AGENT_CLASS = "android.webkit.WebSettings";
    public static final String USER_AGENT_PARAM_CLASS = "android.webkit.WebView";
    public static final String USER_AGENT_METHOD = "getUserAgentString";
    public static final String USER_AGENT_PROPERTY = "http.agent";
    public static final String FALLBACK_USER_AGENT_PROPERTY = "http.agent";

    public static final String XOR_CHARSET = "UTF-8";
    public static final String HASH_CHARSET = "UTF-8";
    public static final String DEFAULT_HASH_CHARSET = "";
    // One byte a char for every byte value, so compressed bytes survive the trip through a String
    public static final String GZIP_CHARSET = "ISO-8859-1";
    public static final String GUNZIP_CHARSET = "ISO-8859-1";
    /**
     * SHA-1 and MD5 are the two digests; DeviceInfoTest pins the hex output for "abc" under each.
     */
    public static final String HASH_ALGORITHM = "SHA-1";
    public static final String DIGEST_ALGORITHM = "MD5";
    public static final String HEX_PADDING = "0";

    /**
     * Language and country joined by an underscore; DeviceInfoTest expects "fr_ca" for a fr-CA
     * default locale.
     */
    public static final String LOCALE_FORMAT = "%s_%s";
    /**
     * Joins width and height, giving "360x640" for a 360 by 640 screen.
     */
    public static final String SCREEN_SIZE_SEPARATOR = "x";
    public static final String MEMORY_INFO_PATH = "/proc/meminfo";
    /**
     * Regex splitting a meminfo line on runs of whitespace into its label, number and unit.
     */
    public static final String MEMORY_LINE_SEPARATOR = "\\s+";
    /**
     * The model is read from this property through the SystemProperties get method, which
     * DeviceInfoTest overrides.
     */
    public static final String MODEL_PROPERTY_KEY = "ro.product.model";
    public static final String SYSTEM_PROPERTIES_CLASS = "android.os.SystemProperties";
    public static final String SYSTEM_PROPERTIES_GETTER = "get";
    public static final String PROCESS_COMMAND_PREFIX = "ps -p ";
    public static final String PROCESS_LINE_SEPARATOR = "\\s+";

    /**
     * hasSuBinary looks for this file name in every PATH entry, splitting the list on ":".
     */
    public static final String SEARCHED_BINARY = "su";
    public static final String PATH_ENV_NAME = "PATH";
    public static final String PATH_LIST_SEPARATOR = ":";
    public static final String DIR_SUFFIX = "/";
    public static final String DIR_SUFFIX_TO_APPEND = "/";

    /**
     * stripLocalPrefix replaces a leading "local" with "remote"; other text is returned as is.
     */
    public static final String LOCAL_PREFIX = "local";
    public static final String REPLACEMENT_PREFIX = "remote";

    /**
     * Package whose installation hasCheckedPackage reports.
     */
    public static final String CHECKED_PACKAGE = "com.android.vending";

    /**
     * getNetworkType returns these three labels. The NETWORK_ names below are what
     * getNetworkTypeDetailed returns for each mobile subtype, e.g. LTE for an LTE subtype.
     */
    public static final String WIFI_NETWORK_NAME = "wifi";
    public static final String MOBILE_NETWORK_NAME = "mobile";
    public static final String UNKNOWN_NETWORK_NAME = "unknown";
    public static final String NETWORK_GPRS = "GPRS";
    public static final String NETWORK_EDGE = "EDGE";
    public static final String NETWORK_UMTS = "UMTS";
    public static final String NETWORK_CDMA = "CDMA";
    public static final String NETWORK_EVDO_0 = "EVDO_0";
    public static final String NETWORK_EVDO_A = "EVDO_A";
    public static final String NETWORK_1XRTT = "1xRTT";
    public static final String NETWORK_HSDPA = "HSDPA";
    public static final String NETWORK_HSUPA = "HSUPA";
    public static final String NETWORK_HSPA = "HSPA";
    public static final String NETWORK_IDEN = "IDEN";
    public static final String NETWORK_EVDO_B = "EVDO_B";
    public static final String NETWORK_LTE = "LTE";
    public static final String NETWORK_EHRPD = "EHRPD";
    public static final String NETWORK_HSPAP = "HSPAP";
    public static final String NETWORK_GSM = "GSM";

    /**
     * Fallback labels. getVersionName(null) returns NO_CONTEXT_VERSION_NAME, and getDeviceId
     * returns DISABLED_ID when CONFIG_ENABLED_KEY is false.
     */
    public static final String FALLBACK_TEXT = "unknown";
    public static final String NO_CONTEXT_VERSION_NAME = "none";
    public static final String UNKNOWN_VERSION_NAME = "unknown";
    public static final String DISABLED_ID = "disabled";
    public static final String DEFAULT_ID = "unknown";
}
