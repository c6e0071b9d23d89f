/*
 * Holds one message filled by Gson: its id, the feed it concerns, read status, text, time and a
 * nested message object. Only status has a setter, so a screen can mark a message read on the
 * object it holds.
 */
package com.welmevio.v1.model;

/**
 * A message from feed/getmessage (Gson). status "1" once read.
 */
public class News {
    private String id;
    private String feed_id;
    private String status;
    private String content;
    private String create_time;
    private NewsMessageObj messageObj;

    public String getId() {
        return id;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Changes only this object in memory; nothing here tells the server.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public NewsMessageObj getMessageObj() {
        return messageObj;
    }
}
