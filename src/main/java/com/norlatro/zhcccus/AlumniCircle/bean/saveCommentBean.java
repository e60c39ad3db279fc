/*
 * Holds one comment record as plain mutable state: twenty-three private fields, each read and
 * written only through its own getter and setter, built through the implicit no-argument
 * constructor. No method validates, converts or links values. Strings start as null, the int
 * counters as 0 and the long timestamps as 0L until a setter runs, and each setter stores its
 * argument as given, null included. Because no field is derived from another, callers must keep
 * related values consistent themselves.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * Each accessor is written out by hand against its field, so adding or renaming a field means
 * adding or renaming its getter and setter alongside it.
 */
public class saveCommentBean {

    private String COMMENT_USER;
    private String COMMENT_ID;
    /**
     * Held as an int, unlike the String PRAISE field, so the two are read and set separately; an
     * unset count reads as 0.
     */
    private int COMMENT_PRAISE_NUM;
    private String USER_ID;
    /**
     * Kept apart from COMMENT_NICK_NAME and NICK_NAME: setting one of these name fields leaves the
     * others unchanged.
     */
    private String COMMENT_NICKNAME;
    /**
     * No time String is derived from its long counterpart. CREATE_TIME and CREATE_TIMESTAMP, like
     * UPDATE_TIME and UPDATE_TIMESTAMP, are set separately, so a caller that changes one must
     * change the other itself.
     */
    private String CREATE_TIME;
    private String COMMENT_CONTENT;
    private String COMMENT_NICK_NAME;
    private String RECEIVE_USER_ID;
    private long CREATE_TIMESTAMP;
    private String DEL;
    private String UPDATE_TIME;
    private String NICK_NAME;
    private String SPEAK_ID;
    /**
     * CONTENT and COMMENT_CONTENT are distinct fields with no link between them.
     */
    private String CONTENT;
    private String COMMENT_USER_ICON;
    private String RECEIVE_USER_NAME;
    private String ID;
    private String PRAISE;
    private long UPDATE_TIMESTAMP;
    private String TYPE;
    private String RECEIVE_ID;
    /**
     * Like COMMENT_PRAISE_NUM, its setter takes any int, negatives included, with no range check.
     */
    private int REPLY_NUM;

    public String getCOMMENT_USER() {
        return COMMENT_USER;
    }

    public void setCOMMENT_USER(String COMMENT_USER) {
        this.COMMENT_USER = COMMENT_USER;
    }

    public String getCOMMENT_ID() {
        return COMMENT_ID;
    }

    public void setCOMMENT_ID(String COMMENT_ID) {
        this.COMMENT_ID = COMMENT_ID;
    }

    public int getCOMMENT_PRAISE_NUM() {
        return COMMENT_PRAISE_NUM;
    }

    public void setCOMMENT_PRAISE_NUM(int COMMENT_PRAISE_NUM) {
        this.COMMENT_PRAISE_NUM = COMMENT_PRAISE_NUM;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getCOMMENT_NICKNAME() {
        return COMMENT_NICKNAME;
    }

    public void setCOMMENT_NICKNAME(String COMMENT_NICKNAME) {
        this.COMMENT_NICKNAME = COMMENT_NICKNAME;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getCOMMENT_CONTENT() {
        return COMMENT_CONTENT;
    }

    public void setCOMMENT_CONTENT(String COMMENT_CONTENT) {
        this.COMMENT_CONTENT = COMMENT_CONTENT;
    }

    public String getCOMMENT_NICK_NAME() {
        return COMMENT_NICK_NAME;
    }

    public void setCOMMENT_NICK_NAME(String COMMENT_NICK_NAME) {
        this.COMMENT_NICK_NAME = COMMENT_NICK_NAME;
    }

    public String getRECEIVE_USER_ID() {
        return RECEIVE_USER_ID;
    }

    public void setRECEIVE_USER_ID(String RECEIVE_USER_ID) {
        this.RECEIVE_USER_ID = RECEIVE_USER_ID;
    }

    public long getCREATE_TIMESTAMP() {
        return CREATE_TIMESTAMP;
    }

    /**
     * Takes any long, and 0L is also the value before the first call, so an unset timestamp can't
     * be told apart from one set to 0.
     */
    public void setCREATE_TIMESTAMP(long CREATE_TIMESTAMP) {
        this.CREATE_TIMESTAMP = CREATE_TIMESTAMP;
    }

    public String getDEL() {
        return DEL;
    }

    public void setDEL(String DEL) {
        this.DEL = DEL;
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

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getCOMMENT_USER_ICON() {
        return COMMENT_USER_ICON;
    }

    public void setCOMMENT_USER_ICON(String COMMENT_USER_ICON) {
        this.COMMENT_USER_ICON = COMMENT_USER_ICON;
    }

    public String getRECEIVE_USER_NAME() {
        return RECEIVE_USER_NAME;
    }

    public void setRECEIVE_USER_NAME(String RECEIVE_USER_NAME) {
        this.RECEIVE_USER_NAME = RECEIVE_USER_NAME;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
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

    public int getREPLY_NUM() {
        return REPLY_NUM;
    }

    public void setREPLY_NUM(int REPLY_NUM) {
        this.REPLY_NUM = REPLY_NUM;
    }
}
