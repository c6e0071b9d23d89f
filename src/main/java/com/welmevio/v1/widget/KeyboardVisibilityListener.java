/*
 * Toggles AddCommentView's privilege layout on global layout passes, judging from view sizes
 * whether the soft keyboard is open.
 */
package com.welmevio.v1.widget;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final AddCommentView addCommentView;
    final View view;

    KeyboardVisibilityListener(AddCommentView addCommentView, View view){
        this.addCommentView = addCommentView;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // A large gap between root and view height means the soft keyboard is open
        int heightDiff = view.getRootView().getHeight() - view.getHeight();
        // Heights are in pixels. For example, a root height of 1920 and a view height of 1100 give
        // 820, above 300, so the layout is shown; a gap of 300 or less hides it.
        if (heightDiff > 300) {
            if (!addCommentView.privilegeLayout.isShown()) {
                addCommentView.privilegeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            addCommentView.privilegeLayout.setVisibility(View.GONE);
        }
    }
}
