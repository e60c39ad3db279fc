/*
 * View callbacks that AmapPresenter drives after map requests; showToast, which the presenter also
 * calls on it, comes from BaseInterface.
 */
package com.norlatro.zhcccus.location.amap;

import com.norlatro.zhcccus.base.BaseInterface;
import com.norlatro.zhcccus.bean.InfoWinBean;

import java.util.List;

public interface AmapInterface extends BaseInterface {

    void getInfoWinData(List<InfoWinBean> infoWinBeanList);

    /**
     * Receives 0 when a location-sharing update succeeds and -1 when the server rejects it or the
     * request fails.
     */
    void closeOrOpenLocation(int closeOrOpen);

    void setMoreData(List<InfoWinBean> infoWinBeanList);

    void noData();

}
