/*
 * Handles the server reply to a posted comment. On success it announces a reply and clears the
 * input; otherwise it toasts the server's "msg".
 */
package com.welmevio.v1.widget;

import com.welmevio.v1.event.Reply;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class CommentPostListener implements com.android.volley.Response.Listener<JSONObject> {

    final AddCommentView addCommentView;

    CommentPostListener(AddCommentView addCommentView) {
        this.addCommentView = addCommentView;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (AccountManager.getInstance().isSuccess(response)) {
            // A Reply event with empty fields is posted on the default EventBus, so any subscriber
            // can react to the new comment.
            EventBus.getDefault().post(new Reply("", "", null));
            // The input is cleared only on success, so a rejected comment's text stays for another
            // try.
            addCommentView.commentInput.setText("");
        } else {
            ToastUtil.show(response.optString("msg"));
        }
    }
}
