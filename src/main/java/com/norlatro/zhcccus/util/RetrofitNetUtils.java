/*
 * Turns a failed request's throwable into one user-facing toast. Connectivity is checked first, so
 * while offline the no-network message always wins, whatever the exception type. A null context
 * shows nothing.
 */
package com.norlatro.zhcccus.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.norlatro.zhcccus.R;

import retrofit2.HttpException;

public class RetrofitNetUtils {

    /** 按 Retrofit 请求的异常类型提示用户 */
    public static void isNet(Throwable t, Context context) {
        if (context == null) {
            return;
        }
        Log.e("RetrofitNetUtils", "isNet: " + t);
        if (!Utils.readNetworkState(context)) {
            ToastUtil.showToast(context, R.string.no_network);
        } else if (t instanceof HttpException) {
            ToastUtil.showToast(context, R.string.serviceE);
        } else if (t instanceof JsonParseException || t instanceof IllegalStateException) {
            ToastUtil.showErrorData(context);
        } else {
            // 连接失败、超时、域名解析失败等
            ToastUtil.showErrorNet(context);
        }
    }
}
