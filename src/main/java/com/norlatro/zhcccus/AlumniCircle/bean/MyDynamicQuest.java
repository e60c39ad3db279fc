/*
 * Write-only request bean: each field has a setter and no getter.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * Paged request for one user's speaks and for the comments and praises the current user received.
 * userId is the user asked about, myUserId the one logged in.
 */
public class MyDynamicQuest {

    private String userId;
    private String myUserId;
    /**
     * Paging fields that are never set stay at the int default 0.
     */
    private int pageIndex;
    private int pageSize;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMyUserId(String myUserId) {
        this.myUserId = myUserId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
