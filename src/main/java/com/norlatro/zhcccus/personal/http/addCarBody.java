/*
 * Request body for adding a plate, filled through setters before it is sent. It has no getters, so
 * its fields are read only by whatever serializes it.
 */
package com.norlatro.zhcccus.personal.http;

/**
 * 添加一张车牌（plateNumber/addPlateNumber）的请求体；isNewenergy 为 "0" 是新能源车
 */
public class addCarBody {

    private String userId;
    private String plateNumber;
    private String isNewenergy;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setIsNewenergy(String isNewenergy) {
        this.isNewenergy = isNewenergy;
    }
}
