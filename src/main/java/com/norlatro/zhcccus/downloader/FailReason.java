/*
 * Immutable pair of a failure category and the exception behind it, handed to download listeners
 * so they can branch on the type and still inspect the cause.
 */
package com.norlatro.zhcccus.downloader;

/**
 * 下载失败的原因
 */
public class FailReason {

    public enum FailType {
        /** 网络或读写文件出错 */
        IO_ERROR,
        /** 其他错误(例如地址无效) */
        UNKNOWN
    }

    private final FailType type;
    private final Throwable cause;

    public FailReason(FailType type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }

    public FailType getType() {
        return type;
    }

    public Throwable getCause() {
        return cause;
    }
}
