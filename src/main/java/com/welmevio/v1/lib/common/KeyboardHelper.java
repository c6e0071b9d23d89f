/*
 * Shows the soft keyboard for an EditText half a second later by posting a ShowSoftInputTask to
 * the view's queue.
 */
package com.welmevio.v1.lib.common;

import android.widget.EditText;

public class KeyboardHelper {
    public static void showKeyboardDelayed(final EditText editText) {
        if (editText != null) {
            editText.postDelayed(new ShowSoftInputTask(editText), 500);
        }
    }
}
