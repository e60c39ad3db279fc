/*
 * Lets the user pick a place to send in a chat. One location fix puts the user's own position at
 * index 0 of places and selects it, then a search within SEARCH_RADIUS appends up to 20 nearby
 * places. places and the checked index are shared by the list adapter, select() and the send
 * button, so every change to either ends in notifyDataSetChanged. Tapping a row moves the single
 * marker and the camera there; send posts a LocationEvent on the default EventBus and closes the
 * screen.
 */
package com.norlatro.zhcccus.location;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天中发送位置：定位后列出我的位置和周边的地点，选中一个(地图上标出)后"发送"，
 * 以 LocationEvent(纬度, 经度, 地址) 交给聊天页面(ChatActivity / MucChatActivity)发送。
 */
public class SendLocationActivity extends BaseActivity implements AMapLocationListener,
        PoiSearch.OnPoiSearchListener, View.OnClickListener {

    /** 周边地点的搜索半径(米) */
    private static final int SEARCH_RADIUS = 1000;

    private MapView mapView;
    private AMap aMap;
    /**
     * The only marker on the map; select() removes it before adding one for the new choice.
     */
    private Marker marker;
    private TextView tvSend;
    private AMapLocationClient locationClient;
    private PlaceAdapter placeAdapter;
    /**
     * After a fix, index 0 is always the user's own position, and search results follow in the
     * order the search returns them.
     */
    private List<Place> places = new ArrayList<>();
    /**
     * Index of the chosen row in places; it stays -1 until the first fix, which is why send does
     * nothing before then.
     */
    private int checked = -1;

    /** 可选的一个地点 */
    private static class Place {
        String name;
        String address;
        double latitude;
        double longitude;

        Place(String name, String address, double latitude, double longitude) {
            this.name = name;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_location);
        findViewById(R.id.tv_send_location_back).setOnClickListener(this);
        tvSend = (TextView) findViewById(R.id.tv_send_location_send);
        tvSend.setOnClickListener(this);

        mapView = (MapView) findViewById(R.id.map_send_location);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // This zoom is kept from here on; select() only moves the centre.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_send_location);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        placeAdapter = new PlaceAdapter();
        recyclerView.setAdapter(placeAdapter);

        showPromptDialog();
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A single fix is requested, and the list is built from it.
        option.setOnceLocationLatest(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            dismissPromptDialog();
            Utils.showShortToast(this, "定位失败"
                    + (aMapLocation == null ? "" : "：" + aMapLocation.getErrorInfo()));
            return;
        }
        double lat = aMapLocation.getLatitude();
        double lng = aMapLocation.getLongitude();
        // The list is rebuilt on each fix, so the own-position row always lands at index 0 before
        // select(0) reads it.
        places.clear();
        places.add(new Place("[我的位置]", aMapLocation.getAddress(), lat, lng));
        // Selecting index 0 also enables send and refreshes the list, so the row shows even before
        // the nearby places arrive.
        select(0);
        //关键字、类型、城市为空，按定位点周边搜索
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        // At most 20 nearby places are requested in one page; no further pages are loaded.
        query.setPageSize(20);
        PoiSearch poiSearch = new PoiSearch(this, query);
        // The search area is a circle of 1000 m around the fix.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), SEARCH_RADIUS));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // Dismissed whatever the result, so a failed search still leaves the own-position row
        // usable.
        dismissPromptDialog();
        // On an error code, a null result or no places, nothing is added and only the user's own
        // position stays in the list.
        if (code == PoiSearch.SUCCESS && poiResult != null && poiResult.getPois() != null) {
            for (PoiItem item : poiResult.getPois()) {
                // Province, city, district and the place's snippet are joined with no separators
                // to form the shown address.
                String address = item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet();
                places.add(new Place(item.getTitle(), address,
                        item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
            }
            placeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }

    /**
     * 选中一个地点：列表打勾，地图移过去并标出
     */
    private void select(int position) {
        // The index is stored before the adapter refresh, so the rebind ticks the new row and
        // unticks the old one.
        checked = position;
        Place place = places.get(position);
        LatLng latLng = new LatLng(place.latitude, place.longitude);
        // Null before the first selection; after that the old marker is removed, so only one
        // marker is ever on the map.
        if (marker != null) {
            marker.remove();
        }
        marker = aMap.addMarker(new MarkerOptions().position(latLng).title(place.name));
        aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        tvSend.setEnabled(true);
        placeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_send_location_back) {
            finish();
        } else if (id == R.id.tv_send_location_send) {
            // Guards a tap on send before any place has been chosen.
            if (checked < 0) {
                return;
            }
            Place place = places.get(checked);
            // 我的位置发送详细地址，周边地点发送地点名
            String address = checked == 0 ? place.address : place.name;
            // For example, choosing the third row (checked 2) sends that nearby place's
            // coordinates with its title; the screen closes right after posting, and nothing comes
            // back through an activity result.
            EventBus.getDefault().post(new LocationEvent(place.latitude, place.longitude, address));
            finish();
        }
    }

    private class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_send_location, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            Place place = places.get(position);
            holder.tvName.setText(place.name);
            holder.tvAddress.setText(place.address);
            // Only the row whose index equals checked is ticked; every select() rebinds all rows,
            // so a recycled view never keeps an old tick.
            holder.cbCheck.setChecked(position == checked);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bound position is used directly as the index into places.
                    select(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The own-position row plus any nearby places found.
            return places.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tvAddress;
            CheckBox cbCheck;

            ViewHolder(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tv_location_name);
                tvAddress = (TextView) itemView.findViewById(R.id.tv_location_address);
                cbCheck = (CheckBox) itemView.findViewById(R.id.cb_location_check);
            }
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
        // Location is stopped and the listener removed before the map is destroyed, so a late fix
        // cannot reach this screen.
        locationClient.stopLocation();
        locationClient.setLocationListener(null);
        mapView.onDestroy();
        super.onDestroy();
    }
}
