package com.welmevio.v1.event;

/**
 * Event carrying a feed's new count: type 0 for comments, 1 for spreads.
 */
public class CommentCountEvent {
    public int feedId;
    public int type;
    public int count;

    public CommentCountEvent(int feedId, int type, int count) {
        this.feedId = feedId;
        this.type = type;
        this.count = count;
    }
}
