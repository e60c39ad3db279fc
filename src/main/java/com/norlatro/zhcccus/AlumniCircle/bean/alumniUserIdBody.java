/*
 * Wraps one user id string, set by the constructor and not readable through this class.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

public class alumniUserIdBody {
    private String user_id;

    public alumniUserIdBody(String user_id) {
        this.user_id = user_id;
    }
}
