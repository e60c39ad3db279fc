/*
 * Reads only an image file's header to learn its pixel size without loading the pixels into
 * memory.
 */
package com.norlatro.zhcccus.helper;

import android.graphics.BitmapFactory;

/**
 * 文件的数据(图片尺寸等)
 */
public class FileDataHelper {

    /**
     * 图片文件的宽和高(只读文件头，不解码整张图)
     *
     * @return {宽, 高}；读不出时为 {0, 0}
     */
    public static int[] getImageParamByIntsFile(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // BitmapFactory sets the out sizes to -1 when the file cannot be read or decoded, so
        // Math.max turns that into 0.
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }
}
