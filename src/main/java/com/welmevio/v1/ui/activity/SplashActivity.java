package com.welmevio.v1.ui.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.welmevio.v1.R;
import com.welmevio.v1.lib.common.LocationHelper;

public class SplashActivity extends Activity {
    private AnimationDrawable logoAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        LocationHelper.getInstance(this).init();
        LocationHelper.getInstance(this).start();

        TextView splashLogo = (TextView) findViewById(R.id.splash_logo);
        splashLogo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.splash_anim, 0, 0);
        logoAnimation = (AnimationDrawable) splashLogo.getCompoundDrawables()[1];
        if (logoAnimation != null) {
            logoAnimation.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Handler navigateHandler = new Handler();
        navigateHandler.postDelayed(new SplashNavigateRunnable(this), 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (logoAnimation != null) {
            logoAnimation.stop();
            logoAnimation = null;
        }
    }
}
