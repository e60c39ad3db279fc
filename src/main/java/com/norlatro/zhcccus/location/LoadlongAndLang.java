/*
 * Carries the user id, coordinates and geohash length for a position upload; callers can only fill
 * it through the setters, since it has no getters.
 */
package com.norlatro.zhcccus.location;

/**
 * 上传位置（service/uploadGeohash/）的请求体：经纬度及其 geohash 的长度
 */
public class LoadlongAndLang {

    private int hashLength;
    private double lat;
    private double lng;
    private String userId;

    public void setHashLength(int hashLength) {
        this.hashLength = hashLength;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
