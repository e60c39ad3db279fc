/*
 * Holds the icon name the server returns; it has a getter only, so nothing here sets it.
 */
package com.norlatro.zhcccus.bean;

/**
 * 启动图或登录背景图（service/checkStartDiagram、service/checkLoginBackground）：图片名
 */
public class SplashPictureBean {

    private String icon;

    public String getIcon() {
        return icon;
    }
}
