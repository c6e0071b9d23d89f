/*
 * Drives an app upgrade in three steps. showUpgrade shows the version and changelog, and its
 * confirm button hands over to UpgradeClickListener. downloadUpgrade queues the apk with
 * DownloadManager through FileDownloader, and ToastDownloadListener reports the outcome.
 * installApk passes the finished file to the system package installer.
 */
package com.welmevio.v1.lib.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welmevio.v1.base.Upgrade;

import java.io.File;

public class UpgradeUtils {
    /**
     * Offers the newer version; its button downloads it (UpgradeClickListener).
     */
    public static void showUpgrade(Activity activity, Upgrade upgrade) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + upgrade.versionShort)
                .setMessage(upgrade.changelog)
                .setPositiveButton("立即更新", new UpgradeClickListener(activity, upgrade))
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * Downloads the apk through DownloadManager; ToastDownloadListener installs it when done and
     * toasts the reason of a failure.
     */
    public static void downloadUpgrade(Activity activity, String url) throws Exception {
        // The download is always saved under the file name "upgrade.apk".
        FileDownloader downloader = new FileDownloader("upgrade.apk");
        downloader.setListener(new ToastDownloadListener(activity));
        // The OR of both flags lets the download run over Wi-Fi or mobile data.
        downloader.enqueueDownload(url,
                DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
    }

    public static void installApk(String path, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // NEW_TASK lets this run from a non-activity context such as the download listener.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
