/*
 * Runnable run by FileDownloader's scheduler; each run asks the downloader to report the status of
 * its current download id.
 */
package com.welmevio.v1.lib.common;

class DownloadProgressTask implements  Runnable {
    final FileDownloader downloader;
    DownloadProgressTask(FileDownloader downloader) {
        this.downloader = downloader;
    }
    @Override
    public void run() {
        downloader.dispatchStatus(downloader.downloadId);
    }
}
