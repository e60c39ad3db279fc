// Stand-in for AMap's Marker (com.amap.api.maps.model.Marker), which no registry serves.
// A point on the map with a title, snippet, image and an object the app attaches; its info window is made by the
// map's InfoWindowAdapter (see com.amap.api.maps.AMap).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class Marker {

    /** What a marker needs from the map that holds it. */
    public interface Host {
        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);

        void remove(Marker marker);

        void changed();
    }

    private final Host host;
    private LatLng position;
    /**
     * Fixed when the marker is made, unlike the SDK's Marker, where setTitle and setSnippet change
     * them later.
     */
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private Object object;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        host.changed();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /** The marker's image, or null for the plain pin. */
    public Bitmap getIconBitmap() {
        return icon == null ? null : icon.getBitmap();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }

    public void remove() {
        host.remove(this);
    }
}
