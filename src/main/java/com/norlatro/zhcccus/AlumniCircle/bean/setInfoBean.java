/*
 * Profile-edit request body filled through setters. Fields never set stay null, and with no
 * getters it is read only by whatever serializes it.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * 修改校友圈资料（user/updateUserInfo）的请求体
 */
public class setInfoBean {

    private String userId;
    private String nickName;
    private String signature;
    private String icon;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
