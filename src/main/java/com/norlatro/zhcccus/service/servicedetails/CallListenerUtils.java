/*
 * Forwards a link string to whichever CallListener was registered last.
 */
package com.norlatro.zhcccus.service.servicedetails;

import com.norlatro.zhcccus.service.CallListener;

public class CallListenerUtils {

    private CallListener callListener;

    public void setCallListener(CallListener callListener) {
        this.callListener = callListener;
    }

    /**
     * setCallListener must run first; with no listener set, this throws NullPointerException.
     */
    public void setCall(String link){
        callListener.setResult(link);
    }

}
