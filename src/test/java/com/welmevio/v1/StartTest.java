/*
 * Checks app start-up under Robolectric. The launcher intent opens the splash screen, which starts
 * the main screen's URI only after its delay has passed on the main looper. It does so once even
 * across a pause and resume, and starts nothing when it is left early. A last check compares what
 * the package manager reports with the build's version. Each test drives the splash through
 * AppRun.start and reads what it launched from AppRun.nextStarted, which these tests expect to be
 * null when nothing new was started.
 */
package com.welmevio.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.welmevio.v1.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSplashOpensMainAfterItsDelay() {
        // The intent the system sends for a launcher tap, limited to this package so only the
        // app's own launcher entry matches.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = AppRun.start(launch).get();
        assertTrue(splash instanceof SplashActivity);
        // Nothing may be started before the delay, so this null proves the splash waits instead of
        // forwarding as soon as it is created.
        assertNull(AppRun.nextStarted());

        // Six seconds of fake main-looper time let the splash's delayed start fire, and no real
        // time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        Intent next = AppRun.nextStarted();
        assertEquals("welmevio://mainactivity", next.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSecondResumeOpensMainOnceAndLeavingTheSplashOpensNothing() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // A second resume is the case that could schedule a second forward, so the null two lines
        // below requires exactly one start.
        AppRun.start(launch).pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("welmevio://mainactivity", AppRun.nextStarted().getDataString());
        assertNull(AppRun.nextStarted());

        ActivityController<Activity> left = AppRun.start(launch);
        // Back, then pause and stop, leave the splash before its delay ends, so idling afterwards
        // must start nothing.
        left.get().onBackPressed();
        left.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(AppRun.nextStarted());
    }

    @Test
    public void theInstalledPackageCarriesTheAppsOwnVersion() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        assertEquals(BuildConfig.VERSION_CODE, info.versionCode);
        assertEquals(BuildConfig.VERSION_NAME, info.versionName);
    }
}
