/*
 * Callback contract, on top of BaseInterface, through which an implementer receives a list of
 * ServicebItemBean items.
 */
package com.norlatro.zhcccus.service.service_interface;

import com.norlatro.zhcccus.base.BaseInterface;
import com.norlatro.zhcccus.service.ServicebItemBean;

import java.util.List;

public interface AddServiceInterface extends BaseInterface {
    void updateCommendService(List<ServicebItemBean> oftenServicebItemBean);
}
