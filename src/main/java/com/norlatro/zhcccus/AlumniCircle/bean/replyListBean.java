/*
 * Holds one reply record as eleven private fields with plain getters and setters, and no checks,
 * copies or derived values. The accessors appear in a different order from the fields, but each
 * getter and setter pair reads and writes only its own field.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

public class replyListBean {
    private String REPLY_ID;
    private String REPLY_USER;
    private String REPLY_CONTENT;
    private String REPLY_USER_ICON;
    private String DEL;
    private String PRAISE;
    /**
     * REPLY_PRAISE_NUM is a primitive int that reads 0 until set. The PRAISE String above is
     * separate and is not kept in step with it.
     */
    private int REPLY_PRAISE_NUM;
    private String REPLY_NICK_NAME;
    /**
     * CREATE_TIMESTAMP and CREATE_TIME are stored independently, so a caller that sets one must
     * also set the other if both are needed.
     */
    private long CREATE_TIMESTAMP;
    /**
     * SPEAK_ID is a String with the same spelling as in commentReplyBean and getDynmicBean, so it
     * passes between these types without conversion.
     */
    private String SPEAK_ID;
    private String CREATE_TIME;

    public String getREPLY_ID() {
        return REPLY_ID;
    }

    public void setREPLY_ID(String REPLY_ID) {
        this.REPLY_ID = REPLY_ID;
    }

    public String getREPLY_USER() {
        return REPLY_USER;
    }

    public void setREPLY_USER(String REPLY_USER) {
        this.REPLY_USER = REPLY_USER;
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

    public String getDEL() {
        return DEL;
    }

    public void setDEL(String DEL) {
        this.DEL = DEL;
    }

    public int getREPLY_PRAISE_NUM() {
        return REPLY_PRAISE_NUM;
    }

    public void setREPLY_PRAISE_NUM(int REPLY_PRAISE_NUM) {
        this.REPLY_PRAISE_NUM = REPLY_PRAISE_NUM;
    }

    public String getPRAISE() {
        return PRAISE;
    }

    public void setPRAISE(String PRAISE) {
        this.PRAISE = PRAISE;
    }

    public long getCREATE_TIMESTAMP() {
        return CREATE_TIMESTAMP;
    }

    public void setCREATE_TIMESTAMP(long CREATE_TIMESTAMP) {
        this.CREATE_TIMESTAMP = CREATE_TIMESTAMP;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getREPLY_NICK_NAME() {
        return REPLY_NICK_NAME;
    }

    public void setREPLY_NICK_NAME(String REPLY_NICK_NAME) {
        this.REPLY_NICK_NAME = REPLY_NICK_NAME;
    }

    public String getSPEAK_ID() {
        return SPEAK_ID;
    }

    public void setSPEAK_ID(String SPEAK_ID) {
        this.SPEAK_ID = SPEAK_ID;
    }
}
