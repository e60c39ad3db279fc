/*
 * Read-only envelope with no setters; T is the payload type chosen at each call, and only parsing
 * fills the fields.
 */
package com.norlatro.zhcccus.network;

/**
 * 校园接口的统一返回：{"status":0,"msg":"...","result":...}（Gson 解析）
 */
public class MyHttpResult<T> {

    private int status;
    private String msg;
    private T result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
