/*
 * Immutable holder for one boolean value fixed when the object is built.
 */
package com.norlatro.zhcccus.adapter;

public class MessageEventispast {
    public final boolean event;

    public MessageEventispast(boolean str) {
        this.event = str;
    }
}
