// Stand-in for AMap's camera state (com.amap.api.maps.model.CameraPosition), which no registry serves.
package com.amap.api.maps.model;

public class CameraPosition {

    /**
     * Only the centre and zoom are held; the SDK's CameraPosition also carries tilt and bearing.
     */
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "target=" + target + ",zoom=" + zoom;
    }
}
