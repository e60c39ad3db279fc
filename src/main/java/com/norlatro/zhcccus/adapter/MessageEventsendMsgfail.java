/*
 * Immutable holder carrying one String, assigned once in the constructor.
 */
package com.norlatro.zhcccus.adapter;

public class MessageEventsendMsgfail {
    public final String event;

    public MessageEventsendMsgfail(String str) {
        this.event = str;
    }
}
