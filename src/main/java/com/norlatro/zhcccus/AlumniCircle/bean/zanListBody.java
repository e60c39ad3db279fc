/*
 * Immutable paging request body for a like list. speakId picks the post or comment and praiseType
 * says which; pageIndex and pageSize are passed through unchecked.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * 获取点赞列表的请求体；praiseType 与 zanBody 相同，"P-01" 为动态，"P-02" 为评论
 */
public class zanListBody {

    private String speakId;
    private String userId;
    private String praiseType;
    private int pageIndex;
    private int pageSize;

    public zanListBody(String speakId, String userId, String praiseType, int pageIndex, int pageSize) {
        this.speakId = speakId;
        this.userId = userId;
        this.praiseType = praiseType;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
