// Stand-in for AMap's MapView (com.amap.api.maps.MapView), which no registry serves (the served map needs native
// code). A plain placeholder: a light background with a faint grid, each marker of its AMap drawn as its image (or a
// red pin) where the camera (Web Mercator around the centre, at the zoom) puts it, and the open info window above
// its marker. A tap on a marker opens it (see AMap). The lifecycle calls keep the camera across a recreation.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {

    private static final String STATE_LAT = "amap.camera.lat";
    private static final String STATE_LNG = "amap.camera.lng";
    private static final String STATE_ZOOM = "amap.camera.zoom";

    private final AMap map = new AMap(this);
    private final float density;
    private final Paint gridPaint = new Paint();
    private final Paint pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoWindow;
    private float downX, downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEE, 0xEB, 0xE4));
        gridPaint.setColor(Color.rgb(0xDD, 0xD9, 0xD0));
        gridPaint.setStrokeWidth(density);
        pinPaint.setColor(Color.rgb(0xE8, 0x4A, 0x3C));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(savedInstanceState.getDouble(STATE_LAT),
                    savedInstanceState.getDouble(STATE_LNG)), savedInstanceState.getFloat(STATE_ZOOM)));
        }
    }

    /**
     * Does nothing here; the SDK's MapView resumes its map rendering in this call, so callers must
     * still forward it.
     */
    public void onResume() {
    }

    /**
     * Does nothing here; the SDK's MapView pauses its map rendering in this call.
     */
    public void onPause() {
    }

    /**
     * Only drops the markers and the open info window here; the SDK's MapView frees the whole map
     * in this call.
     */
    public void onDestroy() {
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble(STATE_LAT, camera.target.latitude);
        outState.putDouble(STATE_LNG, camera.target.longitude);
        outState.putFloat(STATE_ZOOM, camera.zoom);
    }

    /** Where a coordinate is drawn in this view. */
    PointF toScreen(LatLng point) {
        CameraPosition camera = map.getCameraPosition();
        double world = 256 * density * Math.pow(2, camera.zoom);
        return new PointF((float) (getWidth() / 2.0 + (mercatorX(point) - mercatorX(camera.target)) * world),
                (float) (getHeight() / 2.0 + (mercatorY(point) - mercatorY(camera.target)) * world));
    }

    private static double mercatorX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng p) {
        double lat = Math.toRadians(Math.max(-85, Math.min(85, p.latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }

    void showInfoWindow(Marker marker) {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
        }
        if (marker != null) {
            View window = null;
            AMap.InfoWindowAdapter adapter = map.infoWindowAdapter;
            if (adapter != null) {
                window = adapter.getInfoWindow(marker);
                if (window == null) {
                    View contents = adapter.getInfoContents(marker);
                    if (contents != null) {
                        window = frame(contents);
                    }
                }
            }
            if (window == null) {
                window = frame(defaultContents(marker));
            }
            if (window.getParent() instanceof ViewGroup) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
            infoWindow = window;
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        invalidate();
    }

    private View frame(View contents) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.setBackgroundColor(Color.WHITE);
        int pad = Math.round(8 * density);
        frame.setPadding(pad, pad, pad, pad);
        frame.addView(contents);
        return frame;
    }

    private View defaultContents(Marker marker) {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText(marker.getTitle());
        title.setTextColor(Color.BLACK);
        box.addView(title);
        if (marker.getSnippet() != null) {
            TextView snippet = new TextView(getContext());
            snippet.setText(marker.getSnippet());
            snippet.setTextColor(Color.DKGRAY);
            box.addView(snippet);
        }
        return box;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Marker marker = map.infoWindowMarker;
        if (infoWindow != null && marker != null && marker.getPosition() != null) {
            PointF p = toScreen(marker.getPosition());
            int w = infoWindow.getMeasuredWidth(), h = infoWindow.getMeasuredHeight();
            int x = Math.round(p.x - w / 2f);
            int y = Math.round(p.y - markerHeight(marker) - h);
            infoWindow.layout(x, y, x + w, y + h);
        }
    }

    private float markerHeight(Marker marker) {
        Bitmap icon = marker.getIconBitmap();
        return icon != null ? icon.getHeight() : 24 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = 64 * density;
        for (float x = step; x < getWidth(); x += step) canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        for (float y = step; y < getHeight(); y += step) canvas.drawLine(0, y, getWidth(), y, gridPaint);
        for (Marker marker : map.markers) {
            if (marker.getPosition() == null) continue;
            PointF p = toScreen(marker.getPosition());
            Bitmap icon = marker.getIconBitmap();
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
            } else {
                float r = 8 * density;
                canvas.drawCircle(p.x, p.y - 16 * density, r, pinPaint);
                canvas.drawRect(p.x - density, p.y - 16 * density, p.x + density, p.y, pinPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed but only a short tap is acted on; the placeholder cannot be
        // panned or zoomed by gestures, unlike the SDK's map, which moves its camera with drag and
        // pinch.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) < 16 * density) {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void tap(float x, float y) {
        Marker hit = null;
        for (Marker marker : map.markers) {   // the last added is drawn on top
            if (marker.getPosition() == null) continue;
            PointF p = toScreen(marker.getPosition());
            Bitmap icon = marker.getIconBitmap();
            float halfWidth = icon != null ? icon.getWidth() / 2f : 12 * density;
            if (Math.abs(x - p.x) <= halfWidth && y <= p.y && y >= p.y - markerHeight(marker)) {
                hit = marker;
            }
        }
        if (hit == null) {
            if (map.infoWindowMarker != null) map.infoWindowMarker.hideInfoWindow();
            return;
        }
        if (map.onMarkerClickListener == null || !map.onMarkerClickListener.onMarkerClick(hit)) {
            hit.showInfoWindow();
        }
    }
}
