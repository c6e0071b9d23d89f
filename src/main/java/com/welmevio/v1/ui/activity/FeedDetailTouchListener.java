/*
 * Stops the enclosing scroll view from taking over touches while a gesture is in progress on the
 * watched view. When the finger lifts, the scroll view may intercept again.
 */
package com.welmevio.v1.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * feed详情界面触摸事件监听
 * */
class FeedDetailTouchListener implements View.OnTouchListener {
	final FeedDetailActivity activity;

	FeedDetailTouchListener(FeedDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.scrollView.requestDisallowInterceptTouchEvent(false);
		} else {
			activity.scrollView.requestDisallowInterceptTouchEvent(true);
		}
		// Returning false leaves the event to the view's own handling.
		return false;
	}

}
