/*
 * Province abbreviation from the server plus a local selection flag. The flag starts false and
 * changes only through setChoose.
 */
package com.norlatro.zhcccus.personal.http;

/**
 * 车牌省份简称（plateNumber/getListProvince）；choose 只是列表里的选中状态，服务器不发送
 */
public class provinceBean {

    private String province_name;
    private boolean choose;

    public String getProvince_name() {
        return province_name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
