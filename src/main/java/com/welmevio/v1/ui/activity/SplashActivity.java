/*
 * Starts location tracking, plays a frame animation on the logo, and schedules navigation five
 * seconds after each resume. Pausing drops any pending navigation, and destroying stops the
 * animation.
 */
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
    private final Handler navigateHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        LocationHelper.getInstance(this).init();
        // On the shared LocationHelper instance, init is called before start.
        LocationHelper.getInstance(this).start();

        TextView splashLogo = (TextView) findViewById(R.id.splash_logo);
        splashLogo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.splash_anim, 0, 0);
        // Index 1 of getCompoundDrawables is the top slot, where the animation was just placed.
        logoAnimation = (AnimationDrawable) splashLogo.getCompoundDrawables()[1];
        if (logoAnimation != null) {
            logoAnimation.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SplashNavigateRunnable runs after 5000 ms unless onPause removes it first.
        navigateHandler.postDelayed(new SplashNavigateRunnable(this), 5000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The next resume posts the navigation again; Back or a second resume must not open the main screen.
        navigateHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the frame loop and drops the reference once the screen is destroyed.
        if (logoAnimation != null) {
            logoAnimation.stop();
            logoAnimation = null;
        }
    }
}
