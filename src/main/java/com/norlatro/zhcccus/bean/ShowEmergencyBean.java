/*
 * Holds a contact name and telephone under upper-case field names with no constructor arguments,
 * unlike EmergencyBean, so both stay null until set.
 */
package com.norlatro.zhcccus.bean;

public class ShowEmergencyBean {
    private String ICE_CONTACT_NAME;
    private String ICE_CONTACT_TEL;

    public String getICE_CONTACT_TEL() {
        return ICE_CONTACT_TEL;
    }

    public void setICE_CONTACT_TEL(String ICE_CONTACT_TEL) {
        this.ICE_CONTACT_TEL = ICE_CONTACT_TEL;
    }

    public String getICE_CONTACT_NAME() {
        return ICE_CONTACT_NAME;
    }

    public void setICE_CONTACT_NAME(String ICE_CONTACT_NAME) {
        this.ICE_CONTACT_NAME = ICE_CONTACT_NAME;
    }
}
