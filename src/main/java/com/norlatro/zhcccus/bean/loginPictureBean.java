/*
 * Carries a single content string and offers only a getter.
 */
package com.norlatro.zhcccus.bean;

/**
 * 登录账号提示（service/getLoginTips）
 */
public class loginPictureBean {

    private String content;

    public String getContent() {
        return content;
    }
}
