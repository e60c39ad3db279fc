/*
 * Lets the user pick a nearby place from points of interest found around one AMap location fix,
 * and reports the choice as a selectLabelEvent of kind 1 with its name and coordinates. onCreate
 * shows a progress dialog, builds the views and starts the location client. onLocationChanged then
 * launches a POI search, and onPoiSearched rebuilds jsonBeans, dismisses the dialog and refreshes
 * the adapter. The title's right button reruns that chain, and the search text opens
 * searchLocationActivity. The activity stays registered on EventBus from onCreate to onDestroy, so
 * a posted finishEvent closes it.
 */
package com.norlatro.zhcccus.AlumniCircle;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.norlatro.zhcccus.AlumniCircle.Adapter.radioAdapter;
import com.norlatro.zhcccus.AlumniCircle.bean.JsonBean;
import com.norlatro.zhcccus.Event.finishEvent;
import com.norlatro.zhcccus.Event.selectLabelEvent;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.fragment.message.RecycleViewDivider;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class addLocationActivity extends BaseActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener, View.OnClickListener {
    public static final String TAG = "addLocationActivity";

    private AMapLocationClient mlocationClient;
    private ImageView titleLeft;
    private RecyclerView recyclerView;
    private ImageView titleRight;
    private TextView title;
    private radioAdapter adapter;
    private List<JsonBean> jsonBeans;
    /**
     * The place name passed in by the caller; a result whose title equals it is pre-checked.
     */
    private String location;
    private ProgressDialog progressDialog;
    TextView search_text;
/**
 * Set by the right title button and never reset, so every later refresh passes false to the
 * adapter.
 */
private  boolean isRefresh=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_location);
        // Registration is required for finishActivity to receive finishEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        jsonBeans = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在获取位置,请稍等...");
        // This is shown again on each refresh tap and is dismissed only in onPoiSearched.
        progressDialog.show();
        initView();
        initLocate();
    }

    private void initView() {
        location = getIntent().getStringExtra("location");
        titleLeft = findViewById(R.id.titleLeft);
        titleLeft.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setText("位置");
        titleRight = findViewById(R.id.titleRight);
        titleRight.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        adapter = new radioAdapter();
        recyclerView.setAdapter(adapter);
        search_text = findViewById(R.id.search_text);
        search_text.setText("搜索附近位置");
        search_text.setOnClickListener(this);

    }

    private void initLocate() {
        mlocationClient = new AMapLocationClient(this);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(2000);
        mLocationOption.setOnceLocationLatest(true);
        mlocationClient.setLocationOption(mLocationOption);
        // Starting the client is what eventually triggers onLocationChanged; the right title
        // button calls startLocation again on this same client.
        mlocationClient.startLocation();
    }


    //定位监听
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null result or a non-zero error code is ignored, so no search starts and the dialog
        // stays up.
        if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
            aMapLocation.getLocationType();//获取当前定位结果来源
            double lat = aMapLocation.getLatitude();//获取纬度
            double lon = aMapLocation.getLongitude();//获取经度
            aMapLocation.getAccuracy();//获取精度信息
            Log.d("haha", aMapLocation.getAddress());
            //关键字、POI类型和城市均为空，按定位点周边范围搜索
            PoiSearch.Query query = new PoiSearch.Query("", "", "");
            query.setPageSize(20);//设置每页最多返回多少条poiitem
            PoiSearch poiSearch = new PoiSearch(this, query);
            // The bound is a circle centred on the fix with the radius given, so results are
            // gathered around the current position and not by keyword or city.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), 10000000));
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Dismissal comes before the result-code check, so the dialog closes even when the search
        // fails.
        progressDialog.dismiss();
        // Results are used only when the code equals 1000 and the result is non-null.
        if (i == 1000) {
            if (poiResult != null) {
                Log.e(TAG, "onPoiSearched: "+new Gson().toJson(poiResult.getPois()));
                jsonBeans.clear();
                for (PoiItem poiItem : poiResult.getPois()) {
                    JsonBean jsonBean = new JsonBean();
                    jsonBean.setName(poiItem.getTitle());
                    // The parts are joined with no separator: province, city, district, then
                    // snippet.
                    jsonBean.setNickName(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
                    // Coordinates are stored as strings through concatenation with an empty
                    // string, and sendEventBus passes them on in that form.
                    jsonBean.setLatitude(poiItem.getLatLonPoint().getLatitude()+"");
                    jsonBean.setLongitude(poiItem.getLatLonPoint().getLongitude()+"");
                    if (!TextUtils.isEmpty(location)&&location.equals(poiItem.getTitle())) {
                        jsonBean.setCheck(true);
                    } else {
                        jsonBean.setCheck(false);
                    }
                    // jsonBeans is cleared before the loop, so each refresh replaces the earlier
                    // results.
                    jsonBeans.add(jsonBean);
                }
                // On the first load the flag depends on the incoming location: with location
                // "Park" it passes false, and with none it passes true. After any refresh tap it
                // is always false.
                if (isRefresh){
                    adapter.refresh(jsonBeans,false);
                }else {
                    adapter.refresh(jsonBeans, TextUtils.isEmpty(location));
                }

            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeft:
                // finish only schedules the close, so the event below is still posted while the
                // activity is alive.
                finish();
                sendEventBus();
                break;
            case R.id.titleRight:
                isRefresh = true;
             progressDialog.show();
                // Restarting the client repeats the chain through onLocationChanged and
                // onPoiSearched with isRefresh now true.
                mlocationClient.startLocation();
                break;
            case R.id.search_text:
                // This activity stays open underneath; a finishEvent posted on the bus is what
                // closes it.
                Intent intent = new Intent(this, searchLocationActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The system back key reports the selection here, because onDestroy does not post it.
        sendEventBus();
    }

    private void sendEventBus() {
        // Nothing is sent while getData returns null. Kind 1 carries the name, a null type id,
        // then longitude before latitude.
        if (adapter.getData() != null)
            EventBus.getDefault().post(new selectLabelEvent(1, adapter.getData().getName(), null, adapter.getData().getLongitude(), adapter.getData().getLatitude()));

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void finishActivity(finishEvent event) {
        // Runs on the main thread for any finishEvent posted while the activity is registered.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
