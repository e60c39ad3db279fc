/*
 * Screen for picking contacts into the shared static selection Contents.GroupList. onCreate binds
 * views, registers with EventBus and runs initView. initView reads the room id and mode from the
 * Intent, shows a loading dialog, sets up the adapter and then fills it from FriendDao through
 * loadData. The adapter edits Contents.GroupList as rows are ticked and calls back setCheckALL. A
 * layout listener and onRestart keep the confirm button's count and the select-all box in step
 * with that list. The confirm button then, by mode, opens CreateTribeActivity, just finishes, or
 * posts an invite request for roomId.
 */
package com.norlatro.zhcccus.contact.choose_contact.worker_choose;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlatro.zhcccus.Event.RefreshEvent;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.contact.choose_contact.my_class.ChooseContactMyClassActivity;
import com.norlatro.zhcccus.contact.choose_contact.my_friend.WorkerChooseMyFriendActivity;
import com.norlatro.zhcccus.contact.choose_contact.organisation.WorkerChooseContactOrganisationActivity;
import com.norlatro.zhcccus.create_tribe.CreateTribeActivity;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.helper.DialogHelper;
import com.norlatro.zhcccus.service.MessageEvent;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.DexOganisationLineOtherItem;
import com.norlatro.zhcccus.util.ToastUtil;
import com.norlatro.zhcccus.util.Utils;
import com.norlatro.zhcccus.volley.ObjectResult;
import com.norlatro.zhcccus.volley.Result;
import com.norlatro.zhcccus.volley.StringJsonObjectRequest;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择职工（选择联系人）
 */
public class WorkerChooseContactActivity extends BaseActivity implements WorkerChooseContactInterface {
    private String TAG = "WorkerChooseActivity";
    @Bind(R.id.rv_worker_choose_contact)//recyclerView
            RecyclerView recyclerView;
    @Bind(R.id.bt_worker_choose_contact_affirm)//确定
            Button btWorkerChooseContactIsAffirm;
    @Bind(R.id.tv_have_no_date)//无数据
            TextView reNoData;
    @Bind(R.id.cb_all_choose)
    CheckBox allChoose;
    private String mLoginUserId;
    private int whereFrom;//1:创建群组, 2:直接返回, 其他:邀请好友
    private String roomId;//群号
    private WorkerChooseContactAdapter workerChooseContactAdapter;//adapter
    /**
     * The same list object is handed to the adapter's constructor and is cleared and refilled in
     * loadData.
     */
    private List<Friend> contactBeanArrayList = new ArrayList<>();
    private ProgressDialog progressDialog;//loading
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_choose_to_tribe);
        // Binding must come before initView, which writes to recyclerView, the button and reNoData
        // at once.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the two @Subscribe methods receive
        // events for the whole life of the activity.
        EventBus.getDefault().register(this);
        initView();
    }

    protected void initView() {
        if (getIntent() != null) {
            // roomId stays null when the extra is missing; it is sent as-is in inviteFriend's
            // params.
            roomId = getIntent().getStringExtra("tribeId");
        }
        mLoginUserId = MyApplication.getInstance().mLoginUser.getUserId();
        btWorkerChooseContactIsAffirm.setText("确定" + "(" + Contents.GroupList.size() + ")");
        // A missing "type" extra gives 0, which the confirm branch treats like any value other
        // than 1 or 2, that is, as an invite.
        whereFrom = getIntent().getIntExtra("type", 0);
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在加载联系人，请稍等...");
            progressDialog.show();
        } catch (Exception e) {
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(this, e);
            Log.d(TAG, "initView: " + e.toString());
        }

        workerChooseContactAdapter = new WorkerChooseContactAdapter(this, contactBeanArrayList);
        // Vertical scrolling is turned off in the layout manager, so the RecyclerView itself never
        // scrolls through its rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DexOganisationLineOtherItem(this, LinearLayoutManager.VERTICAL, 5));
        recyclerView.setAdapter(workerChooseContactAdapter);
        // This runs on every global layout pass, not once. Each time it makes the adapter
        // recompute the select-all state and refreshes the "确定(n)" count, so both follow
        // Contents.GroupList after any redraw.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                workerChooseContactAdapter.getCheckLengh();
                setCount();
            }
        });
        // The empty-state text starts visible and is hidden only when loadData finds at least one
        // friend.
        reNoData.setVisibility(View.VISIBLE);
        // Friends are read from the local FriendDao, yet loading runs only when a network is
        // reported. Offline, showToast shows the error and also closes the loading dialog.
        if (Utils.readNetworkState(this)) {
            loadData();
        } else {
            showToast(Contents.SERVICE_ERRO);
        }

    }

    /**
     * Copies the stored friends of mLoginUserId into contactBeanArrayList and passes them to the
     * adapter. If the DAO returns null, the list, the empty-state text and the dialog are left as
     * they were, but updateData is still called with the current list.
     */
    private void loadData() {
        List<Friend> userInfos = FriendDao.getInstance().getAllFriends(mLoginUserId);
        if (userInfos != null) {
            contactBeanArrayList.clear();
            for (int i = 0; i < userInfos.size(); i++) {
                contactBeanArrayList.add(userInfos.get(i));
            }
            if (userInfos.size() != 0) {
                reNoData.setVisibility(View.GONE);
            } else {
                reNoData.setVisibility(View.VISIBLE);
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

        }
        workerChooseContactAdapter.updateData(contactBeanArrayList);
    }

    @Override protected void onResume() {
        super.onResume();
    }

    /**
     * Any MessageEvent posted on EventBus finishes this screen, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void FinishActivity(MessageEvent messageEvent) {
        finish();
    }

    /**
     * A RefreshEvent rebinds every row, and each bind re-reads Contents.GroupList for its checked
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refershActivity(RefreshEvent messageEvent) {
        workerChooseContactAdapter.notifyDataSetChanged();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override protected void onPause() {
        super.onPause();
    }

    /**
     * One handler for all seven clickable views, chosen by view id. Back and cancel clear the
     * shared selection before finishing. The three list entries open other choosers without
     * finishing, so their picks add to the same Contents.GroupList.
     */
    @OnClick({R.id.iv_worker_choose_contact_back, R.id.ll_worker_choose_contact_class, R.id.ll_worker_choose_contact_organisation, R.id.ll_worker_choose_contact_colleagues, R.id.bt_worker_choose_contact_affirm, R.id.tv_worker_choose_contact_cancel, R.id.cb_all_choose})
        //联系人
    void affirm(View view) {
        Intent textIntent;
        switch (view.getId()) {
            case R.id.cb_all_choose:
                // Ticking the box selects every unticked non-member row; unticking it deselects
                // every ticked row. Each adapter call then sets the box again through setCheckALL.
                if (allChoose.isChecked()) {
                    workerChooseContactAdapter.selectAll();
                } else {
                    workerChooseContactAdapter.cancelSelect();
                }
                break;
            case R.id.iv_worker_choose_contact_back://返回
                Contents.clearGroup();
                finish();
                break;
            case R.id.ll_worker_choose_contact_class://我的班级
                textIntent = new Intent(this, ChooseContactMyClassActivity.class);
                startActivity(textIntent);
                break;
            case R.id.ll_worker_choose_contact_organisation://我的部门
                textIntent = new Intent(this, WorkerChooseContactOrganisationActivity.class);
                startActivity(textIntent);
                break;
            case R.id.ll_worker_choose_contact_colleagues://我的同事
                textIntent = new Intent(this, WorkerChooseMyFriendActivity.class);
                textIntent.putExtra("activity", "colleagues");
                startActivity(textIntent);
                break;
            case R.id.tv_worker_choose_contact_cancel://取消
                Contents.clearGroup();
                finish();
                break;
            case R.id.bt_worker_choose_contact_affirm://确定
                // The meaning of the confirm button depends on whereFrom, read once in initView.
                if (whereFrom == 1)  //从创建群组跟过来
                {
                    // In the group-creation flow a GroupList of exactly one entry counts as
                    // nothing chosen. For example, with 3 entries CreateTribeActivity starts and
                    // this screen stays open.
                    if (Contents.GroupList.size() == 1) {
                        showToast("您还没有选择任何联系人哦~");
                    } else {
                        Intent intent = new Intent(this, CreateTribeActivity.class);
                        startActivity(intent);
                    }
                } else if (whereFrom == 2) {
                    // Mode 2 finishes without clearing Contents.GroupList, so the selection is
                    // kept in the shared static list.
                    finish();
                } else {
                    inviteFriend();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the whole current selection to ROOM_MEMBER_UPDATE for roomId. On an empty selection it
     * only warns and dismisses any DialogHelper dialog. On a response that Result.defaultParser
     * accepts, it sets RESULT_OK and finishes. The progress dialog is dismissed in every outcome.
     */
    private void inviteFriend() {
        if (Contents.GroupList.size() == 0)// 集合长度为0说明没有选中任何联系人
        {
            Utils.showShortToast(this, "您还没有选择任何联系人哦~");
            DialogHelper.dismissProgressDialog();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", MyApplication.getInstance().mAccessToken);
        params.put("roomId", roomId);
        List<String> list = new ArrayList<>();
        // The selection goes in a single "text" parameter as a JSON array string built by
        // fastjson, for example ["a","b"] for two entries.
        params.put("text", JSON.toJSONString(Contents.GroupList));
        DialogHelper.showDefaulteMessageProgressDialog(this);
        StringJsonObjectRequest<Void> request = new StringJsonObjectRequest<>(mConfig.ROOM_MEMBER_UPDATE, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                DialogHelper.dismissProgressDialog();
                ToastUtil.showErrorNet(mContext);
            }
        }, new StringJsonObjectRequest.Listener<Void>() {
            @Override public void onResponse(ObjectResult<Void> result) {
                // The true argument lets defaultParser handle a failed result itself; here only
                // success is acted on.
                boolean parserResult = Result.defaultParser(mContext, result, true);
                if (parserResult) {
                    ToastUtil.showToast(mContext, "邀请成功");
                    setResult(RESULT_OK);
                    finish();
                }

                DialogHelper.dismissProgressDialog();
            }
        }, Void.class, params);
        addDefaultRequest(request);
    }

    @Override
    public void setWorkerChooseContactDeta(List<Friend> dataList) {

    }

    @Override
    public void setMyfriendData(List<Friend> myfriendData) {

    }

    /**
     * Closes the loading dialog before the toast, so every message shown through this method also
     * ends the loading state.
     */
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
        Utils.showShortToast(this, msg);
    }

    /**
     * Leaving by the system back key drops the selection, just as the back icon and cancel do.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Contents.clearGroup();
    }

    /**
     * The label always shows Contents.GroupList.size(), so picks made on other chooser screens are
     * counted too.
     */
    public void setCount() {
        btWorkerChooseContactIsAffirm.setText("确定" + "(" + Contents.GroupList.size() + ")");
    }

    /**
     * Called by the adapter. It sets the checked state of the box in code only; affirm is not
     * invoked by this.
     */
    public void setCheckALL(boolean b) {
        allChoose.setChecked(b);
    }

    /**
     * On return from another chooser screen the rows are rebound and the count is refreshed, so
     * they show Contents.GroupList as it now stands.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        workerChooseContactAdapter.notifyDataSetChanged();
        setCount();
    }
}
