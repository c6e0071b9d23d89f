/*
 * Forwards each touch on its view to the builder's dialog and returns that dialog's onTouchEvent
 * result as whether the touch was consumed.
 */
package com.welmevio.v1.widget;

import android.view.MotionEvent;
import android.view.View;

class DialogTouchListener implements View.OnTouchListener {

    final Dialog.Builder dialog;

    DialogTouchListener(Dialog.Builder dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return dialog.dialog.onTouchEvent(event);
    }
}
