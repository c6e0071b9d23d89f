/*
 * Base for the app's plain activities: on create it registers with AppExitHelper and builds a
 * title bar whose back click finishes the activity, and on destroy it unregisters again. It also
 * keeps one process-wide SharedPreferences, loaded lazily through the application instance, and
 * passes loading indicators on to the title bar.
 */
package com.welmevio.v1.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;

import com.e.a.g;
import com.welmevio.v1.lib.common.AppExitHelper;
import com.welmevio.v1.widget.TitleBar;

public class BaseActivity extends Activity {
    /**
     * Static, so every activity shares it; it is filled by the first getAppPreferences call, not
     * at class load.
     */
    private static SharedPreferences preferences;

    private TitleBar titleBar;

    public static SharedPreferences getAppPreferences(){
        if (preferences == null){
            preferences = loadPreferences(UJApplication.getInstance());
        }
        return preferences;
    }

    /**
     * Uses the package name as the file name, the same file UJApplication opens in its own
     * onCreate.
     */
    public static SharedPreferences loadPreferences(Context context){
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppExitHelper.getInstance().register(this);

        // Subclasses may override createTitleBar, but it must return non-null because the back
        // listener is set on the result right away.
        titleBar = createTitleBar();
        titleBar.setOnBackClickListener(new BackClickListener(BaseActivity.this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        g.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        g.a(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppExitHelper.getInstance().unregister(this);

    }

    /**
     * The null check covers calls made before onCreate has assigned the title bar.
     */
    public void showLoading() {
        if (titleBar != null)
            titleBar.showLoading();
    }
    public void hideLoading() {
        if (titleBar != null)
            titleBar.hideLoading();
    }

    public TitleBar createTitleBar() {
        return TitleBar.create(this, Window.FEATURE_NO_TITLE);
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }
}
