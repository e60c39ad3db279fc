/*
 * Paged request bean set only through setters; a field left unset stays null, or 0 for the page
 * numbers.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * 获取评论列表的请求体
 */
public class commentBody {

    private String speakId;
    private String commentId;
    private String userId;
    private int pageIndex;
    private int pageSize;

    public void setSpeakId(String speakId) {
        this.speakId = speakId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
