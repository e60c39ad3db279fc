/*
 * Holds one reply record as mutable state: twenty-one private fields, each with a plain getter and
 * setter, filled by setters after the implicit no-argument constructor. No method checks, converts
 * or links values. Strings stay null, REPLY_PRAISE_NUM stays 0 and both timestamps stay 0L until
 * set, and the setters store null as readily as any other value.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * Many field names repeat those of saveCommentBean, but the two classes share no type or code, so
 * a change to one is not seen by the other.
 */
public class saveReplyBean {

    private String COMMENT_ID;
    private String USER_ID;
    /**
     * REPLY_NICK_NAME and NICK_NAME are separate fields; setting one never fills the other.
     */
    private String REPLY_NICK_NAME;
    private String REPLY_USER_ICON;
    private String RECEIVE_USER_ID;
    /**
     * REPLY_CONTENT and CONTENT are stored independently, with no copying between them.
     */
    private String REPLY_CONTENT;
    /**
     * A long with no link to the CREATE_TIME String. The same holds for UPDATE_TIMESTAMP and
     * UPDATE_TIME, so the caller must set both fields of each pair.
     */
    private long CREATE_TIMESTAMP;
    private String REPLY_USER;
    private String UPDATE_TIME;
    private String NICK_NAME;
    private String SPEAK_ID;
    private String REPLY_ID;
    private String CONTENT;
    private String CREATE_TIME;
    private String ID;
    private String RECEIVE_USER_NAME;
    /**
     * PRAISE is a String while REPLY_PRAISE_NUM is an int; the two are independent and neither is
     * computed from the other.
     */
    private String PRAISE;
    private long UPDATE_TIMESTAMP;
    private String TYPE;
    private String RECEIVE_ID;
    private int REPLY_PRAISE_NUM;

    public int getREPLY_PRAISE_NUM() {
        return REPLY_PRAISE_NUM;
    }

    /**
     * Accepts any int, zero and negatives included; nothing here bounds or increments the count.
     */
    public void setREPLY_PRAISE_NUM(int REPLY_PRAISE_NUM) {
        this.REPLY_PRAISE_NUM = REPLY_PRAISE_NUM;
    }

    public String getCOMMENT_ID() {
        return COMMENT_ID;
    }

    public void setCOMMENT_ID(String COMMENT_ID) {
        this.COMMENT_ID = COMMENT_ID;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getREPLY_NICK_NAME() {
        return REPLY_NICK_NAME;
    }

    public void setREPLY_NICK_NAME(String REPLY_NICK_NAME) {
        this.REPLY_NICK_NAME = REPLY_NICK_NAME;
    }

    public String getREPLY_USER_ICON() {
        return REPLY_USER_ICON;
    }

    public void setREPLY_USER_ICON(String REPLY_USER_ICON) {
        this.REPLY_USER_ICON = REPLY_USER_ICON;
    }

    public String getRECEIVE_USER_ID() {
        return RECEIVE_USER_ID;
    }

    public void setRECEIVE_USER_ID(String RECEIVE_USER_ID) {
        this.RECEIVE_USER_ID = RECEIVE_USER_ID;
    }

    public String getREPLY_CONTENT() {
        return REPLY_CONTENT;
    }

    public void setREPLY_CONTENT(String REPLY_CONTENT) {
        this.REPLY_CONTENT = REPLY_CONTENT;
    }

    public long getCREATE_TIMESTAMP() {
        return CREATE_TIMESTAMP;
    }

    public void setCREATE_TIMESTAMP(long CREATE_TIMESTAMP) {
        this.CREATE_TIMESTAMP = CREATE_TIMESTAMP;
    }

    public String getREPLY_USER() {
        return REPLY_USER;
    }

    public void setREPLY_USER(String REPLY_USER) {
        this.REPLY_USER = REPLY_USER;
    }

    public String getUPDATE_TIME() {
        return UPDATE_TIME;
    }

    public void setUPDATE_TIME(String UPDATE_TIME) {
        this.UPDATE_TIME = UPDATE_TIME;
    }

    public String getNICK_NAME() {
        return NICK_NAME;
    }

    public void setNICK_NAME(String NICK_NAME) {
        this.NICK_NAME = NICK_NAME;
    }

    public String getSPEAK_ID() {
        return SPEAK_ID;
    }

    public void setSPEAK_ID(String SPEAK_ID) {
        this.SPEAK_ID = SPEAK_ID;
    }

    public String getREPLY_ID() {
        return REPLY_ID;
    }

    public void setREPLY_ID(String REPLY_ID) {
        this.REPLY_ID = REPLY_ID;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getRECEIVE_USER_NAME() {
        return RECEIVE_USER_NAME;
    }

    public void setRECEIVE_USER_NAME(String RECEIVE_USER_NAME) {
        this.RECEIVE_USER_NAME = RECEIVE_USER_NAME;
    }

    public String getPRAISE() {
        return PRAISE;
    }

    public void setPRAISE(String PRAISE) {
        this.PRAISE = PRAISE;
    }

    public long getUPDATE_TIMESTAMP() {
        return UPDATE_TIMESTAMP;
    }

    public void setUPDATE_TIMESTAMP(long UPDATE_TIMESTAMP) {
        this.UPDATE_TIMESTAMP = UPDATE_TIMESTAMP;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getRECEIVE_ID() {
        return RECEIVE_ID;
    }

    public void setRECEIVE_ID(String RECEIVE_ID) {
        this.RECEIVE_ID = RECEIVE_ID;
    }
}
