/*
 * Sends a report for the tapped reason. It builds a GET URL with the user's token and uid, one
 * target parameter chosen by the activity's reportType, and the URL-encoded reason. It then queues
 * a Volley JsonObjectRequest and closes the screen without waiting for the reply.
 */
package com.welmevio.v1.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.lib.common.AccountManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ReportItemClickListener implements AdapterView.OnItemClickListener {

    final ReportActivity activity;

    ReportItemClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("http://203.0.113.10/6hz/feed/jubao?");
        buffer.append("token").append("=").append(AccountManager.getInstance().getCurrentUser().getToken());
        buffer.append("&").append("uid").append("=").append(AccountManager.getInstance().getCurrentUser().getUid());
        // reportType: 1 comment, 0 feed, 2 user
        if (activity.reportType == 1) {
            buffer.append("&").append("comment_id").append("=").append(activity.commentId);
        } else if (activity.reportType == 0) {
            // With feedId -1 the method returns before queueing, so nothing is sent and the screen
            // stays open; any reportType other than 0, 1 or 2 does the same.
            if (activity.feedId == -1) {
                return;
            }
            buffer.append("&").append("feed_id").append("=").append(Integer.toString(activity.feedId));
        } else if (activity.reportType == 2) {
            buffer.append("&").append("beijubao_uid").append("=").append(activity.reportedUid);
        } else {
            return;
        }
        String reason = "";
        try {
            // reasons must have an entry for every row position. If encoding fails the reason
            // stays empty, but the request is still sent.
            reason = URLEncoder.encode(activity.reasons[position], "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        buffer.append("&").append("jubao_content").append("=").append(reason);
        com.android.volley.toolbox.JsonObjectRequest reportRequest = new com.android.volley.toolbox.JsonObjectRequest(buffer.toString(), null, new ReportSuccessListener(this), new ReportErrorListener(this));
        UJApplication.getInstance().getRequestQueue().add(reportRequest);
        activity.finish();
    }

}
