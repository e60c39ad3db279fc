/*
 * Holds one record of ten private String fields, each with a plain getter and setter. Every value
 * is text, and nothing is checked, parsed or defaulted beyond Java's null.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

public class forwardListBean {

    private String ICON;
    /**
     * SPEAK_ACCESSORY is a single String here, whereas getDynmicBean declares a field of the same
     * name as a List of Strings. Values therefore cannot be moved between the two types without
     * converting them.
     */
    private String SPEAK_ACCESSORY;
    private String SPEAK_SOURCE;
    private String SPEAK_ID;
    private String SPEAK_CONTENT;
    private String SPEAK_REASON;
    /**
     * createtime is the only lower-case field, and its accessors are getCreatetime and
     * setCreatetime. Code that looks up properties using the upper-case pattern of the other
     * fields will not find it.
     */
    private String createtime;
    /**
     * NICK_NAME and MYNICK_NAME are distinct fields, and setting one leaves the other untouched.
     */
    private String NICK_NAME;
    private String MYNICK_NAME;
    private String SPEAK_USER;

    public String getSPEAK_ACCESSORY() {
        return SPEAK_ACCESSORY;
    }

    public void setSPEAK_ACCESSORY(String SPEAK_ACCESSORY) {
        this.SPEAK_ACCESSORY = SPEAK_ACCESSORY;
    }

    public String getICON() {
        return ICON;
    }

    public void setICON(String ICON) {
        this.ICON = ICON;
    }

    public String getSPEAK_SOURCE() {
        return SPEAK_SOURCE;
    }

    public void setSPEAK_SOURCE(String SPEAK_SOURCE) {
        this.SPEAK_SOURCE = SPEAK_SOURCE;
    }

    public String getSPEAK_ID() {
        return SPEAK_ID;
    }

    public void setSPEAK_ID(String SPEAK_ID) {
        this.SPEAK_ID = SPEAK_ID;
    }

    public String getSPEAK_CONTENT() {
        return SPEAK_CONTENT;
    }

    public void setSPEAK_CONTENT(String SPEAK_CONTENT) {
        this.SPEAK_CONTENT = SPEAK_CONTENT;
    }

    public String getSPEAK_REASON() {
        return SPEAK_REASON;
    }

    public void setSPEAK_REASON(String SPEAK_REASON) {
        this.SPEAK_REASON = SPEAK_REASON;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getNICK_NAME() {
        return NICK_NAME;
    }

    public void setNICK_NAME(String NICK_NAME) {
        this.NICK_NAME = NICK_NAME;
    }

    public String getMYNICK_NAME() {
        return MYNICK_NAME;
    }

    public void setMYNICK_NAME(String MYNICK_NAME) {
        this.MYNICK_NAME = MYNICK_NAME;
    }

    public String getSPEAK_USER() {
        return SPEAK_USER;
    }

    public void setSPEAK_USER(String SPEAK_USER) {
        this.SPEAK_USER = SPEAK_USER;
    }
}
