/*
 * Hosts a ChannelFragment in channel-selection mode, with the title bar text taken from the
 * launching intent's title extra. The fragment receives action=select_channel in its arguments and
 * replaces whatever is in the android.R.id.primary container.
 */
package com.welmevio.v1.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseFragmentActivity;
import com.welmevio.v1.ui.content.ChannelFragment;

public class ChannelsActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_more_container);
        getTitleBar().setTitle(getIntent().getStringExtra("title"));

        Bundle args = new Bundle();
        args.putString("action", "select_channel");

        Fragment fragment = new ChannelFragment();
        fragment.setArguments(args);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();

        fragmentTransaction.replace(android.R.id.primary, fragment);
        fragmentTransaction.commit();
    }
}
