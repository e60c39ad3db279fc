/*
 * Throttles clicks across the whole app with one static timestamp shared by all callers, so an
 * accepted click anywhere blocks clicks everywhere for one second. The method is synchronized so
 * that reading and updating lastClickTime happen as one step.
 */
package com.norlatro.zhcccus.service.adapter;

/**
 * 防止连续点击：两次点击间隔不到 MIN_CLICK_DELAY_TIME 的点击被忽略
 */
public class onClickUtils {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime = 0;

    /**
     * @return true 表示距上次有效点击已超过间隔，本次点击有效(并记为上次点击)；false 表示点得太快，应忽略
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
