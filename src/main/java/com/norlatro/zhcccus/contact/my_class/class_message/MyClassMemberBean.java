/*
 * Plain string data holder for a class member, with getters and setters for the class code, class
 * name, XH and XM fields.
 */
package com.norlatro.zhcccus.contact.my_class.class_message;

public class MyClassMemberBean {

    private String BJDM;
    private String BJMC;
    private String KEY_ID;
    private String USER_ID;
    private String XH;
    private String XM;

    public void setXH(String XH) {
        this.XH = XH;
    }

    public String getXH() {
        return XH;
    }

    public void setBJMC(String BJMC) {
        this.BJMC = BJMC;
    }

    public String getBJMC() {
        return BJMC;
    }

    public void setXM(String XM) {
        this.XM = XM;
    }

    public String getXM() {
        return XM;
    }

    public void setBJDM(String BJDM) {
        this.BJDM = BJDM;
    }

    public String getBJDM() {
        return BJDM;
    }

}
