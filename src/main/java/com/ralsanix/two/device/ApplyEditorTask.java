/*
 * Saves a SharedPreferences.Editor on whichever thread runs it. It calls the method EditorCompat
 * found by reflection when there is one, and falls back to the blocking commit() when that method
 * is absent or invoking it throws.
 */
package com.ralsanix.two.device;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;

final class ApplyEditorTask implements Runnable {
    private SharedPreferences.Editor editor;

    ApplyEditorTask(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        try {
            if (EditorCompat.applyMethod != null) {
                EditorCompat.applyMethod.invoke(editor);
                return;
            }
        } catch (final IllegalArgumentException e) {
        } catch (final IllegalAccessException e2) {
        } catch (final InvocationTargetException e3) {
        }
        this.editor.commit();
    }
}
