/*
 * Holds one record of longitude and latitude doubles, name, account, icon, user id and geo code
 * strings, and int XBM and DISTANCE values, all plain fields with no checks. DISTANCE is reachable
 * through two accessor pairs that share the one field.
 */
package com.norlatro.zhcccus.bean;

public class InfoWinBean {
    /**
     * Coordinates default to 0.0, so an unset position cannot be told apart from a real point at
     * zero longitude and latitude.
     */
    private double LONGITUDE;
    private String NAME;
    private String IM_ACCOUNT;//通信账号
    private int XBM;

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



    private String GEO_CODE;

    private double LATITUDE;

    /**
     * getDISTANCE and getDistance both return this same field.
     */
    public int getDISTANCE() {
        return DISTANCE;
    }

    public void setDISTANCE(int DISTANCE) {
        this.DISTANCE = DISTANCE;
    }

    /**
     * An int, so a fractional distance must be converted before it is stored.
     */
    private int DISTANCE;

    private String USER_ID;

    public void setICON(String ICON) {
        this.ICON = ICON;
    }

    public String getICON() {
        return ICON;
    }

    private String ICON;

    /**
     * Writes the same field as setDISTANCE, so whichever of the two setters runs last wins.
     */
    public void setDistance(int distance) {
        DISTANCE = distance;
    }

    public int getDistance() {
        return DISTANCE;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getNAME() {
        return NAME;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setLONGITUDE(double LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }

    public double getLONGITUDE() {
        return LONGITUDE;
    }

    public void setGEO_CODE(String GEO_CODE) {
        this.GEO_CODE = GEO_CODE;
    }

    public String getGEO_CODE() {
        return GEO_CODE;
    }

    public void setLATITUDE(double LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public double getLATITUDE() {
        return LATITUDE;
    }

}
