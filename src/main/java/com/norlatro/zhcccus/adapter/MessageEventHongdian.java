/*
 * Immutable holder carrying a single int number fixed at construction.
 */
package com.norlatro.zhcccus.adapter;

public class MessageEventHongdian {
    public final int number;

    public MessageEventHongdian(int str) {
        this.number = str;
    }
}
