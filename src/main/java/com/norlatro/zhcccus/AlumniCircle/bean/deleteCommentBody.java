/*
 * Immutable request body that pairs the comment to delete with the user asking for it; both values
 * are fixed at construction.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * 删除评论的请求体
 */
public class deleteCommentBody {

    private String commentId;
    private String userId;

    public deleteCommentBody(String commentId, String userId) {
        this.commentId = commentId;
        this.userId = userId;
    }
}
