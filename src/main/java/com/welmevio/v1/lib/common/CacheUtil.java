/*
 * Reports whether the device's GPS provider is switched on, by asking the system LocationManager
 * each time.
 */
package com.welmevio.v1.lib.common;

import android.content.Context;
import android.location.LocationManager;

public class CacheUtil {
    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
