/*
 * Checks the upgrade flow. A newer version is announced on the main screen, marked on the settings
 * screen, offered by a dialog, downloaded through DownloadManager and installed; a failed download
 * toasts its reason, and the current version is neither announced nor marked. latestVersion sets
 * the system property that the check reads, and the @After step clears it. offer presses the check
 * item and accepts the dialog, and download waits for the given number of enqueued requests and
 * returns the last one.
 */
package com.welmevio.v1.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.BuildConfig;
import com.welmevio.v1.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    /**
     * The version the upgrade stand-in reports. UJApplication's check reads it when the main looper first runs,
     * which under Robolectric is after the test has begun, so setting it first thing in the test is in time.
     */
    private static void latestVersion(int version) {
        // versionShort 9.9 feeds the dialog title, changelog feeds its message, and installUrl
        // becomes the download's URI.
        System.setProperty("welmevio.upgrade.json", "{\"version\":" + version + ",\"versionShort\":\"9.9\","
                + "\"name\":\"x\",\"changelog\":\"更快了\",\"installUrl\":\"http://127.0.0.1:9/x.apk\"}");
    }

    @After
    public void noVersion() {
        // Cleared after each test so that no later test sees this version.
        System.clearProperty("welmevio.upgrade.json");
    }

    private static AlertDialog offer(Activity settings) {
        settings.findViewById(R.id.id_check_new_package).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 9.9", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    private static DownloadManager.Request download(Activity settings, int count) {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE));
        // Requests are enqueued after the click, not at once, so their count is polled; with count
        // 1 the request read is index 0.
        assertTrue(AppRun.waitFor(() -> downloads.getRequestCount() == count));
        return downloads.getRequest(count - 1);
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() {
        // One above the build's version code counts as newer.
        latestVersion(BuildConfig.VERSION_CODE + 1);
        AppRun.signIn("demo", "123456");
        AppRun.open("mainactivity");
        assertEquals("更快了", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        Activity settings = AppRun.open("settings");
        // A background on the sign view marks a newer version; with the same version it stays
        // null.
        assertNotNull(settings.findViewById(R.id.id_check_new_package_sign).getBackground());
        offer(settings);
        DownloadManager.Request request = download(settings, 1);
        assertEquals(Uri.parse("http://127.0.0.1:9/x.apk"), shadowOf(request).getUri());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                settings.getString(R.string.app_name) + "/upgrade.apk").getPath(), shadowOf(request).getDestination().getPath());

        // a pause (waiting for the network, say) outlasting a poll is followed until the download ends
        shadowOf(request).setStatus(DownloadManager.STATUS_PAUSED);
        // The result of waitFor is ignored here; it is used only to let 2500 ms pass while the
        // download is paused.
        long polled = System.currentTimeMillis() + 2500;
        AppRun.waitFor(() -> System.currentTimeMillis() > polled);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Intent[] install = new Intent[1];
        // The one-slot array lets the lambda keep the intent it polled, for the type check below.
        assertTrue(AppRun.waitFor(() -> (install[0] = AppRun.nextStarted()) != null));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void failedDownloadToastsItsReason() {
        latestVersion(BuildConfig.VERSION_CODE + 1);
        AppRun.signIn("demo", "123456");
        Activity settings = AppRun.open("settings");
        offer(settings);
        shadowOf(download(settings, 1)).setStatus(DownloadManager.STATUS_FAILED);
        // Robolectric's download rows report reason 0.
        assertTrue(AppRun.toasted("0"));
    }

    @Test
    public void sameVersionIsNotOffered() {
        // Equal to the build's version code, which does not count as newer.
        latestVersion(BuildConfig.VERSION_CODE);
        AppRun.signIn("demo", "123456");
        AppRun.open("mainactivity");
        // Every shown dialog is checked, so no offer may appear among them.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(String.valueOf(shadowOf((AlertDialog) shown).getTitle()).startsWith("发现新版本"));
        }
        Activity settings = AppRun.open("settings");
        assertNull(settings.findViewById(R.id.id_check_new_package_sign).getBackground());
        settings.findViewById(R.id.id_check_new_package).performClick();
        // A manual check that finds no newer version ends in this toast.
        assertEquals("当前已是最新版本!", ShadowToast.getTextOfLatestToast());
    }
}
