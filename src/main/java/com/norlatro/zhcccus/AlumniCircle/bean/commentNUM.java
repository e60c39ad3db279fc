/*
 * Read-only record of a comment or reply the current user received. It has no constructor or
 * setters, so only whatever deserializes the server's list fills its fields. zanNUM has the same
 * fields, minus receiveName.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * One comment or reply the current user received. status "P-02" is a comment on a speak, any other
 * a reply; time is in milliseconds.
 */
public class commentNUM {

    private String speakId;
    private String commentId;
    private String icon;
    private String name;
    private String receiveName;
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

    public String getReceiveName() {
        return receiveName;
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
