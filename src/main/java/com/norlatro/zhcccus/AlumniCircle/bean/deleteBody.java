/*
 * Carries a speakId and userId pair that the only constructor sets together, so every instance is
 * built with both values supplied, though either may be null. The setters can replace either value
 * later.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

public class deleteBody {

    private String speakId;
    private String userId;

    public deleteBody(String speakId, String userId) {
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
