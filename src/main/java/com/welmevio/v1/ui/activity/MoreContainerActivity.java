/*
 * Hosts one content page chosen by the caller. onCreate reads a title and an integer type from the
 * launching intent and sets the title bar. It then maps the type to a new fragment and places it
 * in the container with id android.R.id.primary. The TYPE_ constants are the only values with
 * their own page; any other value, including the default 0 when no type extra is sent, shows
 * AboutUsFragment.
 */
package com.welmevio.v1.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseFragmentActivity;
import com.welmevio.v1.ui.content.AboutUsFragment;
import com.welmevio.v1.ui.content.AgreementFragment;
import com.welmevio.v1.ui.content.FeedbackFragment;
import com.welmevio.v1.ui.content.JobsFragment;
import com.welmevio.v1.ui.content.PraiseFragment;
import com.welmevio.v1.ui.content.PrivacyFragment;

public class MoreContainerActivity extends BaseFragmentActivity {

    /**
     * Values callers put in the "type" extra; they start at 1, so the missing-extra default of 0
     * never matches one of them.
     */
    public static final int TYPE_AGREEMENT = 0x01;
    public static final int TYPE_PRIVACY = 0x02;
    public static final int TYPE_FEEDBACK = 0x03;
    public static final int TYPE_PRAISE = 0x04;
    public static final int TYPE_ABOUT_US = 0x05;
    public static final int TYPE_JOBS = 0x06;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the fragment transaction below because replace targets a view
        // inside it.
        setContentView(R.layout.layout_more_container);

        String title = getIntent().getStringExtra("title");
        getTitleBar().setTitle(title);

        type = getIntent().getIntExtra("type", 0);

        Fragment fragment;
        switch (type) {
            case TYPE_AGREEMENT:
                fragment = new AgreementFragment();
                break;
            case TYPE_PRIVACY:
                fragment = new PrivacyFragment();
                break;
            case TYPE_FEEDBACK:
                fragment = new FeedbackFragment();
                break;
            case TYPE_PRAISE:
                fragment = new PraiseFragment();
                break;
            case TYPE_ABOUT_US:
                fragment = new AboutUsFragment();
                break;
            case TYPE_JOBS:
                fragment = new JobsFragment();
                break;
            // Example: an intent with no "type" extra yields 0, so this branch shows
            // AboutUsFragment, the same page as TYPE_ABOUT_US.
            default:
                fragment = new AboutUsFragment();
                break;

        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace swaps out whatever fragment the container already holds, so only one page is
        // shown at a time.
        fragmentTransaction.replace(android.R.id.primary, fragment);
        // commit schedules the transaction to run later on the main thread rather than running it
        // at once.
        fragmentTransaction.commit();
    }
}
