/*
 * Shows one department level of the group-member picker and decides whether its selection changes
 * are kept. It snapshots the shared Contents.GroupList on creation, asks UnderBranchPresenter for
 * the department named by the dwh extra, and receives the result in setUnderBranchData, which
 * hands it to ChooseAdapter. The adapter writes selections straight into GroupList. Leaving by the
 * back icon or back key restores the snapshot, while the confirm button posts a RefreshEvent and
 * finishes with the changes in place.
 */
package com.norlatro.zhcccus.contact.choose_contact.organisation.customized;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlatro.zhcccus.Event.RefreshEvent;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.contact.organisation.under_branch.UnderBranchBean;
import com.norlatro.zhcccus.contact.organisation.under_branch.UnderBranchInterface;
import com.norlatro.zhcccus.contact.organisation.under_branch.UnderBranchPresenter;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.DexOganisationLineOtherItem;
import com.norlatro.zhcccus.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewWorkerChoosectivity extends BaseActivity implements UnderBranchInterface, View.OnClickListener {
    private ChooseAdapter adapter;
    private CheckBox cbAllChoose;
    private Button btIsAffirm;
    private List<String> temporary=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_underbranch);
        // Snapshot taken before any row can change GroupList; clearList copies it back. Each
        // nested level takes its own snapshot, so backing out of a sub-department undoes only what
        // was chosen there.
        temporary.addAll(Contents.GroupList);
        initView();
    }

    private void initView() {
        ImageView back = findViewById(R.id.iv_choose_brach_back);
        back.setOnClickListener(this);
        TextView title = findViewById(R.id.tv_choose_branch_title);
        title.setText(getIntent().getStringExtra("part_name"));
        String dwh = getIntent().getStringExtra("dwh");
        final UnderBranchPresenter presenter = new UnderBranchPresenter(this);
        presenter.getUnderBranchData(dwh);
        RecyclerView recyclerView = findViewById(R.id.rv_choose_branch);
        adapter = new ChooseAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DexOganisationLineOtherItem(this, LinearLayoutManager.VERTICAL, 8));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // Runs after every layout pass, including those after update, selectAll or cancelSelect
        // rebind rows, so the select-all box and confirm count follow the bound check states.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //刷新全选的布置
                adapter.getCheckLengh();
                setCount();
            }
        });

        cbAllChoose = findViewById(R.id.cb_all_choose);
        cbAllChoose.setOnClickListener(this);
        btIsAffirm = findViewById(R.id.bt_is_affirm);
        btIsAffirm.setOnClickListener(this);
    }

    public void setCount() {
        // GroupList is shared across levels, so this count includes people picked in other
        // departments too.
        btIsAffirm.setText("确定(" + Contents.GroupList.size() + ")");
    }

    public void setShow(boolean isShow) {
        cbAllChoose.setChecked(isShow);
    }

    @Override
    public void setUnderBranchData(List<UnderBranchBean> bean) {
        adapter.update(bean);
    }

    @Override
    public void showToast(String info) {
        ToastUtil.showToast(this, info);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_choose_brach_back:
                clearList();
                finish();
                break;
            case R.id.bt_is_affirm:
                //通知刷新适配器
                EventBus.getDefault().post(new RefreshEvent("刷新适配器"));
                // Finishing without clearList keeps the selections in GroupList.
                finish();
                break;
            case R.id.cb_all_choose:
                // The box has already toggled when the click arrives, so its new value chooses
                // between selecting and clearing all.
                if (cbAllChoose.isChecked()) {
                    adapter.selectAll();
                } else {
                    adapter.cancelSelect();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // clearList still runs after super, because finishing only schedules the activity's end.
        super.onBackPressed();
        clearList();
    }

    /**
     * 恢复进入本界面前用户已选择的好友
     */
    private void clearList() {
        Contents.GroupList.clear();
        Contents.GroupList.addAll(temporary);
    }
}
