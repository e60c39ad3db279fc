/*
 * Holds one record made of mostly string fields plus three int fields, IDENTITY, ISVALID and
 * CheckState, each exposed through a plain getter and setter with no validation. Strings default
 * to null and IDENTITY and ISVALID to 0, while CheckState alone starts at 1. XBM is a String here
 * but an int in InfoWinBean and UnderBranchBean, so values cannot be copied between these beans
 * without conversion.
 */
package com.norlatro.zhcccus.bean;

public class PersonalDetailsBean {
    private String IM_ACCOUNT;
    private String KEY_ID;
    /**
     * Defaults to 0 when never set.
     */
    private int ISVALID;
    private String DWMC;
    private String XM;
    private String NAME;
    private String XB;
    /**
     * An int here but a String in UnderBranchBean; IDENTITY_NAME is a separate field and is not
     * derived from this value.
     */
    private int IDENTITY;
    private String USER_ID;
    private String IDENTITY_NAME;
    private String TEL;
    private String BJMC;
    private String ICON;
    private String SF;
    private String XBM;
    /**
     * Starts at 1 rather than 0, so a bean built without calling setCheckState already reports 1,
     * and a test for 0 will not match a fresh instance.
     */
    private int CheckState = 1;

    private String ORGANIZATION_CODE;
    private String ORGANIZATION_NAME;
    private String ROLENAME;

    public int getCheckState() {
        return CheckState;
    }

    /**
     * The parameter is lower-case but it assigns the CheckState field directly, replacing the
     * initial 1.
     */
    public void setCheckState(int checkState) {
        CheckState = checkState;
    }

    public String getSF() {
        return SF;
    }

    public void setSF(String SF) {
        this.SF = SF;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getDWMC() {
        return DWMC;
    }

    public void setDWMC(String DWMC) {
        this.DWMC = DWMC;
    }

    public void setBJMC(String BJMC) {
        this.BJMC = BJMC;
    }

    public String getBJMC() {
        return BJMC;
    }

    public void setXB(String XB) {
        this.XB = XB;
    }

    public String getXB() {
        return XB;
    }

    public void setICON(String ICON) {
        this.ICON = ICON;
    }

    public String getICON() {
        return ICON;
    }

    public void setIDENTITY_NAME(String IDENTITY_NAME) {
        this.IDENTITY_NAME = IDENTITY_NAME;
    }

    public String getIDENTITY_NAME() {
        return IDENTITY_NAME;
    }

    public void setIM_ACCOUNT(String IM_ACCOUNT) {
        this.IM_ACCOUNT = IM_ACCOUNT;
    }

    public String getIM_ACCOUNT() {
        return IM_ACCOUNT;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setTEL(String TEL) {
        this.TEL = TEL;
    }

    public String getTEL() {
        return TEL;
    }

    public void setIDENTITY(int IDENTITY) {
        this.IDENTITY = IDENTITY;
    }

    public int getIDENTITY() {
        return IDENTITY;
    }

    public void setXBM(String XBM) {
        this.XBM = XBM;
    }

    public String getXBM() {
        return XBM;
    }

    public void setKEY_ID(String KEY_ID) {
        this.KEY_ID = KEY_ID;
    }

    public String getKEY_ID() {
        return KEY_ID;
    }

    public void setISVALID(int ISVALID) {
        this.ISVALID = ISVALID;
    }

    public int getISVALID() {
        return ISVALID;
    }

    public void setXM(String XM) {
        this.XM = XM;
    }

    public String getXM() {
        return XM;
    }

    public String getORGANIZATION_CODE() {
        return ORGANIZATION_CODE;
    }

    public void setORGANIZATION_CODE(String ORGANIZATION_CODE) {
        this.ORGANIZATION_CODE = ORGANIZATION_CODE;
    }

    public String getORGANIZATION_NAME() {
        return ORGANIZATION_NAME;
    }

    public void setORGANIZATION_NAME(String ORGANIZATION_NAME) {
        this.ORGANIZATION_NAME = ORGANIZATION_NAME;
    }

    public String getROLENAME() {
        return ROLENAME;
    }

    public void setROLENAME(String ROLENAME) {
        this.ROLENAME = ROLENAME;
    }
}
