/*
 * Holds nine private fields: five Strings, one boolean flag and three int counters, each with a
 * plain getter and setter and no validation.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

public class infoBean {

    private String organizationName;
    private String icon;
    private String nickName;
    private String signature;
    /**
     * isFriend is a primitive boolean, so it reads false until set. Its accessors are named
     * getIsFriend and setIsFriend rather than isIsFriend, which matters to any code that finds
     * properties by accessor name.
     */
    private boolean isFriend;
    /**
     * The three counters are ints that default to 0 and accept any value, including negatives, and
     * nothing here recomputes them.
     */
    private int countNoView;
    private int countMyConcern;
    private int countPayAttentionToMe;
    private String imcontact;

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public boolean getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public int getCountNoView() {
        return countNoView;
    }

    public void setCountNoView(int countNoView) {
        this.countNoView = countNoView;
    }

    public int getCountMyConcern() {
        return countMyConcern;
    }

    public void setCountMyConcern(int countMyConcern) {
        this.countMyConcern = countMyConcern;
    }

    public int getCountPayAttentionToMe() {
        return countPayAttentionToMe;
    }

    public void setCountPayAttentionToMe(int countPayAttentionToMe) {
        this.countPayAttentionToMe = countPayAttentionToMe;
    }

    public String getImcontact() {
        return imcontact;
    }

    public void setImcontact(String imcontact) {
        this.imcontact = imcontact;
    }
}
