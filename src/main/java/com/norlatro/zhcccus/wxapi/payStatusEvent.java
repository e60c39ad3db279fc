/*
 * Carries a payment result through EventBus as two immutable public fields.
 */
package com.norlatro.zhcccus.wxapi;

/**
 * 微信支付结果事件(EventBus)：code 1000 支付成功，-1000 失败，msg 为结果说明
 */
public class payStatusEvent {
    public final int code;
    public final String msg;

    public payStatusEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
