/*
 * Holds only the user id, set once in the constructor, as the whole request body.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * Request body of message/findUnreadNumber for the alumni tab. It serialises like messageNumBody,
 * which goes to the same endpoint.
 */
public class GetInfo {

    private String userId;

    public GetInfo(String userId) {
        this.userId = userId;
    }
}
