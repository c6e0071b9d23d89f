/*
 * Tests the main screen's tabs and its start-up warnings. Tab clicks move the pager to pages 1 and
 * 2 and mark the tab icon. From another tab, back returns to the deck page. On the deck page the
 * first back only toasts and the second finishes the screen. At start, with no network, GPS off
 * and an upgrade stored at sign-in, the screen toasts and shows an upgrade dialog and a GPS
 * dialog, whose positive button opens location settings.
 */
package com.welmevio.v1.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void tabsSwitchPagesAndBackReturnsToTheDeckThenExits() {
        AppRun.signIn("tom", "123456");
        FragmentActivity main = Home.main(null);
        ViewPager pager = main.findViewById(R.id.id_viewpager);

        main.findViewById(R.id.id_tab_channel).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.iv_tab_channel).isSelected());
        // The channel tab's bottom marker is visible only while that tab is shown; it turns
        // INVISIBLE on the me tab.
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_tv_channel_bg_bottom).getVisibility());

        main.findViewById(R.id.id_tab_me).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.iv_tab_me).isSelected());
        assertFalse(main.findViewById(R.id.iv_tab_channel).isSelected());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.id_tv_channel_bg_bottom).getVisibility());

        // Back from another tab returns to page 0 without finishing.
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(main.findViewById(R.id.iv_tab_me).isSelected());
        assertFalse(main.isFinishing());

        // On the deck page the first back only shows the exit toast; the second back finishes the
        // screen.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void startWarnsOfNoNetworkGpsOffAndAStoredUpgrade() throws Exception {
        // The upgrade JSON is supplied through a system property only during sign-in; finally
        // clears it so later tests see no upgrade.
        System.setProperty("welmevio.upgrade.json",
                "{\"version\":999,\"versionShort\":\"9.9\",\"name\":\"新版\",\"changelog\":\"修复问题\",\"installUrl\":\"http://203.0.113.2/a.apk\"}");
        try {
            AppRun.signIn("tom", "123456");
        } finally {
            System.clearProperty("welmevio.upgrade.json");
        }
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric's shadows report no active network and GPS disabled before the main screen
        // opens.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // as at a fresh start: main screens of earlier tests checked the network within its two minutes
        Field checked = MainActivity.class.getDeclaredField("lastNetworkCheckTime");
        // lastNetworkCheckTime is static (set on null); resetting it to 0 makes this screen check
        // the network again.
        checked.setAccessible(true);
        checked.setLong(null, 0);

        FragmentActivity main = Home.main(null);

        assertEquals("目前网络连接不可用。", ShadowToast.getTextOfLatestToast());
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppRun.texts(upgrade.getWindow().getDecorView()).startsWith("发现新版本 9.9 | 修复问题"));
        // The GPS prompt is whichever shown dialog is not the upgrade one, so the check does not
        // depend on which dialog was shown last.
        AlertDialog gps = (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d != upgrade).findFirst().orElseThrow(AssertionError::new);
        assertTrue(AppRun.texts(gps.getWindow().getDecorView()).contains("是否打开GPS?"));
        // The positive button starts the location settings action while the main screen stays
        // open.
        gps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, AppRun.nextStarted().getAction());
        assertFalse(main.isFinishing());
    }
}
