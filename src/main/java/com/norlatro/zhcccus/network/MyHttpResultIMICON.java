/*
 * Same shape as MyHttpResult, but with address2 in place of msg; it has only getters, so its
 * values come from the parsed response.
 */
package com.norlatro.zhcccus.network;

/**
 * 生成群头像接口的返回：{"status":0,"address2":"头像地址","result":{...}}（Gson 解析）
 */
public class MyHttpResultIMICON<T> {

    private int status;
    private String address2;
    private T result;

    public int getStatus() {
        return status;
    }

    public String getAddress2() {
        return address2;
    }

    public T getResult() {
        return result;
    }
}
