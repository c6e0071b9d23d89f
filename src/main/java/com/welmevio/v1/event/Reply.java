package com.welmevio.v1.event;

import com.welmevio.v1.model.Comment;

/**
 * Event of a reply: ACTION with the reply's target and the Comment being answered, or an empty
 * action once a comment has been posted.
 */
public class Reply {
    public static final String ACTION = "action_reply2reply";
    public String action;
    public String target;
    public Comment comment;

    public Reply(String action, String target, Comment comment) {
        this.action = action;
        this.target = target;
        this.comment = comment;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }
}
