/*
 * Lets the user pick classmates into the shared Contents.GroupList selection. onCreate builds the
 * screen and then copies GroupList into temporary as a snapshot. Confirming posts a RefreshEvent
 * and closes, leaving GroupList as it stands. The back text or back key restores the snapshot
 * before closing. Classmates are requested with the login's BJDM value; when that is empty, no
 * request is made and the empty view is shown. The confirm button shows the size of GroupList and
 * is refreshed after each layout pass of the list.
 */
package com.norlatro.zhcccus.contact.choose_contact.my_class_mates;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.norlatro.zhcccus.Event.RefreshEvent;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.contact.ContactBean;
import com.norlatro.zhcccus.contact.stu_my_class.MyClassMatesInterface;
import com.norlatro.zhcccus.contact.stu_my_class.MyClassMatesPresenter;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.DexOganisationLineOtherItem;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Utils;
import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CMclassMateActivity extends BaseActivity implements MyClassMatesInterface{

    private static final String TAG = "CMclassMateActivity";
    @Bind(R.id.rv_choose_contact)
    RecyclerView recyclerView;
    @Bind(R.id.tv_public_title)
    TextView tvTitle;
    @Bind(R.id.bt_is_affirm)
    Button btCount;
    @Bind(R.id.cb_all_choose_friend)
    CheckBox allChoose;//全选的文本
    @Bind(R.id.ll_is_have_data)
    LinearLayout llIsHaveDate;

    private ChooseClassMatesAdapter chooseContactAdapter;
    private MyClassMatesPresenter presenterMyClassMates;
    private List<ContactBean> list = new ArrayList<>();
    /**
     * Snapshot of GroupList taken when the screen opens, used by back to undo changes made here.
     */
    private List<String> temporary = new ArrayList<>();
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmy_friend);
        ButterKnife.bind(this);
        initView();
        // Taken after initView, which only reads GroupList.
        temporary.addAll(Contents.GroupList);
    }

    protected void initView() {
        // Hidden until an empty BJDM shows it.
        llIsHaveDate.setVisibility(View.GONE);
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在加载数据，请稍等...");
            progressDialog.show();
        }catch (Exception e){
            // A failure to show the dialog is reported through TCAgent and printed, and setup
            // continues.
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(this, e);
            e.printStackTrace();
        }
        presenterMyClassMates = new MyClassMatesPresenter(this);
        tvTitle.setText("同班同学");
        // For example, a GroupList holding 3 entries shows "确定(3)".
        btCount.setText("确定(" + Contents.GroupList.size() + ")");
        chooseContactAdapter = new ChooseClassMatesAdapter(this,list,1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DexOganisationLineOtherItem(this,1,5));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(chooseContactAdapter);
        // This listener runs on every global layout pass, not just the first, and is not removed,
        // so the count is refreshed after each redraw of the list.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                chooseContactAdapter.getCheckLengh();
                setCount();
            }
        });
        // Without a class code the request is skipped; showToast also dismisses the progress
        // dialog shown above.
        if (!TextUtils.isEmpty(LoginUtils.getBJDM(this))) {
            presenterMyClassMates.getMyClassMatesData(LoginUtils.getBJDM(this));
        }else {
            llIsHaveDate.setVisibility(View.VISIBLE);
            showToast(Contents.NO_FRIEND);
        }
    }

    @Override
    public void showToast(String msg) {
        try {
            if (progressDialog!=null) {
                progressDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        Utils.showShortToast(this, msg);
    }
    /**
     * Reads the live shared list, so it reflects the selection at the moment of the call.
     */
    public void setCount(){
        btCount.setText("确定(" + Contents.GroupList.size() + ")");
    }
    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its pending request when the screen goes away.
        presenterMyClassMates.unsubscribe();
    }
    /**
     * setChecked changes the box without calling its click listener, so this does not start
     * selectAll or cancelSelect through affirm.
     */
    public void setShow(boolean check){
        allChoose.setChecked(check);
    }
    @OnClick({R.id.bt_is_affirm, R.id.cb_all_choose_friend, R.id.tv_choose_contact_back})
    void affirm(View view){
        switch (view.getId()) {
            case R.id.bt_is_affirm:
                // Confirm keeps the current GroupList and only tells listeners on the bus to
                // refresh.
                EventBus.getDefault().post(new RefreshEvent("刷新适配器"));
                finish();
                break;
            case R.id.cb_all_choose_friend:
                // The checkbox has already toggled by the time its click handler runs, so
                // isChecked gives the new state.
                if (allChoose.isChecked()) {
                    chooseContactAdapter.selectAll();
                }else {
                    chooseContactAdapter.cancelSelect();
                }
                break;
            case R.id.tv_choose_contact_back:
                back();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key also discards changes made here by restoring the snapshot.
        super.onBackPressed();
        back();
    }

    @Override
    public void setMyClassMatesData(List<ContactBean> list1) {
        // A null result keeps the previous list, which is empty on the first load, and the dialog
        // is dismissed either way.
        if (list1 != null) {
            list = list1;
        }
        chooseContactAdapter.updateData(list);
        try {
            if (progressDialog!=null) {
                progressDialog.dismiss();
            }
        }catch (Exception e){
            Log.d(TAG, "setMyClassMatesData: "+e.toString());
        }

    }
    /**
     * Clears and refills the same GroupList object so every holder of it sees the restored state.
     * For example, entering with [A, B] and adding C gives [A, B, C], and back returns it to [A,
     * B].
     */
    private void back(){
        Contents.GroupList.clear();
        Contents.GroupList.addAll(temporary);
        Log.e(TAG, "affirm: " + new Gson().toJson(temporary));
        finish();
    }
}
