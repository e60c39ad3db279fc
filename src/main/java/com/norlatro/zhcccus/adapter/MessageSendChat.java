/*
 * Immutable bundle of a ChatMessage, its target user id and a group flag.
 */
package com.norlatro.zhcccus.adapter;

import com.norlatro.zhcccus.bean.message.ChatMessage;

/**
 * 发送聊天消息。
 *
 */
public class MessageSendChat {

    public final String toUserId;
    public final ChatMessage chat;
    public final boolean isGroup;

    /**
     * Argument order puts isGroup first, unlike the field declarations.
     */
    public MessageSendChat(boolean isGroup, String toUserId, ChatMessage chat) {
        this.toUserId = toUserId;
        this.chat = chat;
        this.isGroup = isGroup;
    }
}
