/*
 * A mutable record of ten fields, each with a getter and setter and no other logic; no value is
 * checked, so nulls and any numbers are stored exactly as given.
 */
package com.norlatro.zhcccus.service.bean;

public class AllBean {
    /**
     * These four fields have the same names and types as the group-level fields of
     * RecommenServiceBean.
     */
    private String SEASON_NAME;

    private String NAME;

    /**
     * The int fields read as 0 and the strings as null until set, so a getter cannot tell an unset
     * value from a real 0.
     */
    private int TYPE_ID;

    private int SEQUNCE_ID;

    /**
     * From here on the fields match RecommenServiceBean.SERVICELISTBean, minus PIC_TYPE, so one
     * object can carry a group's values together with one of its items.
     */
    private String IMAGE;

    private String SERVICE_NAME;

    private String LINK;

    private String ICON;

    private int SERVICE_ID;

    private int FLAG;

    public String getSEASON_NAME() {
        return SEASON_NAME;
    }

    public void setSEASON_NAME(String SEASON_NAME) {
        this.SEASON_NAME = SEASON_NAME;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public int getTYPE_ID() {
        return TYPE_ID;
    }

    public void setTYPE_ID(int TYPE_ID) {
        this.TYPE_ID = TYPE_ID;
    }

    public int getSEQUNCE_ID() {
        return SEQUNCE_ID;
    }

    public void setSEQUNCE_ID(int SEQUNCE_ID) {
        this.SEQUNCE_ID = SEQUNCE_ID;
    }

    public String getIMAGE() {
        return IMAGE;
    }

    public void setIMAGE(String IMAGE) {
        this.IMAGE = IMAGE;
    }

    public String getSERVICE_NAME() {
        return SERVICE_NAME;
    }

    public void setSERVICE_NAME(String SERVICE_NAME) {
        this.SERVICE_NAME = SERVICE_NAME;
    }

    public String getLINK() {
        return LINK;
    }

    public void setLINK(String LINK) {
        this.LINK = LINK;
    }

    public String getICON() {
        return ICON;
    }

    public void setICON(String ICON) {
        this.ICON = ICON;
    }

    public int getSERVICE_ID() {
        return SERVICE_ID;
    }

    public void setSERVICE_ID(int SERVICE_ID) {
        this.SERVICE_ID = SERVICE_ID;
    }

    public int getFLAG() {
        return FLAG;
    }

    public void setFLAG(int FLAG) {
        this.FLAG = FLAG;
    }
}
