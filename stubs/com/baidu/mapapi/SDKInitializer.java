/*
 * Stand-in for the Baidu map SDK's initializer (the Baidu SDK is not served). The map, location and
 * search stand-ins in com.baidu need no setup, so there is nothing to initialise.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
