/*
 * Wraps a single int applicationType, which must be passed to the only constructor. The setter can
 * replace it later, and no range is checked.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

public class getPasswordBody {

    private int applicationType;

    public getPasswordBody(int applicationType) {
        this.applicationType = applicationType;
    }

    public int getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(int applicationType) {
        this.applicationType = applicationType;
    }
}
