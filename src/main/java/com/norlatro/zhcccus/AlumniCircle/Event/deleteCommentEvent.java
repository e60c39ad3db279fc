/*
 * Carries a position, a speakId and a type string together as one mutable object, all three set by
 * the constructor and each with its own getter and setter.
 */
package com.norlatro.zhcccus.AlumniCircle.Event;

public class deleteCommentEvent {
   private int position;
   private String speakId;

    public deleteCommentEvent(int position, String speakId, String type) {
        this.position = position;
        this.speakId = speakId;
        this.type = type;
    }

    /**
     * Declaring type below the constructor is legal Java and changes nothing, because the field
     * has no initializer.
     */
    private String type;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSpeakId() {
        return speakId;
    }

    public void setSpeakId(String speakId) {
        this.speakId = speakId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
