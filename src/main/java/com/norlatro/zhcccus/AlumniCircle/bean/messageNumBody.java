/*
 * Single-field immutable request body that carries the current user's id for the unread-count
 * calls.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * Request body wrapping the current user's id (message/findUnreadNumber,
 * plateNumber/getListPlateNumber).
 */
public class messageNumBody {

    private String userId;

    public messageNumBody(String userId) {
        this.userId = userId;
    }
}
