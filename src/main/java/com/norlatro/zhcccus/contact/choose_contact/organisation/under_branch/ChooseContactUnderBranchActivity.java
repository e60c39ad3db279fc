/*
 * Lets the user tick colleagues of one department into the shared static Contents.GroupList. A
 * copy of that list is taken on entry, before anything can change it. The back arrow and the back
 * key put the copy back, while the confirm button keeps the edits and posts a RefreshEvent on
 * EventBus. The presenter is given this activity as its callback and answers through
 * setUnderBranchData or showToast, and both close the loading dialog. After every layout pass the
 * select-all box and the count on the confirm button are brought back in line with the list.
 */
package com.norlatro.zhcccus.contact.choose_contact.organisation.under_branch;

import android.app.ProgressDialog;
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

import com.norlatro.zhcccus.Event.RefreshEvent;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.PersonalDetailsBean;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.DexOganisationLineOtherItem;
import com.norlatro.zhcccus.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择一个部门（extras "dwh" 部门号、"part_name" 部门名）的同事加入 Contents.GroupList。
 * 进入时保存 GroupList，返回时恢复，确定时保留并发出 RefreshEvent。
 */
public class ChooseContactUnderBranchActivity extends BaseActivity implements ChooseContactUnderBranchInterface, View.OnClickListener {

    private static final String TAG = "ChooseUnderBranch";

    private CheckBox allChoose;
    private LinearLayout liNoData;
    private Button btCount;
    private ProgressDialog progressDialog;
    private ChooseContactUnderBranchAdapter adapter;
    /**
     * Snapshot of Contents.GroupList as it was on entry. It is filled once in onCreate and only
     * read again by clearList.
     */
    private final List<String> temporary = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmy_friend);
        // The snapshot is taken before initView, so nothing the adapter does can reach it.
        temporary.addAll(Contents.GroupList);
        initView();
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.tv_public_title);
        title.setText(getIntent().getStringExtra("part_name"));
        allChoose = (CheckBox) findViewById(R.id.cb_all_choose_friend);
        allChoose.setOnClickListener(this);
        btCount = (Button) findViewById(R.id.bt_is_affirm);
        btCount.setOnClickListener(this);
        findViewById(R.id.tv_choose_contact_back).setOnClickListener(this);
        liNoData = (LinearLayout) findViewById(R.id.ll_is_have_data);
        // btCount is assigned above, so the button already shows the number carried in from
        // earlier screens, e.g. 确定(3) when three were picked before.
        setCount();

        // If the dialog cannot be created or shown, the error is only logged. progressDialog may
        // then stay null, which dismissProgress allows for.
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在加载数据，请稍等...");
            progressDialog.show();
        } catch (Exception e) {
            Log.d(TAG, "initView: " + e.toString());
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_choose_contact);
        // The adapter starts empty; rows arrive later through update in setUnderBranchData.
        adapter = new ChooseContactUnderBranchAdapter(this, new ArrayList<PersonalDetailsBean>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DexOganisationLineOtherItem(this, 1, 5));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // 每次布局后同步全选框和确定按钮上的人数
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adapter.getCheckLengh();
                setCount();
            }
        });

        new ChooseContactUnderBranchPresenter(this).getUnderBranchData(getIntent().getStringExtra("dwh"));
    }

    /**
     * 已选人数
     */
    public void setCount() {
        btCount.setText("确定(" + Contents.GroupList.size() + ")");
    }

    /**
     * 全选标志
     */
    public void setShow(boolean show) {
        // setChecked does not fire the box's OnClickListener, so this changes the tick without
        // selecting or clearing all rows.
        allChoose.setChecked(show);
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setUnderBranchData(List<PersonalDetailsBean> organisationMemberBeen) {
        dismissProgress();
        // On a null or empty result the adapter keeps its empty list, and the no-data view is
        // shown instead.
        if (organisationMemberBeen == null || organisationMemberBeen.isEmpty()) {
            liNoData.setVisibility(View.VISIBLE);
            Utils.showShortToast(this, Contents.NO_FRIEND);
            return;
        }
        liNoData.setVisibility(View.GONE);
        adapter.update(organisationMemberBeen);
    }

    @Override
    public void showToast(String string) {
        dismissProgress();
        Utils.showShortToast(this, string);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_is_affirm:
                // GroupList is left as edited, because finishing without clearList keeps the
                // choices.
                EventBus.getDefault().post(new RefreshEvent("刷新适配器"));
                finish();
                break;
            case R.id.cb_all_choose_friend:
                // By the time onClick runs the CheckBox has already toggled, so isChecked is the
                // state the user just chose.
                if (allChoose.isChecked()) {
                    adapter.selectAll();
                } else {
                    adapter.cancelSelect();
                }
                break;
            case R.id.tv_choose_contact_back:
                clearList();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key is treated like the back arrow: the entry snapshot is restored
        // before finishing.
        clearList();
        super.onBackPressed();
    }

    private void clearList() {
        // The list is cleared and refilled in place, so the list object referenced as
        // Contents.GroupList stays the same.
        Contents.GroupList.clear();
        Contents.GroupList.addAll(temporary);
    }

    @Override
    protected void onDestroy() {
        // A dialog that is still showing is closed here so it does not outlive the activity's
        // window.
        dismissProgress();
        super.onDestroy();
    }
}
