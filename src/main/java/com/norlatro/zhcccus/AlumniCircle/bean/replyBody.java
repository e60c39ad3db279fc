/*
 * Immutable request body for saving a comment; all three values are fixed in the constructor, in
 * speakId, userId, content order.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * 保存评论的请求体：userId 评论 speakId
 */
public class replyBody {

    private String speakId;
    private String userId;
    private String content;

    public replyBody(String speakId, String userId, String content) {
        this.speakId = speakId;
        this.userId = userId;
        this.content = content;
    }
}
