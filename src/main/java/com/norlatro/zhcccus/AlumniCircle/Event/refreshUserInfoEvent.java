/*
 * Immutable event carrying a single int status, set at construction and read through getStatus.
 */
package com.norlatro.zhcccus.AlumniCircle.Event;

/**
 * Posted when the follow/fans list closes; status 0 asks the info centre to reload the profile.
 */
public class refreshUserInfoEvent {
    private int status;

    public refreshUserInfoEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
