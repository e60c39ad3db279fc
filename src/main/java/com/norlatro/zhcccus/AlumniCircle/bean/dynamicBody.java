/*
 * Holds the same speakId and userId pair as deleteBody but as a separate type. Its single
 * two-argument constructor means no instance exists without both values being named, though nulls
 * are accepted.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

public class dynamicBody {
    private String speakId;
    private String userId;

    public dynamicBody(String speakId, String userId) {
        this.speakId = speakId;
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
