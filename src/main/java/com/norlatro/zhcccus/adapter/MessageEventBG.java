/*
 * Immutable holder that carries one boolean flag fixed at construction.
 */
package com.norlatro.zhcccus.adapter;

public class MessageEventBG {
    public final boolean flag;

    public MessageEventBG(boolean str) {
        this.flag = str;
    }
}
