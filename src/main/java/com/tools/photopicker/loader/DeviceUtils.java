/*
 * Static helpers for screen metrics and dp/px conversion, formatted resource strings, choosing a
 * file for a new photo or a disk cache directory, reading the app's version code and hashing a
 * string to MD5 hex. ImageLoader opens its disk cache with getDiskCacheDir and getVersionCode, and
 * uses md5 to turn image paths into disk cache keys.
 */
package com.tools.photopicker.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

public class DeviceUtils {
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
    public static final int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
    public static final int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static final int getScreenHeightDp(Context context) {
        int height = getScreenHeight(context);
        return pxToDp(context, height);
    }

    public static final int getScreenWidthDp(Context context) {
        int width = getScreenWidth(context);
        return pxToDp(context, width);
    }
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 11dp at density 1.5 is 16.5,
        // plus 0.5 is 17.0, giving 17.
        return (int) (dp * scale + 0.5f);
    }
    public static int pxToDp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }
    public static String getStringFormatted(Context context, int resId, Object... args) {
        String text = context.getResources().getString(resId);
        // An empty resource string yields null instead of a formatted empty string.
        return TextUtils.isEmpty(text) ? null : String.format(
                text, args);
    }

    public static File createImageFile(Context context) {
        String filepath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The name is the current time in milliseconds, so two calls in the same millisecond
            // return the same path; only a File object is built, nothing is created on disk.
            String timeStamp = String.valueOf(new Date().getTime());
            filepath = Environment.getExternalStorageDirectory() + File.separator + timeStamp +".jpg";
            return new File(filepath);
        }
        //存不到mnt，则存到内部存储去
        File cacheDir = context.getCacheDir();
        String timeStamp = String.valueOf(new Date().getTime());
        return new File(cacheDir, timeStamp+".jpg");
    }
    public static File getDiskCacheDir(Context context, String uniqueName) {
        if (context == null) return null;
        String cachePath;
        // The external cache dir is used when storage is mounted or built in; otherwise the
        // internal cache dir. A null directory leaves cachePath empty, so the method returns null
        // instead of a path from the root.
        if (DeviceUtils.isExternalStorageMounted() || !Environment.isExternalStorageRemovable()) {
            if (context.getExternalCacheDir() != null) {
                cachePath = context.getExternalCacheDir().getPath();
            } else {
                cachePath = "";
            }
        } else {
            if (context.getCacheDir() != null) {
                cachePath = context.getCacheDir().getPath();
            } else {
                cachePath = "";
            }
        }
        if (TextUtils.isEmpty(cachePath)) return null;
        return new File(cachePath + File.separator + uniqueName);
    }

    public static int getVersionCode(Context context) {
        // Falls back to 1 when the package lookup throws NameNotFoundException.
        int versionCode = 1;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    public static String md5(String string) {
        String md5 = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the same string hashes the same way
            // only under the same charset.
            digest.update(string.getBytes());
            md5 = bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 the key becomes the decimal String.hashCode instead of a 32-character
            // hex string.
            md5 = String.valueOf(string.hashCode());
        }
        return md5;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder md5Builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps the signed byte to 0..255, and single-digit values get a
            // leading zero, so 0x0A becomes "0a" and a 16-byte digest always yields 32 characters.
            int value = (bytes[i] & 0xFF);
            String hexValue = Integer.toHexString(value);
            if (hexValue.length() == 1) {
                md5Builder.append('0');
            }
            md5Builder.append(hexValue);
        }
        return md5Builder.toString();
    }
}
