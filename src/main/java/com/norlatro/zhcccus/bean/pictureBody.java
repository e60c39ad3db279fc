/*
 * Request body whose icon name is fixed at construction; it has no getters or setters.
 */
package com.norlatro.zhcccus.bean;

/**
 * 检查启动图或登录背景图的请求体：本地已有的图片名
 */
public class pictureBody {

    private String iconName;

    public pictureBody(String iconName) {
        this.iconName = iconName;
    }
}
