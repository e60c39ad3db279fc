/*
 * Immutable request body that pairs a user id with the new avatar icon value.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * 设置个人头像（user/updateIcon）的请求体
 */
public class updateIconBody {

    private String userId;
    private String icon;

    public updateIconBody(String userId, String icon) {
        this.userId = userId;
        this.icon = icon;
    }
}
