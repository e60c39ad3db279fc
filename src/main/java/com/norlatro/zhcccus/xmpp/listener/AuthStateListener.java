package com.norlatro.zhcccus.xmpp.listener;

/**
 * XMPP 连接状态变化（在主线程回调）
 */
public interface AuthStateListener {
    /**
     * @param authState XmppConnectionManager 的状态：0/1 连接中，2 已登录，其他 离线
     */
    void onAuthStateChange(int authState);
}
