/*
 * Request body that holds only the user id, set in the constructor.
 */
package com.norlatro.zhcccus.PeopleAround;

/**
 * 获取是否显示位置（service/getIsShowPosition/）的请求体
 */
public class isLocation {

    private String userId;

    public isLocation(String userId) {
        this.userId = userId;
    }
}
