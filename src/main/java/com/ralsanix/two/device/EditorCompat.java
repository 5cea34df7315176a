/*
 * Looks up, once when the class loads, a no-argument SharedPreferences.Editor method named by a
 * constant, or null if it is missing. Editors are passed to TaskRunner wrapped in ApplyEditorTask,
 * which invokes that method.
 */
package com.ralsanix.two.device;

import android.content.SharedPreferences;

import com.ralsanix.two.runtime.Constants;

import java.lang.reflect.Method;

final class EditorCompat {
    static final Method applyMethod = findApplyMethod();

    private static Method findApplyMethod() {
        try {
            return SharedPreferences.Editor.class.getMethod(Constants.EDITOR_METHOD_NAME);
        } catch (final NoSuchMethodException e) {
            return null;
        }
    }

    static void applyEditor(SharedPreferences.Editor editor) {
        TaskRunner.execute(new ApplyEditorTask(editor));
    }
}
