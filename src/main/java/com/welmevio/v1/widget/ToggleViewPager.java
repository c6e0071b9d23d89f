/*
 * A ViewPager whose swiping can be switched off and which shares horizontal drags with ViewPagers
 * nested in its pages. While paging is disabled, it neither intercepts nor handles touches, so
 * they reach its children. The default is enabled.
 */
package com.welmevio.v1.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ToggleViewPager extends ViewPager {

    private boolean pagingEnabled = true;
    private PagerAdapter nestedAdapter;

    public ToggleViewPager(Context context) {
        super(context);
    }

    public ToggleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * canScroll answering true gives the drag to the child view, and this pager does not turn its
     * page.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // A nested pager keeps the swipe unless it is already at its first or last page
        if (v != this && v instanceof ViewPager) {
            nestedAdapter = ((ViewPager) v).getAdapter();
            int currentItem = ((ViewPager) v).getCurrentItem();
            // dx below zero drags toward later pages. With a three-page nested adapter on page 2,
            // a drag of -10 falls to super, which lets this pager turn. A null nested adapter
            // skips the last-page test.
            if ((nestedAdapter != null && currentItem == nestedAdapter.getCount() - 1 && dx < 0)
                    || (currentItem == 0 && dx > 0)) {
                return super.canScroll(v, checkV, dx, x, y);
            }
            // Anywhere between the nested pager's ends, the drag stays with that pager.
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(@android.support.annotation.NonNull MotionEvent event) {
        // The && short-circuits, so when paging is disabled ViewPager never sees the event and
        // can't start a drag.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
}
