/*
 * ViewPager whose swiping can be turned off with setPagingEnabled. When paging is disabled, both
 * touch handling and interception return false, so the pager never turns a page by drag and
 * touches reach its children. Two map view classes, matched by class name, also keep horizontal
 * drags for themselves.
 */
package com.welmevio.v1.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomScrollingViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public CustomScrollingViewPager(Context context) {
        super(context);
    }

    public CustomScrollingViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    public void setPagingEnabled(final boolean paging) {
        pagingEnabled = paging;
    }

    @Override
    protected boolean canScroll(final View v, final boolean checkV, final int dx, final int x, final int y) {
        // A true result tells ViewPager that the child can scroll that way, so the drag is left to
        // the map instead of changing page. Comparing names as strings needs neither map library
        // at compile time.
        if (v.getClass().getName().equals("com.baidu.mapapi.map.MapView") ||
                v.getClass().getName().equals("com.amap.api.maps.MapView")) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }


}
