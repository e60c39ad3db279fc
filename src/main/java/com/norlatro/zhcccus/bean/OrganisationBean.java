/*
 * Holds four string fields, DWH, XM, DWMC and DWFZRH, each behind a plain getter and setter with
 * no checks; any field left unset reads as null.
 */
package com.norlatro.zhcccus.bean;

public class OrganisationBean {

    private String DWH;
    private String XM;
    private String DWMC;
    private String DWFZRH;

    public void setDWH(String DWH) {
        this.DWH = DWH;
    }

    public String getDWH() {
        return DWH;
    }

    public void setXM(String XM) {
        this.XM = XM;
    }

    public String getXM() {
        return XM;
    }

    public void setDWMC(String DWMC) {
        this.DWMC = DWMC;
    }

    public String getDWMC() {
        return DWMC;
    }

    public void setDWFZRH(String DWFZRH) {
        this.DWFZRH = DWFZRH;
    }

    public String getDWFZRH() {
        return DWFZRH;
    }
}
