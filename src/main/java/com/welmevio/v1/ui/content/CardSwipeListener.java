/*
 * Lets a card's own buttons throw it. onCardLeft shows the right indicator at half alpha and sends
 * the top card right with selectRight, and onCardRight mirrors this to the left; both reach the
 * stack through the adapter's fragment.
 */
package com.welmevio.v1.ui.content;

import com.welmevio.v1.R;

/**
 * 卡片滑动监听器
 */
class CardSwipeListener implements FeedFragment.CardActionListener {
    
    final CardAdapter adapter;
    
    CardSwipeListener(CardAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onCardLeft() {
        adapter.fragment.cardView.getSelectedView().findViewById(R.id.item_swipe_right_indicator).setAlpha(.5f);
        adapter.fragment.cardView.getTopCardListener().selectRight();
    }
    
    @Override
    public void onCardRight() {
        adapter.fragment.cardView.getSelectedView().findViewById(R.id.item_swipe_left_indicator).setAlpha(.5f);
        adapter.fragment.cardView.getTopCardListener().selectLeft();
    }
}
