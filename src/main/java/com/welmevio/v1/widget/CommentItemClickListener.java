package com.welmevio.v1.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.welmevio.v1.base.UJApplication;

class CommentItemClickListener implements AdapterView.OnItemClickListener {

    final CommentBroadcastView broadcastView;

    CommentItemClickListener(CommentBroadcastView broadcastView) {
        this.broadcastView = broadcastView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("welmevio://profile"));
        // The clicked position indexes userAdapter directly, so it must match that adapter's
        // order.
        intent.putExtra("key_user_id", broadcastView.userAdapter.getUser(position).getUid());
        // The activity is started from the application object rather than an Activity, which
        // Android only allows with FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UJApplication.getInstance().startActivity(intent);
    }
}
