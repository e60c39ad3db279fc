/*
 * Turns the TrafficStats received-byte counter for one uid into a download rate. It compares each
 * reading with the previous call's byte count and time, which it keeps in two fields.
 */
package com.norlatro.zhcccus.dialog;

import android.net.TrafficStats;

import java.util.Locale;

/**
 * 计算本应用的下载速度：the bytes this app received since the previous call, per second.
 */
public class NetSpeed {
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;

    /**
     * @return 例如 "128.0 KB/s"
     */
    public String getNetSpeed(int uid) {
        long nowTotalRxBytes = getTotalRxBytes(uid);
        long nowTimeStamp = System.currentTimeMillis();
        long speed = 0; // 字节/秒
        // The first call has no baseline (lastTimeStamp 0), and two calls in the same millisecond
        // would divide by zero. Both cases report 0.0 KB/s. Example: 262144 more bytes over 2000
        // ms gives 262144*1000/2000 = 131072 B/s, shown as "128.0 KB/s".
        if (lastTimeStamp != 0 && nowTimeStamp > lastTimeStamp) {
            speed = (nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp);
        }
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
        // Rates of 1048576 B/s or more switch to MB/s, for example 2097152 B/s shows as "2.0
        // MB/s".
        if (speed >= 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1f MB/s", speed / 1024f / 1024f);
        }
        return String.format(Locale.CHINA, "%.1f KB/s", speed / 1024f);
    }

    private long getTotalRxBytes(int uid) {
        long bytes = TrafficStats.getUidRxBytes(uid);
        // 不支持按应用统计时为 UNSUPPORTED(-1)
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }
}
