/*
 * Shows any Volley error it receives as a toast of the error's toString text, through ToastUtil.
 */
package com.welmevio.v1.widget;

import com.welmevio.v1.lib.common.ToastUtil;

class CommentErrorListener implements com.android.volley.Response.ErrorListener {

    final AddCommentView addCommentView;

    CommentErrorListener(AddCommentView addCommentView) {
        this.addCommentView = addCommentView;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        ToastUtil.show(error.toString());
    }
}
