/*
 * Stand-in for the Baidu map SDK's BaiduMapOptions (the Baidu SDK is not served). The placeholder map
 * has no zoom buttons, so the option changes nothing.
 */
package com.baidu.mapapi.map;

public class BaiduMapOptions {

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }
}
