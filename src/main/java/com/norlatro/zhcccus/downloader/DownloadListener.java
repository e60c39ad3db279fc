package com.norlatro.zhcccus.downloader;

import android.view.View;

/**
 * 实现对资源下载后的回调处理
 */
public interface DownloadListener {
    /**
     * 资源下载成功时执行
     *
     * @param uri  资源绝对路径
     * @param path 资源下载在本地路径
     * @param view 本次下载所需要显示图片的View
     */
    void onComplete(String uri, String path, View view);

    /**
     * Called when a download is abandoned before completion.
     */
    void onCancelled(String imageUri, View view);

    void onFailed(String imageUri, FailReason failReason, View view);

    void onStarted(String imageUri, View view);
}
