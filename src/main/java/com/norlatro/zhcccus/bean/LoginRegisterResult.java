/*
 * Response data with a getter and a setter per field, filled when the login reply is parsed.
 */
package com.norlatro.zhcccus.bean;

/**
 * The data of a successful USER_LOGIN: the IM access token, its lifetime and the user's nick name
 * and company.
 */
public class LoginRegisterResult {
    private String access_token;
    /**
     * Kept as the server sent it; this class does no conversion or expiry check.
     */
    private long expires_in;
    private String nickName;
    /**
     * Numeric here, whereas Friend stores companyId as a String.
     */
    private int companyId;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }
}
