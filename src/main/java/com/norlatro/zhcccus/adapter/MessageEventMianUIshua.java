/*
 * Immutable holder for one int value, readable via the field or getEvent().
 */
package com.norlatro.zhcccus.adapter;

public class MessageEventMianUIshua {
    public final int event ;

    public MessageEventMianUIshua(int i) {
        this.event = i;
    }

    public int getEvent() {
        return event;
    }
}
