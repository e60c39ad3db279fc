// Stand-in for AMap's location listener (com.amap.api.location), which no registry serves.
// AMapLocationClient calls it on the main thread with each fix (or failure).
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
