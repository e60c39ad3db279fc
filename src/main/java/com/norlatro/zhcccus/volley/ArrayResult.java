/*
 * Adds a list-valued data field to Result, and StringJsonArrayRequest fills that list from the
 * response.
 */
package com.norlatro.zhcccus.volley;

import java.util.List;

/**
 * 返回的 data 是一个数组
 */
public class ArrayResult<T> extends Result {

    /**
     * This is null when the response has no data array.
     */
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
