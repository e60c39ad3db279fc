/*
 * Immutable request body that pairs the reply to delete with the requesting user; it is the reply
 * counterpart of deleteCommentBody.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * 删除回复的请求体
 */
public class deleteReplyBody {

    private String replyId;
    private String userId;

    public deleteReplyBody(String replyId, String userId) {
        this.replyId = replyId;
        this.userId = userId;
    }
}
