/*
 * Immutable carrier for one message string set at construction.
 */
package com.norlatro.zhcccus.ui;

public class MessageLoginEvent {
    public MessageLoginEvent(String msg) {
        this.mMsg = msg;
    }

    public final String mMsg;
}
