/*
 * Shows the student's teacher contacts in a pull-to-refresh list. onCreate binds the views and
 * runs initView. When the network is up, initView shows a loading dialog, wires the search box,
 * builds the adapter and MyTeacherPresenter, and requests data keyed by the student id from
 * LoginUtils. The presenter answers through MyTeacherInterface: setMyTeacherData fills the adapter
 * and a static copy in Contents, and showToast reports a message. Both dismiss the dialog. Without
 * network, or without a student id, only the empty page and a toast appear.
 */
package com.norlatro.zhcccus.contact.my_teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.contact.ContactBean;
import com.norlatro.zhcccus.search.stu.SearchActivity;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.DexLineOtherItem;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Utils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的老师界面
 */
public class MyTeacherActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,MyTeacherInterface{
    private static final String TAG = "MyTeacherActivity";

    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rv_my_teacher)
    RecyclerView rvTeacher;
    @Bind(R.id.search_text)
    TextView search_text;

    @Bind(R.id.ll_is_have_data)     // 无数据时显示的页面
    LinearLayout llIsHaveDate;

    /**
     * Starts empty so the adapter can report zero rows before any response arrives;
     * setMyTeacherData later replaces this reference with the response list.
     */
    private MyTeacherAdapter myTeacherAdapter;
    // 空数据的集合
    private List<ContactBean> myTeacherBeanList= new ArrayList<>();
    // 数据处理
    private MyTeacherPresenter myTeacherPresenter;
    // 等待条
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_teacher);
        // Must follow setContentView, because binding looks the fields up in the layout just set
        // and initView dereferences them right after.
        ButterKnife.bind(this);
        initView();
    }

    protected void initView(){
        if (Utils.readNetworkState(this)) {
            // 显示转菊花
            try {
                // The dialog stays up until showToast or setMyTeacherData dismisses it; a failure
                // while showing it is reported to TCAgent and logged, and loading carries on.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("正在加载数据，请稍等...");
                progressDialog.show();
            } catch (Exception e) {
                TCAgent.setReportUncaughtExceptions(true);
                TCAgent.onError(this, e);
                Log.d(TAG, "initView: " + e.toString());
            }
            search_text.setText("搜索辅导员和老师");
            search_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyTeacherActivity.this,SearchActivity.class);
                    intent.putExtra("whereFrom","teacher");
                    startActivity(intent);
                }
            });
            // Hidden while loading; only the two branches below that send no request make it
            // visible.
            llIsHaveDate.setVisibility(View.GONE);
            // 适配器
            myTeacherAdapter = new MyTeacherAdapter(this,myTeacherBeanList);
            // 数据处理
            myTeacherPresenter = new MyTeacherPresenter(this);
            // 刷新
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_orange_light,
                    android.R.color.holo_green_light);
            swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
            swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.background_light);
            // The spinner scales in while moving from 100 to 200 pixels below the top, and a pull
            // of 100 pixels triggers a refresh, which calls onRefresh.
            swipeRefreshLayout.setProgressViewOffset(true, 100, 200);
            swipeRefreshLayout.setDistanceToTriggerSync(100);
            swipeRefreshLayout.setOnRefreshListener(this);

            //设置普通的Item
            rvTeacher.setLayoutManager(new LinearLayoutManager(this));
            rvTeacher.setHasFixedSize(true);//让RecyclerView保持固定的大小
            //设置Item之间间隔样式
            rvTeacher.addItemDecoration(new DexLineOtherItem(this, 1));
            //设置适配器
            rvTeacher.setAdapter(myTeacherAdapter);
            // Adapter and presenter are created above before this request, since the response
            // reaches setMyTeacherData, which updates myTeacherAdapter.
            if (!TextUtils.isEmpty(LoginUtils.getStudentId(this))){
                myTeacherPresenter.getMyTeacherData(LoginUtils.getStudentId(this));
            }else {
                llIsHaveDate.setVisibility(View.VISIBLE);
                showToast(Contents.NO_FRIEND);
            }
        } else {
            llIsHaveDate.setVisibility(View.VISIBLE);
            showToast(Contents.SERVICE_ERRO);
        }
    }
    @Override
    public void onRefresh() {   // 刷新时候调用
        // Re-sends the same request as initView; a successful answer reaches setMyTeacherData,
        // which stops the refresh spinner.
        myTeacherPresenter.getMyTeacherData(LoginUtils.getStudentId(this));
    }

    @Override
    public void showToast(String msg) {
        // 关闭转菊花
        try {
            // Null on the offline path of initView, which calls this method without having created
            // the dialog.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(this, e);
            Log.d(TAG, "showToast: " + e.toString());
        }
    }

    @Override
    public void setMyTeacherData(List<ContactBean> myTeacherData) {
        // Stops the pull-to-refresh spinner whether the request came from initView or onRefresh.
        swipeRefreshLayout.setRefreshing(false);
        // The adapter takes this list by reference, while Contents.myTeacherLocalBeanList is
        // emptied and refilled with the same elements, so it holds only this latest result and
        // never entries from an earlier one.
        myTeacherBeanList = myTeacherData;
        // 存储数据
        Contents.myTeacherLocalBeanList.clear();
        Contents.myTeacherLocalBeanList.addAll(myTeacherData);
        myTeacherAdapter.update(myTeacherBeanList);
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(this, e);
            Log.d(TAG, "setMyTeacherData: " + e.toString());
        }

    }
    @OnClick({R.id.iv_my_teacher_back})
    void onClick(View v) {
        // Only the back button is bound to this handler in the ViewBinder, so the switch has a
        // single case.
        switch (v.getId()) {
            case R.id.iv_my_teacher_back:
                finish();
                break;
        }
    }
}
