/*
 * Wraps an area id read from system properties. Each lookup reads the property again, so a changed
 * property takes effect on the next call.
 */
package com.norlatro.zhcccus.bean;

import android.text.TextUtils;

/**
 * 地区（国家、省、市、区县），以地区id表示。新建群时带上的默认地区是设置（Java 系统属性，与 AppConfig 的设置一样）：
 * area.country（默认 1，中国）、area.province、area.city、area.district，各为地区id；没有设置的地区为 null，不发送。
 */
public class Area {
    private final int id;

    private Area(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    private static Area fromSetting(String key) {
        String id = System.getProperty(key);
        // A missing or empty property gives null, and a non-numeric value throws
        // NumberFormatException. Surrounding spaces are trimmed, so " 21 " becomes id 21.
        return TextUtils.isEmpty(id) ? null : new Area(Integer.parseInt(id.trim()));
    }

    public static int getDefaultCountyId() {
        // Falls back to "1" when the property is unset; a non-numeric value throws as well.
        return Integer.parseInt(System.getProperty("area.country", "1").trim());
    }

    public static Area getDefaultProvince() {
        return fromSetting("area.province");
    }

    public static Area getDefaultCity() {
        return fromSetting("area.city");
    }

    /**
     * 默认的区县，只在 cityId 是默认城市时有
     */
    public static Area getDefaultDistrict(int cityId) {
        Area city = getDefaultCity();
        // Example: with area.city=5, getDefaultDistrict(5) reads area.district, while
        // getDefaultDistrict(7) returns null.
        if (city == null || city.getId() != cityId) {
            return null;
        }
        return fromSetting("area.district");
    }
}
