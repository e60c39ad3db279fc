/*
 * Keeps string values as files in one directory under the app cache directory, one file per key,
 * written by put and read back by getAsString. Instances hold only the directory path, so any
 * instance from get sees the same entries. put creates the directory when it first needs it, and
 * getAsString and clear cope with it being missing.
 */
package com.norlatro.zhcccus;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 简单的键值缓存：每个 key 一个文件，放在应用缓存目录下的 ACache 目录里，所以重启应用后仍在。
 */
public class ACache {

    /**
     * Used for both encoding and decoding, so text written by put reads back unchanged.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
    }

    /**
     * All data is in the files, so every instance for the same app sees the same entries.
     */
    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /**
     * 保存 String 数据
     */
    public void put(String key, String value) {
        // If the directory is missing and cannot be created, the value is dropped without any
        // error.
        if (!mCacheDir.exists() && !mCacheDir.mkdirs()) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileOf(key));
            out.write(value.getBytes(UTF8));
        } catch (IOException e) {
            // Deletes the partly written file so that a later read returns null instead of
            // truncated text.
            fileOf(key).delete();
        } finally {
            close(out);
        }
    }

    /**
     * 读取 String 数据，没有时返回 null
     */
    public String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The file length is cast to int. The loop keeps reading until the buffer is full or
            // the stream ends, and the string is built from only the bytes actually read.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF8);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        File[] files = mCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File fileOf(String key) {
        // The file name is the key's hashCode in decimal; for example, key "a" is stored in file
        // "97".
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
