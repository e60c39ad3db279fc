/*
 * Holds one entry with string fields SF, MC, IDENTITY, KEY_ID, ICON and IDENTITY_NAME plus int
 * fields TYPE, ISVALID and XBM, each behind a plain getter and setter. Nothing is validated, so
 * strings default to null and ints to 0.
 */
package com.norlatro.zhcccus.bean;

public class UnderBranchBean {
    private String SF;
    private String MC;
    /**
     * A String here, unlike the int IDENTITY in PersonalDetailsBean, so numeric comparisons need
     * parsing first.
     */
    private String IDENTITY;
    private int TYPE;
    private String KEY_ID;
    private int ISVALID;
    private String ICON;
    private String IDENTITY_NAME;
    /**
     * An int here, while PersonalDetailsBean keeps XBM as a String.
     */
    private int XBM;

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
}
