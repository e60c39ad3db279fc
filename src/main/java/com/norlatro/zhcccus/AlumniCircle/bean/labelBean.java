/*
 * Label row shared by the server reply and the label list. The three TYPE_ fields come from
 * schoolmate/getAllType, and TYPE_CONTENT has no setter. check is a local flag changed through
 * setCheck.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * One speak label (schoolmate/getAllType). check is only the selection state in the label list;
 * the server does not send it.
 */
public class labelBean {

    private String TYPE_ID;
    private String TYPE_NAME;
    private String TYPE_CONTENT;
    /**
     * Defaults to false on each new object, so every label starts unselected.
     */
    private boolean check;

    public String getTYPE_ID() {
        return TYPE_ID;
    }

    public void setTYPE_ID(String TYPE_ID) {
        this.TYPE_ID = TYPE_ID;
    }

    public String getTYPE_NAME() {
        return TYPE_NAME;
    }

    public void setTYPE_NAME(String TYPE_NAME) {
        this.TYPE_NAME = TYPE_NAME;
    }

    public String getTYPE_CONTENT() {
        return TYPE_CONTENT;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
