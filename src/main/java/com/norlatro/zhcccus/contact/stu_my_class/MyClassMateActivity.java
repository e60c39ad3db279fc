/*
 * Shows the list of classmates for the BJDM value stored by LoginUtils, with pull to reload and a
 * search entry. onCreate binds the views and calls initView, which checks the network, shows a
 * progress dialog, creates the presenter and asks it for the list. The presenter answers through
 * setMyClassMatesData, which hands the list to the adapter and copies it into
 * Contents.myClassMateLocalBeanList, or through showToast; both close the dialog. onDestroy
 * cancels any request that is still running.
 */
package com.norlatro.zhcccus.contact.stu_my_class;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
 * 我的班级界面
 * 
 * */
public class MyClassMateActivity extends BaseActivity implements MyClassMatesInterface,SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "MyClassMateActivity";
    @Bind(R.id.rv_my_class_mates_list)
    RecyclerView recyclerView;
    @Bind(R.id.iv_my_class_mates_back)
    ImageView ivBack;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_is_have_data)
    LinearLayout llIsHaveDate;
    @Bind(R.id.search_text)
    TextView search_text;
    /**
     * Created only when the network check passes, so it can be null; every dismiss checks for
     * that.
     */
    private ProgressDialog progressDialog;
    /**
     * Starts empty and is the list first given to the adapter; setMyClassMatesData later points it
     * at each loaded list.
     */
    private List<ContactBean> myClassMatesBeanList = new ArrayList<ContactBean>();
    private MyClassMatesAdapter myClassMatesAdapter;
    /**
     * Stays null when there is no network, which is why onDestroy checks it before unsubscribing.
     */
    private MyClassMatesPresenter presenterMyClassMates;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class_mates);
        // Must run before initView, which uses the bound fields such as llIsHaveDate and
        // recyclerView.
        ButterKnife.bind(this);

        initView();
    }

    /**
     * 初始化界面
     */
    public void initView(){

        //判断是否有网络，得到数据。
        if (Utils.readNetworkState(this)) {
            // Any exception from creating or showing the dialog is sent to TCAgent and logged, and
            // setup then goes on without it.
            try {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("正在加载数据，请稍等...");
                progressDialog.show();
            } catch (Exception e) {
                TCAgent.setReportUncaughtExceptions(true);
                TCAgent.onError(this, e);
                Log.d(TAG, "initView: "+e.toString());
            }

            // The empty-state layout is hidden while loading; the paths that get no data below
            // show it again.
            llIsHaveDate.setVisibility(View.GONE);

            presenterMyClassMates = new MyClassMatesPresenter(this);

            // With an empty BJDM no request is sent; the empty-state layout and the
            // Contents.NO_FRIEND toast are shown, but the rest of the screen is still set up.
            if (!TextUtils.isEmpty(LoginUtils.getBJDM(this))) {
                presenterMyClassMates.getMyClassMatesData(LoginUtils.getBJDM(this));
            } else {
                llIsHaveDate.setVisibility(View.VISIBLE);
                showToast(Contents.NO_FRIEND);
            }

            search_text.setText("搜索同班同学");
            search_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MyClassMateActivity.this, SearchActivity.class);
                    intent.putExtra("whereFrom","classmate");
                    startActivity(intent);
                }
            });

            // Looks up the same view that ButterKnife already bound to this field.
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
            swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
            swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.background_light);
            // The spinner scales as it appears and moves from an offset of 100 to 200 pixels from
            // the top.
            swipeRefreshLayout.setProgressViewOffset(true,100,200);
            swipeRefreshLayout.setDistanceToTriggerSync(100);

            // A pull past 100 pixels now calls this activity's onRefresh.
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setEnabled(true);

            //recyclerView
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The adapter shares the initial empty list; new data reaches it only through
            // updateListView.
            myClassMatesAdapter = new MyClassMatesAdapter(this,myClassMatesBeanList);
            recyclerView.addItemDecoration(new DexLineOtherItem(this,1));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(myClassMatesAdapter);

        } else {
            // Without a network none of the setup above runs, so the list has no adapter and
            // pulling does not reload.
            llIsHaveDate.setVisibility(View.VISIBLE);
            showToast(Contents.SERVICE_ERRO);
        }
    }

    @OnClick({R.id.iv_my_class_mates_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_my_class_mates_back:
                finish();
                break;
        }
    }

    @Override
    public void setMyClassMatesData(List<ContactBean> matesList) {
        // From here the field, the adapter's list and the presenter's result all refer to the same
        // list object.
        myClassMatesBeanList = matesList;

        // The shared static list is emptied and refilled on every load, so it holds only the
        // latest classmates.
        Contents.myClassMateLocalBeanList.clear();
        Contents.myClassMateLocalBeanList.addAll(matesList);

        // Redraws every row with the new list before the progress dialog is closed.
        myClassMatesAdapter.updateListView(myClassMatesBeanList);
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(this, e);
            Log.d(TAG, "setMyClassMatesData: "+e.toString());
        }
    }

    @Override
    public void showToast(String msg) {
        // The presenter reports a non-zero status through this method, so closing the dialog here
        // ends loading on that path too.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(this, e);
            Log.d(TAG, "showToast: "+e.toString());
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once, before the reload finishes; the rows change only when
        // setMyClassMatesData runs.
        swipeRefreshLayout.setRefreshing(false);
        presenterMyClassMates.getMyClassMatesData(LoginUtils.getBJDM(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's subscriptions so a reply that arrives after the activity is gone
        // is not delivered.
        if (presenterMyClassMates != null) {
            presenterMyClassMates.unsubscribe();
        }
    }
}
