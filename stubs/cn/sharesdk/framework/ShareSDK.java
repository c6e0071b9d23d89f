/*
 * Stand-in for ShareSDK (not served): hands out the Platform stand-ins by name. No sharing service is
 * reachable here, so starting and stopping the SDK set nothing up.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }
}
