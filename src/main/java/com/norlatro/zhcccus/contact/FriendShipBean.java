/*
 * Plain holder of two independent codes. status alone cannot tell a blacklisted friend from a
 * normal one, so callers must also read blacklist.
 */
package com.norlatro.zhcccus.contact;

/**
 * 两人的好友关系（GET_USER_FRIENDSHIP 的 data）：status 2 好友、1 已申请、0 陌生人；blacklist 1 我已把对方拉黑（好友拉黑后 status 仍为 2）
 */
public class FriendShipBean {
    private int status;
    private int blacklist;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(int blacklist) {
        this.blacklist = blacklist;
    }
}
