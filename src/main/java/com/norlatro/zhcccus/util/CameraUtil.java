/*
 * Picks an image from the gallery and turns the returned Uri into a readable file path.
 * getImagePathFromUri tries three routes in order: the file scheme first, then the media store's
 * DATA column. copyToCache is only reached when neither gives a readable path.
 */
package com.norlatro.zhcccus.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CameraUtil {
    private static final String TAG = "CameraUtil";

    /** 打开系统相册选一张图片 */
    public static void pickImageSimple(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 相册返回的 Uri 转为本地文件路径。file:// 直接取路径；content:// 先查媒体库的 DATA 列，
     * 查不到时把内容复制到缓存目录再返回该文件路径。失败返回 null。
     */
    public static String getImagePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex returns -1 when the provider has no DATA column, which leaves
                // path null.
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Query errors are only logged, and the method still falls through to the copy.
            Log.e(TAG, "getImagePathFromUri: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A DATA path can exist yet be unreadable by this app, so the file is checked before it is
        // returned.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String copyToCache(Context context, Uri uri) {
        File file = new File(Utils.getMediaFileCacheUri(context).getPath());
        // try-with-resources closes both streams on every path, including the early return.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, "copyToCache: " + e.getMessage());
            // A partly written file is deleted, so a failed copy leaves no truncated image behind.
            file.delete();
            return null;
        }
    }
}
