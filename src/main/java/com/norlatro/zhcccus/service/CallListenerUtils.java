/*
 * Holds one CallListener and forwards each setCall string to it.
 */
package com.norlatro.zhcccus.service;

public class CallListenerUtils {

    private CallListener callListener;

    public void setCallListener(CallListener callListener) {
        this.callListener = callListener;
    }

    public void setCall(String result) {
        // setCallListener must run first, or callListener is null here.
        callListener.setResult(result);
    }


}
