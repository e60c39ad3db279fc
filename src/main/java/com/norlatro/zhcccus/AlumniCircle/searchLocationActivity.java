/*
 * Lets the user pick a nearby place by typing a keyword. Each non-blank edit resets to page 1,
 * shows the spinner and asks the AMap client for a fresh location fix. onLocationChanged stores
 * the fix and city, stops the client and calls searchLocation, which runs an asynchronous POI
 * search near that point. onPoiSearched turns the hits into JsonBean rows, replacing the list on
 * page 1 and appending on later pages, while load-more bumps page and searches again from the
 * stored fix. Tapping a row posts a selectLabelEvent with the place name and coordinates plus a
 * finishEvent on EventBus, then closes the screen.
 */
package com.norlatro.zhcccus.AlumniCircle;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.norlatro.zhcccus.AlumniCircle.Adapter.searchLocationAdapter;
import com.norlatro.zhcccus.AlumniCircle.bean.JsonBean;
import com.norlatro.zhcccus.Event.finishEvent;
import com.norlatro.zhcccus.Event.selectLabelEvent;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.fragment.message.RecycleViewDivider;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.Contents;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索位置
 */
public class searchLocationActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, PoiSearch.OnPoiSearchListener, OnLoadMoreListener {
    private EditText loacation;
    private TextView cancel;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * page starts at 1, the first page number this screen sends. afterTextChanged resets it and
     * onLoadMore increments it.
     */
    private int page = 1;                        //初始化页数
    private int pageSize = 20;                  //每页数据量
    private ProgressBar loading;
    private String city;                        //定位到的城市
    private double latitude;                    //纬度
    private double longitude;                 //经度
    private searchLocationAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates and releases the AMap client before the activity is torn down.
        // The null check skips this when no client exists.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    private void initView(){
        loacation = (EditText) findViewById(R.id.loacation);
        loacationLisenter();
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        adapter = new searchLocationAdapter();
        recyclerView.setAdapter(adapter);
        adapterLisenter();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; only load-more at the bottom is used, and it drives paging
        // through onLoadMore.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);
        // The client is made here but not started. It starts only from afterTextChanged, and its
        // listener is this activity.
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this);
        locationClientOption = new AMapLocationClientOption();
        locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationOption(locationClientOption);
        loading = (ProgressBar) findViewById(R.id.loading);
    }

    private void adapterLisenter(){
        adapter.setOnClickLisenter(new searchLocationAdapter.onClickLisenter() {
            @Override
            public void onClick(JsonBean bean) {
                // The event carries 1, the place name, null, then longitude before latitude, both
                // as the strings built in onPoiSearched. finishEvent is posted as well, and this
                // screen then closes itself.
                EventBus.getDefault().post(new selectLabelEvent(1,bean.getName(),null,bean.getLongitude(),bean.getLatitude()));
                EventBus.getDefault().post(new finishEvent());
                finish();
            }
        });
    }
    /**
     * 搜索地址变化监听
     */
    private void loacationLisenter(){
        loacation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Blank or whitespace-only text is ignored and leaves the current list as it is.
                // Every other edit, even one more letter, starts a new location fix instead of
                // searching at once; the search follows in onLocationChanged.
                if(!TextUtils.isEmpty(editable.toString().trim())){
                    page = 1;
                    loading.setVisibility(View.VISIBLE);
                    locationClient.startLocation();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cancel:
                finish();
                break;
        }
    }

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationClientOption = null;
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only error code 0 is used; any other code runs no search. The fix is copied into the
        // shared Contents fields and into this screen's own fields. The client is then stopped, so
        // one fix gives one search.
        if (amapLocation.getErrorCode() == 0) {
            //获取当前定位结果来源
            amapLocation.getLocationType();
            amapLocation.getAccuracy();
            //获取纬度
            amapLocation.getLatitude();
            //获取经度
            amapLocation.getLongitude();
            Contents.LANTITUDE = amapLocation.getLatitude();
            Contents.LONGITUDE = amapLocation.getLongitude();
            Contents.ADRESS = amapLocation.getAddress();
            latitude = amapLocation.getLatitude();
            longitude = amapLocation.getLongitude();
            city = amapLocation.getCity();
            locationClient.stopLocation();
            searchLocation();
        }
    }

    public void searchLocation(){
        // Guards against a search with blank text, for example when load-more runs after the field
        // was cleared.
        if(TextUtils.isEmpty(loacation.getText().toString().trim())){
            return;
        }
        // The query is the trimmed keyword, an empty type string and the located city, with
        // pageSize 20 and the current page. The search is bounded to a 10000 metre circle around
        // the stored fix.
        PoiSearch.Query query = new PoiSearch.Query(loacation.getText().toString().trim(),"",city);
        query.setPageSize(pageSize);
        query.setPageNum(page);
        PoiSearch poiSearch = new PoiSearch(this,query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude,longitude),10000));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // The spinner and load-more footer are cleared before the null check, so they stop even
        // when no results come back. The result code i is not examined.
        loading.setVisibility(View.GONE);
        refreshLayout.finishLoadMore();
        Log.e(TAG, "onPoiSearched: "+new Gson().toJson(poiResult));
        if (poiResult == null || poiResult.getPois() == null) {
            return;
        }
        List<JsonBean> jsonBeans = new ArrayList<>();
        for (PoiItem poiItem : poiResult.getPois()){
            JsonBean bean = new JsonBean();
            bean.setName(poiItem.getTitle());
            // The subtitle joins province, city, district and snippet with no separator. For
            // example, Guangdong, Shenzhen, Nanshan and Keyuan Rd become
            // GuangdongShenzhenNanshanKeyuan Rd. Coordinates become strings by concatenation.
            bean.setNickName(poiItem.getProvinceName()+poiItem.getCityName()+poiItem.getAdName()+poiItem.getSnippet());
            bean.setLatitude(poiItem.getLatLonPoint().getLatitude()+"");
            bean.setLongitude(poiItem.getLatLonPoint().getLongitude()+"");
            jsonBeans.add(bean);
        }
        // On page 1 the rows come from a new keyword, so the list is replaced. Higher pages came
        // from load-more and are appended.
        if(page == 1){
            Log.e(TAG, "onPoiSearched: 刷新适配器");
            adapter.refresh(jsonBeans);
        }else {
            adapter.addLocation(jsonBeans);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Load-more reuses the last stored location and city instead of getting a new fix, so only
        // the page number changes between requests.
        if(!TextUtils.isEmpty(loacation.getText().toString().trim())){
            page++;
            searchLocation();
        }
    }
}
