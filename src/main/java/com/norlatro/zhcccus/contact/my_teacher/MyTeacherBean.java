/*
 * Plain data holder of ten String fields, each with a setter and getter that store or return it
 * unchanged. Nothing is validated, defaulted or derived, so every field stays null until its
 * setter runs.
 */
package com.norlatro.zhcccus.contact.my_teacher;

public class MyTeacherBean {

    /**
     * 课的时间
     */

    private String SKSJ;
    /**
     * 第几周
     */
    private String ZC;
    /**
     * 班级名称
     */
    private String CLASSNAME;
    /**
     * 老师类别
     */
    private String JSLB;
    /**
     * 老师姓名
     */
    private String JSXM;
    /**
     * 课程名称
     */
    private String KCMC;
    /**
     * 上课地点
     */
    private String SKDD;
    /**
     * 手机号码
     */
    private String phone;
    /**
     * 电子邮箱
     */
    private String email;
    /**
     * 星期
     */
    private String XQ;

    public void setSKSJ(String SKSJ) {
        this.SKSJ = SKSJ;
    }

    public String getSKSJ() {
        return SKSJ;
    }

    public void setZC(String ZC) {
        this.ZC = ZC;
    }

    public String getZC() {
        return ZC;
    }

    public void setXQ(String XQ) {
        this.XQ = XQ;
    }

    public String getXQ() {
        return XQ;
    }

    public void setJSXM(String JSXM) {
        this.JSXM = JSXM;
    }

    public String getJSXM() {
        return JSXM;
    }

    public void setCLASSNAME(String CLASSNAME) {
        this.CLASSNAME = CLASSNAME;
    }

    public String getCLASSNAME() {
        return CLASSNAME;
    }

    public void setKCMC(String KCMC) {
        this.KCMC = KCMC;
    }

    public String getKCMC() {
        return KCMC;
    }

    public void setJSLB(String JSLB) {
        this.JSLB = JSLB;
    }

    public String getJSLB() {
        return JSLB;
    }

    public void setSKDD(String SKDD) {
        this.SKDD = SKDD;
    }

    public String getSKDD() {
        return SKDD;
    }

    /**
     * Under JavaBeans naming, getPhone and getEmail yield the properties phone and email, and
     * accessors such as getSKSJ keep SKSJ upper case because its first two letters are capitals,
     * so each property name equals its field name.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
