/*
 * Row bean read through getters; only isFriend has a setter, so it is the one field changed after
 * loading.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * One row of the followed or followers list. name is the campus name; isFriend says whether the
 * current user follows this one, and the adapter flips it after a follow or unfollow.
 */
public class attentionListBean {

    private String user_id;
    private String icon;
    private String nick_name;
    private String name;
    private boolean isFriend;

    public String getUser_id() {
        return user_id;
    }

    public String getIcon() {
        return icon;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getName() {
        return name;
    }

    public boolean isFriend() {
        return isFriend;
    }

    /**
     * Lets the row's follow state change in place, without reloading the list.
     */
    public void setFriend(boolean friend) {
        isFriend = friend;
    }
}
