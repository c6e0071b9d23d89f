/*
 * Wraps one Baidu LocationClient as a process-wide singleton and stores the newest position it
 * reports. init sets the options and registers this object as the listener; start and stop then
 * turn updates on and off. Each update replaces location, which getLatLng and getCityName read.
 */
package com.welmevio.v1.lib.common;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;

/**
 * Keeps the device's latest position from the Baidu location client. Until the first fix arrives
 * the client's last known position is used, so getLatLng() never returns null.
 */
public class LocationHelper implements BDLocationListener {

    private static LocationHelper instance;

    private final LocationClient locationClient;
    private BDLocation location;

    private LocationHelper(Context context) {
        // Holds the application context, so the long-lived singleton keeps no activity alive.
        locationClient = new LocationClient(context.getApplicationContext());
        location = locationClient.getLastKnownLocation();
    }

    /**
     * Only the first call's context builds the client; later calls return the same instance and
     * ignore their context.
     */
    public static synchronized LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    public void init() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Asks for Baidu's bd09ll coordinates, the system Baidu map LatLng objects use.
        option.setCoorType("bd09ll");
        locationClient.setLocOption(option);
        // Register before start(), or fixes from the first start would not reach
        // onReceiveLocation.
        locationClient.registerLocationListener(this);
    }

    public void start() {
        locationClient.start();
    }

    public void stop() {
        locationClient.stop();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null report is ignored, so the last known position stays in place.
        if (location != null) {
            this.location = location;
        }
    }

    public LatLng getLatLng() {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    public String getCityName() {
        return location.getCity();
    }
}
