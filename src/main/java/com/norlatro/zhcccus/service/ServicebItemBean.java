/*
 * One service entry with a name, image, link, icon, numeric id and flag. It is Serializable and
 * persistable through LitePal's DataSupport. The presenter hands lists of these to the views for
 * the often-used and by-type screens.
 */
package com.norlatro.zhcccus.service;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class ServicebItemBean  extends DataSupport implements Serializable{

    /**
     * Field names match the upper-case keys read back through the getters, such as LINK for
     * getLINK.
     */
    private String SERVICE_NAME;
    private String IMAGE;
    private String LINK;

    private String ICON;
    private int SERVICE_ID;
    private int FLAG;

    public String getSERVICE_NAME() {
        return SERVICE_NAME;
    }

    public void setSERVICE_NAME(String SERVICE_NAME) {
        this.SERVICE_NAME = SERVICE_NAME;
    }

    public String getIMAGE() {
        return IMAGE;
    }

    public void setIMAGE(String IMAGE) {
        this.IMAGE = IMAGE;
    }


    public void setICON(String ICON) {
        this.ICON = ICON;
    }

    public String getICON() {
        return ICON;
    }


    public void setLINK(String LINK) {
        this.LINK = LINK;
    }

    public String getLINK() {
        return LINK;
    }


    public void setSERVICE_ID(int SERVICE_ID) {
        this.SERVICE_ID = SERVICE_ID;
    }

    public int getSERVICE_ID() {
        return SERVICE_ID;
    }

    public int getFLAG() {
        return FLAG;
    }

    public void setFLAG(int FLAG) {
        this.FLAG = FLAG;
    }


}
