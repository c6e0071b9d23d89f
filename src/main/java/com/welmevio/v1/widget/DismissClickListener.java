package com.welmevio.v1.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final CardView cardView;

    DismissClickListener(CardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        // The card's exit (CardFlingListener.onLeftCardExit) reports it, as for a drag.
        cardView.listener.onCardRight();
    }
}
