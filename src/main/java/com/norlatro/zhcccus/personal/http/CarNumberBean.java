/*
 * Holds one saved plate with its record id. There are no setters or constructor, so the values
 * come only from how the object is built from the server reply.
 */
package com.norlatro.zhcccus.personal.http;

/**
 * 我的车牌（plateNumber/getListPlateNumber）的一项；is_newenergy 为 0 是新能源车
 */
public class CarNumberBean {

    private String id;
    private String platenumber;
    private int is_newenergy;

    public String getId() {
        return id;
    }

    public String getPlatenumber() {
        return platenumber;
    }

    public int getIs_newenergy() {
        return is_newenergy;
    }
}
