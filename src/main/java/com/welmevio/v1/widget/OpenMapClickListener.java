package com.welmevio.v1.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenMapClickListener implements View.OnClickListener {

    final CardView cardView;

    OpenMapClickListener(CardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://maps"));
        // The location goes as one double array, latitude first and longitude second, so the
        // receiver must read it in that order.
        intent.putExtra("key_location", new double[]{
                cardView.feed.getLat(),
                cardView.feed.getLng()
        });
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cardView.context.startActivity(intent);
    }
}
