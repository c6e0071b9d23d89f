/*
 * ListView that measures tall enough to show every row, so it can sit inside a scrolling parent
 * without scrolling itself.
 */
package com.welmevio.v1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 用来展开listview高度
 */
public class ExpandHeightListView extends ListView {
    public ExpandHeightListView(Context context) {
        super(context);
    }

    public ExpandHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    /**
     * 重写该方法，使得listview全部展开
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec, whose top two bits
        // hold the mode. AT_MOST with that size lets ListView measure all its rows instead of
        // stopping at the parent's height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
