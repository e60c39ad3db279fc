/*
 * Holds one comment record as a plain mutable object with twelve private fields. Each field is
 * read and written only through its own getter and setter, with no checks, no copies and no
 * derived values. The accessor names repeat the upper-case field names after get and set, so any
 * code that matches properties by name must use exactly this spelling.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

public class commentReplyBean {
    private String COMMENT_NICK_NAME;
    private String COMMENT_ID;
    private String COMMENT_USER;
    private String COMMENT_USER_ICON;
    private String COMMENT_CONTENT;
    /**
     * SPEAK_ID is a String spelled the same way as in replyListBean, forwardListBean and
     * getDynmicBean, so a value read from one can be passed to another's setter without
     * conversion.
     */
    private String SPEAK_ID;
    /**
     * REPLY_NUM and COMMENT_PRAISE_NUM are primitive ints, so an instance that was never set reads
     * 0 rather than null, and nothing here rejects a negative value.
     */
    private int REPLY_NUM;
    private int COMMENT_PRAISE_NUM;
    /**
     * DEL and PRAISE are kept as free text, and this class gives no value of either a meaning or
     * limits it to a set.
     */
    private String DEL;
    /**
     * CREATE_TIME and CREATE_TIMESTAMP are stored separately and neither setter updates the other,
     * so callers must set both if they need them to agree. An unset timestamp reads 0.
     */
    private String CREATE_TIME;
    private long CREATE_TIMESTAMP;
    private String PRAISE;

    public String getCOMMENT_NICK_NAME() {
        return COMMENT_NICK_NAME;
    }

    public void setCOMMENT_NICK_NAME(String COMMENT_NICK_NAME) {
        this.COMMENT_NICK_NAME = COMMENT_NICK_NAME;
    }

    public String getCOMMENT_ID() {
        return COMMENT_ID;
    }

    public void setCOMMENT_ID(String COMMENT_ID) {
        this.COMMENT_ID = COMMENT_ID;
    }

    public String getCOMMENT_USER() {
        return COMMENT_USER;
    }

    public void setCOMMENT_USER(String COMMENT_USER) {
        this.COMMENT_USER = COMMENT_USER;
    }

    public String getCOMMENT_USER_ICON() {
        return COMMENT_USER_ICON;
    }

    public void setCOMMENT_USER_ICON(String COMMENT_USER_ICON) {
        this.COMMENT_USER_ICON = COMMENT_USER_ICON;
    }

    public String getCOMMENT_CONTENT() {
        return COMMENT_CONTENT;
    }

    public void setCOMMENT_CONTENT(String COMMENT_CONTENT) {
        this.COMMENT_CONTENT = COMMENT_CONTENT;
    }

    public int getREPLY_NUM() {
        return REPLY_NUM;
    }

    public void setREPLY_NUM(int REPLY_NUM) {
        this.REPLY_NUM = REPLY_NUM;
    }

    public int getCOMMENT_PRAISE_NUM() {
        return COMMENT_PRAISE_NUM;
    }

    public void setCOMMENT_PRAISE_NUM(int COMMENT_PRAISE_NUM) {
        this.COMMENT_PRAISE_NUM = COMMENT_PRAISE_NUM;
    }

    public String getDEL() {
        return DEL;
    }

    public void setDEL(String DEL) {
        this.DEL = DEL;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public long getCREATE_TIMESTAMP() {
        return CREATE_TIMESTAMP;
    }

    public void setCREATE_TIMESTAMP(long CREATE_TIMESTAMP) {
        this.CREATE_TIMESTAMP = CREATE_TIMESTAMP;
    }

    public String getSPEAK_ID() {
        return SPEAK_ID;
    }

    public void setSPEAK_ID(String SPEAK_ID) {
        this.SPEAK_ID = SPEAK_ID;
    }

    public String getPRAISE() {
        return PRAISE;
    }

    public void setPRAISE(String PRAISE) {
        this.PRAISE = PRAISE;
    }
}
