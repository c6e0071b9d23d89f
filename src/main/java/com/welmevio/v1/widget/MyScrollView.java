/*
 * ScrollView that forwards each scroll-position change to one optional ScrollListener. It calls
 * the listener's onScrollChanged with the new left, the new top and the old top, dropping the old
 * left, and then calls onScrolled with the new top.
 */
package com.welmevio.v1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    /**
     * Only one listener is held; each setOnScrollListener call replaces it, and null stops the
     * callbacks.
     */
    private ScrollListener scrollListener;

    public interface ScrollListener {
        void onScrolled(int scrollY);
        void onScrollChanged(int l, int t, int oldt);
    }

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public int computeVerticalScrollRange() {
        // Overriding as public widens the protected ScrollView method, so outside code can read
        // the content's scroll range; the value is unchanged.
        return super.computeVerticalScrollRange();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class updates first, so the listener sees the view already at its new position.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldt);
            scrollListener.onScrolled(t);
        }

    }
}
