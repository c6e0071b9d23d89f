/*
 * Submit handler for the feed editor: when buildFeed yields a feed, it shows the upload
 * notification, starts the upload on a new thread, opens the main screen with the feed attached
 * and finishes the editor; when buildFeed returns null, nothing happens.
 */
package com.welmevio.v1.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.welmevio.v1.model.Feed;

class SubmitFeedClickListener implements View.OnClickListener {

    final CreateFeedActivity activity;

    SubmitFeedClickListener(CreateFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Feed feed = activity.buildFeed();
        if (feed != null) {
            activity.showUploadNotification();

            // The upload is not awaited: the main screen opens and the editor finishes while the
            // upload may still be running.
            new Thread(new FeedSaveRunnable(this, feed)).start();

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse
                    ("welmevio://mainactivity"));

            Bundle bundle = new Bundle();
            bundle.putParcelable("feed", feed);
            intent.putExtras(bundle);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

            // close the activity
            activity.finish();
        }
    }

}
