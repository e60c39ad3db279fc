/*
 * Request body whose three fields are set once in the constructor; it has no getters.
 */
package com.norlatro.zhcccus.bean;

/**
 * 更改密码（user/updatePassWordV2）的请求体：两个密码都是 MD5 后的值，与登录时发送的一致。
 */
public class ChangePwdBean {

    private String userId;
    private String oldPassword;
    private String newPassword;

    public ChangePwdBean(String userId, String oldPassword, String newPassword) {
        this.userId = userId;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
