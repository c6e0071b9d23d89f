/*
 * Stand-in for an analytics SDK, under the scrambled names the code calls (not served): page
 * resume b(Context), page pause a(Context) and an event b(Context, name) are only logged.
 */
package com.e.a;

import android.content.Context;
import android.util.Log;

public class g {

    private static final String TAG = "Analytics";

    public static void b(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void a(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void b(Context context, String event) {
        Log.d(TAG, "event " + event);
    }
}
