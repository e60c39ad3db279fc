/*
 * Reads a string field from a fastjson JSONObject. It returns "" for a null object, an empty key,
 * a missing or null field, or anything thrown while reading.
 */
package com.norlatro.zhcccus.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class JsonUtils {
    /**
     * 获取json中的字段
     */
    public static String fromAt(JSONObject jObject, String key) {
        String content = "";
        if (jObject == null || TextUtils.isEmpty(key)) {
            return content;
        }
        try {

            if (jObject.getString(key) != null) {
                content = jObject.getString(key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return content;
    }
}
