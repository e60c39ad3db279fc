/*
 * Lets the user pick teachers as contacts, with the picked set kept in the shared static
 * Contents.GroupList rather than in this activity. onCreate binds the views and builds the list.
 * It then asks MyTeacherPresenter for data keyed by the logged-in student id. The presenter
 * answers through setMyTeacherData, or through showToast on a message, and either path dismisses
 * the loading dialog. Confirming keeps whatever GroupList now holds and posts a RefreshEvent.
 * Leaving by the back text or the system back key puts back the copy of GroupList taken at
 * startup.
 */
package com.norlatro.zhcccus.contact.choose_contact.my_teacher;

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
import com.norlatro.zhcccus.contact.choose_contact.my_class_mates.ChooseClassMatesAdapter;
import com.norlatro.zhcccus.contact.my_teacher.MyTeacherInterface;
import com.norlatro.zhcccus.contact.my_teacher.MyTeacherPresenter;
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

public class CMyTeacherActivity extends BaseActivity implements MyTeacherInterface {
    @Bind(R.id.rv_choose_contact)
    RecyclerView recyclerView;
    @Bind(R.id.tv_public_title)
    TextView tvTitle;
    @Bind(R.id.bt_is_affirm)
    Button btCount;
    @Bind(R.id.cb_all_choose_friend)
    CheckBox allChoose;
    @Bind(R.id.ll_is_have_data)
    LinearLayout llIsHaveDate;

    private static final String TAG = "CMyTeacherActivity";

    private MyTeacherPresenter myTeacherPresenter;

    /**
     * Starts empty and is replaced only by a non-null presenter result.
     */
    private List<ContactBean> list = new ArrayList<>();

    // Selection as it was on entry, restored when leaving without confirming
    private List<String> temporary = new ArrayList<>();

    private ChooseClassMatesAdapter chooseContactAdapter;

    private ProgressDialog progressDialog;

    /**
     * Vertical scrolling is switched off for the list itself.
     */
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmy_friend);
        ButterKnife.bind(this);
        initView();
        // Copies the current entries, so later edits to the shared GroupList do not change this
        // snapshot.
        temporary.addAll(Contents.GroupList);
    }

    protected void initView() {
        llIsHaveDate.setVisibility(View.GONE);
        // If showing the loading dialog throws, the error is reported through TCAgent and logged
        // instead of ending the screen.
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在加载数据，请稍等...");
            progressDialog.show();
        } catch (Exception e) {
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(this, e);
            Log.d(TAG, "initView: " + e.toString());
        }

        myTeacherPresenter = new MyTeacherPresenter(this);
        tvTitle.setText("辅导员和老师");
        // Shows the size of the selection brought in from outside, for example "确定(3)" when
        // GroupList already holds three entries.
        btCount.setText("确定(" + Contents.GroupList.size() + ")");
        chooseContactAdapter = new ChooseClassMatesAdapter(this,
                list, 2);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DexOganisationLineOtherItem(this,
                1, 5));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(chooseContactAdapter);
        // This listener fires on every global layout pass, so the confirm count is re-read from
        // GroupList each time the tree lays out again after a selection change.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        chooseContactAdapter.getCheckLengh();
                        setCount();
                    }
                });
        // With no student id, no request is made: the empty view shows, and showToast both
        // dismisses the dialog and shows the message.
        if (TextUtils.isEmpty(LoginUtils.getStudentId(this))) {
            llIsHaveDate.setVisibility(View.VISIBLE);
            showToast(Contents.NO_FRIEND);
        } else {
            myTeacherPresenter.getMyTeacherData(LoginUtils.getStudentId(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Click handler bound by the generated binder for all three ids, told apart by view id.
     */
    @OnClick({R.id.tv_choose_contact_back, R.id.cb_all_choose_friend,
            R.id.bt_is_affirm})
    void affirm(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_contact_back:
                back();
                break;
            case R.id.cb_all_choose_friend:
                // isChecked already holds the state after this click, so a tap that checks the box
                // selects all and a tap that unchecks it clears the selection.
                if (allChoose.isChecked()) {
                    chooseContactAdapter.selectAll();
                } else {
                    chooseContactAdapter.cancelSelect();
                }
                break;
            // Confirm leaves GroupList as edited and tells EventBus subscribers to refresh before
            // closing.
            case R.id.bt_is_affirm:
                EventBus.getDefault().post(new RefreshEvent("刷新适配器"));
                finish();
                break;
        }
    }

    /**
     * Used both for presenter messages and for the missing-student-id case, so it first closes any
     * loading dialog.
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

    @Override
    public void setMyTeacherData(List<ContactBean> myTeacherData) {
        if (myTeacherData != null) {
            list = myTeacherData;
        }
        chooseContactAdapter.updateData(list);
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Log.d(TAG, "setMyTeacherData: " + e.toString());
        }
    }

    /**
     * The system back key goes through back() as well, so the startup snapshot is restored on this
     * path too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    /**
     * Restores GroupList in place with clear plus addAll, so every holder of the shared list sees
     * the change; for example, entry [a,b] and a later pick of c end as [a,b].
     */
    private void back() {
        Contents.GroupList.clear();
        Contents.GroupList.addAll(temporary);
        Log.e(TAG, "affirm: " + new Gson().toJson(temporary));
        finish();
    }

    /**
     * Called from the layout listener to keep the button count in step with GroupList.
     */
    public void setCount() {
        btCount.setText("确定(" + Contents.GroupList.size() + ")");
    }


    /**
     * setChecked does not fire the checkbox's click listener, so this only updates the box and
     * does not run selectAll or cancelSelect.
     */
    public void setShow(boolean show) {
        allChoose.setChecked(show);
    }
}
