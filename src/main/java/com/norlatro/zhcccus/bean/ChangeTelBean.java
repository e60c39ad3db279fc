package com.norlatro.zhcccus.bean;

/**
 * 修改手机号（user/updateTel/）的请求体；成功后 tel 写回登录缓存
 */
public class ChangeTelBean {

    private String tel;

    public String getTel() {
        return tel;
    }
}
