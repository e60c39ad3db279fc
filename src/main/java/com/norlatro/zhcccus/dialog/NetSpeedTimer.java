/*
 * Calls NetSpeed on a java.util.Timer thread and hands each formatted reading to a Handler, so the
 * UI only sees readings in handleMessage. startSpeedTimer always stops a running timer first.
 * stopSpeedTimer also clears readings already queued.
 */
package com.norlatro.zhcccus.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时读取网速：after delayTime and then every periodTime ms it sends the handler a Message
 * what = NET_SPEED_TIMER_DEFAULT (101010), obj = the speed text.
 */
public class NetSpeedTimer {
    public static final int NET_SPEED_TIMER_DEFAULT = 101010;

    private final Context mContext;
    private final NetSpeed mNetSpeed;
    private final Handler mHandler;
    private long delayTime = 1000;
    private long periodTime = 1000;
    private Timer mTimer;

    public NetSpeedTimer(Context context, NetSpeed netSpeed, Handler handler) {
        this.mContext = context;
        this.mNetSpeed = netSpeed;
        this.mHandler = handler;
    }

    /**
     * Delay and period take effect only at the next startSpeedTimer. A timer already running keeps
     * its old schedule.
     */
    public NetSpeedTimer setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public NetSpeedTimer setPeriodTime(int periodTime) {
        this.periodTime = periodTime;
        return this;
    }

    /**
     * 开启获取网速定时器
     */
    public void startSpeedTimer() {
        stopSpeedTimer();
        // The app's uid is read once per start and passed to every getNetSpeed call.
        final int uid = mContext.getApplicationInfo().uid;
        // A daemon timer thread, so it never keeps the process alive by itself.
        mTimer = new Timer("NetSpeedTimer", true);
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = mHandler.obtainMessage(NET_SPEED_TIMER_DEFAULT, mNetSpeed.getNetSpeed(uid));
                mHandler.sendMessage(msg);
            }
        }, delayTime, periodTime);
    }

    /**
     * 关闭定时器
     */
    public void stopSpeedTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Drops readings already posted but not yet handled, so none arrive after stop returns.
        mHandler.removeMessages(NET_SPEED_TIMER_DEFAULT);
    }
}
