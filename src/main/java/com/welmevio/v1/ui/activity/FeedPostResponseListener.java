package com.welmevio.v1.ui.activity;

import android.support.v4.app.NotificationCompat;

import com.android.volley.Response;
import com.welmevio.v1.R;
import com.welmevio.v1.event.Token;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Result of posting a feed. The upload notification (NOTIFY_UPLOAD_ID) is shared with the error listener.
 */
class FeedPostResponseListener implements Response.Listener<JSONObject> {

    final CreateFeedActivity activity;

    FeedPostResponseListener(CreateFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (AccountManager.getInstance().isSuccess(response)) {
            // A successful response clears the upload notification first.
            activity.notificationManager.cancel(CreateFeedActivity.NOTIFY_UPLOAD_ID);

            // get the feed_id from response
            String feedId = response.optJSONObject("data").optString("feed_id");
            // Only a feed_id above zero counts as posted.
            if (Integer.parseInt(feedId) > 0) {
                ToastUtil.show("Feed 发表成功.");

                // Subscribers on the default EventBus receive the new feed_id in a Token.
                EventBus.getDefault().post(new Token(feedId));
            } else {
                ToastUtil.show("Feed 发表失败");
            }
        } else {
            // On server failure, the upload notification is replaced with the server's msg.
            NotificationCompat.Builder builder = new NotificationCompat.Builder
                    (activity);
            builder.setContentTitle(activity.getString(R.string.app_name))
                    .setContentText(response.optString("msg"))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setOngoing(false)
                    .setAutoCancel(true);
            activity.notificationManager.notify(CreateFeedActivity.NOTIFY_UPLOAD_ID, builder.build());
            // The same msg is also shown as a toast.
            ToastUtil.show(response.optString("msg"));
        }
    }
}
