/*
 * Waits three seconds, then clears the share cache through StorageUtil.
 */
package com.welmevio.v1.ui.activity;

import android.os.SystemClock;

import com.welmevio.v1.lib.common.StorageUtil;

class ClearShareCacheRunnable implements Runnable {

    final MainActivity activity;

    ClearShareCacheRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Sleeps 3000 ms on the running thread, so run this off the main thread.
        SystemClock.sleep(3000);
        StorageUtil.clearShareCache();
    }

}
