/*
 * Application object that sets up process-wide services in onCreate: the LitePal database, crash
 * reporting, preferences, a Volley request queue, Fresco, the Baidu map SDK, push and an upgrade
 * check. It listens to AccountManager so its cached user follows account changes, and an
 * UpgradeCheckCallback fills the upgrade field when a newer build is reported. Other code reaches
 * it through getInstance.
 */
package com.welmevio.v1.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.bugly.crashreport.CrashReport;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.PushManager;
import com.welmevio.v1.model.User;

import org.litepal.LitePalApplication;

public class UJApplication extends LitePalApplication implements AccountManager.UserUpdateListener{

    private static UJApplication instance;
    private SharedPreferences preferences;

    public UJApplication() {
        // Android creates the application object before any activity, so this constructor sets the
        // static instance before components ask for it.
        instance = this;
    }

    public static UJApplication getInstance(){
        // An instance created here has not run onCreate, so every field that onCreate sets stays
        // null on it.
        if (instance == null){
            instance = new UJApplication();
        }
        return instance;
    }

    Upgrade upgrade;

    private RequestQueue requestQueue;
    private User user;

    @Override
    public void onCreate() {
        super.onCreate();
        LitePalApplication.initialize(this);
        //异常搜集
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        // With the system property welmevio.server set (e.g. http://127.0.0.1:PORT/), requests to the
        // app's server hosts go to that base instead; unset, the addresses stay as they are.
        requestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(url -> System.getProperty("welmevio.server") == null ? url
                : url.replaceFirst("^http://203\\.0\\.113\\.(10|1|2)/", System.getProperty("welmevio.server"))));
        // Registering as listener lets onUserUpdate refresh the cached user whenever
        // AccountManager reports a change.
        AccountManager.getInstance().setUpdateListener(this);
        user = AccountManager.getInstance().getCurrentUser();

        Fresco.initialize(this);
        //初始化百度地图
        try {
            // Failures of map SDK startup are printed and swallowed, so the remaining setup in
            // onCreate still runs.
            SDKInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        PushManager.init();
        b.a.a.a_2.a(this);

        // The result arrives later through UpgradeCheckCallback, so getUpgrade returns null until
        // then, and stays null when no newer version is reported.
        checkUpgrade();

        // displayMetrics is set only here, at the end of onCreate; getDensity called before this
        // point throws a NullPointerException.
        displayMetrics = getResources().getDisplayMetrics();
    }

    private DisplayMetrics displayMetrics;
    public float getDensity(){
        return displayMetrics.density;
    }

    @Override
    public void onUserUpdate() {
        user = AccountManager.getInstance().getCurrentUser();
    }

    public RequestQueue getRequestQueue(){
        return requestQueue;
    }

    /**
     * Returns null, after printing a stack trace, when no user is cached; the exception is thrown
     * only to log that case.
     */
    public User getCachedUser() {
        try {
            if (user == null)
                throw new Exception("User information is null");
            return user;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Overwrites the cache directly; the next onUserUpdate replaces it again with AccountManager's
     * current user.
     */
    public void setUser(User user){
        this.user = user;
    }

    public SharedPreferences getPreferences(){
        return preferences;
    }

    private void checkUpgrade() {
        b.a.a.a_2.a("YOUR_FIR_API_TOKEN", new UpgradeCheckCallback(this));
    }

    public Upgrade getUpgrade() {
        return upgrade;
    }
}
