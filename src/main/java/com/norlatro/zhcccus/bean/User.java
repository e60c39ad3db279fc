/*
 * Plain ORMLite entity for an IM user: every field except friends is a @DatabaseField, and userId
 * is the primary key, so each userId maps to at most one stored row. friends is not persisted, so
 * it exists only on objects built from a server response. The accessors are plain get/set pairs
 * with no checks, so null or empty values pass through unchanged.
 */
package com.norlatro.zhcccus.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The IM user: the logged-in user (MyApplication.mLoginUser) and the result of USER_GET_URL.
 * Stored through UserDao.
 */
@DatabaseTable
public class User {
    /**
     * Primary key column; it identifies the row that UserDao reads and writes for this user.
     */
    @DatabaseField(id = true)
    private String userId;
    @DatabaseField
    private String nickName;
    @DatabaseField
    private String password;
    @DatabaseField
    private String description;
    @DatabaseField
    private String companyId;
    @DatabaseField
    private int status;
    @DatabaseField
    private int userType;
    @DatabaseField
    private long offlineTime;
    // the relation of the viewer to this user, sent by the server with USER_GET_URL
    private AttentionUser friends;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public long getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(long offlineTime) {
        this.offlineTime = offlineTime;
    }

    public AttentionUser getFriends() {
        return friends;
    }

    public void setFriends(AttentionUser friends) {
        this.friends = friends;
    }
}
