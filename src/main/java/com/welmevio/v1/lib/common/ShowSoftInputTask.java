/*
 * Runnable that asks the input method manager, reached through the application instance, to show
 * the soft keyboard for one EditText; KeyboardHelper posts it with a delay.
 */
package com.welmevio.v1.lib.common;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.welmevio.v1.base.UJApplication;

final class ShowSoftInputTask implements Runnable {
    final EditText editText;
    ShowSoftInputTask(EditText editText) {
        this.editText = editText;
    }
    @Override
    public void run () {
        InputMethodManager imm = (InputMethodManager) UJApplication.getInstance()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags of 0 pass neither the SHOW_IMPLICIT nor the SHOW_FORCED hint.
        imm.showSoftInput(editText, 0);
    }
}
