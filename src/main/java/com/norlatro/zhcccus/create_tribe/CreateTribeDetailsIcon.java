/*
 * Holds a list of CreateTribDetailsListBean entries behind a plain getter and setter, with no
 * checks or other logic.
 */
package com.norlatro.zhcccus.create_tribe;

import com.norlatro.zhcccus.bean.CreateTribDetailsListBean;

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
