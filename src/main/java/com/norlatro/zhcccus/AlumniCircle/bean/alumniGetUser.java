/*
 * Immutable request body whose two ids are fixed in the constructor and have no getters.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * Request body of user/findUserById: the viewed user and the logged-in user, so the answer can say
 * whether one follows the other.
 */
public class alumniGetUser {

    private String userId;
    private String myUserId;

    public alumniGetUser(String userId, String myUserId) {
        this.userId = userId;
        this.myUserId = myUserId;
    }
}
