/*
 * Stores one speak entry as 24 plain fields, each with a getter and a setter, covering text,
 * counts, times, a place and an accessory list. It uses the same names and types as 24 of
 * alumniInfoBean's fields. It lacks that class's two boolean flags and COMMENT_LIST, and it does
 * not implement Serializable. Nothing here checks, derives or links values.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

import java.util.List;

public class commentDetalsBean {

    /**
     * The getter and setter names repeat each upper-case field name exactly, so renaming a field
     * means renaming its pair as well.
     */
    private String ORIGINAL_USERID;
    private String ORIGINAL_SOURCE;
    /**
     * FORWARD_NUM, COMMENT_NUM and SPEAK_PRAISE_NUM are ints that read 0 when unset, the same as a
     * real zero count.
     */
    private int FORWARD_NUM;
    private String SPEAK_SOURCE;
    private String SPEAK_REASON;
    private String OTHERSNICK_NAME;
    private String XQMC;
    /**
     * CREATE_TIMESTAMP is a long independent of the CREATE_TIME string, so updating one leaves the
     * other unchanged.
     */
    private long CREATE_TIMESTAMP;
    private String SPEAK_CONTENT;
    private String SPEAK_USER;
    private String CREATE_TIME;
    private String ADDRESS;
    /**
     * DEL is a String, not a boolean, so any test of it compares text and must allow for null.
     */
    private String DEL;
    /**
     * LATITUDE and LONGITUDE are strings, so a caller needing numbers parses them and handles null
     * or malformed text.
     */
    private String LATITUDE;
    private String SPEAK_ICON;
    private String SPEAK_ID;
    private String SPEAK_NICKNAME;
    private int COMMENT_NUM;
    private String TYPE_ID;
    private String LONGITUDE;
    private int SPEAK_PRAISE_NUM;
    /**
     * PRAISE is text kept apart from the int SPEAK_PRAISE_NUM.
     */
    private String PRAISE;
    private String TYPE_NAME;
    /**
     * Stays null until setSPEAK_ACCESSORY runs, so readers must null-check it before iterating.
     */
    private List<String> SPEAK_ACCESSORY;

    public String getORIGINAL_USERID() {
        return ORIGINAL_USERID;
    }

    public void setORIGINAL_USERID(String ORIGINAL_USERID) {
        this.ORIGINAL_USERID = ORIGINAL_USERID;
    }

    public String getORIGINAL_SOURCE() {
        return ORIGINAL_SOURCE;
    }

    public void setORIGINAL_SOURCE(String ORIGINAL_SOURCE) {
        this.ORIGINAL_SOURCE = ORIGINAL_SOURCE;
    }

    public int getFORWARD_NUM() {
        return FORWARD_NUM;
    }

    public void setFORWARD_NUM(int FORWARD_NUM) {
        this.FORWARD_NUM = FORWARD_NUM;
    }

    public String getSPEAK_SOURCE() {
        return SPEAK_SOURCE;
    }

    public void setSPEAK_SOURCE(String SPEAK_SOURCE) {
        this.SPEAK_SOURCE = SPEAK_SOURCE;
    }

    public String getSPEAK_REASON() {
        return SPEAK_REASON;
    }

    public void setSPEAK_REASON(String SPEAK_REASON) {
        this.SPEAK_REASON = SPEAK_REASON;
    }

    public String getOTHERSNICK_NAME() {
        return OTHERSNICK_NAME;
    }

    public void setOTHERSNICK_NAME(String OTHERSNICK_NAME) {
        this.OTHERSNICK_NAME = OTHERSNICK_NAME;
    }

    public String getXQMC() {
        return XQMC;
    }

    public void setXQMC(String XQMC) {
        this.XQMC = XQMC;
    }

    public long getCREATE_TIMESTAMP() {
        return CREATE_TIMESTAMP;
    }

    public void setCREATE_TIMESTAMP(long CREATE_TIMESTAMP) {
        this.CREATE_TIMESTAMP = CREATE_TIMESTAMP;
    }

    public String getSPEAK_CONTENT() {
        return SPEAK_CONTENT;
    }

    public void setSPEAK_CONTENT(String SPEAK_CONTENT) {
        this.SPEAK_CONTENT = SPEAK_CONTENT;
    }

    public String getSPEAK_USER() {
        return SPEAK_USER;
    }

    public void setSPEAK_USER(String SPEAK_USER) {
        this.SPEAK_USER = SPEAK_USER;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getDEL() {
        return DEL;
    }

    public void setDEL(String DEL) {
        this.DEL = DEL;
    }

    public String getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(String LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public String getSPEAK_ICON() {
        return SPEAK_ICON;
    }

    public void setSPEAK_ICON(String SPEAK_ICON) {
        this.SPEAK_ICON = SPEAK_ICON;
    }

    public String getSPEAK_ID() {
        return SPEAK_ID;
    }

    public void setSPEAK_ID(String SPEAK_ID) {
        this.SPEAK_ID = SPEAK_ID;
    }

    public String getSPEAK_NICKNAME() {
        return SPEAK_NICKNAME;
    }

    public void setSPEAK_NICKNAME(String SPEAK_NICKNAME) {
        this.SPEAK_NICKNAME = SPEAK_NICKNAME;
    }

    public int getCOMMENT_NUM() {
        return COMMENT_NUM;
    }

    public void setCOMMENT_NUM(int COMMENT_NUM) {
        this.COMMENT_NUM = COMMENT_NUM;
    }

    public String getTYPE_ID() {
        return TYPE_ID;
    }

    public void setTYPE_ID(String TYPE_ID) {
        this.TYPE_ID = TYPE_ID;
    }

    public String getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(String LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }

    public int getSPEAK_PRAISE_NUM() {
        return SPEAK_PRAISE_NUM;
    }

    public void setSPEAK_PRAISE_NUM(int SPEAK_PRAISE_NUM) {
        this.SPEAK_PRAISE_NUM = SPEAK_PRAISE_NUM;
    }

    public String getPRAISE() {
        return PRAISE;
    }

    public void setPRAISE(String PRAISE) {
        this.PRAISE = PRAISE;
    }

    /**
     * Returns the stored list object itself, so edits made by the caller change this bean.
     */
    public List<String> getSPEAK_ACCESSORY() {
        return SPEAK_ACCESSORY;
    }

    public void setSPEAK_ACCESSORY(List<String> SPEAK_ACCESSORY) {
        this.SPEAK_ACCESSORY = SPEAK_ACCESSORY;
    }

    public String getTYPE_NAME() {
        return TYPE_NAME;
    }

    public void setTYPE_NAME(String TYPE_NAME) {
        this.TYPE_NAME = TYPE_NAME;
    }
}
