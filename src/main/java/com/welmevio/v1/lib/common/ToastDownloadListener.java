package com.welmevio.v1.lib.common;

import android.content.Context;
import android.widget.Toast;

final class ToastDownloadListener implements FileDownloader.DownloadListener {
    final Context context;

    ToastDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onFailed(String error) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(long max, long progress) {
    }

    @Override
    public void onComplete(long totalBytes, String path) {
        UpgradeUtils.installApk(path, context);
    }
}
