package com.welmevio.v1.event;

import com.welmevio.v1.model.Comment;

/**
 * Event holding reply text, a target and the Comment being answered, identified by ACTION.
 */
public class Reply {
    public static final String ACTION = "action_reply2reply";
    public String content;
    public String target;
    public Comment comment;

    public Reply(String content, String target, Comment comment) {
        this.content = content;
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
