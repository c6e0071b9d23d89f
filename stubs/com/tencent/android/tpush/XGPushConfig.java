/*
 * Stand-in for the Tencent XG push SDK's settings (the XG SDK is not served): only the debug switch,
 * which makes XGPushManager log what it does.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    static boolean debug;

    public static void enableDebug(Context context, boolean debug) {
        XGPushConfig.debug = debug;
    }
}
