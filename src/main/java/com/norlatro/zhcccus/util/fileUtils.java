/*
 * Empties a directory tree recursively, depth first.
 */
package com.norlatro.zhcccus.util;

import java.io.File;

public class fileUtils {

    /** 删除目录下的所有文件和子目录（目录本身保留） */
    public static void deleteAllFiles(File root) {
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteAllFiles(f);
            }
            // Subdirectories are emptied first because File.delete fails on a non-empty directory;
            // failures are ignored.
            f.delete();
        }
    }
}
