/*
 * Stand-in for the Tencent XG push SDK's manager (the XG SDK is not served): no push server is
 * reachable here, so registering makes the device token locally (a random UUID, kept in the app's
 * private preferences until unregisterPush) and reports it to the callback on the main looper.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {

    private static final String TAG = "XGPushManager";
    private static final String PREFERENCES = "xg_push";
    private static final String KEY_TOKEN = "token";

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_TOKEN, token).apply();
        }
        if (XGPushConfig.debug) {
            Log.d(TAG, "registered, token " + token);
        }
        final String registeredToken = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(registeredToken, 0);
            }
        });
    }

    public static void unregisterPush(Context context) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().remove(KEY_TOKEN).apply();
        if (XGPushConfig.debug) {
            Log.d(TAG, "unregistered");
        }
    }
}
