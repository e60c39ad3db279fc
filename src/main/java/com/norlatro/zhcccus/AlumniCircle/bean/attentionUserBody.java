/*
 * Request bean of two user ids, set through setters and without getters.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * Request body of follow and unfollow: user_id follows (or stops following) concerned_user_id.
 */
public class attentionUserBody {

    private String user_id;
    private String concerned_user_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setConcerned_user_id(String concerned_user_id) {
        this.concerned_user_id = concerned_user_id;
    }
}
