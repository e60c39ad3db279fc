/*
 * Frees the bitmap memory held by an ImageView's drawable.
 */
package com.norlatro.zhcccus.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class oomUtils {

    /** 释放 ImageView 上的图片（回收 Bitmap），避免 OOM */
    public static void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        // The view is detached from the drawable before recycling, so it never tries to draw a
        // recycled bitmap; non-bitmap drawables are only detached.
        imageView.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
