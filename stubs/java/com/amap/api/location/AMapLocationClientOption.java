// Stand-in for AMap's location options (com.amap.api.location.AMapLocationClientOption), which no registry serves.
// How AMapLocationClient reports: every `interval` ms until stopped, or a single fix when onceLocationLatest is set.
package com.amap.api.location;

public class AMapLocationClientOption {

    /** Kept for the callers; the position source is the same in every mode. */
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;
    private boolean onceLocationLatest;

    public void setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
    }

    /** Milliseconds between two fixes. */
    public void setInterval(long interval) {
        // Stored as given, and the client here only raises it to 1 ms; the SDK sets a minimum
        // interval of 1000 ms.
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }

    /** When true the client stops after the first fix. */
    public void setOnceLocationLatest(boolean once) {
        this.onceLocationLatest = once;
    }

    public boolean isOnceLocationLatest() {
        return onceLocationLatest;
    }
}
