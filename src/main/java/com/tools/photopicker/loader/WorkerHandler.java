/*
 * Runs on LooperThread; for each message it waits for a task permit, blocking this thread's whole
 * queue meanwhile, then starts the newest pending LoadTask on loadExecutor with the shared
 * reqSize.
 */
package com.tools.photopicker.loader;

import android.os.Handler;
import android.os.Message;

 class WorkerHandler extends Handler{
    final LooperThread looperThread;
    WorkerHandler(LooperThread looperThread) {
        super();
        this.looperThread = looperThread;
    }
    @Override
    public void handleMessage(Message msg) {
        try {
            looperThread.loader.taskPermits.acquire();
        } catch (InterruptedException e) {

        }
        ImageLoader.LoadTask task = looperThread.loader.takeTask();
        if (task != null) {
            //打开任务开始加载图片
            task.executeOnExecutor(looperThread.loader.loadExecutor,looperThread.loader.reqSize,looperThread.loader.reqSize);
        }
    }

}
