/*
 * Immutable holder carrying a single String value set at construction.
 */
package com.norlatro.zhcccus.adapter;

public class MessageEventUpdaFOrNew {
    public final String event;

    public MessageEventUpdaFOrNew(String event){
        this.event = event;
    }
}
