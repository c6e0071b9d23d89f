package com.welmevio.v1.lib.common;

import android.content.Intent;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.welmevio.v1.base.UJApplication;

public class PushManager {
    /**
     * The registration result arrives later in PushRegisterCallback. The push service is then
     * started on the application context.
     */
    public static void registerPush() {
        XGPushManager.registerPush(UJApplication.getInstance(), new PushRegisterCallback());
        XGPushConfig.enableDebug(UJApplication.getInstance(), true);
        Intent xgServiceIntent = new Intent(UJApplication.getInstance(), XGPushService.class);
        UJApplication.getInstance().startService(xgServiceIntent);
    }

    public static void unregisterPush() {
        XGPushManager.unregisterPush(UJApplication.getInstance());
    }
}
