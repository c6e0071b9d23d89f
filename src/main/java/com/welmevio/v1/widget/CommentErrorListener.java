package com.welmevio.v1.widget;

import com.welmevio.v1.lib.common.ToastUtil;

class CommentErrorListener implements com.android.volley.s.a_2 {

    final AddCommentView addCommentView;

    CommentErrorListener(AddCommentView addCommentView) {
        this.addCommentView = addCommentView;
    }

    @Override
    public void a(com.android.volley.b.g error) {
        // Any request failure is shown as a toast holding the error's text.
        ToastUtil.showToast(error.toString());
    }
}
