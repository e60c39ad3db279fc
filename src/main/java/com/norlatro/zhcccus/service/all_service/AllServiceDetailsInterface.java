/*
 * Callback contract for a view that receives an updated list of recommended service items, on top
 * of BaseInterface.
 */
package com.norlatro.zhcccus.service.all_service;

import com.norlatro.zhcccus.base.BaseInterface;
import com.norlatro.zhcccus.service.ServicebItemBean;

import java.util.List;

public interface AllServiceDetailsInterface extends BaseInterface {
    void updateCommenData(List<ServicebItemBean> commendData);

}
