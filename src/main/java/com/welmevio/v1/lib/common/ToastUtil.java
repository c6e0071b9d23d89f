/*
 * Shows a short toast through the application context, so no Activity is needed; it must be called
 * from a thread with a Looper.
 */
package com.welmevio.v1.lib.common;

import android.widget.Toast;

import com.welmevio.v1.base.UJApplication;

public class ToastUtil {
    public static void show(String text){
        Toast.makeText(UJApplication.getInstance(),text,Toast.LENGTH_SHORT).show();
    }
}
