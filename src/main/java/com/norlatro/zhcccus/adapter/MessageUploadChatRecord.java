/*
 * Pairs a target user id with a chatIds string in public, non-final fields that callers may
 * reassign.
 */
package com.norlatro.zhcccus.adapter;

/**
 * 上传聊天消息。
 *
 */
public class MessageUploadChatRecord {

    public String toUserId;
    public String chatIds;

    public MessageUploadChatRecord(String toUserId, String chatIds) {
        this.toUserId = toUserId;
        this.chatIds = chatIds;
    }
}
