/*
 * Stand-in for the Baidu location SDK's LocationClient (the Baidu SDK is not served). This machine has
 * no positioning hardware: the device's position is the Java system property
 * "welmevio.location" = "lat,lng[,city]" (degrees; e.g. "31.2304,121.4737,上海市"), and
 * 39.9087,116.3975,北京市 when it is unset. start() reports one fix to the registered listeners on
 * the main looper.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    static final String PROPERTY = "welmevio.location";
    static final String DEFAULT_LOCATION = "39.9087,116.3975,北京市";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = getLastKnownLocation();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    /** A fix that start() has queued and not yet reported is dropped. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    /** The device's position now, read from the setting. */
    public BDLocation getLastKnownLocation() {
        String[] parts = System.getProperty(PROPERTY, DEFAULT_LOCATION).split(",");
        return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                parts.length > 2 ? parts[2].trim() : null);
    }
}
