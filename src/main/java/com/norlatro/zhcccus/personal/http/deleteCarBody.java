/*
 * Carries only the plate record's id, which is set once in the constructor.
 */
package com.norlatro.zhcccus.personal.http;

/**
 * 删除一张车牌（plateNumber/deletePlateNumber）的请求体：车牌记录的 id
 */
public class deleteCarBody {

    private String id;

    public deleteCarBody(String id) {
        this.id = id;
    }
}
