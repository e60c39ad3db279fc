/*
 * Single result callback shared by the subscribe, unsubscribe and pin requests.
 */
package com.norlatro.zhcccus.subscribe.Details;

public interface subscribeLisenter {
    void isSuccess(boolean isSuccess,String msg);
}
