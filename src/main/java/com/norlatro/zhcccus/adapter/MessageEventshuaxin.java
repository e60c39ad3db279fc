/*
 * Immutable holder wrapping a single String passed to its constructor.
 */
package com.norlatro.zhcccus.adapter;

public class MessageEventshuaxin {
    public final String event;

    public MessageEventshuaxin(String str) {
        this.event = str;
    }
}
