/*
 * Immutable carrier of one event string, fixed at construction in a public final field.
 */
package com.norlatro.zhcccus.bean;

public class MessageEventVoicemeetresult {

    public final String event;

    public MessageEventVoicemeetresult(String event){
        this.event = event;
    }
}
