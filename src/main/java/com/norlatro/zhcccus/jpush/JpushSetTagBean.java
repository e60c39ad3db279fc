/*
 * Request body holding a user id and a tag string; only the tags have a getter.
 */
package com.norlatro.zhcccus.jpush;

/**
 * 上传推送标签（user/updateJpushTags/）的请求体，jpushTags 为逗号分隔的标签
 */
public class JpushSetTagBean {

    private String userId;
    private String jpushTags;

    public JpushSetTagBean(String userId, String jpushTags) {
        this.userId = userId;
        this.jpushTags = jpushTags;
    }

    public String getJpushTags() {
        return jpushTags;
    }
}
