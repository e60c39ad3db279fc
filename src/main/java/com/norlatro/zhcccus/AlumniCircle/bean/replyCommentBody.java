/*
 * Request body for saving a reply, filled only through setters, with no constructor or getters.
 * speakId and commentId locate the thread. receiveId and receiveUserId name the comment or reply
 * being answered and its author, and type has to match which of the two receiveId is.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * 保存回复的请求体：replyUser 回复 receiveUserId 的评论或回复 receiveId；type 为 "P-02"（回复评论）或 "P-03"（回复回复）
 */
public class replyCommentBody {

    private String speakId;
    private String commentId;
    private String type;
    private String replyUser;
    private String receiveId;
    private String receiveUserId;
    private String replyContent;

    public void setSpeakId(String speakId) {
        this.speakId = speakId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setReplyUser(String replyUser) {
        this.replyUser = replyUser;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
