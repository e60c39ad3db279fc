/*
 * Status-only reply with no data object, just the result code and message.
 */
package com.norlatro.zhcccus.subscribe.Bean;

/**
 * 移出群成员（room/member/delete）的回应：resultCode 1 成功，否则 resultMsg 为原因
 */
public class deleteMumber {
    private int resultCode;
    private String resultMsg;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
