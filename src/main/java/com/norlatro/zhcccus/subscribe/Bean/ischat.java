/*
 * Plain holder pairing an integer mpId with an access_token string; the constructor sets both
 * fields, and each field has a getter and setter with no checks.
 */
package com.norlatro.zhcccus.subscribe.Bean;

public class ischat {
    private int mpId;
    private String access_token;

    public ischat(int mpId, String access_token) {
        this.mpId = mpId;
        this.access_token = access_token;
    }

    public int getMpId() {
        return mpId;
    }

    public void setMpId(int mpId) {
        this.mpId = mpId;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
