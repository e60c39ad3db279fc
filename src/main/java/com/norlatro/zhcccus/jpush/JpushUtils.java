/*
 * Keeps the device's current push tags in a private preference file, replacing the previous set
 * each time and logging it.
 */
package com.norlatro.zhcccus.jpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * 推送标签。推送服务本身不在应用中，这里只把当前设备的标签保存在 SharedPreferences("jpush") 并记录日志，
 * 服务器端的标签由 user/updateJpushTags/ 上传。
 */
public class JpushUtils {

    private static final String TAG = "JpushUtils";
    private static final String SP_NAME = "jpush";
    private static final String KEY_TAGS = "tags";

    /**
     * 设置本设备的推送标签(替换原有标签)
     */
    public static void setTagToJpush(Context context, Set<String> tags) {
        // A copy is stored so later changes to the caller's set cannot alter the stored one; null
        // stores an empty set, which clears the tags.
        Set<String> value = tags == null ? new HashSet<String>() : new HashSet<>(tags);
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // apply writes in the background, so the call returns before the value reaches disk.
        sp.edit().putStringSet(KEY_TAGS, value).apply();
        Log.i(TAG, "setTagToJpush: " + value);
    }
}
