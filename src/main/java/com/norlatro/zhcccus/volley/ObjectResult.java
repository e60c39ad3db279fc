/*
 * Adds a single data object to Result; StringJsonObjectRequest fills it.
 */
package com.norlatro.zhcccus.volley;

/**
 * 返回的 data 是一个对象
 */
public class ObjectResult<T> extends Result {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
