/*
 * Receives the saved path of a rendered share image and hands it to the card's share method. It
 * then hides the progress bar and makes the share button clickable again.
 */
package com.welmevio.v1.widget;

import android.view.View;

import com.welmevio.v1.lib.common.ImageShareTask;

class ShareCallbackListener implements ImageShareTask.OnSaveListener {

    final ShareClickListener clickListener;

    ShareCallbackListener(ShareClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSaved(String savePath) {
        // Sharing happens before the button is re-enabled, so another tap can't start a second
        // share in between.
        clickListener.cardView.share(savePath);
        clickListener.cardView.progressBar.setVisibility(View.GONE);
        clickListener.cardView.shareButton.setClickable(true);
    }
}
