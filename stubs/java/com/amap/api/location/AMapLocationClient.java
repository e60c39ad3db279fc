// Stand-in for AMap's location client (com.amap.api.location.AMapLocationClient), which no registry serves.
// The device's position comes from the run's settings (Java system properties): amap.lat, amap.lng (degrees),
// amap.address, amap.city, amap.accuracy (metres); unset ones take the campus defaults below. A value that is not a
// number gives a fix with error code ERROR_CODE_INVALID_SETTING. startLocation() reports on the main thread at once
// and then every interval ms until stopLocation(), or only once when the option asks for one fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    public static final double DEFAULT_LATITUDE = 30.5128;
    public static final double DEFAULT_LONGITUDE = 114.4135;
    public static final String DEFAULT_ADDRESS = "湖北省武汉市洪山区学府路88号";
    public static final String DEFAULT_CITY = "武汉市";
    public static final float DEFAULT_ACCURACY = 15f;

    /** A position setting that is not a number. */
    public static final int ERROR_CODE_INVALID_SETTING = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocationLatest()) {
                started = false;
            } else {
                handler.postDelayed(this, Math.max(1, option.getInterval()));
            }
            AMapLocation location = currentLocation();
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    /** The context is not needed: the position comes from the settings. */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Starts (or restarts) reporting; the first fix follows at once, on the main thread. */
    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    /** Stops reporting and drops the listener; the client is not used again. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation currentLocation() {
        String lat = System.getProperty("amap.lat", String.valueOf(DEFAULT_LATITUDE));
        String lng = System.getProperty("amap.lng", String.valueOf(DEFAULT_LONGITUDE));
        String accuracy = System.getProperty("amap.accuracy", String.valueOf(DEFAULT_ACCURACY));
        try {
            return new AMapLocation(Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim()),
                    Float.parseFloat(accuracy.trim()), System.getProperty("amap.address", DEFAULT_ADDRESS),
                    System.getProperty("amap.city", DEFAULT_CITY));
        } catch (NumberFormatException e) {
            return new AMapLocation(ERROR_CODE_INVALID_SETTING,
                    "invalid position setting: amap.lat=" + lat + " amap.lng=" + lng + " amap.accuracy=" + accuracy);
        }
    }
}
