/*
 * Stand-in for the Tencent XG push SDK's background service (the XG SDK is not served): a plain
 * service that starts and stays idle, as no push server is reachable here.
 */
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XGPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
