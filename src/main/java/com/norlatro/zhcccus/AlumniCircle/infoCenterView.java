package com.norlatro.zhcccus.AlumniCircle;

import com.norlatro.zhcccus.AlumniCircle.bean.MyDynamicBean;
import com.norlatro.zhcccus.AlumniCircle.bean.infoBean;

/**
 * Callbacks the presenter invokes once a request has been answered.
 */
public interface infoCenterView {

    void showToast(String s);

    void setMynamic(MyDynamicBean mynamic);

    void setUserInfo(infoBean result);

    void followUser();

    void unFollowUser();

    /**
     * Called when the dynamics request returns status 1004.
     */
    void noData();

    /**
     * Called when the dynamics request fails or is refused.
     */
    void loadFail();
}
