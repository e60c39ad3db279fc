/*
 * Callback that reports download progress as current and total counts.
 */
package com.norlatro.zhcccus.downloader;

import android.view.View;

/**
 * 对资源下载过程进行监听
 */
public interface DownloadProgressListener {
    void onProgressUpdate(String imageUri, View view, int current, int total);
}
