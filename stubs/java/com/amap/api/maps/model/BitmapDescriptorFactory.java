// Stand-in for AMap's BitmapDescriptorFactory (com.amap.api.maps.model), which no registry serves.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    /** Wraps a bitmap as a marker image; null when there is no bitmap. */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }
}
