/*
 * Immutable holder carrying one String stored in the final url field.
 */
package com.norlatro.zhcccus.adapter;

public class MessageEventRequert {
    public final String url;

    public MessageEventRequert(String str) {
        this.url = str;
    }
}
