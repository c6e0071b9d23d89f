package com.welmevio.v1.ui.activity;

import android.util.Log;
import android.view.View;

class MyChannelListErrorListener implements com.android.volley.s.a_2 {

    final MyChannelListActivity activity;

    MyChannelListErrorListener(MyChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.android.volley.b.g error) {
        Log.d("devtag", "channel:fail:" + error.toString());
        activity.errorInfoView.setVisibility(View.VISIBLE);
    }

}
