/*
 * Immutable holder carrying one int value in the final number field.
 */
package com.norlatro.zhcccus.adapter;

public class MessageEventshuaxinfaxian {
    public final int number;

    public MessageEventshuaxinfaxian(int str) {
        this.number = str;
    }
}
