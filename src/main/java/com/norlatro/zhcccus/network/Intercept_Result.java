/*
 * Only status is mapped; any other fields in the body are ignored.
 */
package com.norlatro.zhcccus.network;

/**
 * 拦截器读取返回的状态码用：{"status":-2,...} 表示会话已失效（Gson 解析）
 */
public class Intercept_Result {

    private int status;

    public int getStatus() {
        return status;
    }
}
