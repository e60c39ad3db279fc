/*
 * Keeps a list of observers and a single broadcast receiver registered on the application context.
 * The first registration records the current state and registers the receiver, and removing the
 * last observer unregisters it. Each connectivity broadcast re-reads the state and notifies the
 * observers only when it differs from the last known value.
 */
package com.norlatro.zhcccus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态的被观察者：网络连上或断开时通知所有观察者。
 * It listens for connectivity broadcasts only while at least one observer is registered, and tells the
 * observers only when the state changes.
 */
public class NetWorkObservable {

    private final Context mContext;
    private final List<NetWorkObserver> mObservers = new ArrayList<>();
    private boolean mConnected;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean connected = isConnected(context);
            if (connected != mConnected) {
                mConnected = connected;
                // Loops over a copy, so an observer can unregister itself from inside its
                // callback.
                for (NetWorkObserver observer : new ArrayList<>(mObservers)) {
                    observer.onNetWorkStatusChange(connected);
                }
            }
        }
    };

    public NetWorkObservable(Context context) {
        // Uses the application context, so the registered receiver does not keep an activity
        // alive.
        mContext = context.getApplicationContext();
    }

    public void registerObserver(NetWorkObserver observer) {
        // Null and duplicate observers are ignored, so each observer gets one callback per change.
        if (observer == null || mObservers.contains(observer)) {
            return;
        }
        mObservers.add(observer);
        if (mObservers.size() == 1) {
            // The baseline is taken before registering, so a broadcast delivered at registration
            // with an unchanged state notifies nobody.
            mConnected = isConnected(mContext);
            mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void unregisterObserver(NetWorkObserver observer) {
        // remove returns false for an observer that is not in the list, so a second unregister
        // never unregisters the receiver twice.
        if (mObservers.remove(observer) && mObservers.isEmpty()) {
            mContext.unregisterReceiver(mReceiver);
        }
    }

    /** 当前是否有可用网络 */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public interface NetWorkObserver {
        /**
         * @param isConnected true 网络已连接，false 网络已断开
         */
        void onNetWorkStatusChange(boolean isConnected);
    }
}
