package com.welmevio.v1.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final CardView cardView;

    DismissClickListener(CardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        // The share is reported with false before the listener hears of the dismissal.
        CardView.reportShare(cardView.feed, false);
        cardView.listener.onCardRight();
    }
}
