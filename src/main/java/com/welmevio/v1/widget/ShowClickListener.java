package com.welmevio.v1.widget;

import android.view.View;

class ShowClickListener implements View.OnClickListener {

    final CardView cardView;

    ShowClickListener(CardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        // The share is reported with true before the listener is told to show.
        CardView.reportShare(cardView.feed, true);
        cardView.listener.onCardLeft();
    }
}
