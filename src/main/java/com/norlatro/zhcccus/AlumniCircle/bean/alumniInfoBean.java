/*
 * Stores one speak entry as plain fields, each with a getter and a setter. The fields hold text,
 * counts, times, a place and attached lists, plus two mixed-case boolean flags. Nothing here
 * checks or links values: each setter only overwrites its field, and each getter returns it
 * unchanged. The class is Serializable, so writing an instance with Java serialization needs every
 * object reachable from it to be serializable too, including the lists and the COMMENT_LIST
 * elements.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

import java.io.Serializable;
import java.util.List;

public class alumniInfoBean implements Serializable {

    /**
     * The explicit false matches Java's default for boolean fields, so removing these initializers
     * changes nothing.
     */
    private boolean HeadIcon=false;
    private boolean SpeackIcon=false;
    private String ORIGINAL_USERID;
    private String SPEAK_SOURCE;
    private String SPEAK_REASON;
    /**
     * FORWARD_NUM, COMMENT_NUM and SPEAK_PRAISE_NUM are ints that read 0 when never set, the same
     * as a real zero count.
     */
    private int FORWARD_NUM;
    private String OTHERSNICK_NAME;
    private String ORIGINAL_SOURCE;
    private String XQMC;
    /**
     * PRAISE is a String kept apart from the int SPEAK_PRAISE_NUM, and nothing here keeps the two
     * consistent.
     */
    private String PRAISE;
    private String SPEAK_CONTENT;
    private String SPEAK_USER;
    /**
     * CREATE_TIME as text and CREATE_TIMESTAMP as a long are independent, so setting one leaves
     * the other as it was.
     */
    private String CREATE_TIME;
    private String ADDRESS;
    private long CREATE_TIMESTAMP;
    private String DEL;
    /**
     * LATITUDE and LONGITUDE are strings, so a caller doing arithmetic must parse them and handle
     * null or non-numeric text itself.
     */
    private String LATITUDE;
    private String TYPE_NAME;
    private String SPEAK_ICON;
    private String SPEAK_ID;
    private String SPEAK_NICKNAME;
    private int COMMENT_NUM;
    private String TYPE_ID;
    private String LONGITUDE;
    private int SPEAK_PRAISE_NUM;
    /**
     * Both lists stay null rather than empty until their setters run, so readers must null-check
     * them before iterating.
     */
    private List<listBean> COMMENT_LIST;
    private List<String> SPEAK_ACCESSORY;

    public String getORIGINAL_USERID() {
        return ORIGINAL_USERID;
    }

    public void setORIGINAL_USERID(String ORIGINAL_USERID) {
        this.ORIGINAL_USERID = ORIGINAL_USERID;
    }

    public String getSPEAK_SOURCE() {
        return SPEAK_SOURCE;
    }

    public void setSPEAK_SOURCE(String SPEAK_SOURCE) {
        this.SPEAK_SOURCE = SPEAK_SOURCE;
    }

    public String getSPEAK_REASON() {
        return SPEAK_REASON;
    }

    public void setSPEAK_REASON(String SPEAK_REASON) {
        this.SPEAK_REASON = SPEAK_REASON;
    }

    public int getFORWARD_NUM() {
        return FORWARD_NUM;
    }

    public void setFORWARD_NUM(int FORWARD_NUM) {
        this.FORWARD_NUM = FORWARD_NUM;
    }

    public String getOTHERSNICK_NAME() {
        return OTHERSNICK_NAME;
    }

    public void setOTHERSNICK_NAME(String OTHERSNICK_NAME) {
        this.OTHERSNICK_NAME = OTHERSNICK_NAME;
    }

    public String getORIGINAL_SOURCE() {
        return ORIGINAL_SOURCE;
    }

    public void setORIGINAL_SOURCE(String ORIGINAL_SOURCE) {
        this.ORIGINAL_SOURCE = ORIGINAL_SOURCE;
    }

    public String getXQMC() {
        return XQMC;
    }

    public void setXQMC(String XQMC) {
        this.XQMC = XQMC;
    }

    public String getPRAISE() {
        return PRAISE;
    }

    public void setPRAISE(String PRAISE) {
        this.PRAISE = PRAISE;
    }

    public String getSPEAK_CONTENT() {
        return SPEAK_CONTENT;
    }

    public void setSPEAK_CONTENT(String SPEAK_CONTENT) {
        this.SPEAK_CONTENT = SPEAK_CONTENT;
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

    public String getTYPE_NAME() {
        return TYPE_NAME;
    }

    public void setTYPE_NAME(String TYPE_NAME) {
        this.TYPE_NAME = TYPE_NAME;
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

    /**
     * Returns the same list object the bean holds, so a caller adding or removing items changes
     * this instance's contents.
     */
    public List<listBean> getCOMMENT_LIST() {
        return COMMENT_LIST;
    }

    public void setCOMMENT_LIST(List<listBean> COMMENT_LIST) {
        this.COMMENT_LIST = COMMENT_LIST;
    }

    public List<String> getSPEAK_ACCESSORY() {
        return SPEAK_ACCESSORY;
    }

    public void setSPEAK_ACCESSORY(List<String> SPEAK_ACCESSORY) {
        this.SPEAK_ACCESSORY = SPEAK_ACCESSORY;
    }

    public boolean isHeadIcon() {
        return HeadIcon;
    }

    /**
     * The parameter differs from the field only in letter case, so this plain assignment reaches
     * the field without needing this.
     */
    public void setHeadIcon(boolean headIcon) {
        HeadIcon = headIcon;
    }

    public boolean isSpeackIcon() {
        return SpeackIcon;
    }

    public void setSpeackIcon(boolean speackIcon) {
        SpeackIcon = speackIcon;
    }

}
