/*
 * Immutable event carrying the three values for a group do-not-disturb change; all are kept as
 * strings exactly as passed, including the "1"/"0" flag.
 */
package com.norlatro.zhcccus.fragment.message;

/**
 * EventBus 事件：设置群消息免打扰。roomId 为群在服务器上的id，set "1" 屏蔽 / "0" 取消，jid 为群的jid
 */
public class MessageInterruptionEvent {
    private final String roomId;
    private final String set;
    private final String jid;

    public MessageInterruptionEvent(String roomId, String set, String jid) {
        this.roomId = roomId;
        this.set = set;
        this.jid = jid;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSet() {
        return set;
    }

    public String getJid() {
        return jid;
    }
}
