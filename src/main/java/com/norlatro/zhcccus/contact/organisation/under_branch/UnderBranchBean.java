/*
 * Holds one row of a unit's subordinate list as the server returns it. The adapter reads TYPE to
 * pick the layout, MC, ICON and ROLENAME for display, ISVALID for the marker and for taps, and
 * KEY_ID and IM_ACCOUNT for navigation.
 */
package com.norlatro.zhcccus.contact.organisation.under_branch;

public class UnderBranchBean {

    /**
     * For a unit row this becomes the next screen's dwh, and for a person row it is passed on as
     * key_id.
     */
    private String KEY_ID;
    /**
     * 1 marks a person row, and any other value, including 0 when never set, is drawn as a unit
     * row.
     */
    private int TYPE;
    private String MC;
    private String SF;
    private String IDENTITY;
    private String IDENTITY_NAME;
    private String ICON;
    private int XBM;
    /**
     * Only 1 makes a person row open its details and hides its isRegister view.
     */
    private int ISVALID;
    private String ROLENAME;
    private String IM_ACCOUNT;
    /**
     * Starts at 1, unlike the other int fields, which default to 0.
     */
    private int CheckState = 1;

    public int getCheckState() {
        return CheckState;
    }

    public void setCheckState(int checkState) {
        CheckState = checkState;
    }

    public String getIM_ACCOUNT() {
        return IM_ACCOUNT;
    }

    public void setIM_ACCOUNT(String IM_ACCOUNT) {
        this.IM_ACCOUNT = IM_ACCOUNT;
    }

    public int getXBM() {
        return XBM;
    }

    public void setXBM(int XBM) {
        this.XBM = XBM;
    }

    public String getIDENTITY_NAME() {
        return IDENTITY_NAME;
    }

    public void setIDENTITY_NAME(String IDENTITY_NAME) {
        this.IDENTITY_NAME = IDENTITY_NAME;
    }

    public String getICON() {
        return ICON;
    }

    public void setICON(String ICON) {
        this.ICON = ICON;
    }

    public int getISVALID() {
        return ISVALID;
    }

    public void setISVALID(int ISVALID) {
        this.ISVALID = ISVALID;
    }

    public String getIDENTITY() {
        return IDENTITY;
    }

    public void setIDENTITY(String IDENTITY) {
        this.IDENTITY = IDENTITY;
    }

    public String getSF() {
        return SF;
    }

    public void setSF(String SF) {
        this.SF = SF;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public String getMC() {
        return MC;
    }

    public void setMC(String MC) {
        this.MC = MC;
    }

    public String getKEY_ID() {
        return KEY_ID;
    }

    public void setKEY_ID(String KEY_ID) {
        this.KEY_ID = KEY_ID;
    }

    public String getROLENAME() {
        return ROLENAME;
    }

    public void setROLENAME(String ROLENAME) {
        this.ROLENAME = ROLENAME;
    }
}
