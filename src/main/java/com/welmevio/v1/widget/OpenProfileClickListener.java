package com.welmevio.v1.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenProfileClickListener implements View.OnClickListener {

    final CardView cardView;

    OpenProfileClickListener(CardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("welmevio://profile"));
        // Appending "" turns the uid into a String, so the receiver reads "key_user_id" as a
        // string extra.
        intent.putExtra("key_user_id", cardView.feed.getFeed_uid() + "");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cardView.context.startActivity(intent);
    }
}
