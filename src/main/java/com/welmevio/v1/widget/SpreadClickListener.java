package com.welmevio.v1.widget;

import android.view.View;

class SpreadClickListener implements View.OnClickListener {

    final CardView cardView;

    SpreadClickListener(CardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        // The card's exit (CardFlingListener.onRightCardExit) reports the share, as for a drag.
        cardView.listener.onCardLeft();
    }
}
