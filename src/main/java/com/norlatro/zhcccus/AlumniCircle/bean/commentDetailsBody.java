/*
 * Holds a user id and a speak id as mutable strings; the constructor takes the user id first, the
 * reverse of DynmicBody.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

public class commentDetailsBody {
    private String userId;
    private String speakId;

    public commentDetailsBody(String userId, String speakId) {
        this.userId = userId;
        this.speakId = speakId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSpeakId() {
        return speakId;
    }

    public void setSpeakId(String speakId) {
        this.speakId = speakId;
    }
}
