/*
 * All three fields have getters only; the caller picks content or url by opendtype, so only one of
 * the two matters for a given reply.
 */
package com.norlatro.zhcccus.bean;

/**
 * 忘记密码提示（service/getChangePassword）：opendtype 为 1 时显示 content，否则打开网页 url
 */
public class loginPasswordBean {

    private int opendtype;
    private String content;
    private String url;

    public int getOpendtype() {
        return opendtype;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
