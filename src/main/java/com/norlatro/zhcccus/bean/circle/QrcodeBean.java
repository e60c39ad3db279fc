/*
 * Holds two strings, action and shiku, each read and written through its accessors and null until
 * set.
 */
package com.norlatro.zhcccus.bean.circle;

public class QrcodeBean {
    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getShiku() {
        return shiku;
    }

    public void setShiku(String shiku) {
        this.shiku = shiku;
    }

    private String shiku;
}
