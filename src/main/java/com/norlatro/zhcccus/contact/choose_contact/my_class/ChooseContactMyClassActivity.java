/*
 * Lists the classes fetched for the login's GH value so one can be picked to go on to its
 * students. onCreate binds views, registers on EventBus and calls initView, which shows a progress
 * dialog, starts the first presenter request and wires the list. The presenter answers through
 * setClassData, setNoData or showToast; each dismisses the dialog and either fills the list or
 * shows the empty-state view. A pull-down repeats the same request through onRefresh, and the
 * EventBus registration from onCreate is undone in onDestroy.
 */
package com.norlatro.zhcccus.contact.choose_contact.my_class;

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
import com.norlatro.zhcccus.contact.choose_contact.CloseActivityMessage;
import com.norlatro.zhcccus.contact.my_class.ClassBean;
import com.norlatro.zhcccus.contact.my_class.MyClassInterface;
import com.norlatro.zhcccus.contact.my_class.MyClassPresenter;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.LoginUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class ChooseContactMyClassActivity extends BaseActivity implements MyClassInterface,SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "ChooseContactMyClass";
    private MyClassPresenter myClassPresenter;
    private ProgressDialog progressDialog;
    private ChooseContactMyClassAdapter myClassAdapter;
    /**
     * Handed to the adapter at construction; setClassData replaces this reference and passes the
     * new list through update, so both point at the same list after a load.
     */
    private List<ClassBean> classBeanArrayList = new ArrayList<>();
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rv_my_class)
    RecyclerView recyclerView;
    @Bind(R.id.ll_have_no_data)
    LinearLayout llHaveNoData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class_no_search);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * Creating and showing the dialog is wrapped in a try so a failure there only logs and the
     * rest of the setup still runs.
     */
    protected void initView() {
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在加载数据，请稍等...");
            progressDialog.show();
        }catch (Exception e){
            Log.d(TAG, "initView: "+e.toString());
        }
        myClassPresenter = new MyClassPresenter(this);
        // The result comes back through the MyClassInterface callbacks on this activity, not as a
        // return value.
        myClassPresenter.getMyclassData(LoginUtils.getGH(this));
        myClassAdapter = new ChooseContactMyClassAdapter(this,classBeanArrayList);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        //设置刷新进度条颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        //设置刷新进度条大小
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        //设置进度条背景颜色
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.background_light);
        //设置刷新进度条触发的偏移量
        swipeRefreshLayout.setProgressViewOffset(true,100,200);
        //设置触发刷新的距离
        swipeRefreshLayout.setDistanceToTriggerSync(100);
        // A pull-down gesture calls onRefresh on this activity.
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tells the RecyclerView that changing the adapter contents does not change its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(myClassAdapter);
    }

    @Override
    public void setClassData(List<ClassBean> list) {
        // Shown first so a load that follows an earlier empty result, which hid the list, makes it
        // visible again; the empty branch below hides it again.
        recyclerView.setVisibility(View.VISIBLE);
        try {
            if (progressDialog!=null) {
                progressDialog.dismiss();
            }
        }catch (Exception e){
            Log.d(TAG, "setClassData: "+e.toString());
        }
        // A null or empty list shows the empty view; showToast then also stops the refresh
        // spinner.
        if (list==null||list.size()==0) {
            recyclerView.setVisibility(View.GONE);
            llHaveNoData.setVisibility(View.VISIBLE);
            showToast(Contents.NO_FRIEND);
        }else {
            // Hides an empty view left visible by an earlier empty result.
            llHaveNoData.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            classBeanArrayList = list;
            myClassAdapter.update(classBeanArrayList);
        }
    }

    /**
     * Same empty-state display as an empty list in setClassData, but without a toast.
     */
    @Override
    public void setNoData() {
        try {
            if (progressDialog!=null) {
                progressDialog.dismiss();
            }
        }catch (Exception e){
            Log.d(TAG, "setNoData: "+e.toString());
        }
        swipeRefreshLayout.setRefreshing(false);
        recyclerView.setVisibility(View.GONE);
        llHaveNoData.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showToast(String rePworld) {
        try {
            if (progressDialog!=null) {
                progressDialog.dismiss();
            }
        }catch (Exception e){
            Log.d(TAG, "showToast: "+e.toString());
        }
        swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(this, rePworld, Toast.LENGTH_SHORT).show();
    }
    /**
     * Runs on the main thread when a CloseActivityMessage is posted while the activity is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void closeActivity(CloseActivityMessage message){
//收到消息后在主线程执行，目前不做处理
    }

    @Override
    public void onRefresh() {
        // Reuses the initial request; no progress dialog is shown this time, only the pull-down
        // spinner.
        myClassPresenter.getMyclassData(LoginUtils.getGH(this));
    }

    @OnClick(R.id.iv_my_class_back)
    void onClick(View view){
        switch (view.getId()) {
            case R.id.iv_my_class_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to, and keeping a reference to, the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
