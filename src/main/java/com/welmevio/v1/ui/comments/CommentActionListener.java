/*
 * Callback for reporting a feed's comment count on one of two tabs, numbered 0 for the left tab
 * and 1 for the right.
 */
package com.welmevio.v1.ui.comments;

public interface CommentActionListener {
    public int TAB_LEFT = 0;
    public int TAB_RIGHT = 1;

    public void updateCount(int feedId, int tab, int num);
}
