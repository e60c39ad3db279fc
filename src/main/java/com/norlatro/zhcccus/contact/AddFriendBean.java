/*
 * Plain holder for the two codes that interprets neither, so the caller must check status for -1
 * before acting on type.
 */
package com.norlatro.zhcccus.contact;

/**
 * 加好友（FRIENDS_ATTENTION_ADD）的结果：type 1/3 对方需要验证（发打招呼消息），2/4 已直接成为好友；
 * status -1 不能添加（原因在 resultMsg）
 */
public class AddFriendBean {
    private int type;
    private int status;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
