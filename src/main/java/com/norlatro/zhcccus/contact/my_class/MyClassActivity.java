/*
 * Screen that lists classes with pull-to-refresh. initView shows a progress dialog, asks
 * MyClassPresenter for data keyed by LoginUtils.getGH, and sets up the adapter and the list. The
 * presenter later calls back setClassData or showToast, and both of these dismiss the dialog. The
 * adapter starts with classBeanArrayList and receives each new non-empty list through update.
 * Without a network, nothing is requested and only a toast appears.
 */
package com.norlatro.zhcccus.contact.my_class;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Utils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的班级
 */
public class MyClassActivity extends BaseActivity implements MyClassInterface, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rv_my_class)
    RecyclerView recyclerView;

    private MyClassAdapter myClassAdapter;
    /**
     * Starts empty so the adapter has a non-null list before the first response. Each non-empty
     * result replaces this reference rather than filling it.
     */
    private List<ClassBean> classBeanArrayList = new ArrayList<>();
    private ProgressDialog progressDialog;
    @Bind(R.id.ll_have_no_data)
    LinearLayout llHaveNoData;
    private MyClassPresenter myClassPresenter;
    private static final String TAG = "MyClassActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class);
        ButterKnife.bind(this);

        initView();
    }

    protected void initView() {
        // The empty-data panel starts visible and is hidden only when setClassData receives a
        // non-empty list.
        llHaveNoData.setVisibility(View.VISIBLE);
        //判断网络是否可用
        if (Utils.readNetworkState(this)) {
            // If the dialog cannot be created or shown, the failure is reported to TCAgent and
            // logged, and loading continues without it.
            try {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("正在加载数据，请稍等...");
                progressDialog.show();
            } catch (Exception e) {
                TCAgent.setReportUncaughtExceptions(true);
                TCAgent.onError(this, e);
                Log.d(TAG, "initView: " + e.toString());
            }
            //数据加载
            myClassPresenter = new MyClassPresenter(this);
            myClassPresenter.getMyclassData(LoginUtils.getGH(this));
            //适配器
            myClassAdapter = new MyClassAdapter(this, classBeanArrayList);
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                    android.R.color.holo_orange_light, android.R.color.holo_green_light);
            swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
            swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.background_light);
            // The spinner scales in and moves between 100 and 200 pixels from the top, and a pull
            // of 100 pixels triggers onRefresh.
            swipeRefreshLayout.setProgressViewOffset(true, 100, 200);
            swipeRefreshLayout.setDistanceToTriggerSync(100);
            swipeRefreshLayout.setOnRefreshListener(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setHasFixedSize(true);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            recyclerView.setAdapter(myClassAdapter);
        } else {
            showToast(Contents.SERVICE_ERRO);
        }
    }

    /**
     * Called by the presenter on status 0. A null or empty list keeps the empty panel and shows
     * NO_FRIEND through showToast, which also stops the spinner. Otherwise the list replaces
     * classBeanArrayList and the adapter redraws.
     */
    @Override
    public void setClassData(List<ClassBean> list) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(this, e);
            Log.d(TAG, "setClassData: " + e.toString());
        }
        if (list == null || list.size() == 0) {
            llHaveNoData.setVisibility(View.VISIBLE);
            showToast(Contents.NO_FRIEND);
        } else {
            llHaveNoData.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            classBeanArrayList = list;
            myClassAdapter.update(classBeanArrayList);
        }
    }

    /**
     * Does nothing, so the presenter's failure paths leave the current list and panel as they are.
     */
    @Override
    public void setNoData() {

    }

    //错误时提示dialog
    @Override
    public void showToast(String content) {
        // Dismisses any loading dialog and stops the refresh spinner before the toast, so error
        // and empty-data paths both end the loading state.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(this, e);
            Log.d(TAG, "showToast: " + e.toString());
        }
        swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(this, content, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * A pull repeats the same request, and its results land in setClassData or showToast just as
     * on the first load.
     */
    @Override
    public void onRefresh() {
        myClassPresenter.getMyclassData(LoginUtils.getGH(this));
    }

    @OnClick(R.id.iv_my_class_back)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_my_class_back:
                finish();
                break;
        }
    }

}
