/*
 * Holds one numeric user id, set only through the constructor.
 */
package com.norlatro.zhcccus.bean;

/**
 * 生成群头像时的一个群成员（IM 账号）
 */
public class CreateTribDetailsListBean {

    private int userId;

    public CreateTribDetailsListBean(int userId) {
        this.userId = userId;
    }
}
