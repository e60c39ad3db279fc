/*
 * Holds the state of one comment item in four mutable fields: the isZan flag, the zanNum count,
 * the speakId it belongs to and its position. All four are set by the constructor and each can be
 * read or replaced through its getter and setter.
 */
package com.norlatro.zhcccus.AlumniCircle.Event;

public class commentIsZan {
    private  boolean isZan;
    private  int position;
    private int zanNum;
    private String speakId;

    public commentIsZan(boolean isZan, int position, int zanNum, String speakId) {
        this.isZan = isZan;
        this.position = position;
        this.zanNum = zanNum;
        this.speakId = speakId;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    public boolean isZan() {
        return isZan;
    }

    public void setZan(boolean zan) {
        isZan = zan;
    }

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
}
