/*
 * Builds a device identifier by hashing the telephony device id, the SIM serial number and the
 * Android ID into a UUID, so the same three values always give the same string.
 */
package com.welmevio.v1.lib.common;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceUtils {
    /**
     * 获取设备uuid
     */
    public static String getDeviceUuid(Context context) {
        if (context == null) {
            return "";
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String tmDevice, tmSerial, androidId;

        // Concatenating with an empty string turns a null result into the text null, so hashCode
        // is never called on null.
        tmDevice = "" + tm.getDeviceId();

        tmSerial = "" + tm.getSimSerialNumber();

        androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // The Android ID hash fills the high 64 bits; the low 64 bits combine the device id hash
        // shifted left by 32 with the SIM serial hash.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());

        return deviceUuid.toString();
    }
}
