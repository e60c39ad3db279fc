/*
 * Lists the units and people directly under one organisation unit, named by the "dwh" extra, under
 * a breadcrumb title taken from "part_name". initView shows a progress dialog, makes a presenter
 * that calls back into this activity, starts the first request and then sets up pull-to-refresh
 * and the list. The presenter answers on the main thread through setUnderBranchData or showToast,
 * and both dismiss the dialog. Pulling down repeats the request with the same DWH, and tapping a
 * unit row in the adapter opens another instance of this activity one level deeper.
 */
package com.norlatro.zhcccus.contact.organisation.under_branch;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.DexOganisationLineOtherItem;
import com.norlatro.zhcccus.util.Utils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class UnderBranchActivity extends BaseActivity implements UnderBranchInterface, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rv_organisation)
    RecyclerView recyclerView;
    @Bind(R.id.tv_part_name)
    TextView tvPartName;
    @Bind(R.id.hsc_right)
    HorizontalScrollView horizontalScrollView;
    private UnderBranchPresenter underBranchPresenter;
    private ProgressDialog progressDialog;
    private List<UnderBranchBean> underBranchBeanArrayList = new ArrayList<>();
    private UnderBranchAdapter underBranchAdapter;
    private String DWH = "";
    private String partName = "";
    private static final String TAG="UnderBranchActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_under_branch);
        ButterKnife.bind(this);
        initView();
    }

    protected void initView() {
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在加载数据，请稍等...");
            progressDialog.show();
        }catch (Exception e){
            // A failure to show the dialog is reported to TCAgent and logged rather than stopping
            // setup, and the later dismiss calls check for null in case construction failed.
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(this,e);
            Log.d(TAG, "initView: "+e.toString());}
        // Missing extras come back as null: the title is then empty and the request is sent with a
        // null DWH.
        DWH = getIntent().getStringExtra("dwh");
        partName = getIntent().getStringExtra("part_name");
        underBranchPresenter = new UnderBranchPresenter(this);
        // The request starts before the adapter exists. This works because results are posted to
        // the main thread and cannot arrive until initView has returned.
        underBranchPresenter.getUnderBranchData(DWH);
        tvPartName.setText(partName);
        horizontalScrollView.scrollTo(horizontalScrollView.getWidth(),0);
        underBranchAdapter = new UnderBranchAdapter(this, underBranchBeanArrayList, partName);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        //动画View颜色资源设置
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light
        );
        //动画View大小设置
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        //下拉变换的View背景颜色设置
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.background_light);
        //下拉View的初始化位置偏移量
        swipeRefreshLayout.setProgressViewOffset(true, 100, 200);
        // This is the pull distance in pixels before a release triggers onRefresh.
        swipeRefreshLayout.setDistanceToTriggerSync(100);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DexOganisationLineOtherItem(this, 1, 8));
        // Tells the RecyclerView that adapter changes never alter its own size, so it does not
        // re-measure itself on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(underBranchAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Handles both network errors and non-zero status replies. The list stays hidden until the
     * next successful load, the spinner stops and the dialog is dismissed before the message
     * appears.
     */
    @Override
    public void showToast(String msg) {
        recyclerView.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        try {
           if (progressDialog!=null){
               progressDialog.dismiss();
           }
        }catch (Exception e){
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(this,e);
            Log.d(TAG, "showToast: "+e.toString());}
        Utils.showShortToast(this,msg);
    }

    @Override
    public void onRefresh() {
        // Each pull issues a new request; the spinner stops in showToast or in setUnderBranchData
        // with non-null data.
        underBranchPresenter.getUnderBranchData(DWH);
    }

    /**
     * The back icon closes only this level, and the parent level's activity from earlier in the
     * drill-down shows again.
     */
    @OnClick({R.id.iv_organisation_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_organisation_back:
              finish();
                break;
                default:break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void setUnderBranchData(List<UnderBranchBean> data) {
        // The list is made visible even for null data. In that case the old rows and the refresh
        // spinner stay as they are, and the dialog is still dismissed below.
        recyclerView.setVisibility(View.VISIBLE);
        if (data != null) {
            swipeRefreshLayout.setRefreshing(false);
            // The adapter is given this same list object, so afterwards the activity and the
            // adapter share it.
            underBranchBeanArrayList = data;
            underBranchAdapter.update(underBranchBeanArrayList);
        }
        try {
           if (progressDialog!=null){
               progressDialog.dismiss();
           }
        }catch (Exception e){
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(this,e);
            Log.d(TAG, "setUnderBranchData: "+e.toString());}
    }
}
