/*
 * Lets the user pick students from one class, whose code arrives in the intent extra "BJDM", and
 * keeps the picks in the shared static Contents.GroupList. onCreate binds the views, builds the
 * list and asks MyClassMatesPresenter for the class data. The presenter answers through
 * setMyClassMatesData or showToast, and both close the progress dialog. A copy of GroupList taken
 * in onCreate lets the back key and the back view undo this screen's picks. Confirm keeps the
 * picks, posts a RefreshEvent and finishes. Each global layout of the list recounts checked rows
 * and refreshes the button label and the select-all box.
 */
package com.norlatro.zhcccus.contact.choose_contact.my_class;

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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlatro.zhcccus.Event.RefreshEvent;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.PersonalDetailsBean;
import com.norlatro.zhcccus.contact.ContactBean;
import com.norlatro.zhcccus.contact.stu_my_class.MyClassMatesInterface;
import com.norlatro.zhcccus.contact.stu_my_class.MyClassMatesPresenter;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.DexOganisationLineOtherItem;
import com.norlatro.zhcccus.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChooseClassStudentActivity extends BaseActivity implements MyClassMatesInterface {

    @Bind(R.id.rv_choose_contact)
    RecyclerView recyclerView;
    @Bind(R.id.cb_all_choose_friend)
    CheckBox allChoose;
    @Bind(R.id.tv_public_title)
    TextView tvTitle;
    @Bind(R.id.bt_is_affirm)
    Button btCount;
    @Bind(R.id.ll_is_have_data)
    LinearLayout ll_is_have_data;

    private ChooseClassStudentAdapter chooseContactAdapter;
    private static final String TAG = "ChooseClassStudent";
    /**
     * Copy of Contents.GroupList from onCreate. clearList uses it to undo changes made on this
     * screen.
     */
    private List<String> temporary=new ArrayList<>();
    /**
     * The rows given to the adapter. setMyClassMatesData appends to this same list and hands it
     * back.
     */
    private List<PersonalDetailsBean> list=new ArrayList<>();
    private List<PersonalDetailsBean> nowList=new ArrayList<>();
    private ProgressDialog progressDialog;
    private  MyClassMatesPresenter presenterMyClassMates;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmy_friend);
        ButterKnife.bind(this);
        initView();

        temporary.addAll(Contents.GroupList);
    }

    /**
     * 初始化
     */
    protected void initView() {
        // A failure showing the dialog is only logged, and setup goes on.
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在加载数据，请稍等...");
            progressDialog.show();
        }catch (Exception e){
            Log.d(TAG, "initView: "+e.toString());
        }
        // The label is set before any data arrives, from whatever GroupList already holds. For
        // example, 3 earlier picks show as 确定(3).
        setCount();
        presenterMyClassMates = new MyClassMatesPresenter(this);
        tvTitle.setText("所带班级");
        chooseContactAdapter = new ChooseClassStudentAdapter(this,list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DexOganisationLineOtherItem(this, 1,5));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(chooseContactAdapter);
        // This runs on every global layout of the tree. It keeps the select-all box and the count
        // label in step with the rows. The value getCheckLengh returns is unused; only its effect
        // on the box matters.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                chooseContactAdapter.getCheckLengh();
                setCount();
            }
        });
        // The reply comes later through setMyClassMatesData or showToast.
        presenterMyClassMates.getMyClassMatesData(getIntent().getStringExtra("BJDM"));
    }

    @Override
    public void showToast(String str) {
        // Any message reveals the empty-data layout. A message containing 同班同学 is replaced with a
        // fixed text before it is shown.
        ll_is_have_data.setVisibility(View.VISIBLE);
        if(str.contains("同班同学"))
            str="未获取到本班同学";
        try {
            if(progressDialog!=null){
                progressDialog.dismiss();
            }
        }catch (Exception e){
            Log.d(TAG, "showToast: "+e.toString());
        }
        Utils.showShortToast(this,str);
    }

    /**
     * 在确定按钮上显示已选人数
     */
    public void setCount() {

        // Counts every entry in GroupList, including picks made before this screen, not just rows
        // in this list.
        btCount.setText("确定("+Contents.GroupList.size()+")");

    }

    /**
     * 设置全选框的选中状态
     * @param bln
     */
    public void setShow(boolean bln){
        allChoose.setChecked(bln);
    }

    @OnClick({R.id.cb_all_choose_friend,R.id.bt_is_affirm,R.id.tv_choose_contact_back})
    void onClick(View view){
        switch (view.getId()){
            case R.id.tv_choose_contact_back:
                clearList();
                finish();
                break;
            case R.id.cb_all_choose_friend:
                // The checkbox has already toggled when the click arrives, so isChecked gives the
                // new state.
                if(allChoose.isChecked()){
                    chooseContactAdapter.selectAll();
                }else{
                    chooseContactAdapter.cancelSelect();
                }
                break;
            case R.id.bt_is_affirm:
                // GroupList is left as changed, so the picks survive. Only the two back paths
                // restore the copy.
                EventBus.getDefault().post(new RefreshEvent("刷新适配器"));
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The activity finishes first, and the restore still runs before this call returns.
        super.onBackPressed();
        clearList();
    }

    /**
     * Restores the shared list in place, so anything else holding GroupList sees the earlier picks
     * again.
     */
    private void clearList() {
        Contents.GroupList.clear();
        Contents.GroupList.addAll(temporary);
    }

    @Override
    public void setMyClassMatesData(List<ContactBean> data) {

        // With null data nothing is added, but the dialog still closes and the adapter is still
        // refreshed. Rows are appended after any already in the list.
        if(data!=null){

            ll_is_have_data.setVisibility(View.GONE);
            for (int i = 0; i < data.size(); i++) {
                PersonalDetailsBean personalDetailsBean=new PersonalDetailsBean();
                personalDetailsBean.setISVALID(data.get(i).getISVALID());
                personalDetailsBean.setICON(data.get(i).getICON());
                personalDetailsBean.setUSER_ID(data.get(i).getUSER_ID());
                personalDetailsBean.setXM(data.get(i).getXM());
                // NAME is filled from XM too, so both fields hold the same name.
                personalDetailsBean.setNAME(data.get(i).getXM());
                personalDetailsBean.setIM_ACCOUNT(data.get(i).getIM_ACCOUNT());
                personalDetailsBean.setIDENTITY(data.get(i).getIDENTITY());
                personalDetailsBean.setROLENAME(data.get(i).getROLENAME());
                list.add(personalDetailsBean);
            }
        }

        try {
            if(progressDialog!=null){
                progressDialog.dismiss();
            }
        }catch (Exception e){
            Log.d(TAG, "setMyClassMatesData: "+e.toString());
        }

        // Passing the list again makes the adapter recount its selectable rows.
        chooseContactAdapter.updateData(list);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenterMyClassMates.unsubscribe();
    }
}
