package com.welmevio.v1.ui.activity;

import com.welmevio.v1.lib.common.Logger;

class ReportErrorListener implements com.android.volley.s.a_2 {

    final ReportItemClickListener reportListener;

    ReportErrorListener(ReportItemClickListener reportListener) {
        this.reportListener = reportListener;
    }

    @Override
    public void a(com.android.volley.b.g error) {
        Logger.e("devtag", "jubao :fail:" + error.toString());
    }

}
