/*
 * Wraps the device's ANDROID_ID read from secure settings, turning a missing value into an empty
 * string for callers.
 */
package com.ralsanix.two.device;

import android.content.Context;
import android.provider.Settings;

final class ClientConfig {
    private String id;

    private ClientConfig(String id) {
        this.id = id;
    }

    /**
     * Reads the device's ANDROID_ID.
     */
    static ClientConfig fetchInfo(Context context) {
        // Settings.Secure.getString can return null, which getId later turns into "".
        return new ClientConfig(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * "" when the platform has no id.
     */
    final String getId() {
        return id == null ? "" : id;
    }
}
