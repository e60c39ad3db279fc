/*
 * Holds a flat record as mutable state in three groups of fields: twenty uppercase fields, four
 * camelCase int counters, and six camelCase Strings whose names and types match zanBody's. Each
 * field has one getter and one setter, none of which check or convert values, so Strings start
 * null and numbers 0 until set. No field is derived from another, so values that belong together,
 * such as a count and its String counterpart, have to be kept in step by the caller.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

public class zanBean {

    private String REPLY_USER_ICON;
    private String REPLY_USER;
    private String UPDATE_TIME;
    private String REPLY_NICK_NAME;
    private String REPLY_ID;
    private String CREATE_TIME;
    private int REPLY_PRAISE_NUM;
    private String REPLY_CONTENT;
    /**
     * CREATE_TIMESTAMP and UPDATE_TIMESTAMP are longs held apart from the CREATE_TIME and
     * UPDATE_TIME Strings, and no method converts between them.
     */
    private long CREATE_TIMESTAMP;
    private String COMMENT_USER_ICON;
    private String COMMENT_CONTENT;
    private String COMMENT_USER;
    private long UPDATE_TIMESTAMP;
    private String COMMENT_NICK_NAME;
    private String PRAISE;
    private int COMMENT_PRAISE_NUM;
    private int REPLY_NUM;
    private String COMMENT_ID;
    private String DEL;
    /**
     * SPEAK_ID and the camelCase speakId below are two distinct fields because Java names are
     * case-sensitive, so setting one leaves the other null.
     */
    private String SPEAK_ID;

    /**
     * forward_num and the comment, reply and praise ints declared further down start at 0 and
     * change only through their setters; nothing here recounts them from other fields.
     */
    private int forward_num;

    public int getForward_num() {
        return forward_num;
    }

    public void setForward_num(int forward_num) {
        this.forward_num = forward_num;
    }

    /**
     * Reads the int field comment, which is declared below these accessors. Java allows this
     * because a field's scope is the whole class, not just the lines after its declaration.
     */
    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    /**
     * Returns the int praise, a different field from the String PRAISE returned by getPRAISE; the
     * two accessors differ only in letter case.
     */
    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    private int comment;
    private int reply;
    private int praise;

    public int getREPLY_PRAISE_NUM() {
        return REPLY_PRAISE_NUM;
    }

    public void setREPLY_PRAISE_NUM(int REPLY_PRAISE_NUM) {
        this.REPLY_PRAISE_NUM = REPLY_PRAISE_NUM;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getREPLY_USER_ICON() {
        return REPLY_USER_ICON;
    }

    public void setREPLY_USER_ICON(String REPLY_USER_ICON) {
        this.REPLY_USER_ICON = REPLY_USER_ICON;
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

    public String getREPLY_NICK_NAME() {
        return REPLY_NICK_NAME;
    }

    public void setREPLY_NICK_NAME(String REPLY_NICK_NAME) {
        this.REPLY_NICK_NAME = REPLY_NICK_NAME;
    }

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

    public String getDEL() {
        return DEL;
    }

    public void setDEL(String DEL) {
        this.DEL = DEL;
    }

    /**
     * Reads COMMENT_USER_ICON although the accessor pair is named COMMENT_ICON. There is no
     * getCOMMENT_USER_ICON, so through accessors the value is reachable only as COMMENT_ICON.
     */
    public String getCOMMENT_ICON() {
        return COMMENT_USER_ICON;
    }

    public void setCOMMENT_ICON(String COMMENT_ICON) {
        this.COMMENT_USER_ICON = COMMENT_ICON;
    }

    public int getREPLY_NUM() {
        return REPLY_NUM;
    }

    public void setREPLY_NUM(int REPLY_NUM) {
        this.REPLY_NUM = REPLY_NUM;
    }

    /**
     * These six Strings share names and types with zanBody's fields, but neither class converts to
     * the other, so moving values across means calling each setter by hand.
     */
    private String praiseStatus;
    private String praiseType;
    private String praiseUser;
    private String speakId;
    private String toPraiseId;
    private String toPraiseUser;

    /**
     * This explicit empty constructor matches the implicit one, and it keeps no-argument
     * construction available even if another constructor is added.
     */
    public zanBean() {
    }


    public String getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(String praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public String getPraiseType() {
        return praiseType;
    }

    public void setPraiseType(String praiseType) {
        this.praiseType = praiseType;
    }

    public String getPraiseUser() {
        return praiseUser;
    }

    public void setPraiseUser(String praiseUser) {
        this.praiseUser = praiseUser;
    }

    public String getSpeakId() {
        return speakId;
    }

    public void setSpeakId(String speakId) {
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
}
