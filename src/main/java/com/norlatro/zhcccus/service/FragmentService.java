/*
 * A Fragment that shows a picture banner, a seasonal recommendation strip, a grid of commonly used
 * services and a list of grouped recommendations, each filled from a ServicePresenter.
 * onCreateView binds the views, registers with EventBus, shows a progress dialog and, when online,
 * starts four presenter requests. Their results come back through the interface callbacks below,
 * which update the views and keep the banner and common-service data in LitePal tables. When
 * offline, only the banner is rebuilt, from stored ServiceBannerData rows. Pull-to-refresh repeats
 * the four requests, a refreshMyServiceEvent reloads the common services, and link taps open one
 * of two web view activities chosen by Utils.compareLevel().
 */
package com.norlatro.zhcccus.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norlatro.zhcccus.AlumniCircle.http.logUtil;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.litepal.CommonData;
import com.norlatro.zhcccus.litepal.ServiceBannerData;
import com.norlatro.zhcccus.service.adapter.ServiceCommonlyUserdAdapter;
import com.norlatro.zhcccus.service.adapter.ServiceRecommendedAdapter;
import com.norlatro.zhcccus.service.bean.RecommenServiceBean;
import com.norlatro.zhcccus.service.service_interface.SeasonServiceInterface;
import com.norlatro.zhcccus.service.service_interface.ServiceInterface;
import com.norlatro.zhcccus.ui.main.MainInterface;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.NetUtils;
import com.norlatro.zhcccus.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;
import com.youth.banner.Banner;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 轻应用Fragment
 */

public class FragmentService extends Fragment implements ServiceInterface, SeasonServiceInterface, MainInterface {
    private String TAG = "FragmentService";
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.TJService)
    LinearLayout TJService;
    @Bind(R.id.BaseService)
    TextView BaseService;
    @Bind(R.id.recommendService)
    RecyclerView recommendService;
    @Bind(R.id.MyService)
    RecyclerView MyService;
    @Bind(R.id.ServiceList)
    LinearLayout ServiceList;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.line)
    LinearLayout line;
    @Bind(R.id.ScrollView)
    NestedScrollView ScrollView;

    private ServicePresenter servicePresenter;
    /**
     * Starts as an empty array; initBannerData replaces it with one image URL per banner picture.
     */
    private String[] images = new String[0];
    /**
     * Stays null until setBannerData runs; banner clicks index into it.
     */
    private List<PictureBean> pictureBeanList;
    private List<ServicebItemBean> commemData;
    private ServiceCommonlyUserdAdapter serviceCommonlyUserdAdapter;
    private ServiceRecommendedAdapter serviceRecommendedAdapter;
    /**
     * Closed by showToast, setCommenData, setRecommendData or the offline branch, whichever runs;
     * setBannerData leaves it open.
     */
    private ProgressDialog progressDialog;
    /**
     * Filled only in the offline branch, from the local ServiceBannerData table.
     */
    private List<ServiceBannerData> bannerData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hides the soft keyboard; if no view has focus, getCurrentFocus() returns null and the
        // resulting exception is caught, reported to TCAgent and logged.
        try {
            //自动隐藏输入法
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            TCAgent.onError(getActivity(), e);
            Log.d(TAG, "onCreateView InputMethodManager: " + e.toString());
        }
        View view = inflater.inflate(R.layout.fragment_service, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroy; a recreated view finds it already
        // registered and skips a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Kept hidden until setSeasonServiceInterface receives non-null season data.
        TJService.setVisibility(View.GONE);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("正在加载数据，请稍等...");
        progressDialog.show();
        servicePresenter = new ServicePresenter(this, this);
        commemData = new ArrayList<>();
        // The presenter must exist before this check, because both the online requests and
        // initServiceLinear use it.
        if (Utils.readNetworkState(getActivity())) {
            servicePresenter.getServiceBannerData();

            servicePresenter.getServiceData(LoginUtils.getUserId(getActivity()), 0);
            servicePresenter.getOftenByUserId(LoginUtils.getUserId(getActivity()));
            servicePresenter.getRecommendByUserId(LoginUtils.getUserId(getActivity()));
        } else {
            try {

                // Offline path: rebuilds the banner from the rows the last online setBannerData
                // stored.
                bannerData = DataSupport.findAll(ServiceBannerData.class);
                List<PictureBean> bann = new ArrayList<>();

                // An empty table leaves the banner unconfigured; the dialog is still dismissed
                // below.
                if (bannerData.size() != 0) {
                    for (int i = 0; i < bannerData.size(); i++) {
                        PictureBean item = new PictureBean();
                        item.setId(String.valueOf(bannerData.get(i).getID()));
                        item.setLink(bannerData.get(i).getLink());
                        item.setPic(bannerData.get(i).getPic());
                        item.setTitle(bannerData.get(i).getTitle());
                        bann.add(item);
                    }
                    // setBannerData deletes and rewrites the same rows it was given, so the cache
                    // ends up unchanged.
                    setBannerData(bann);
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                Log.d(TAG, "onCreateView readDatabases: " + e.toString());
            }
        }
        // Runs in both branches, so the adapters and listeners exist before any presenter callback
        // can reach them.
        initServiceLinear();
        return view;
    }

    /**
     * Repeats the four requests from onCreateView without checking the network; any exception is
     * only logged.
     */
    private void refreshLayout() {
        try {
            servicePresenter.getServiceBannerData();
            servicePresenter.getServiceData(LoginUtils.getUserId(getActivity()), 0);
            servicePresenter.getOftenByUserId(LoginUtils.getUserId(getActivity()));
            servicePresenter.getRecommendByUserId(LoginUtils.getUserId(getActivity()));
        } catch (Exception e) {
            Log.e(TAG, "refreshLayout: e:" + e.getMessage());
        }
    }

    @Override
    public void downLoad(String version, String downURL) {

    }

    @Override
    public void downLoadForce(String url, String downURL) {

    }

    /**
     * recommendService gets only its horizontal layout manager here; its adapter is set later in
     * setSeasonServiceInterface. MyService gets both its grid and the commonly-used adapter now.
     */
    private void initServiceLinear() {
        try {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recommendService.setLayoutManager(mLayoutManager);
            serviceCommonlyUserdAdapter = new ServiceCommonlyUserdAdapter(servicePresenter, getFragmentManager());

            // Five columns, so for example 12 common services fill three rows (5, 5, 2).
            GridLayoutManager GridLayoutManager = new GridLayoutManager(getActivity(), 5);
            GridLayoutManager.setSmoothScrollbarEnabled(true);
            GridLayoutManager.setAutoMeasureEnabled(true);
            MyService.setLayoutManager(GridLayoutManager);
            // Nested scrolling is off and size is fixed, so the grid scrolls with the outer
            // NestedScrollView instead of by itself.
            MyService.setNestedScrollingEnabled(false);
            MyService.setHasFixedSize(true);
            MyService.setItemAnimator(new DefaultItemAnimator());
            MyService.setAdapter(serviceCommonlyUserdAdapter);

            // Only pull-down refresh is used; load-more is turned off.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout Layout) {
                    //刷新
                    refreshLayout();
                    // The spinner stops after a fixed 3000 ms, whether or not the responses have
                    // arrived.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishRefresh();
                        }
                    }, 3000);
                }
            });
            ScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // 20 px is the threshold: scrollY 19 hides the title and line, and 20 shows
                    // them.
                    if (scrollY >= 20) {
                        title.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                    } else {
                        title.setVisibility(View.INVISIBLE);
                        line.setVisibility(View.INVISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            // Setup failures are logged and sent to TCAgent, with uncaught-exception reporting
            // turned on first.
            Log.d(TAG, "initServiceLinear: ");
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(getActivity(), e);
        }
    }

    /**
     * 初始化banner数据
     */
    public void initBannerData() {
        // pictureBeanList must already be set. Each PIC value is placed between a fixed server
        // prefix and a fixed suffix, giving one URL per picture in list order.
        images = new String[pictureBeanList.size()];
        for (int i = 0; i < pictureBeanList.size(); i++) {
            images[i] = "http://app.school.example/combfream/rest/files/pictures/" + pictureBeanList.get(i).getPic() + "/3/0";
        }
    }

    /**
     * Reads images, so initBannerData must run first. Each image path is loaded through
     * GlideUtils.Banner.
     */
    private void initBannserView() {
        banner.setBannerStyle(4);
        banner.setIndicatorGravity(6);
        banner.isAutoPlay(true);
        // Auto-play advances every 5000 ms; onStart and onStop turn it on and off.
        banner.setDelayTime(5000);
        if (images != null) {
            banner.setImages(images, new Banner.OnLoadImageListener() {
                @Override
                public void OnLoadImage(ImageView imageView, Object path) {
                    GlideUtils.Banner(imageView, getContext(), (String) path);
                }
            });
        } else {
            images[0] = "erro";
            images[1] = "erro";
            images[2] = "erro";
            banner.setImages(images, new Banner.OnLoadImageListener() {
                @Override
                public void OnLoadImage(ImageView imageView, Object path) {
                    Glide.with(getContext()).load(R.mipmap.service_location).into(imageView);
                }
            });
        }
        banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {
                try {
                    // A network state of -1 is treated as no network, and a toast is shown instead
                    // of opening a page.
                    if (NetUtils.getNetWorkState(getContext()) == -1) {
                        Utils.showShortToast(getContext(), "无可用网络");
                    } else {
                        // When Utils.compareLevel() is false, the X5 web view activity opens;
                        // otherwise WebViewTest does. Both get the url and name extras.
                        if (!Utils.compareLevel()) {
                            Intent intent = new Intent(getActivity(), WebViewTestX5.class);
                            // The click position is treated as 1-based: position 1 opens
                            // pictureBeanList entry 0.
                            intent.putExtra("url", pictureBeanList.get(position - 1).getLink());
                            intent.putExtra("name", pictureBeanList.get(position - 1).getTitle());
                            getActivity().startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), WebViewTest.class);
                            intent.putExtra("url", pictureBeanList.get(position - 1).getLink());
                            intent.putExtra("name", pictureBeanList.get(position - 1).getTitle());
                            getActivity().startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, "OnBannerClick: " + e.toString());
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play runs only between onStart and onStop.
        banner.isAutoPlay(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.isAutoPlay(false);
    }

    @Override
    public void showToast(String mes) {
        Utils.showShortToast(getActivity(), mes);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setBannerData(List<PictureBean> pictureBeanList) {
        // Kept so banner clicks can look up the link and title by position.
        this.pictureBeanList = pictureBeanList;
        Log.d(TAG, "setBannerData size: " + pictureBeanList.size());
        // Replaces the whole cache: all old rows are deleted before the new list is saved.
        DataSupport.deleteAll(ServiceBannerData.class);
        for (int i = 0; i < pictureBeanList.size(); i++) {
            ServiceBannerData serviceBannerData = new ServiceBannerData();
            // Integer.valueOf turns the string ID into the stored int; a non-numeric ID throws
            // NumberFormatException, which nothing in this method catches.
            serviceBannerData.setID(Integer.valueOf(pictureBeanList.get(i).getId()));
            serviceBannerData.setLink(pictureBeanList.get(i).getLink());
            serviceBannerData.setPic(pictureBeanList.get(i).getPic());
            serviceBannerData.setTitle(pictureBeanList.get(i).getTitle());
            serviceBannerData.save();
            if (serviceBannerData.save()) {
                Log.d(TAG, "setBannerData: 成功");
            } else {
                Log.d(TAG, "setBannerData: 失败");
            }
        }
        // The URLs must be built before initBannserView passes them to the banner.
        initBannerData();
        initBannserView();
    }

    @Override
    public void setCommenData(List<ServicebItemBean> recommendData) {
        try {
            if (recommendData == null || recommendData.size() == 0) {
                serviceCommonlyUserdAdapter.clearService();
            } else {
                commemData = recommendData;
                serviceCommonlyUserdAdapter.updateData(commemData);
                DataSupport.deleteAll(CommonData.class);
                for (int i = 0; i < recommendData.size(); i++) {
                    CommonData commonData = new CommonData();
                    commonData.setIMAGE(recommendData.get(i).getIMAGE());
                    commonData.setSERVICE_NAME(recommendData.get(i).getSERVICE_NAME());
                    commonData.setLINK(recommendData.get(i).getLINK());
                    commonData.setICON(recommendData.get(i).getICON());
                    commonData.setSERVICE_ID(recommendData.get(i).getSERVICE_ID());
                    commonData.setFLAG(recommendData.get(i).getFLAG());
                    commonData.save();
                }
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Log.d(TAG, "setCommenData: " + e.toString());
        }
    }

    @Override
    public void setRecommendData(List<RecommenServiceBean> recommenServiceBeanList) {
        try {
            ServiceList.setVisibility(View.VISIBLE);
            // Clearing first keeps a refresh from adding the groups a second time; an empty list
            // leaves ServiceList visible but empty.
            ServiceList.removeAllViews();
            for (RecommenServiceBean data : recommenServiceBeanList) {
                // Each group gets its own inflated block with a horizontal RecyclerView, its own
                // adapter over that group's SERVICE_LIST, and the group NAME as a heading.
                View baseView = LayoutInflater.from(getContext()).inflate(R.layout.main_personal_base_layout, ServiceList, false);
                RecyclerView serviceType = (RecyclerView) baseView.findViewById(R.id.serviceType);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                serviceType.setLayoutManager(layoutManager);
                serviceType.setOverScrollMode(View.OVER_SCROLL_NEVER);
                ServiceRecommendedAdapter recommenAdapter = new ServiceRecommendedAdapter(data.getSERVICE_LIST(), servicePresenter, getFragmentManager());
                serviceType.setAdapter(recommenAdapter);
                TextView Name = (TextView) baseView.findViewById(R.id.Name);
                Name.setText(data.getNAME());
                ServiceList.addView(baseView);
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(getActivity(), e);
            Log.d(TAG, "setRecommendData: " + e.toString());
        }
    }

    @Override
    public void updateCommentData() {
        servicePresenter.getOftenByUserId(LoginUtils.getUserId(getContext()));
    }

    @Override
    public void setCommentTitle(int flag) {

    }

    @Override
    public void setLink(String link, String name) {
        if (link != null && name != null) {
            if (!Utils.compareLevel()) {
                Intent intent = new Intent(getActivity(), WebViewTestX5.class);
                intent.putExtra("url", link);
                intent.putExtra("name", name);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), WebViewTest.class);
                intent.putExtra("url", link);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        }
    }

    @Override
    public void setSeasonServiceInterface(RecommenServiceBean recommenServiceBean) {
        if (recommenServiceBean != null) {
            try {
                serviceRecommendedAdapter = new ServiceRecommendedAdapter(recommenServiceBean.getSERVICE_LIST(), servicePresenter, getFragmentManager());
                recommendService.setAdapter(serviceRecommendedAdapter);
                TJService.setVisibility(View.VISIBLE);
                BaseService.setText(recommenServiceBean.getSEASON_NAME());
            } catch (Exception e) {
                TCAgent.setReportUncaughtExceptions(true);
                TCAgent.onError(getActivity(), e);
                Log.d(TAG, "setSeasonServiceInterface: " + e.toString());
            }
        }
    }

    @Override
    public void setAllSeasonData(List<ServicebItemBean> servicebItemBeanList) {

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshMyService(refreshMyServiceEvent event) {
        logUtil.e(TAG, "刷新常用微服务");
        if (Utils.readNetworkState(getActivity())) {
            servicePresenter.getOftenByUserId(LoginUtils.getUserId(getActivity()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
