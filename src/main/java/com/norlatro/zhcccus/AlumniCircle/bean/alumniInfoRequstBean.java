/*
 * Request bean with setters only; fields left unset stay null or 0.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * 获取动态信息list的请求体：标签 typeId 下的第 page 页
 */
public class alumniInfoRequstBean {

    private String userId;
    private String typeId;
    /**
     * No range is checked here; the page number is sent as set.
     */
    private int page;
    private int pageSize;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
