/*
 * Carries a user id together with a contact name and telephone string, all three supplied by its
 * constructor and changeable later through setters.
 */
package com.norlatro.zhcccus.bean;

public class EmergencyBean {
    private String userId;

    private String iceContactName;

    private String iceContactTel;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIceContactTel() {
        return iceContactTel;
    }

    public void setIceContactTel(String iceContactTel) {
        this.iceContactTel = iceContactTel;
    }

    public String getIceContactName() {
        return iceContactName;
    }

    public void setIceContactName(String iceContactName) {
        this.iceContactName = iceContactName;
    }

    /**
     * Arguments go userId, name, telephone; all three are strings, so swapping name and telephone
     * still compiles but stores them in the wrong fields.
     */
    public EmergencyBean(String userId, String iceContactName, String iceContactTel) {
        this.iceContactName = iceContactName;
        this.userId = userId;
        this.iceContactTel = iceContactTel;
    }
}
