/*
 * Holds one element of the list that getDynmicBean keeps in COMMENT_LIST, as eleven private fields
 * with plain accessors. It implements Serializable, and every field is a String or a long, so an
 * instance can be written whole with Java object serialization. Renaming, removing or retyping a
 * field changes that serialized form.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

import java.io.Serializable;

public class listBean implements Serializable {

    private String COMMENT_ID;
    private String USER_ID;
    private String CONTENT;
    private String RECEIVE_USER_NAME;
    /**
     * ID, COMMENT_ID and RECEIVE_ID are each set on their own, and none is derived from another.
     */
    private String ID;
    private String RECEIVE_USER_ID;
    /**
     * CREATE_TIMESTAMP defaults to 0 as a primitive long. DEL and TYPE below are Strings whose
     * values this class does not restrict.
     */
    private long CREATE_TIMESTAMP;
    private String DEL;
    private String TYPE;
    private String RECEIVE_ID;
    private String NICK_NAME;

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

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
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

    public String getRECEIVE_USER_ID() {
        return RECEIVE_USER_ID;
    }

    public void setRECEIVE_USER_ID(String RECEIVE_USER_ID) {
        this.RECEIVE_USER_ID = RECEIVE_USER_ID;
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

    public String getNICK_NAME() {
        return NICK_NAME;
    }

    public void setNICK_NAME(String NICK_NAME) {
        this.NICK_NAME = NICK_NAME;
    }
}
