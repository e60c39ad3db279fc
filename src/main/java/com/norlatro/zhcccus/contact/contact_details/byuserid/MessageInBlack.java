/*
 * Immutable holder for one message string, set once in the constructor and only read afterwards.
 */
package com.norlatro.zhcccus.contact.contact_details.byuserid;

/**
 * 自定义通知当前用户已经被加入黑名单
 */
public class MessageInBlack {
    private String message;

    public MessageInBlack(String message){
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
