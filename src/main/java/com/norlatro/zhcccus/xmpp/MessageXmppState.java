/*
 * Immutable EventBus event holding one connection-state code, posted by
 * XmppConnectionManager.setState.
 */
package com.norlatro.zhcccus.xmpp;

/**
 * EventBus 事件：XMPP 连接状态改变
 */
public class MessageXmppState {
    // 0 连接中 1 在线 2 离线
    public final int xmppstate;

    public MessageXmppState(int xmppstate) {
        this.xmppstate = xmppstate;
    }
}
