/*
 * Read-only record of one received like, filled only by deserialization because it has no setters
 * or constructor. It carries the same fields as commentNUM except receiveName.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * One like the current user received (message/findLikeList), shaped like commentNUM: who liked
 * (icon, name), what (status "P-01" a post, "P-02" a comment; speakId, commentId and the liked
 * content) and when (time in milliseconds).
 */
public class zanNUM {

    private String speakId;
    private String commentId;
    private String icon;
    private String name;
    private String status;
    private String content;
    private long time;

    public String getSpeakId() {
        return speakId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
