/*
 * Callbacks the presenter drives: loaded settings, load outcome, confirmed unsubscribe, subscribe
 * or unsubscribe result (type 1 or 0), and pin result.
 */
package com.norlatro.zhcccus.subscribe.Details;

import com.norlatro.zhcccus.subscribe.Bean.DetailsSetBean;

public interface DetailsView {
    void getSetUp(DetailsSetBean bean);
    void isSuccess(boolean isSuccess,String msg);
    void cancelDialog(boolean isCancelSubscribe);
    void cancelSubscribe(boolean isSuccess,String msg,int type );
    void isTop(boolean isSuccess,String msg);
}
