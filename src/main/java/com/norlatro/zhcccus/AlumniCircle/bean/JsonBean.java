/*
 * Mutable row bean with a getter and setter per field; a label row and a place row use different
 * subsets of the fields.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * One row of the label or location choice lists: name, a second line (nickName: the label's
 * description or the place's address), the label id or the place's coordinates, and whether the
 * row is chosen.
 */
public class JsonBean {

    private String name;
    private String nickName;
    /**
     * Set for label rows; place rows use latitude and longitude instead.
     */
    private String typeId;
    /**
     * Coordinates are kept as strings, exactly as the caller sets them.
     */
    private String latitude;
    private String longitude;
    /**
     * Selection flag, false until setCheck(true).
     */
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
