package com.welmevio.v1.widget;

import android.util.Log;

final class ShareErrorListener implements com.android.volley.s.a_2 {
    @Override
    public void a(com.android.volley.b.g error) {
        // Failures are only logged under the tester tag, never shown.
        Log.d("tester", "sendShareRequest:fail:" + error.toString());
    }
}
