package com.norlatro.zhcccus.xmpp.listener;

import com.norlatro.zhcccus.bean.message.ChatMessage;

/**
 * 聊天消息（在主线程回调）
 */
public interface ChatMessageListener {
    /**
     * 发出的消息状态改变
     *
     * @param messageState 0 发送中 1 已送达 2 发送失败
     * @param msg_id       消息在会话表里的 _id
     */
    void onMessageSendStateChange(int messageState, int msg_id);

    /**
     * 收到新消息（已存入数据库）
     *
     * @param fromUserId 单聊时为对方 id，群聊时为房间 jid
     * @param isGroupMsg 是否群聊消息
     * @return true 表示消息已在界面显示（不再计未读、不再通知）
     */
    boolean onNewMessage(String fromUserId, ChatMessage message, boolean isGroupMsg);
}
