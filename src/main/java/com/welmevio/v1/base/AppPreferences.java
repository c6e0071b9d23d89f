package com.welmevio.v1.base;

import android.content.SharedPreferences;

/**
 * The app's preferences for code outside the activities: the same file as
 * BaseActivity.getAppPreferences().
 */
public class AppPreferences {
    public static SharedPreferences getPreferences() {
        return BaseActivity.getAppPreferences();
    }
}
