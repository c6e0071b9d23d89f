/*
 * Save callback for the invite share image; it stores the saved file path on the recommend
 * activity, where a non-null path means the image is ready to share.
 */
package com.welmevio.v1.ui.activity;

import com.welmevio.v1.lib.common.ImageShareTask;

class RecommendShareCallback implements ImageShareTask.OnSaveListener {

    final RecommendShareImageThread shareThread;

    RecommendShareCallback(RecommendShareImageThread shareThread) {
        this.shareThread = shareThread;
    }

    @Override
    public void onSaved(String path) {
        shareThread.activity.shareImagePath = path;
    }

}
