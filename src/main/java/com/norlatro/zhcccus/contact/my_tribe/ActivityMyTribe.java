/*
 * A screen that fetches the user's chat room list from the server, stores it through FriendDao,
 * then shows it in a RecyclerView through AdapterMyTribes. In onCreate, when the network is up, it
 * sets up a one-second timer, the swipe layout and a progress dialog, then calls initView and then
 * initData. initData calls downloadRoom, whose success path runs addRooms and then setData once
 * onCompleted fires. A swipe pull or any MessageEvent from EventBus repeats downloadRoom. The
 * static progressDialog is shared between setData and the timer task, and either of them may
 * dismiss it.
 */
package com.norlatro.zhcccus.contact.my_tribe;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.message.MucRoom;
import com.norlatro.zhcccus.contact.choose_contact.stu_choose.ChooseContactActivity;
import com.norlatro.zhcccus.contact.choose_contact.worker_choose.WorkerChooseContactActivity;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.db.dao.OnCompleteListener;
import com.norlatro.zhcccus.service.MessageEvent;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.DexLineOtherItem;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.ToastUtil;
import com.norlatro.zhcccus.util.Utils;
import com.norlatro.zhcccus.volley.ArrayResult;
import com.norlatro.zhcccus.volley.Result;
import com.norlatro.zhcccus.volley.StringJsonArrayRequest;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityMyTribe extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.rv_my_tribes_list)
    RecyclerView rvMyTribesList;
    @Bind(R.id.iv_my_tribe_back)
    ImageView ivBack;
    @Bind(R.id.bt_create_my_tribe)
    Button btCreateMyTribe;
    /**
     * Holds the latest room list, but the adapter only sees a list passed through its constructor
     * or through update.
     */
    private List<MucRoom> ywTribeList = new ArrayList<>();
    private AdapterMyTribes adapterMyTribes;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Read once in onCreate and passed with every room batch to FriendDao.addRooms.
     */
    private String mLoginUserId;

    @Bind(R.id.ll_have_no_data)
    LinearLayout llHavaNoData;

    /**
     * 当前页面显示进度条
     */
    public static ProgressDialog progressDialog;

    /**
     * Bound to the main looper and handed to FriendDao.addRooms along with the rooms.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Timer timer;

    /**
     * 定时在主线程关闭进度条
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // The Timer runs this on its own background thread, so the dismiss is posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null != progressDialog) {//已经创建进度条
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        TCAgent.setReportUncaughtExceptions(true);
                        TCAgent.onError(ActivityMyTribe.this, e);
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tribes);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The empty view shows from the start; only setData with a non-empty list hides it.
        llHavaNoData.setVisibility(View.VISIBLE);
        mLoginUserId = MyApplication.getInstance().mLoginUser.getUserId();
        // Offline, only a toast appears: no timer, refresh listener, adapter or request is set up,
        // so adapterMyTribes stays null.
        if (Utils.readNetworkState(this)) {
            // The timer is cancelled in onDestroy, so the task fires once a second while the
            // screen exists.
            timer = new Timer();
            // The first run comes 1000 ms after scheduling, then again every 1000 ms.
            timer.schedule(task, 1000, 1000);
            //手势滑动条控件
            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                    android.R.color.holo_orange_light, android.R.color.holo_green_light);
            mSwipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
            mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(
                    android.R.color.background_light);
            //设置进度条的偏移距离
            mSwipeRefreshLayout.setProgressViewOffset(true, 100, 200);
            // A pull of 100 pixels is enough to start a refresh.
            mSwipeRefreshLayout.setDistanceToTriggerSync(100);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            // If showing the dialog fails, the error goes to TCAgent and loading still continues.
            try {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("正在获取群数据，请稍等~");
                progressDialog.show();
            } catch (Exception e) {
                TCAgent.setReportUncaughtExceptions(true);
                TCAgent.onError(this, e);
                e.printStackTrace();
            }
            // initView must run first, because the response path calls setData, which uses the
            // adapter and the swipe layout that initView sets up.
            initView();
            initData();
        } else {
            Toast.makeText(this, Contents.SERVICE_ERRO, Toast.LENGTH_SHORT).show();
        }
    }

    private void initView() {
        mSwipeRefreshLayout.setRefreshing(false);
        // The adapter gets the current, still empty list; the later reassignments of ywTribeList
        // do not reach it until update is called.
        adapterMyTribes = new AdapterMyTribes(this, ywTribeList);
        rvMyTribesList.setLayoutManager(new LinearLayoutManager(this));
        rvMyTribesList.setHasFixedSize(true);
        rvMyTribesList.addItemDecoration(new DexLineOtherItem(this, 1));
        rvMyTribesList.setAdapter(adapterMyTribes);


        btCreateMyTribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Contents.CreatGroupChat(1);
                // Identity 1 opens the student contact picker and identity 2 opens the worker
                // picker, both with type 1; any other value opens nothing.
                if (LoginUtils.getIdentitat(ActivityMyTribe.this) == 1) {
                    Intent intent2 = new Intent(ActivityMyTribe.this, ChooseContactActivity.class);
                    intent2.putExtra("type", 1);
                    startActivity(intent2);

                } else if (LoginUtils.getIdentitat(ActivityMyTribe.this) == 2) {
                    Intent intent2 = new Intent(ActivityMyTribe.this, WorkerChooseContactActivity.class);
                    intent2.putExtra("type", 1);
                    startActivity(intent2);
                }
            }
        });
    }

    private void initData() {

        // This fresh list only replaces the field; the adapter keeps showing its old rows until
        // setData passes new data.
        ywTribeList = new ArrayList<>();
        downloadRoom();
    }


    /**
     * Every MessageEvent triggers a full reload on the main thread. The null check skips the
     * offline case, where setData would otherwise reach a null adapter and a null swipe layout.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void downloadRoom(MessageEvent event) {
        if (adapterMyTribes == null) {
            return;
        }
        downloadRoom();
    }

    private void downloadRoom() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("access_token", MyApplication.getInstance().mAccessToken);
        params.put("type", "0");
        params.put("pageIndex", "0");
        // Only pageIndex 0 is requested; no later pages are fetched.
        params.put("pageSize", "200");
        StringJsonArrayRequest<MucRoom> request =
                new StringJsonArrayRequest<MucRoom>(mConfig.ROOM_LIST_HIS, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error only a toast is shown; the swipe spinner is not reset
                        // here, and the dialog is left for the timer task to dismiss.
                        ToastUtil.showErrorNet(mContext);
                    }
                }, new StringJsonArrayRequest.Listener<MucRoom>() {

                    @Override
                    public void onResponse(final ArrayResult<MucRoom> result) {
                        boolean isSuccess =
                                Result.defaultParser(mContext, result, true);
                        if (isSuccess) {
                            Log.e(TAG, "onResponse: " + result.getData());
                            // The rooms are written through addRooms first, and the list is shown
                            // only when its onCompleted callback runs.
                            FriendDao.getInstance().addRooms(mHandler, mLoginUserId, result.getData(), new OnCompleteListener() {
                                @Override
                                public void onCompleted() {
                                    ywTribeList = result.getData();
                                    setData(ywTribeList);
                                }
                            });
                        }
                    }
                }, MucRoom.class, params);
        addDefaultRequest(request);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.iv_my_tribe_back, R.id.tv_contact})
    void onClick(View view) {
        // Both the back icon and tv_contact simply close the screen.
        switch (view.getId()) {
            case R.id.tv_contact:
            case R.id.iv_my_tribe_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        try {
            // Every pull creates a new dialog and overwrites the static reference; setData or the
            // next timer tick dismisses it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在获取群数据，请稍等~");
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(this, e);
        }
        initData();

    }


    /**
     * Dismisses the dialog and stops the spinner, then either shows the empty state or hands the
     * list to the adapter.
     */
    private void setData(List<MucRoom> data) {
        try {

            if (null != progressDialog) {//已经创建了进度条
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(this, e);
            e.printStackTrace();
        }
        mSwipeRefreshLayout.setRefreshing(false);
        // For a null or empty result the adapter is left untouched, so any rows shown before stay
        // in the list while the empty view and a toast appear.
        if (data == null || data.size() == 0) {
            llHavaNoData.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.no_message_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        ywTribeList = data;
        adapterMyTribes.update(ywTribeList);
        llHavaNoData.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null when onCreate took the offline branch.
        if (timer != null) {
            timer.cancel();
        }
        // Pairs with the register call in onCreate, so events stop reaching this screen once it is
        // gone.
        EventBus.getDefault().unregister(this);
    }
}
