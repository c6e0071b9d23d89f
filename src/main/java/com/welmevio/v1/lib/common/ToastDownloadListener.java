/*
 * Receives FileDownloader events for an update download: a failure becomes a short toast on the
 * main thread, and completion passes the downloaded file path to UpgradeUtils.installApk with the
 * stored context. Progress updates are ignored.
 */
package com.welmevio.v1.lib.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

final class ToastDownloadListener implements FileDownloader.DownloadListener {
    final Context context;

    ToastDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onFailed(String error) {
        // Called on FileDownloader's polling thread: the toast is shown from the main thread.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, error, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onProgress(long downloadSize, long totalSize) {
    }

    @Override
    public void onComplete(long downloadId, String path) {
        UpgradeUtils.installApk(path, context);
    }
}
