package com.welmevio.v1.ui.activity;

import android.support.v4.app.bv;

import com.android.volley.s;
import com.welmevio.v1.R;
import com.welmevio.v1.event.Token;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Result of posting a feed. Notification id 911 is shared with the error listener.
 */
class FeedPostResponseListener implements s.b_2<JSONObject> {

    final CreateFeedActivity activity;

    FeedPostResponseListener(CreateFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(JSONObject response) {
        if (AccountManager.getInstance().isSuccess(response)) {
            // A successful response clears notification 911 first.
            activity.notificationManager.cancel(911);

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
            // On server failure, notification 911 is replaced with the server's msg.
            bv.d_2 builder = new bv.d_2
                    (activity);
            builder.a((CharSequence) activity.getString(R.string.app_name))
                    .b((CharSequence) response.optString("msg"))
                    .a(R.mipmap.ic_launcher)
                    .c(false)
                    .e(true);
            activity.notificationManager.notify(911, builder.c());
            // The same msg is also shown as a toast.
            ToastUtil.show(response.optString("msg"));
        }
    }
}
