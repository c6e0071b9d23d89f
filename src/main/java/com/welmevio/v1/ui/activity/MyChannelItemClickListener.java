package com.welmevio.v1.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class MyChannelItemClickListener implements AdapterView.OnItemClickListener {

    final MyChannelListActivity activity;

    MyChannelItemClickListener(MyChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://mainactivity"));
        Bundle extras = new Bundle();
        // The id becomes a string through concatenation, so the receiving screen must read
        // channel_id with getString.
        extras.putString("channel_id", activity.adapter.getChannel(position).getId() + "");
        intent.putExtras(extras);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

}
