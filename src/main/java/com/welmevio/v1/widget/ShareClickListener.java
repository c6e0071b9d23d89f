/*
 * Shares a card's feed as an image. The button is locked and a progress bar shown while this runs.
 * If a saved image for this user and feed already exists, it is shared at once. Otherwise the
 * card's center content is captured and passed to ImageShareTask, with the author's details and
 * the sharer's avatar, nickname and a fixed caption. The task saves the image to the keyed path,
 * and ShareCallbackListener shares it and unlocks the UI. Both branches end by restoring the
 * progress bar and button.
 */
package com.welmevio.v1.widget;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.BitmapUtil;
import com.welmevio.v1.lib.common.ImageShareTask;
import com.welmevio.v1.lib.common.StorageUtil;

class ShareClickListener implements View.OnClickListener {

    final CardView cardView;

    ShareClickListener(CardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(final View v) {
        cardView.progressBar.setVisibility(View.VISIBLE);
        // Making the button unclickable stops a second tap from starting another render before
        // this one finishes.
        cardView.shareButton.setClickable(false);
        // The image shows the sharer, so it is keyed by user and feed, e.g. user 7 and feed 42 give
        // the save dir plus "7_42feed.png": each user's image of a feed is rendered once and reused.
        String imgPath = StorageUtil.getSaveDir() + AccountManager.getInstance().getCurrentUser().getUid() + "_"
                + cardView.feed.getFeedId() + "feed.png";
        boolean imgExisted = StorageUtil.fileExists(imgPath);
        if (!imgExisted) {
            // The capture uses the measured size of the center content, so the card must have been
            // laid out; an unmeasured view gives zero sizes.
            Bitmap bitmap = BitmapUtil.captureView(cardView.centerContent, cardView.centerContent.getMeasuredWidth(),
                    cardView.centerContent.getMeasuredHeight());
            ImageShareTask shareTask = new ImageShareTask(cardView.context);
            // A null or empty create time is passed as "", so the task never receives null.
            String createTime = TextUtils.isEmpty(cardView.feed.getCreate_time()) ? ""
                    : cardView.feed.getCreate_time();
            shareTask.setFirstSource(cardView.feed.getPic(), cardView.feed.getUserName(), createTime);
            shareTask.setSecondSource(AccountManager.getInstance().getCurrentUser().getPic(),
                    AccountManager.getInstance().getCurrentUser().getNickname(), "向你分享了照片");
            shareTask.setRoundedBitmap(bitmap);
            // Saving to imgPath is what lets the existence check above reuse the image next time.
            shareTask.setShouldSave(true);
            shareTask.setOutputPath(imgPath);
            shareTask.setListener(new ShareCallbackListener(ShareClickListener.this));
            shareTask.execute();
        } else {
            cardView.share(imgPath);
            cardView.progressBar.setVisibility(View.GONE);
            cardView.shareButton.setClickable(true);
        }
    }
}
