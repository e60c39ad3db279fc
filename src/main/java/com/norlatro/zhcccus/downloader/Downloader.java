/*
 * Fetches a remote file into one local folder and reports on the main thread. getInstance gives
 * the single shared object. init must set the folder before addDownload is called. addDownload
 * skips the network when a file with the same last path segment already exists there. Otherwise a
 * two-thread pool streams the response into a temporary file and renames it into place. It posts
 * onStarted, then progress updates, then exactly one of onComplete or onFailed through one
 * main-thread handler, so listeners see them in that order.
 */
package com.norlatro.zhcccus.downloader;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 聊天文件(语音等)的下载器。init(dir) sets the folder the files go to; a file already there is not fetched
 * again. Downloads run on a background thread; the listeners are called on the main thread.
 */
public class Downloader {

    private static Downloader sInstance;

    /**
     * At most two downloads run at once; further calls wait in the pool's queue.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until init runs; every target file is resolved against it.
     */
    private File mDir;

    private Downloader() {
    }

    public static synchronized Downloader getInstance() {
        if (sInstance == null) {
            sInstance = new Downloader();
        }
        return sInstance;
    }

    /**
     * 设置下载目录
     */
    public void init(String dir) {
        mDir = new File(dir);
        // Creates any missing parent folders; the boolean result is ignored, so a folder that
        // cannot be made only shows up later as a failed download.
        mDir.mkdirs();
    }

    /**
     * 下载 uri 到下载目录，文件名取 uri 的最后一段
     */
    public void addDownload(final String uri, final View view, final DownloadListener listener,
                            final DownloadProgressListener progressListener) {
        // The file name is everything after the last '/': "a/b/c.amr" gives "c.amr", and a uri
        // with no '/' is used whole because lastIndexOf returns -1 and the substring starts at 0.
        final File file = new File(mDir, uri.substring(uri.lastIndexOf('/') + 1));
        // A file already present is reported as complete without onStarted or progress calls,
        // still posted so the listener always runs on the main thread.
        if (file.exists()) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onComplete(uri, file.getAbsolutePath(), view);
                }
            });
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onStarted(uri, view);
                    }
                });
                // The thread id in the temp name keeps two pool threads fetching the same uri from
                // writing into one temp file, and the real name only appears after a full
                // download.
                File temp = new File(file.getPath() + "." + Thread.currentThread().getId() + ".tmp");
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
                    // getContentLength gives -1 when the server sends no length, so progress
                    // listeners may receive a total of -1.
                    final int total = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(temp);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        int current = 0;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            if (progressListener != null) {
                                // A copy of the running count is captured because current keeps
                                // changing; with full 8192-byte reads of a 20000-byte body the
                                // posted values are 8192, 16384 and 20000.
                                final int now = current;
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressListener.onProgressUpdate(uri, view, now, total);
                                    }
                                });
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                        conn.disconnect();
                    }
                    // renameTo reports failure by returning false, so it is turned into an
                    // IOException to reach the failure path below.
                    if (!temp.renameTo(file)) {
                        throw new IOException("rename failed: " + file);
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onComplete(uri, file.getAbsolutePath(), view);
                        }
                    });
                } catch (final Exception e) {
                    // Removes a partly written temp file so a later call does not find leftover
                    // data under that name.
                    temp.delete();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Any IOException, from connecting, reading, writing or renaming, maps
                            // to IO_ERROR; everything else maps to UNKNOWN, with the original
                            // exception kept as the cause.
                            if (listener != null) listener.onFailed(uri, new FailReason(e instanceof IOException
                                    ? FailReason.FailType.IO_ERROR : FailReason.FailType.UNKNOWN, e), view);
                        }
                    });
                }
            }
        });
    }

    /**
     * All listener calls go through this one main-looper handler, which keeps them in the order
     * they were posted.
     */
    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }
}
