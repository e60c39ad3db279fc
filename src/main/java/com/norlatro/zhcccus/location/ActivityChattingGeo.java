/*
 * Shows one place on a map with a marker and its address text, all read from the intent at
 * creation. The MapView needs the activity's lifecycle forwarded to it. So onCreate, onResume,
 * onPause, onSaveInstanceState and onDestroy each pass their call on to it.
 */
package com.norlatro.zhcccus.location;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.ui.base.BaseActivity;

/**
 * 查看一个位置：extra "latitude"、"longitude"(double) 和 "location"(地址)，地图以该点为中心标出，下方显示地址。
 */
public class ActivityChattingGeo extends BaseActivity implements View.OnClickListener {

    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatting_geo);
        findViewById(R.id.tv_geo_back).setOnClickListener(this);
        // Missing coordinates default to 0, which centres the map on latitude 0, longitude 0.
        double latitude = getIntent().getDoubleExtra("latitude", 0);
        double longitude = getIntent().getDoubleExtra("longitude", 0);
        String location = getIntent().getStringExtra("location");

        TextView tvAddress = (TextView) findViewById(R.id.tv_geo_address);
        tvAddress.setText(location);

        mapView = (MapView) findViewById(R.id.map_geo);
        // Must run with the saved state before getMap, so the map can restore itself when the
        // activity is recreated.
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        LatLng latLng = new LatLng(latitude, longitude);
        aMap.addMarker(new MarkerOptions().position(latLng).title(location));
        // moveCamera jumps straight to the marker at zoom level 16, without animation.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_geo_back) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map is torn down before super.onDestroy, reversing the order used in onCreate.
        mapView.onDestroy();
        super.onDestroy();
    }
}
