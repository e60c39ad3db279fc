/*
 * Carries a single ICON string through a plain getter and setter, unchecked.
 */
package com.norlatro.zhcccus.create_tribe;

public class CreateTribeIconBean {

    private String ICON;

    public String getICON() {
        return ICON;
    }

    public void setICON(String ICON) {
        this.ICON = ICON;
    }
}
