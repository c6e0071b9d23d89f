package com.welmevio.v1.ui.activity;

import android.util.Log;

class PeopleHubErrorListener implements com.android.volley.s.a_2 {

    final PeopleHubActivity activity;

    PeopleHubErrorListener(PeopleHubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.android.volley.b.g error) {
        Log.d("devtag", "user:fail:" + error.toString());
    }

}
