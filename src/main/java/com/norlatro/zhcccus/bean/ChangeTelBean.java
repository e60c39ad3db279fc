/*
 * Request body; only tel has a getter, so the caller can read back the number it sent.
 */
package com.norlatro.zhcccus.bean;

/**
 * 修改手机号（user/updateTel/）的请求体；成功后 tel 写回登录缓存
 */
public class ChangeTelBean {

    private String userId;
    private String tel;

    public ChangeTelBean(String userId, String tel) {
        this.userId = userId;
        this.tel = tel;
    }

    public String getTel() {
        return tel;
    }
}
