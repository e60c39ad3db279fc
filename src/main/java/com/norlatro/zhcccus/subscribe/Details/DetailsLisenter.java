/*
 * Callback pair that DetailsModel.getSetUp uses to hand back the loaded settings bean and the
 * outcome of the request.
 */
package com.norlatro.zhcccus.subscribe.Details;

import com.norlatro.zhcccus.subscribe.Bean.DetailsSetBean;

/**
 * @公众号主体设置 数据获取
 */
public interface DetailsLisenter {
    void getSetUp(DetailsSetBean bean);

    void isSuccess(boolean isSuccess,String msg);
}
