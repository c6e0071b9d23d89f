/*
 * Wraps the system DownloadManager for a single download. enqueueDownload submits the request,
 * optionally naming a destination in the public Downloads folder under the app's name, then starts
 * a one-thread scheduler that runs a DownloadProgressTask every 2 seconds. Each tick,
 * dispatchStatus queries the manager by id and forwards progress, completion with the local file
 * path, or failure with the reason code to the listener. Listener callbacks run on the scheduler
 * thread, not the main thread.
 */
package com.welmevio.v1.lib.common;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.welmevio.v1.R;
import com.welmevio.v1.base.UJApplication;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FileDownloader {
    private String fileName;
    private DownloadListener listener;
    /**
     * Static, so every instance shares it; each constructor sets it again from the app_name string
     * resource.
     */
    private static String appName;
    private Runnable progressTask;
    private ScheduledExecutorService scheduler;
    private DownloadManager downloadManager;
    /**
     * Stays -1 until enqueueDownload stores the id the manager returns; DownloadProgressTask reads
     * it on every tick.
     */
    long downloadId = -1;

    public FileDownloader(String fileName) {
        this.progressTask = new DownloadProgressTask(this);
        this.fileName = fileName;
        // Assigns the static field through the instance.
        this.appName = UJApplication.getInstance().getString(R.string.app_name);
        this.downloadManager = (DownloadManager) UJApplication.getInstance()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        // A single thread means status ticks never overlap one another.
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * @param uri              下载地址
     * @param downloadNetwork 网络类型 DownloadManager.Request.NETWORK_WIFI, NETWORK_MOBILE
     * @return 下载id
     */
    public long enqueueDownload(String uri, int downloadNetwork) throws Exception {
        Uri fileUrl = Uri.parse(uri);
        DownloadManager.Request request = new DownloadManager.Request(fileUrl);
        // A bitmask of network flags, e.g. NETWORK_WIFI | NETWORK_MOBILE allows either network.
        request.setAllowedNetworkTypes(downloadNetwork);
        // With a null or empty fileName no destination is set and DownloadManager picks its
        // default location.
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + appName + File.separator);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The path is relative to the public Downloads folder, giving
            // Downloads/appName/fileName.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, appName + File.separator + fileName);
        }
        // The id is stored before scheduling, so the first tick, which runs with no delay, already
        // queries the right download.
        downloadId = downloadManager.enqueue(request);
        // Polling starts at once. Success or failure shuts the scheduler down, and a
        // shut-down scheduler rejects new tasks, so each instance serves one download.
        scheduler.scheduleAtFixedRate(progressTask, 0, 2, TimeUnit.SECONDS);
        return downloadId;
    }

    /**
     * All three methods are called from the scheduler thread, so UI work must be posted to the
     * main thread.
     */
    public interface DownloadListener {
        void onComplete(long downloadId, String filePath);

        void onProgress(long downloadSize, long totalSize);

        void onFailed(String reason);
    }

    /**
     * May be set before or after enqueueDownload; ticks that run while it is null report nothing.
     */
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private so DownloadProgressTask can call it on each tick.
     */
    void dispatchStatus(long id)  {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor cursor = downloadManager.query(query);
        // When no row matches the id, nothing is reported and polling goes on.
        if (cursor != null && cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            int reasonCode = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
            int sizeIdx = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int downloadedIdx = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            int filePathIdx = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
            // The total size reads as -1 until the server reports it, so onProgress can receive -1
            // as totalSize.
            int size = cursor.getInt(sizeIdx);
            int downloaded = cursor.getInt(downloadedIdx);
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    if (listener != null) {
                        listener.onComplete(id, cursor.getString(filePathIdx));
                    }
                    // shutdown lets the current tick finish and stops all later runs.
                    scheduler.shutdown();
                    break;

                case DownloadManager.STATUS_FAILED:
                    if (listener != null) {
                        // The reason is one of DownloadManager's ERROR_ codes or an HTTP status,
                        // passed as text such as "404".
                        listener.onFailed(String.valueOf(reasonCode));
                    }
                    scheduler.shutdown();
                    break;
                case DownloadManager.STATUS_RUNNING:
                    if (listener != null) {
                        // Reported once per 2-second tick for as long as the download runs.
                        listener.onProgress(downloaded, size);
                    }
                    break;
                // Paused and pending keep polling without a callback, so a later resume or finish
                // is reported.
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                    break;

            }
        }
        // Closed on every path, including when no row was found.
        if (cursor != null) {
            cursor.close();
        }
    }
}
