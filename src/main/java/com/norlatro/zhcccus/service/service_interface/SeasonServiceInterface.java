/*
 * Callback contract on top of BaseInterface that hands an implementer either a single
 * RecommenServiceBean group or a whole list of ServicebItemBean items.
 */
package com.norlatro.zhcccus.service.service_interface;

import com.norlatro.zhcccus.base.BaseInterface;
import com.norlatro.zhcccus.service.ServicebItemBean;
import com.norlatro.zhcccus.service.bean.RecommenServiceBean;

import java.util.List;

public interface SeasonServiceInterface extends BaseInterface {

    void setSeasonServiceInterface(RecommenServiceBean commendData);
    void setAllSeasonData(List<ServicebItemBean> allDataList);
}
