/*
 * Volley error handler for comment loading that clears the loaded comments and replaces both the
 * list and the progress bar with the empty-state text.
 */
package com.welmevio.v1.widget;

import android.view.View;

class CommentLoadErrorListener implements com.android.volley.Response.ErrorListener {
    final CommentListView listView;

    CommentLoadErrorListener(CommentListView listView) {
        this.listView = listView;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // The list stays, emptied, so a later first-page response rebuilds it.
        listView.comments.clear();
        listView.listView.setVisibility(View.GONE);
        listView.progressBar.setVisibility(View.GONE);
        listView.emptyText.setVisibility(View.VISIBLE);
    }
}
