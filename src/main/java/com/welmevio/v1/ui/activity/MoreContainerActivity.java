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

    public static final int TYPE_1 = 0x01;
    public static final int TYPE_2 = 0x02;
    public static final int TYPE_3 = 0x03;
    public static final int TYPE_4 = 0x04;
    public static final int TYPE_5 = 0x05;
    public static final int TYPE_6 = 0x06;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_more_container);

        String title = getIntent().getStringExtra("title");
        getTitleBar().setTitle(title);

        type = getIntent().getIntExtra("type", 0);

        Fragment fragment;
        switch (type) {
            case TYPE_1:
                fragment = new AgreementFragment();
                break;
            case TYPE_2:
                fragment = new PrivacyFragment();
                break;
            case TYPE_3:
                fragment = new FeedbackFragment();
                break;
            case TYPE_4:
                fragment = new PraiseFragment();
                break;
            case TYPE_5:
                fragment = new AboutUsFragment();
                break;
            case TYPE_6:
                fragment = new JobsFragment();
                break;
            default:
                fragment = new AboutUsFragment();
                break;

        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(android.R.id.primary, fragment);
        fragmentTransaction.commit();
    }
}
