/*
 * When a comment-list request fails, this hides the activity's list view; nothing is retried or
 * shown to the user here.
 */
package com.welmevio.v1.ui.activity;

import android.view.View;

import com.android.volley.Response;

class CommentListErrorListener implements Response.ErrorListener {

    final CommentListActivity activity;

    CommentListErrorListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.listView.setVisibility(View.GONE);
    }
}
