/*
 * Holds one record of five String fields and two int fields, each with a plain getter and setter
 * that store and return the value unchanged, with no checks or conversion.
 */
package com.norlatro.zhcccus.contact.stu_my_class;

public class MyClassMatesBean {
    private String XM;
    private String KEY_ID;
    private String USER_ID;
    private String IM_ACCOUNT;
    private String ICON;
    /**
     * Like IDENTITY, an int defaults to 0 when it is never set, so such a record reads ISVALID as
     * 0.
     */
    private int ISVALID;
    private int IDENTITY;

    public void setXM(String XM) {
        this.XM = XM;
    }

    public String getXM() {
        return XM;
    }

    public void setKEY_ID(String KEY_ID) {
        this.KEY_ID = KEY_ID;
    }

    public String getKEY_ID() {
        return KEY_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setIM_ACCOUNT(String IM_ACCOUNT) {
        this.IM_ACCOUNT = IM_ACCOUNT;
    }

    public String getIM_ACCOUNT() {
        return IM_ACCOUNT;
    }

    public void setICON(String ICON) {
        this.ICON = ICON;
    }

    public String getICON() {
        return ICON;
    }

    public void setISVALID(int ISVALID) {
        this.ISVALID = ISVALID;
    }

    public int getISVALID() {
        return ISVALID;
    }

    public void setIDENTITY(int IDENTITY) {
        this.IDENTITY = IDENTITY;
    }

    public int getIDENTITY() {
        return IDENTITY;
    }
}
