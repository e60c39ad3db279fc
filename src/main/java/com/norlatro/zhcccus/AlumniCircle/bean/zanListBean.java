/*
 * Holds one list entry as nine private fields, each with a plain getter and setter and no checks,
 * built through the implicit no-argument constructor. Strings stay null, MY_PRAISE stays 0 and
 * CREATE_TIMESTAMP stays 0L until set.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

public class zanListBean {

    private String PRAISE_ID;
    /**
     * TO_PRAISE_ID and PRAISE_ID are independent Strings; neither setter touches the other field.
     */
    private String TO_PRAISE_ID;
    private String PRAISE_USER;
    private String PRAISE_USER_ICON;
    private String PRAISE_USER_SIGNATURE;
    /**
     * This class stores the time only as a long; it has no String time field and no formatting
     * method.
     */
    private long CREATE_TIMESTAMP;
    private String NICK_NAME;
    private String PRAISE_TYPE;
    /**
     * The only int field. An unset value reads 0, the same as one set to 0, and the setter takes
     * any int.
     */
    private int MY_PRAISE;

    public String getPRAISE_ID() {
        return PRAISE_ID;
    }

    public void setPRAISE_ID(String PRAISE_ID) {
        this.PRAISE_ID = PRAISE_ID;
    }

    public String getTO_PRAISE_ID() {
        return TO_PRAISE_ID;
    }

    public void setTO_PRAISE_ID(String TO_PRAISE_ID) {
        this.TO_PRAISE_ID = TO_PRAISE_ID;
    }

    public String getPRAISE_USER() {
        return PRAISE_USER;
    }

    public void setPRAISE_USER(String PRAISE_USER) {
        this.PRAISE_USER = PRAISE_USER;
    }

    public String getPRAISE_USER_ICON() {
        return PRAISE_USER_ICON;
    }

    public void setPRAISE_USER_ICON(String PRAISE_USER_ICON) {
        this.PRAISE_USER_ICON = PRAISE_USER_ICON;
    }

    public String getPRAISE_USER_SIGNATURE() {
        return PRAISE_USER_SIGNATURE;
    }

    public void setPRAISE_USER_SIGNATURE(String PRAISE_USER_SIGNATURE) {
        this.PRAISE_USER_SIGNATURE = PRAISE_USER_SIGNATURE;
    }

    public long getCREATE_TIMESTAMP() {
        return CREATE_TIMESTAMP;
    }

    public void setCREATE_TIMESTAMP(long CREATE_TIMESTAMP) {
        this.CREATE_TIMESTAMP = CREATE_TIMESTAMP;
    }

    public String getNICK_NAME() {
        return NICK_NAME;
    }

    public void setNICK_NAME(String NICK_NAME) {
        this.NICK_NAME = NICK_NAME;
    }

    public String getPRAISE_TYPE() {
        return PRAISE_TYPE;
    }

    public void setPRAISE_TYPE(String PRAISE_TYPE) {
        this.PRAISE_TYPE = PRAISE_TYPE;
    }

    public int getMY_PRAISE() {
        return MY_PRAISE;
    }

    public void setMY_PRAISE(int MY_PRAISE) {
        this.MY_PRAISE = MY_PRAISE;
    }
}
