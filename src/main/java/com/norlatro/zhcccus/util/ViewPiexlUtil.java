/*
 * Converts dp to pixels by screen density, rounding half up: 10 dp at density 2.75 gives 28.
 */
package com.norlatro.zhcccus.util;

import android.content.Context;

public class ViewPiexlUtil {

    /** dp 转 px */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
