/*
 * Converts a pixel count to dp by dividing by the screen density of the given context.
 */
package com.norlatro.zhcccus.util;

import android.content.Context;

public class CovertUtils {

    /** px 转 dp（带小数，如 1080px、3.0 密度得 360） */
    public static float px2dip(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return px / density;
    }
}
