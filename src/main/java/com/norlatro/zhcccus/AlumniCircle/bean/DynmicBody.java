/*
 * Holds a speak id and a user id as two mutable strings.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

public class DynmicBody {
    private String userId;
    private String speakId;
    /**
     * The constructor takes speakId first, the reverse of commentDetailsBody's constructor. Both
     * arguments are Strings, so swapping them still compiles and silently mixes up the ids.
     */
    public DynmicBody(String speakId,String userId) {
        this.speakId=speakId;
        this.userId = userId;
    }

    public String getSpeakId() {
        return speakId;
    }

    public void setSpeakId(String speakId) {
        this.speakId = speakId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
