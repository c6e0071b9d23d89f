/*
 * Background thread that prepares a Looper, publishes a WorkerHandler bound to it into the loader,
 * signals workerReady, then loops until its looper quits.
 */
package com.tools.photopicker.loader;

import android.os.Looper;

class LooperThread extends Thread {
    final ImageLoader loader;
    LooperThread(ImageLoader loader) {
        super();
        this.loader = loader;
    }
    @Override
    public void run() {
        Looper.prepare();
        loader.workerHandler = new WorkerHandler(this);
        loader.workerReady.release();
        Looper.loop();
    }

}
