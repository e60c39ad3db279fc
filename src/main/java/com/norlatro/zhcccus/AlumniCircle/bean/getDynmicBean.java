/*
 * Holds one post record with its text, author details, location, counters, string attachments and
 * an embedded list of listBean entries. All eighteen fields are private and reached only through
 * plain getters and setters. These store and return references exactly as given, with no copying,
 * null checks or derived values. Because COMMENT_LIST holds listBean objects, a change made to an
 * element through the returned list is seen by every holder of that same list.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

import java.util.List;

public class getDynmicBean {

    private String SPEAK_CONTENT;
    private String XQMC;
    private String SPEAK_USER;
    private String CREATE_TIME;
    private String ADDRESS;
    /**
     * CREATE_TIMESTAMP (a long that reads 0 when unset) and CREATE_TIME (a String) are
     * independent, so setting one does not update the other.
     */
    private long CREATE_TIMESTAMP;
    private String DEL;
    /**
     * LATITUDE and LONGITUDE are Strings, so no numeric range is enforced, and any parsing into
     * coordinates is left to the caller.
     */
    private String LATITUDE;
    private String SPEAK_ICON;
    private String SPEAK_ID;
    private String SPEAK_NICKNAME;
    /**
     * COMMENT_NUM is stored on its own and is not computed from COMMENT_LIST. The two can
     * therefore disagree: a count of 5 can sit alongside a list holding 2 entries.
     */
    private int COMMENT_NUM;
    private String PRAISE;
    private String TYPE_ID;
    private String LONGITUDE;
    /**
     * SPEAK_PRAISE_NUM is a primitive int that reads 0 until set. PRAISE is a separate String and
     * is not tied to this count.
     */
    private int SPEAK_PRAISE_NUM;
    /**
     * Both list fields stay null until their setters are called, so a reader must check for null
     * before iterating either one.
     */
    private List<listBean> COMMENT_LIST;
    private List<String> SPEAK_ACCESSORY;

    public String getSPEAK_CONTENT() {
        return SPEAK_CONTENT;
    }

    public void setSPEAK_CONTENT(String SPEAK_CONTENT) {
        this.SPEAK_CONTENT = SPEAK_CONTENT;
    }

    public String getXQMC() {
        return XQMC;
    }

    public void setXQMC(String XQMC) {
        this.XQMC = XQMC;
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

    public long getCREATE_TIMESTAMP() {
        return CREATE_TIMESTAMP;
    }

    public void setCREATE_TIMESTAMP(long CREATE_TIMESTAMP) {
        this.CREATE_TIMESTAMP = CREATE_TIMESTAMP;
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

    public String getPRAISE() {
        return PRAISE;
    }

    public void setPRAISE(String PRAISE) {
        this.PRAISE = PRAISE;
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

    public List<listBean> getCOMMENT_LIST() {
        return COMMENT_LIST;
    }

    public void setCOMMENT_LIST(List<listBean> COMMENT_LIST) {
        this.COMMENT_LIST = COMMENT_LIST;
    }

    public List<String> getSPEAK_ACCESSORY() {
        return SPEAK_ACCESSORY;
    }

    /**
     * The list passed in is stored by reference, so later changes the caller makes to that list
     * show up through this object.
     */
    public void setSPEAK_ACCESSORY(List<String> SPEAK_ACCESSORY) {
        this.SPEAK_ACCESSORY = SPEAK_ACCESSORY;
    }


}
