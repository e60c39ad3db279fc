/*
 * Shows the logged-in user's department colleagues in a pull-to-refresh list. onCreate inflates
 * the layout, binds the views, then calls initView. With a network connection, initView has the
 * presenter request colleagues for the user's GH and shows a progress dialog. Without one, it
 * shows the no-data layout and a service-error toast. The presenter answers through
 * setColleaguesData or showToast, and both dismiss the dialog; a non-null list replaces the
 * adapter's data and is also copied into the shared Contents.colleguesLocalList.
 */
package com.norlatro.zhcccus.contact.partment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.PersonalDetailsBean;
import com.norlatro.zhcccus.search.worker.SearchWorkerActivity;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.DexLineOtherItem;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Utils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门同事
 */
public class ColleaguesActivity extends BaseActivity implements ColleaguesInterface, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "ColleaguesActivity";

    private ColleaguesAdapter colleaguesAdapter;
    @Bind(R.id.iv_my_class_mates_back)
    ImageView ivBack;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_is_have_data)//暂无数据的布局
            LinearLayout liNoData;
    @Bind(R.id.rv_my_class_mates_list)
    RecyclerView recyclerView;

    @Bind(R.id.search_text)
    TextView search_text;

    @Bind(R.id.title)
    TextView tvTitle;

    private List<PersonalDetailsBean> colleguesList = new ArrayList<>();
    private ProgressDialog progressDialog;
    private ColleaguesPresenter colleaguesPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_college);
        // Binding must come before initView, which uses every bound field.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        // Only this branch registers the refresh listener, so onRefresh, which uses the presenter,
        // can only fire after the presenter has been created here.
        if (Utils.readNetworkState(this)) {
            try {
                colleaguesPresenter = new ColleaguesPresenter(this);
                colleaguesPresenter.getColleaguesByGh(LoginUtils.getGH(this));
                // The dialog is created after the request starts, but the result is delivered on
                // the main thread, so it cannot arrive before show() runs in this method.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("正在加载数据，请稍等...");
                progressDialog.show();
            } catch (Exception e) {

                // Failures are reported through TCAgent and logged, not rethrown. The list setup
                // below still runs, so the screen opens with an empty list.
                TCAgent.setReportUncaughtExceptions(true);
                TCAgent.onError(this, e);
                Log.d(TAG, "initView: " + e.toString());
            }
            search_text.setText("搜索部门同事");
            search_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ColleaguesActivity.this, SearchWorkerActivity.class);
                    intent.putExtra("whereFrom", "col");
                    startActivity(intent);
                }
            });

            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
            swipeRefreshLayout.setColorSchemeResources(
                    android.R.color.holo_blue_light, android.R.color.holo_orange_light,
                    android.R.color.holo_green_light);
            swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
            swipeRefreshLayout
                    .setProgressBackgroundColorSchemeResource(android.R.color.background_light);
            // The spinner scales as it appears and moves from 100 px to 200 px from the top.
            swipeRefreshLayout.setProgressViewOffset(true, 100, 200);
            // 设置手指在屏幕下拉多少距离会触发下拉刷新
            swipeRefreshLayout.setDistanceToTriggerSync(100);
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setEnabled(true);
            //设置标题
            tvTitle.setText("部门同事");
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The adapter starts with the empty colleguesList; data arrives later through
            // updateListView.
            colleaguesAdapter = new ColleaguesAdapter(this, colleguesList);
            recyclerView.addItemDecoration(new DexLineOtherItem(this, LinearLayoutManager.VERTICAL));
            // Tells RecyclerView that changes to the items do not alter its own size, so item
            // changes do not force it to measure itself again.
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(colleaguesAdapter);
        } else {
            liNoData.setVisibility(View.VISIBLE);
            showToast(Contents.SERVICE_ERRO);
        }
    }

    @OnClick(R.id.iv_my_class_mates_back)
    void onClick(View view) {
        if (view.getId() == R.id.iv_my_class_mates_back) {
            finish();
        }
    }

    @Override
    public void showToast(String msg) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(this, e);
            Log.d(TAG, "showToast: " + e.toString());
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        // The pull spinner is hidden at once, not when the data returns; the reply again goes
        // through setColleaguesData or showToast.
        swipeRefreshLayout.setRefreshing(false);
        colleaguesPresenter.getColleaguesByGh(LoginUtils.getGH(this));
    }

    @Override
    public void setColleaguesData(List<PersonalDetailsBean> matesList) {
        if (matesList != null) {
            // The list reference is kept, not copied. The shared static list is filled in place
            // (clear, then addAll), so anyone holding that list object sees the new entries. An
            // empty but non-null list takes this branch, so the no-data layout is not shown for
            // it.
            colleguesList = matesList;
            Contents.colleguesLocalList.clear();
            Contents.colleguesLocalList.addAll(matesList);
            colleaguesAdapter.updateListView(colleguesList);
        } else {
            // A null result, for example status 0 with no result body, shows the no-data layout
            // and the NO_FRIEND message. That message path also dismisses the dialog.
            liNoData.setVisibility(View.VISIBLE);
            showToast(Contents.NO_FRIEND);
        }
        // Runs after both branches, so the dialog ends whatever the result.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(this, e);
            Log.d(TAG, "setColleaguesData: " + e.toString());
        }
    }



}
