/*
 * Plain holder for the one int field read from that response, with a getter and a setter.
 */
package com.norlatro.zhcccus.contact.tribe_details;

/**
 * 群消息免打扰（ROOM_NO_OFFLINE_PUSH）的结果：offlineNoPushMsg 1 已屏蔽，0 未屏蔽
 */
public class NoPushBean {
    private int offlineNoPushMsg;

    public int getOfflineNoPushMsg() {
        return offlineNoPushMsg;
    }

    public void setOfflineNoPushMsg(int offlineNoPushMsg) {
        this.offlineNoPushMsg = offlineNoPushMsg;
    }
}
