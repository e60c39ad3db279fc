/*
 * Callback contract for a view that receives a full list of service items, on top of
 * BaseInterface.
 */
package com.norlatro.zhcccus.service.all_service;

import com.norlatro.zhcccus.base.BaseInterface;
import com.norlatro.zhcccus.service.ServicebItemBean;

import java.util.List;

public interface AllServiceDetails extends BaseInterface {
    void setAllServiceData(List<ServicebItemBean> servicebItemBeanList);
}
