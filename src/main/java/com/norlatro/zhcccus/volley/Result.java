/*
 * Holds the common resultCode and resultMsg envelope that each response subclass extends with its
 * own data. defaultParser turns a result into a true or false success flag. On failure it can show
 * a Toast and send a login-conflict broadcast.
 */
package com.norlatro.zhcccus.volley;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.helper.LoginHelper;

/**
 * IM 接口的返回：{"resultCode":1,"resultMsg":"...","data":...}，resultCode 1 表示成功。
 */
public class Result {

    /**
     * Any other code, including the 0 given to a missing resultCode, counts as a failure.
     */
    public static final int CODE_SUCCESS = 1;

    private int resultCode;
    private String resultMsg;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * 默认的结果处理
     *
     * @param showToast 失败时是否提示服务器返回的信息
     * @return 成功(resultCode == 1)返回true
     */
    public static boolean defaultParser(Context context, Result result, boolean showToast) {
        // A null result stands for a response that could not be read. It shows the generic data
        // error rather than any server message.
        if (result == null) {
            if (showToast && context != null) {
                Toast.makeText(context, R.string.data_exception, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        if (result.getResultCode() == CODE_SUCCESS) {
            return true;
        }
        // The conflict broadcast does not depend on showToast, so even a quiet caller logs the
        // user out on these two codes.
        if (context != null && (result.getResultCode() == 1030101 || result.getResultCode() == 1030102)) {
            // access_token 缺少或失效：被挤下线
            LoginHelper.broadcastConflict(context);
        }
        // A failure with an empty message shows no toast.
        if (showToast && context != null && !TextUtils.isEmpty(result.getResultMsg())) {
            Toast.makeText(context, result.getResultMsg(), Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
