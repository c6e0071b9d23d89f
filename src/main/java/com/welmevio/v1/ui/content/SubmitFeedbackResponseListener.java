/*
 * Handles the feedback submission reply. A success status shows a thank-you toast and finishes the
 * hosting activity, closing the form. Otherwise it toasts the server's msg text and leaves the
 * form open for another try.
 */
package com.welmevio.v1.ui.content;

import android.widget.Toast;

import com.android.volley.Response;
import com.welmevio.v1.lib.common.AccountManager;

import org.json.JSONObject;

class SubmitFeedbackResponseListener implements Response.Listener<JSONObject> {
    final FeedbackFragment fragment;

    SubmitFeedbackResponseListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (AccountManager.getInstance().isSuccess(response)) {
            Toast.makeText(fragment.getActivity(), "您的意见已提交，谢谢您的反馈", Toast.LENGTH_SHORT).show();
            fragment.getActivity().finish();
        } else {
            // 请求失败
            Toast.makeText(fragment.getActivity(), response.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    }
}
