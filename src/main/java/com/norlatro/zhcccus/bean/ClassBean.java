/*
 * Holds two string fields and one int field behind plain getters and setters, with no checks, so
 * unset strings read as null and TYPE as 0.
 */
package com.norlatro.zhcccus.bean;

public class ClassBean {
    private String BJMC;
    private String BH;
    private int TYPE;

    public void setBJMC(String BJMC) {
        this.BJMC = BJMC;
    }

    public String getBJMC() {
        return BJMC;
    }

    public void setBH(String BH) {
        this.BH = BH;
    }

    public String getBH() {
        return BH;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public int getTYPE() {
        return TYPE;
    }
}
