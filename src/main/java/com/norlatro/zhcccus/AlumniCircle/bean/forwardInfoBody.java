/*
 * Paging request body filled through setters. Any setter not called leaves its field at null or 0,
 * and the class has no getters.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * 获取被转发信息列表的请求体
 */
public class forwardInfoBody {

    private String user_id;
    private int pageIndex;
    private int pageSize;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
