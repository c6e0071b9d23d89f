package com.welmevio.v1.lib.common;

import android.widget.EditText;

public class SoftInputUtils {
    public static void hideSoftInput(EditText editText) {
        DensityUtils.hideSoftInput(editText.getWindowToken());
    }

    /**
     * Focuses the field now and brings up the keyboard for it a moment later.
     */
    public static void scheduleFocus(EditText editText) {
        editText.requestFocus();
        KeyboardHelper.showKeyboardDelayed(editText);
    }
}
