/*
 * Volley error handler for the report request; it logs the error text through Logger and shows
 * nothing to the user.
 */
package com.welmevio.v1.ui.activity;

import com.welmevio.v1.lib.common.Logger;

class ReportErrorListener implements com.android.volley.Response.ErrorListener {

    final ReportItemClickListener reportListener;

    ReportErrorListener(ReportItemClickListener reportListener) {
        this.reportListener = reportListener;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Logger.error("devtag", "jubao :fail:" + error.toString());
    }

}
