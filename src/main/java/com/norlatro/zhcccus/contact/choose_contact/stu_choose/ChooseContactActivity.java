/*
 * Lets the user pick friends from the local friend store, either to start a new group or to invite
 * them into the group named by the "tribeId" extra. The picks live in the shared static
 * Contents.GroupList: the adapter edits it on checkbox clicks, the confirm button shows its size,
 * and the invite request sends it. initView fills the adapter, and a layout listener keeps the
 * select-all box and the count in step. The "type" extra decides what confirm does: open
 * CreateTribeActivity, just close, or post the list to the server. EventBus registration spans
 * onCreate to onDestroy, so a MessageEvent closes the screen and a RefreshEvent rebinds the rows.
 */
package com.norlatro.zhcccus.contact.choose_contact.stu_choose;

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
import android.widget.LinearLayout;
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
import com.norlatro.zhcccus.contact.ContactBean;
import com.norlatro.zhcccus.contact.MyContactInterface;
import com.norlatro.zhcccus.contact.choose_contact.my_class_mates.CMclassMateActivity;
import com.norlatro.zhcccus.contact.choose_contact.my_teacher.CMyTeacherActivity;
import com.norlatro.zhcccus.create_tribe.CreateTribeActivity;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.helper.DialogHelper;
import com.norlatro.zhcccus.service.MessageEvent;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.DexOganisationLineOtherItem;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.ToastUtil;
import com.norlatro.zhcccus.util.Utils;
import com.norlatro.zhcccus.volley.ObjectResult;
import com.norlatro.zhcccus.volley.Result;
import com.norlatro.zhcccus.volley.StringJsonObjectRequest;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseContactActivity extends BaseActivity implements MyContactInterface {
    private static final String TAG = "ChooseContactActivity";

    @Bind(R.id.rv_choose_contact)
    RecyclerView recyclerView;
    @Bind(R.id.tv_public_title)
    TextView tvTitle;
    @Bind(R.id.cb_all_choose)
    CheckBox cb_all_choose;
    @Bind(R.id.bt_is_affirm)
    Button btIsAffirm;
    @Bind(R.id.tv_my_class_mates)
    LinearLayout tvMyClassMates;
    @Bind(R.id.ll_my_teacer)
    LinearLayout tvMyTeacher;
    @Bind(R.id.tv_have_no_date)
    TextView reNoData;

    private ChooseContactAdapter chooseContactAdapter;
      /**
       * Read from the "type" extra: 1 is group creation, 2 just closes on confirm, and any other
       * value, including the default 0, invites into roomId.
       */
      private int whereFrom ;
    private String mLoginUserId;

    /**
     * Shown in initView and dismissed when friends load, when showToast runs, or when an invite
     * succeeds.
     */
    public ProgressDialog progressDialog;

    /**
     * Null when the intent carries no "tribeId"; sent unchanged as the roomId request parameter.
     */
    private String roomId;//群组ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_contact);
        // Binding comes before initView because initView uses the bound views straight away.
        ButterKnife.bind(this);
        // Registration makes the two Subscribe methods below receive events; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }


    protected void initView() {
        if (getIntent() != null) {
            roomId = getIntent().getStringExtra("tribeId");
        }
        mLoginUserId = MyApplication.getInstance().mLoginUser.getUserId();
        // GroupList is static, so the first count shows whatever an earlier screen left in it,
        // before any row has loaded.
        btIsAffirm.setText("确定(" + Contents.GroupList.size() + ")");

        whereFrom = getIntent().getIntExtra("type", 0);
        tvTitle.setText("选择联系人");

        // A failure to build or show the dialog is reported to TCAgent and logged instead of
        // ending the screen.
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在加载，请稍等~");
            progressDialog.show();
        }catch (Exception e){
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(this, e);
            Log.d(TAG, "initView: "+e.toString());
        }

        // Identity 1 shows the classmate and teacher entry rows; any other identity hides both.
        if (LoginUtils.getIdentitat(ChooseContactActivity.this) == 1) {
            tvMyClassMates.setVisibility(View.VISIBLE);
            tvMyTeacher.setVisibility(View.VISIBLE);
        } else {
            tvMyClassMates.setVisibility(View.GONE);
            tvMyTeacher.setVisibility(View.GONE);
        }


        chooseContactAdapter = new ChooseContactAdapter(this);
        // This layout manager reports that it cannot scroll vertically, so the RecyclerView never
        // scrolls by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DexOganisationLineOtherItem(this,LinearLayoutManager.VERTICAL,5));
        recyclerView.setAdapter(chooseContactAdapter);
        // The listener is never removed, so after every layout pass it recomputes the select-all
        // state (getCheckLengh calls back setCheckALL) and redraws the count.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                chooseContactAdapter.getCheckLengh();
                setCount();
            }
        });

        // The empty-state text is shown by default, and loadData hides it only when at least one
        // friend comes back.
        reNoData.setVisibility(View.VISIBLE);

        // loadData runs only when the network check passes; otherwise showToast also dismisses the
        // progress dialog.
        if (Utils.readNetworkState(this)) {
            loadData();
        }else
            showToast(Contents.SERVICE_ERRO);

    }

    private void loadData() {
        // Reads the logged-in user's friends from the local store; on a null list the dialog and
        // the empty text both stay.
        List<Friend> userInfos = FriendDao.getInstance().getAllFriends(mLoginUserId);
        if (userInfos != null) {
            chooseContactAdapter.updateData(userInfos);
            if (userInfos.size()!=0)
            reNoData.setVisibility(View.GONE);
            if (progressDialog != null)
            progressDialog.dismiss();
        }
    }

    /**
     * For example, with three ids in GroupList the button reads "确定(3)".
     */
    public void setCount(){
        btIsAffirm.setText("确定("+ Contents.GroupList.size()+")");
    }

    /**
     * Called by the adapter, which decides when every selectable row is checked.
     */
    public void setCheckALL(boolean check){
        cb_all_choose.setChecked(check);
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On returning from another screen the shared GroupList may differ, so rows are rebound
        // (onBindViewHolder re-reads it) and the count is redrawn.
        progressDialog.dismiss();
        chooseContactAdapter.notifyDataSetChanged();
        setCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus. getDefault().unregister(this);

    }

    /**
     * Any MessageEvent closes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void FinishActivity(MessageEvent messageEvent){
      finish();
    }

    /**
     * Rebinding makes every row's checkbox follow the current GroupList again.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refershActivity(RefreshEvent refreshEvent){
    chooseContactAdapter.notifyDataSetChanged();
    }




    /**
     * Dispatches each bound click by view id; for the checkbox, the checked flag has already been
     * toggled when this runs.
     */
    @OnClick({R.id.tv_choose_contact_back,R.id.bt_is_affirm,R.id.tv_my_class_mates,R.id.tv_my_class,R.id.cb_all_choose})
    void affirm(View view){
        switch (view.getId()){
            case R.id.tv_choose_contact_back:
                // Leaving through back empties the shared selection so the next picker starts with
                // nothing chosen.
                Contents.clearGroup();
                finish();
                break;
            case R.id.bt_is_affirm:
                switch (whereFrom){
                    case 1:
                    // Create mode treats a list of exactly one entry as no selection, while the
                    // invite branch below treats zero as empty.
                    if(Contents.GroupList.size()==1){
                        showToast("您还没有选择任何联系人哦~");
                        return;
                    }
                        // CreateTribeActivity is started with no extras and this screen stays on
                        // the stack; it reads nothing back from here.
                        Intent intent = new Intent(this, CreateTribeActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        finish();
                        break;
                    default:
                        if(Contents.GroupList.size()==0){
                            showToast("您还没有邀请任何联系人哦~");
                            return;
                        }
                        // The dialog stays up while the invite request is pending; on success the
                        // response handler dismisses it.
                        progressDialog.show();
                        inviteFriend();
                }
                break;
            // The tv_my_class row opens the teacher picker, and the classmates row below opens
            // CMclassMateActivity.
            case R.id.tv_my_class:
                Intent intent_teacer = new Intent(this, CMyTeacherActivity.class);
                startActivity(intent_teacer);
                break;
            case R.id.tv_my_class_mates:
                Intent intent = new Intent(this, CMclassMateActivity.class);
                startActivity(intent);
                break;

            case R.id.cb_all_choose:
                // isChecked already holds the new state, so checking selects every free row and
                // unchecking clears them.
                if(cb_all_choose.isChecked()){
                    chooseContactAdapter.selectAll();
                }else{
                    chooseContactAdapter.cancelSelect();
                }
                break;
        }
    }


    /**
     * Neither interface callback is used by this screen.
     */
    @Override
    public void setContactData(List<ContactBean> mDataList) {

    }

    @Override
    public void setMyfriendData(List<Friend> myfriendData) {

    }

    //邀请所选联系人加入群组
    private void inviteFriend(){
        // The request sends the access token, the group id and, as "text", the whole GroupList
        // turned into JSON by fastjson.
        Map<String, String> params = new HashMap<>() ;
        params.put("access_token", MyApplication.getInstance().mAccessToken) ;
        params.put("roomId",roomId);
        params.put("text",JSON.toJSONString(Contents.GroupList));
        // This helper dialog is separate from progressDialog; both are dismissed on success, and
        // only the helper one on error or failed parse.
        DialogHelper.showDefaulteMessageProgressDialog(this);
        StringJsonObjectRequest<Void> request = new StringJsonObjectRequest<>(
                mConfig.ROOM_MEMBER_UPDATE,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(mContext);
                    }
                },
                new StringJsonObjectRequest.Listener<Void>() {
                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        // Only a result the default parser accepts sets RESULT_OK and closes the
                        // screen; otherwise the screen stays open.
                        boolean parserResult = Result.defaultParser(mContext, result, true);
                        if (parserResult){
                            Utils.showShortToast(mContext,"邀请成功");
                            setResult(RESULT_OK);
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            finish();
                        }
                        DialogHelper.dismissProgressDialog();
                    }
                }, Void.class, params);
        // The request is queued through the base activity's default queue, so both listeners run
        // later.
        addDefaultRequest(request);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void showToast(String msg) {
              // Any open progress dialog is dismissed first, and a failure there is reported
              // rather than stopping the toast.
              try {
                  if (progressDialog != null)
                      progressDialog.dismiss();
              }catch (Exception e){
                  TCAgent.setReportUncaughtExceptions(true);
                  TCAgent.onError(this, e);
                  Log.d(TAG, "showToast: "+e.toString());
              }
        Utils.showShortToast(this,msg);
    }

}
