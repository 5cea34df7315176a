/*
 * Stores and reads single typed values in the SharedPreferences file named by PREFS_NAME. putValue
 * picks the editor setter from the runtime type of the value and hands the editor to EditorCompat,
 * so the save runs on a TaskRunner pool thread. getValue picks the getter from the type of the
 * default. Because of that hand-off, a getValue right after putValue can still see the old value.
 */
package com.ralsanix.two.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.ralsanix.two.runtime.Constants;

public final class PrefsStore {
    private static final String prefsName;

    static {
        prefsName = Constants.PREFS_NAME;
    }

    /**
     * Values of any other type, null included, are stored as String.valueOf text, so null becomes
     * "null". Every exception, including the one for a null context, is swallowed, so a failed
     * save is silent.
     */
    public static void putValue(Context context, String key, Object value) {
        try {
            SharedPreferences.Editor edit = getPreferences(prefsName, context).edit();
            if (value instanceof String) {
                edit.putString(key, (String) value);
            } else if (value instanceof Integer) {
                edit.putInt(key, ((Integer) value).intValue());
            } else if (value instanceof Boolean) {
                edit.putBoolean(key, ((Boolean) value).booleanValue());
            } else if (value instanceof Float) {
                edit.putFloat(key, ((Float) value).floatValue());
            } else if (value instanceof Long) {
                edit.putLong(key, ((Long) value).longValue());
            } else {
                edit.putString(key, String.valueOf(value));
            }
            EditorCompat.applyEditor(edit);
        } catch (final Exception e) {
        }
    }

    /**
     * Unlike putValue, this throws: a default of another type or null raises IllegalStateException
     * with UNSUPPORTED_TYPE_MESSAGE, and a null context raises the getPreferences exception. A
     * stored value whose type differs from the default's makes the SharedPreferences getter throw
     * ClassCastException.
     */
    public static Object getValue(Context context, String key, Object defValue) {
        SharedPreferences pref = getPreferences(prefsName, context);
        if (defValue instanceof String) {
            return pref.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return Integer.valueOf(pref.getInt(key, ((Integer) defValue).intValue()));
        } else if (defValue instanceof Boolean) {
            return Boolean.valueOf(pref.getBoolean(key, ((Boolean) defValue).booleanValue()));
        } else if (defValue instanceof Float) {
            return Float.valueOf(pref.getFloat(key, ((Float) defValue).floatValue()));
        } else if (defValue instanceof Long) {
            return Long.valueOf(pref.getLong(key, ((Long) defValue).longValue()));
        } else {
            throw new IllegalStateException(Constants.UNSUPPORTED_TYPE_MESSAGE);
        }
    }

    /**
     * A null context is rejected with IllegalStateException before any preferences are opened.
     */
    private static SharedPreferences getPreferences(String store, Context context) {
        if (context == null) {
            throw new IllegalStateException(Constants.NULL_CONTEXT_MESSAGE);
        }
        // MODE_MULTI_PROCESS was added in API 11; older releases get MODE_PRIVATE.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            return context.getSharedPreferences(store, Context.MODE_MULTI_PROCESS);
        }
        return context.getSharedPreferences(store, Context.MODE_PRIVATE);
    }
}
