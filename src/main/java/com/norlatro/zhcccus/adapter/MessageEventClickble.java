/*
 * Immutable holder wrapping one ChatMessage reference, set once in the constructor.
 */
package com.norlatro.zhcccus.adapter;

import com.norlatro.zhcccus.bean.message.ChatMessage;

public class MessageEventClickble {
    public final ChatMessage event;

    public MessageEventClickble(ChatMessage str) {
        this.event = str;
    }
}
