/*
 * Plain holder for an emergency contact's phone number and name, read and written only through its
 * getters and setters. Both fields stay null until their setter is called.
 */
package com.norlatro.zhcccus.personal.account_and_security.emergency;

public class ShowEmergencyBean {


    private String ICE_CONTACT_TEL;
    private String ICE_CONTACT_NAME;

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
