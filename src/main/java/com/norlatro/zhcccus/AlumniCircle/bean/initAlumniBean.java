/*
 * Holds four private Strings, each with a plain getter and setter. They are the same four kinds of
 * value that infoBean keeps under camel-case names, but nothing here converts between the two
 * types, so values must be copied field by field.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

public class initAlumniBean {

    private String ORGANIZATION_NAME;
    private String NICK_NAME;
    private String SIGNATURE;
    private String ICON;

    public String getORGANIZATION_NAME() {
        return ORGANIZATION_NAME;
    }

    public void setORGANIZATION_NAME(String ORGANIZATION_NAME) {
        this.ORGANIZATION_NAME = ORGANIZATION_NAME;
    }

    public String getNICK_NAME() {
        return NICK_NAME;
    }

    public void setNICK_NAME(String NICK_NAME) {
        this.NICK_NAME = NICK_NAME;
    }

    public String getSIGNATURE() {
        return SIGNATURE;
    }

    public void setSIGNATURE(String SIGNATURE) {
        this.SIGNATURE = SIGNATURE;
    }

    public String getICON() {
        return ICON;
    }

    public void setICON(String ICON) {
        this.ICON = ICON;
    }
}
