/*
 * Exposes only a getter for userId, so nothing in this class sets it.
 */
package com.norlatro.zhcccus.bean.circle;

/**
 * One like on a circle post: the user who gave it, whose avatar the like row shows.
 */
public class Praise {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
