/*
 * Packages six String values in one object built by a single constructor that assigns each
 * argument to the field of the same name. Each value can be replaced afterwards through its
 * setter, and no method checks or converts any of them.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * 请求点赞或取消点赞接口时的推送bean
 */

public class zanBody {
    private String toPraiseId;
    private String toPraiseUser;
    private String praiseUser;
    private String praiseType;
    private String praiseStatus;
    private String speakId;

    /**
     * All six parameters are Strings, so passing two in the wrong order still compiles; the order
     * is toPraiseId, toPraiseUser, praiseUser, praiseType, praiseStatus, speakId. Because this
     * constructor is declared, the class has no no-argument constructor.
     */
    public zanBody(String toPraiseId, String toPraiseUser, String praiseUser, String praiseType, String praiseStatus, String speakId) {
        this.toPraiseId = toPraiseId;
        this.toPraiseUser = toPraiseUser;
        this.praiseUser = praiseUser;
        this.praiseType = praiseType;
        this.praiseStatus = praiseStatus;
        this.speakId = speakId;
    }

    public String getToPraiseId() {
        return toPraiseId;
    }

    public void setToPraiseId(String toPraiseId) {
        this.toPraiseId = toPraiseId;
    }

    public String getToPraiseUser() {
        return toPraiseUser;
    }

    public void setToPraiseUser(String toPraiseUser) {
        this.toPraiseUser = toPraiseUser;
    }

    public String getPraiseUser() {
        return praiseUser;
    }

    public void setPraiseUser(String praiseUser) {
        this.praiseUser = praiseUser;
    }

    public String getPraiseType() {
        return praiseType;
    }

    public void setPraiseType(String praiseType) {
        this.praiseType = praiseType;
    }

    public String getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(String praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public String getSpeakId() {
        return speakId;
    }

    public void setSpeakId(String speakId) {
        this.speakId = speakId;
    }
}
