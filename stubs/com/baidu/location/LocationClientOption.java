/*
 * Stand-in for the Baidu location SDK's LocationClientOption (the Baidu SDK is not served): the
 * settings are kept; the stand-in client always answers in degrees from this machine's setting.
 */
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;
    String coorType;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
