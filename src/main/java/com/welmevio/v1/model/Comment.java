package com.welmevio.v1.model;

/**
 * A comment from feed/querycomment or feed/queryhotcomment (Gson). The rows built with a bare id
 * ("-10", "-11", "-12") are the list's section markers, not comments.
 */
public class Comment {
    private String id;
    private String comment_id;
    /** the comment's text */
    private String context;
    private String create_time;
    private String addr_info;
    private String zan_num;
    /** nonzero when the current user has liked it */
    private int yizan;
    /** the comment this one answers, if any, first */
    private Comment[] pre_comment_info;
    /** the author: uid, nickname, pic */
    private User userinfo;

    public Comment(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getContext() {
        return context;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAddr_info() {
        return addr_info;
    }

    public String getZan_num() {
        return zan_num;
    }

    public int getYizan() {
        return yizan;
    }

    public Comment[] getPre_comment_info() {
        return pre_comment_info;
    }

    public User getUserinfo() {
        return userinfo;
    }
}
