/*
 * Counterpart of BaseActivity for support-library fragment activities: it registers with
 * AppExitHelper on create and unregisters on destroy, builds its title bar through the overridable
 * createTitleBar, and wires the back click to a FinishClickListener. Unlike BaseActivity it holds
 * no preferences and adds nothing to onResume or onPause.
 */
package com.welmevio.v1.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.welmevio.v1.lib.common.AppExitHelper;
import com.welmevio.v1.widget.TitleBar;

public class BaseFragmentActivity extends FragmentActivity{

    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppExitHelper.getInstance().register(this);

        // The override point must return non-null; the next line sets the listener without a
        // check.
        titleBar = createTitleBar();
        titleBar.setOnBackClickListener(new FinishClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppExitHelper.getInstance().unregister(this);
    }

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
