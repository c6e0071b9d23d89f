package com.welmevio.v1.ui.activity;

import android.view.View;

import com.android.volley.s;

class CommentListErrorListener implements s.a_2 {

    final CommentListActivity activity;

    CommentListErrorListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.android.volley.b.g error) {
        activity.listView.setVisibility(View.GONE);
    }
}
