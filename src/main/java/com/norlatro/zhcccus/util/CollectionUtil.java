/*
 * Returns the text after a path's last dot, or "error" when the path is empty or the slice throws.
 */
package com.norlatro.zhcccus.util;

import android.text.TextUtils;

public class CollectionUtil {

    /**
     * 获得文件类型
     */

    public static String getFileType(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "error";
        }

        String fileName;
        String typeName;

        try {
            fileName = filePath.substring(filePath.lastIndexOf("/") + 1,
                    filePath.lastIndexOf("."));
            // For "img/photo.jpg" this yields "jpg"; a path with no dot makes lastIndexOf return
            // -1, so the first substring throws and the catch returns "error".
            typeName = filePath.substring(filePath.lastIndexOf(".") + 1);
        } catch (Exception e) {
            return "error";
        }
        return typeName;
    }

}
