/*
 * Request body built once through the constructor; the coordinates are doubles, and the paging
 * fields are plain ints with no checks.
 */
package com.norlatro.zhcccus.bean;

/**
 * 获取周边信息（service/getGeohashList/）的请求体：自己的位置、geohash 的长度(范围)和分页。
 * The map screen builds it.
 */
public class GetAroundBean {

    private String userId;
    private double lat;
    private double lng;
    /**
     * A shorter geohash covers a larger cell, so a smaller value widens the search area.
     */
    private int hashLength;
    /** 页码，从 1 开始 */
    private int page;
    /** 每页条数 */
    private int rows;

    public GetAroundBean(String userId, double lat, double lng, int hashLength, int page, int rows) {
        this.userId = userId;
        this.lat = lat;
        this.lng = lng;
        this.hashLength = hashLength;
        this.page = page;
        this.rows = rows;
    }
}
