/*
 * Wraps one list of CreateTribDetailsListBean items, kept by reference and null until setList is
 * called.
 */
package com.norlatro.zhcccus.bean;

import java.util.List;

public class CreateTribeDetailsIcon {
    private List<CreateTribDetailsListBean> list;

    public List<CreateTribDetailsListBean> getList() {
        return list;
    }

    public void setList(List<CreateTribDetailsListBean> list) {
        this.list = list;
    }
}
