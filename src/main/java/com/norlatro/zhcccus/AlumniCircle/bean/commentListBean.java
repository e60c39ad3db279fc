/*
 * Stores one comment as flat fields, each with a getter and a setter, plus replyData, a list of
 * commentReplyListBean entries. It holds the same fields as commentBean.ListBean, except that the
 * nickname is named COMMENT_NICK_NAME and the reply list is added. Nothing here derives or checks
 * values.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

import java.util.List;

public class commentListBean {

    private String COMMENT_USER;
    private String COMMENT_ID;
    private int COMMENT_PRAISE_NUM;
    private String CREATE_TIME;
    private String COMMENT_CONTENT;
    /**
     * This field is named COMMENT_NICK_NAME, unlike COMMENT_NICKNAME in commentBean.ListBean, so
     * copying between them by field name drops this value.
     */
    private String COMMENT_NICK_NAME;
    /**
     * The long timestamps and their text counterparts CREATE_TIME and UPDATE_TIME are set
     * separately and can disagree.
     */
    private long CREATE_TIMESTAMP;
    private String DEL;
    private String UPDATE_TIME;
    private String SPEAK_ID;
    private String COMMENT_USER_ICON;
    /**
     * PRAISE is text, separate from the int COMMENT_PRAISE_NUM.
     */
    private String PRAISE;
    private long UPDATE_TIMESTAMP;
    /**
     * REPLY_NUM is a stored int, not the size of replyData, so it can read 3 while replyData is
     * empty or null.
     */
    private int REPLY_NUM;
    /**
     * Stays null until setReplyData is called, and getReplyData returns this same list, so a
     * caller's edits change the bean.
     */
    private List<commentReplyListBean> replyData;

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

    public String getCOMMENT_USER_ICON() {
        return COMMENT_USER_ICON;
    }

    public void setCOMMENT_USER_ICON(String COMMENT_USER_ICON) {
        this.COMMENT_USER_ICON = COMMENT_USER_ICON;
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

    public int getREPLY_NUM() {
        return REPLY_NUM;
    }

    public void setREPLY_NUM(int REPLY_NUM) {
        this.REPLY_NUM = REPLY_NUM;
    }

    public List<commentReplyListBean> getReplyData() {
        return replyData;
    }

    public void setReplyData(List<commentReplyListBean> replyData) {
        this.replyData = replyData;
    }
}
