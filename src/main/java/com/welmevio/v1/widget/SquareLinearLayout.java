/*
 * LinearLayout forced to a square: its width comes from the parent's width spec, and that width
 * becomes an exact spec for both dimensions before the normal linear layout runs.
 */
package com.welmevio.v1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareLinearLayout extends LinearLayout {
    public SquareLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLinearLayout(Context context) {
        super(context);
    }

    /**
     * The parent's height spec is ignored. For example, a width of 240 px with any height offer
     * gives a 240 by 240 layout, and an unspecified width gives 0 by 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set MeasuredDimension
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        // Children are just made to fill our space.
        int childWidthSize = getMeasuredWidth();
        //高度和宽度一样
        heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

        // Children are laid out in the exact square, and the superclass sets the final measured
        // size from the rewritten specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
