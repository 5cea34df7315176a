/*
 * Lazily made holder of a Context that reports whether config is enabled by reading a PrefsStore
 * flag that defaults to true. The Context of the first getInstance call is the one kept.
 */
package com.ralsanix.two.runtime;

import android.content.Context;

import com.ralsanix.two.device.PrefsStore;

public final class ConfigManager {
    private static ConfigManager instance;

    private Context context;

    private ConfigManager(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
        return instance;
    }

    /**
     * True unless false was stored under CONFIG_ENABLED_KEY.
     */
    public final boolean isEnabled() {
        // Storing false under CONFIG_ENABLED_KEY makes DeviceInfo.getDeviceId return DISABLED_ID,
        // as DeviceInfoTest shows.
        return (Boolean) PrefsStore.getValue(context, Constants.CONFIG_ENABLED_KEY, Boolean.TRUE);
    }
}
