/*
 * Plain event value that holds one reason string, set once in the constructor.
 */
package com.norlatro.zhcccus.Event;

/**
 * Asks the contact chooser screens to refresh their adapters; msg says why.
 */
public class RefreshEvent {
    private String msg;

    public RefreshEvent(String msg) {
        this.msg = msg;
    }
}
