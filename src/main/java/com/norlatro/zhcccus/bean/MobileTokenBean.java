/*
 * Request body filled only through setters; it has no constructor arguments and no getters.
 */
package com.norlatro.zhcccus.bean;

/**
 * 登录成功后上传手机标识码（user/updateMobileToken/）的请求体
 */
public class MobileTokenBean {

    private String userId;
    private String mobileToken;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMobileToken(String mobileToken) {
        this.mobileToken = mobileToken;
    }
}
