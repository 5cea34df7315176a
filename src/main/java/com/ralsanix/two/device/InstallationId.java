/*
 * Reads the installation-id switch from PrefsStore, treating a never-stored flag as on.
 */
package com.ralsanix.two.device;

import android.content.Context;

import com.ralsanix.two.runtime.Constants;

final class InstallationId {

    /**
     * True unless false was stored under INSTALLATION_ID_ENABLED_KEY.
     */
    static boolean isEnabled(Context context) {
        // The cast assumes a Boolean is stored under this key; the Boolean default is what comes
        // back before anything was stored.
        return (Boolean) PrefsStore.getValue(context, Constants.INSTALLATION_ID_ENABLED_KEY, Boolean.TRUE);
    }
}
