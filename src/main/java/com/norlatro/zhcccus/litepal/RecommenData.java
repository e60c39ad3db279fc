/*
 * A LitePal model row with the same image, icon, link, service id and flag fields as CommonData
 * plus separate NAME and SERVICE_NAME strings; each accessor reads or writes its field unchanged.
 */
package com.norlatro.zhcccus.litepal;

import org.litepal.crud.DataSupport;

/**
 * Unlike CommonData this class is not Serializable, so it can be stored through DataSupport but
 * not written with Java serialization.
 */
public class RecommenData extends DataSupport {
    private String IMAGE;

    private String LINK;

    private String ICON;

    private String NAME;

    private int SERVICE_ID;

    private int FLAG;
    private String SERVICE_NAME;

    public String getIMAGE() {
        return IMAGE;
    }

    public void setIMAGE(String IMAGE) {
        this.IMAGE = IMAGE;
    }

    /**
     * NAME and SERVICE_NAME are independent fields, so setting one leaves the other untouched.
     */
    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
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
