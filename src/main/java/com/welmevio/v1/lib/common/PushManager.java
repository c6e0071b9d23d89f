/*
 * Starts and stops push registration through the XG push library, always using the application
 * instance as context. init registers only while the stored preference is on; registerPush also
 * turns on the library's debug output and starts its push service.
 */
package com.welmevio.v1.lib.common;

import android.content.Intent;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.welmevio.v1.base.UJApplication;

public class PushManager {
    /**
     * Registers push at start while the user's switch ("key_switch_push", on by default) is on.
     */
    public static void init() {
        if (UJApplication.getInstance().getPreferences().getBoolean("key_switch_push", true)) {
            registerPush();
        }
    }

    /**
     * The outcome is only logged, by PushRegisterCallback.
     */
    public static void registerPush() {
        XGPushManager.registerPush(UJApplication.getInstance(), new PushRegisterCallback());
        XGPushConfig.enableDebug(UJApplication.getInstance(), true);
        Intent xgServiceIntent = new Intent(UJApplication.getInstance(), XGPushService.class);
        UJApplication.getInstance().startService(xgServiceIntent);
    }

    public static void unregisterPush() {
        // Leaves the preference unchanged, so the next init registers again while the switch is
        // on.
        XGPushManager.unregisterPush(UJApplication.getInstance());
    }
}
