/*
 * Plain data holder with a getter and a setter for each column. Values are filled by whatever code
 * maps the row, and nothing here checks the relation's status.
 */
package com.norlatro.zhcccus.bean;

/**
 * One row of FRIENDS_ATTENTION_LIST: the relation of userId to toUserId.
 * status: -1 blacklisted, 0 stranger, 1 followed, 2 friends.
 */
public class AttentionUser {
    private String userId;
    private String toUserId;
    private String toNickName;
    private String remarkName;
    /**
     * Stored exactly as set; setStatus accepts any int, so a caller comparing it must handle
     * values outside the four listed ones.
     */
    private int status;
    private long createTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToNickName() {
        return toNickName;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
