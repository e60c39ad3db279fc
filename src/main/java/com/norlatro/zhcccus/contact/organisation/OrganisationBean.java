/*
 * Plain holder for one organisation record filled from the server response: four nullable strings
 * with getters and setters. The adapter shows DWMC as the row text and passes DWH to the branch
 * screen as "dwh".
 */
package com.norlatro.zhcccus.contact.organisation;

public class OrganisationBean {

    //单位号
    private String DWH;

    //主负人 姓名
    private String XM;

    //单位名称
    private String DWMC;

    //主负人 号码
    private String DWFZRH;

    public void setDWH(String DWH) {
        this.DWH = DWH;
    }

    public String getDWH() {
        return this.DWH;
    }

    public void setXM(String XM) {
        this.XM = XM;
    }

    public String getXM() {
        return this.XM;
    }

    public void setDWMC(String DWMC) {
        this.DWMC = DWMC;
    }

    public String getDWMC() {
        return this.DWMC;
    }

    public void setDWFZRH(String DWFZRH) {
        this.DWFZRH = DWFZRH;
    }

    public String getDWFZRH() {
        return this.DWFZRH;
    }

}
