/*
 * Groups two int totals, praise and comment, with a list of nested ListBean records, each a flat
 * set of comment fields with getters and setters. The totals are not computed from the list, so
 * comment may read 5 while list holds 2 entries or is null.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

import java.util.List;

public class commentBean {
    private int praise;
    private int comment;
    /**
     * Stays null until setList is called, and getList returns this same list object.
     */
    private List<ListBean> list;

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Declared static, so new commentBean.ListBean() works without an enclosing commentBean
     * instance.
     */
    public static class ListBean {

        private String COMMENT_USER;
        private String COMMENT_ID;
        private int COMMENT_PRAISE_NUM;
        /**
         * This field is spelled COMMENT_NICKNAME here, while commentListBean uses
         * COMMENT_NICK_NAME, so the two types do not share this field by name.
         */
        private String COMMENT_NICKNAME;
        private String CREATE_TIME;
        private String COMMENT_CONTENT;
        /**
         * CREATE_TIMESTAMP and UPDATE_TIMESTAMP are longs that default to 0. They are kept
         * separate from their text forms CREATE_TIME and UPDATE_TIME, and nothing keeps them in
         * sync.
         */
        private long CREATE_TIMESTAMP;
        private String DEL;
        private String UPDATE_TIME;
        private String SPEAK_ID;
        private String COMMENT_USER_ICON;
        /**
         * PRAISE is text and COMMENT_PRAISE_NUM is an int, and each setter changes only its own
         * field.
         */
        private String PRAISE;
        private long UPDATE_TIMESTAMP;
        /**
         * REPLY_NUM is only a stored count. Unlike commentListBean, this type has no reply list,
         * so reply entries are not carried here.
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
    }
}
