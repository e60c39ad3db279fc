/*
 * Pairs a user id with an icon string, both set together by the constructor.
 */
package com.norlatro.zhcccus.bean;

public class UpdateiconBean {

    private String userId;
    private String icon;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String UserId) {
        this.userId = UserId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * User id comes first; swapping the two strings still compiles.
     */
    public UpdateiconBean(String UserId, String icon) {
        this.userId = UserId;
        this.icon = icon;
    }
}
