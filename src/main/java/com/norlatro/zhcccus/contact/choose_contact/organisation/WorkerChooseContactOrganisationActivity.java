/*
 * Lists organisational units with pull-to-refresh, as the first step in choosing worker contacts.
 * initView shows a loading dialog, asks OrganisationPresenter for data, and sets up the refresh
 * layout and the list. The presenter replies through setOrganisationData with the units, or
 * through showToast. Both clear the dialog and the spinner. Tapping a row is handled in
 * WorkerChooseContactOrganisationAdapter, which opens the next chooser for that unit. The activity
 * is registered with EventBus from onCreate until onDestroy so that it can receive
 * CloseActivityMessage.
 */
package com.norlatro.zhcccus.contact.choose_contact.organisation;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.contact.choose_contact.CloseActivityMessage;
import com.norlatro.zhcccus.contact.organisation.OrganisationBean;
import com.norlatro.zhcccus.contact.organisation.OrganisationInterface;
import com.norlatro.zhcccus.contact.organisation.OrganisationPresenter;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.DexOganisationLineOtherItem;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class WorkerChooseContactOrganisationActivity extends BaseActivity implements OrganisationInterface, SwipeRefreshLayout.OnRefreshListener {

    private OrganisationPresenter organisationPresenter;
    private ProgressDialog progressDialog;
    @Bind(R.id.rv_organisation)
    RecyclerView recyclerView;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.or_have_no_data)
    LinearLayout liNoData;
    private WorkerChooseContactOrganisationAdapter organisationAdapter;
    /**
     * The initial empty list is handed to the adapter; setOrganisationData swaps in the received
     * list.
     */
    private List<OrganisationBean> organisationBeanList = new ArrayList<>();

    private static final String TAG = "WorkerOrganisation";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organisation_no_search);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the subscription lasts exactly as long
        // as the activity.
        EventBus.getDefault().register(this);
        initView();
    }

    protected void initView() {
        // A failure to show the dialog is reported through TCAgent and logged instead of ending
        // the screen.
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在加载数据，请稍等...");
            progressDialog.show();
        } catch (Exception e) {
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(this, e);
            Log.d(TAG, "initView: " + e.toString());
        }
        organisationPresenter = new OrganisationPresenter(this);
        organisationPresenter.getOrganisationData();
        organisationAdapter = new WorkerChooseContactOrganisationAdapter(this, organisationBeanList);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.background_light);
        // The spinner scales in between 100 and 200 pixels from the top, and a pull of 100 pixels
        // triggers onRefresh.
        swipeRefreshLayout.setProgressViewOffset(true, 100, 200);
        swipeRefreshLayout.setDistanceToTriggerSync(100);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DexOganisationLineOtherItem(this,
                1, 8));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(organisationAdapter);
    }

    @Override
    public void setOrganisationData(List<OrganisationBean> data) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(this, e);
            Log.d(TAG, "setOrganisationData: " + e.toString());
        }
        // The refresh spinner is stopped whether or not data arrives.
        this.swipeRefreshLayout.setRefreshing(false);
        // A non-null result hides the empty view even when it holds zero units, leaving a blank
        // list. Only null shows the empty view.
        if (data != null) {
            this.organisationBeanList = data;
            organisationAdapter.update(organisationBeanList);
            liNoData.setVisibility(View.GONE);
        } else {
            liNoData.setVisibility(View.VISIBLE);
            // Goes through showToast, which dismisses the dialog and stops the spinner again.
            showToast(Contents.NO_FRIEND);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void closeActivity(CloseActivityMessage message) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the back icon is bound, so the default branch is reached only by a direct call.
     */
    @OnClick({R.id.iv_organisation_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_organisation_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Only dismisses the loading dialog and the refresh spinner; no message is shown to the user.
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
        swipeRefreshLayout.setRefreshing(false);

    }

    /**
     * Issues the same request as at startup; the reply reaches setOrganisationData, which turns
     * the spinner off.
     */
    @Override
    public void onRefresh() {
        organisationPresenter.getOrganisationData();
    }
}
