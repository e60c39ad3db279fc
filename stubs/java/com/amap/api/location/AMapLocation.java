// Stand-in for AMap's location result (com.amap.api.location.AMapLocation), which no registry serves.
// One fix as AMapLocationClient reports it: error code 0 and the position, or a non-zero code and its reason.
package com.amap.api.location;

/**
 * A plain object here, unlike the SDK's AMapLocation, which extends android.location.Location and
 * so also carries values such as altitude, speed and bearing.
 */
public class AMapLocation {

    /** Where a fix came from: here always the position the run was given. */
    public static final int LOCATION_TYPE_FIX = 1;

    private final int errorCode;
    private final String errorInfo;
    private final double latitude;
    private final double longitude;
    private final float accuracy;
    private final String address;
    private final String city;
    private final long time;

    AMapLocation(double latitude, double longitude, float accuracy, String address, String city) {
        this.errorCode = 0;
        this.errorInfo = "success";
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.address = address;
        this.city = city;
        this.time = System.currentTimeMillis();
    }

    AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.latitude = 0;
        this.longitude = 0;
        this.accuracy = 0;
        this.address = "";
        this.city = "";
        this.time = System.currentTimeMillis();
    }

    /** 0 for a fix. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return errorCode == 0 ? LOCATION_TYPE_FIX : 0;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Radius in metres. */
    public float getAccuracy() {
        return accuracy;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    /** When the fix was taken, in milliseconds since the epoch. */
    public long getTime() {
        return time;
    }
}
