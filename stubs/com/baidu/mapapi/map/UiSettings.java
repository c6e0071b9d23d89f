/*
 * Stand-in for the Baidu map SDK's UiSettings (the Baidu SDK is not served): the placeholder map takes
 * no gestures, so the setting is only kept.
 */
package com.baidu.mapapi.map;

public class UiSettings {

    private boolean zoomGesturesEnabled = true;

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }
}
