/*
 * Shows the people near the user on a map and in a list. onCreate asks for one high-accuracy fix.
 * A good fix stores lat and lng, centres the map and asks AmapPresenter for page 1. The presenter
 * answers through the AmapInterface callbacks: getInfoWinData replaces the first page, setMoreData
 * appends the next one, noData empties both views, and showToast ends any pending progress. Each
 * person becomes both a marker and a list row. Pull-to-refresh repeats the fix, load-more asks for
 * page + 1 once a fix exists, and the close button hides the user's own location.
 */
package com.norlatro.zhcccus.location;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.norlatro.zhcccus.PeopleAround.Location;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.GetAroundBean;
import com.norlatro.zhcccus.bean.InfoWinBean;
import com.norlatro.zhcccus.location.amap.AmapInterface;
import com.norlatro.zhcccus.location.amap.AmapPresenter;
import com.norlatro.zhcccus.location.amap.InfoWinAdapter;
import com.norlatro.zhcccus.location.amap.MyAroundAdapter;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的人：定位后向服务器取附近(同一 geohash 范围)分享了位置的人，标在地图上并列在下方。
 * 点标记的信息窗或列表中的人打开联系人详情。下拉刷新，上拉加载下一页；右上角关闭自己的位置分享。
 */
public class AmapActivity extends BaseActivity implements AmapInterface, AMapLocationListener, View.OnClickListener {

    /** geohash 长度 5，范围约 5 公里 */
    private static final int HASH_LENGTH = 5;
    /**
     * Sent with every request together with the page number.
     */
    private static final int PAGE_SIZE = 20;

    private MapView mapView;
    private AMap aMap;
    private SmartRefreshLayout refreshLayout;
    private TextView tvNoData;
    private AMapLocationClient locationClient;
    private AmapPresenter amapPresenter;
    private MyAroundAdapter aroundAdapter;
    /**
     * The same list object is handed to InfoWinAdapter in onCreate, so it is cleared and filled
     * here in step with the markers on the map.
     */
    private List<InfoWinBean> markerBeans = new ArrayList<>();

    /**
     * Stays false until the first successful fix and is never reset; until then lat and lng are
     * still 0, so load-more does nothing.
     */
    private boolean located = false;
    private double lat;
    private double lng;
    /** 已加载到的页码 */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap);
        findViewById(R.id.tv_amap_back).setOnClickListener(this);
        findViewById(R.id.tv_amap_close).setOnClickListener(this);
        tvNoData = (TextView) findViewById(R.id.tv_around_no_data);

        mapView = (MapView) findViewById(R.id.map_view);
        // MapView must get the saved state before getMap is called. The lifecycle overrides below
        // forward the remaining lifecycle calls the view needs.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setInfoWindowAdapter(new InfoWinAdapter(markerBeans, this));
        // The zoom is set once here; each fix later moves only the centre, so a zoom the user
        // picks is kept after a refresh.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_around);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        aroundAdapter = new MyAroundAdapter(new ArrayList<InfoWinBean>(), this);
        recyclerView.setAdapter(aroundAdapter);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_around);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // 重新定位，定位后从第一页取
                locationClient.startLocation();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // A load-more before any fix would query around 0,0, so the spinner is simply
                // stopped.
                if (!located) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Example: after a first page, page is 1, so this asks for page 2. setMoreData
                // raises page to 2 only on success. If the request fails, showToast ends the
                // spinner and page stays 1, so the next pull asks for page 2 again.
                amapPresenter.fetchData(around(page + 1), 1);
            }
        });

        amapPresenter = new AmapPresenter(this);
        // Dismissed by a failed fix or by whichever presenter callback answers the first request.
        showPromptDialog();
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocationLatest(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        // The listener is set before startLocation, so the first result already reaches
        // onLocationChanged.
        locationClient.startLocation();
    }

    private GetAroundBean around(int page) {
        // Built fresh for each request, so a refresh picks up the newest lat and lng from the last
        // fix.
        return new GetAroundBean(LoginUtils.getUserId(this), lat, lng, HASH_LENGTH, page, PAGE_SIZE);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // AMap reports success as error code 0; a null location is treated as a failure.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            located = true;
            lat = aMapLocation.getLatitude();
            lng = aMapLocation.getLongitude();
            aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
            // Each successful fix starts again from page 1, both at start-up and on
            // pull-to-refresh. getInfoWinData then resets page to 1.
            amapPresenter.fetchData(around(1), 0);
        } else {
            dismissPromptDialog();
            refreshLayout.finishRefresh();
            // With a null location only "定位失败" is shown; otherwise the AMap error text is appended
            // after a full-width colon.
            Utils.showShortToast(this, "定位失败"
                    + (aMapLocation == null ? "" : "：" + aMapLocation.getErrorInfo()));
        }
    }

    /**
     * 每个标记带着它的人(InfoWinAdapter 从 marker.getObject() 取)
     */
    private void addMarkers(List<InfoWinBean> list) {
        for (InfoWinBean bean : list) {
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(bean.getLATITUDE(), bean.getLONGITUDE()))
                    .title(bean.getNAME()));
            // setObject ties the person to the marker, and the bean also goes into markerBeans for
            // the info window adapter.
            marker.setObject(bean);
            markerBeans.add(bean);
        }
    }

    @Override
    public void getInfoWinData(List<InfoWinBean> infoWinBeanList) {
        dismissPromptDialog();
        refreshLayout.finishRefresh();
        page = 1;
        // clear() removes every marker, and markerBeans is emptied with it, so a refresh never
        // stacks a new first page on top of the old one.
        aMap.clear();
        markerBeans.clear();
        addMarkers(infoWinBeanList);
        tvNoData.setVisibility(View.GONE);
        // The adapter gets a copy, so it holds its own list rather than the one passed into this
        // callback.
        aroundAdapter.updateList(new ArrayList<>(infoWinBeanList));
    }

    @Override
    public void setMoreData(List<InfoWinBean> infoWinBeanList) {
        refreshLayout.finishLoadMore();
        // Counted only after a page actually arrives, which keeps the page number equal to the
        // pages shown.
        page++;
        addMarkers(infoWinBeanList);
        aroundAdapter.addMoreData(infoWinBeanList);
    }

    @Override
    public void noData() {
        dismissPromptDialog();
        refreshLayout.finishRefresh();
        // 0 marks that nothing is loaded. A later fix still asks for page 1, and located keeps
        // load-more open.
        page = 0;
        aMap.clear();
        markerBeans.clear();
        aroundAdapter.clearData();
        tvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeOrOpenLocation(int closeOrOpen) {
        dismissPromptDialog();
        // 0 means the request succeeded: sharing is off, so the screen closes. Any other value
        // only closes the dialog.
        if (closeOrOpen == 0) {
            Utils.showShortToast(this, "已关闭位置分享");
            finish();
        }
    }

    @Override
    public void showToast(String string) {
        // 出错或没有更多数据时也结束刷新/加载
        dismissPromptDialog();
        // Both are finished because this callback does not say whether a refresh or a load-more
        // was running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        Utils.showShortToast(this, string);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_amap_back) {
            finish();
        } else if (id == R.id.tv_amap_close) {
            showPromptDialog();
            amapPresenter.getLocation(new Location(LoginUtils.getUserId(this), Location.HIDE));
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
        // Stopping the location client and dropping its listener before the map is destroyed keeps
        // a late fix from moving a map that no longer exists.
        locationClient.stopLocation();
        locationClient.setLocationListener(null);
        mapView.onDestroy();
        amapPresenter.unsubscribe();
        super.onDestroy();
    }
}
