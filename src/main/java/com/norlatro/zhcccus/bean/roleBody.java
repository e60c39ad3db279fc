/*
 * Request body whose user id is fixed at construction; it has no getter.
 */
package com.norlatro.zhcccus.bean;

/**
 * 获取用户角色信息（user/getUserRoleById）的请求体。
 * Built by ui.message.rolePresenter with the user whose roles are wanted.
 */
public class roleBody {

    private String userId;

    public roleBody(String userId) {
        this.userId = userId;
    }
}
