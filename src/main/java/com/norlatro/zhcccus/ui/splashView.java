/*
 * Splash screen view callbacks: show an image loaded from the network, or fall back to the default
 * picture.
 */
package com.norlatro.zhcccus.ui;

import android.graphics.Bitmap;

public interface splashView {
    /**
     * 显示网络的启动图片
     */
    void getSplashBackground(Bitmap loadedImage);
    /**
     * 显示默认的启动图片
     */
    void splashDefaultPicture();
}
