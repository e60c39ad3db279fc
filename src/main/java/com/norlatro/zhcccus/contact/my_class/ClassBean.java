/*
 * Mutable holder for one class row. MyClassAdapter shows BJMC as the row text and forwards BH and
 * BJMC when the row is tapped.
 */
package com.norlatro.zhcccus.contact.my_class;

public class ClassBean {
    private String BJMC;//班级名称
    private String BH;//班级编号
    private int TYPE;//班级的类型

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
