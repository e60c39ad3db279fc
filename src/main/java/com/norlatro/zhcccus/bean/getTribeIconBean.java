/*
 * Holds a single ICON string, null until setICON is called.
 */
package com.norlatro.zhcccus.bean;

public class getTribeIconBean {
    public String getICON() {
        return ICON;
    }

    public void setICON(String ICON) {
        this.ICON = ICON;
    }

    private String ICON;
}
