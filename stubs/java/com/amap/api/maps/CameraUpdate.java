// Stand-in for AMap's CameraUpdate (com.amap.api.maps), which no registry serves: a change of the map's centre
// and/or zoom, made by CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {

    final LatLng target;   // null: keep the centre
    final Float zoom;      // null: keep the zoom

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
