package com.welmevio.v1.lib.common;

import android.content.Intent;
import android.net.Uri;

import com.welmevio.v1.BuildConfig;
import com.welmevio.v1.base.UJApplication;

public class AppUtils {
    /**
     * A res:// Uri of a drawable that Fresco can load.
     */
    public static Uri getResourceUri(int resId) {
        return Uri.parse("res://" + UJApplication.getInstance().getPackageName() + "/" + resId);
    }

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Opens this app's page in the app store, for rating it.
     */
    public static void openAppStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + UJApplication.getInstance().getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UJApplication.getInstance().startActivity(intent);
    }
}
