/*
 * Pairs the int MAX_INDEX with a list of alumniInfoBean entries in DATA_LIST; they hold 0 and null
 * until their setters run.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

import java.util.List;

public class MyDynamicBean {

    private int MAX_INDEX;
    private List<alumniInfoBean> DATA_LIST;

    public int getMAX_INDEX() {
        return MAX_INDEX;
    }

    public void setMAX_INDEX(int MAX_INDEX) {
        this.MAX_INDEX = MAX_INDEX;
    }

    /**
     * Returns the stored list object itself, so a caller's edits change this bean.
     */
    public List<alumniInfoBean> getDATA_LIST() {
        return DATA_LIST;
    }

    public void setDATA_LIST(List<alumniInfoBean> DATA_LIST) {
        this.DATA_LIST = DATA_LIST;
    }
}
