package com.welmevio.v1.ui.comments;

import com.android.volley.s;
import com.welmevio.v1.lib.common.Logger;

class PraiseErrorListener implements s.a_2 {
        final CommentAdapter.ViewHolder holder;

        PraiseErrorListener(CommentAdapter.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void a(com.android.volley.b.g volleyError) {
            Logger.e("dev", "praise :fail:" + volleyError.toString());
        }
    }
