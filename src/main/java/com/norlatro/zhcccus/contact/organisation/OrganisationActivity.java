/*
 * Shows the top-level list of organisations. On creation it checks the network, then shows a
 * loading dialog, wires the search box, asks the presenter for data and sets up the
 * pull-to-refresh list. Without a network it shows the empty view and a toast instead. The
 * presenter answers through setOrganisationData or showToast, and both dismiss the dialog and stop
 * the refresh spinner. The presenter and adapter are created only in the network branch of
 * initView, and onRefresh and setOrganisationData use them.
 */
package com.norlatro.zhcccus.contact.organisation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.search.worker.SearchWorkerActivity;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.DexOganisationLineOtherItem;
import com.norlatro.zhcccus.util.Utils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class OrganisationActivity extends BaseActivity implements OrganisationInterface, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "OrganisationActivity";

    /**
     * Stays null when initView took the offline branch.
     */
    private OrganisationPresenter organisationPresenter;

    private OrganisationAdapter organisationAdapter;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rv_organisation)
    RecyclerView recyclerView;
    @Bind(R.id.or_have_no_data)
    LinearLayout liNoData;

    @Bind(R.id.school_name)
    LinearLayout schoolLinear;

    /**
     * Starts empty so the adapter has a non-null list before the first response, because
     * getItemCount calls size on it.
     */
    private List<OrganisationBean> organisationBeanList = new ArrayList<>();
    @Bind(R.id.search_text)
    TextView search_text;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organisation);
        // Must run before initView, which reads the bound view fields straight away.
        ButterKnife.bind(this);
        initView();
    }

    protected void initView() {

        if (Utils.readNetworkState(this)) {
            schoolLinear.setVisibility(View.VISIBLE);
            // A failure while creating or showing the dialog is reported to TCAgent and logged,
            // and loading carries on without a dialog.
            try {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("正在加载数据，请稍等...");
                progressDialog.show();
            } catch (Exception e) {
                TCAgent.setReportUncaughtExceptions(true);
                TCAgent.onError(this, e);
                Log.d(TAG, "initView: " + e.toString());
            }

            search_text.setText("搜索组织机构");

            search_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrganisationActivity.this, SearchWorkerActivity.class);
                    intent.putExtra("whereFrom", "org");
                    startActivity(intent);
                }
            });
            organisationPresenter = new OrganisationPresenter(this);

            // The response is delivered on the main thread, so it cannot arrive before initView
            // returns and the adapter below exists.
            organisationPresenter.getOrganisationData();

            organisationAdapter = new OrganisationAdapter(this, organisationBeanList);

            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);

            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                    android.R.color.holo_orange_light, android.R.color.holo_green_light);

            swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);

            swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.background_light);

            // The spinner scales in and moves from 100 to 200 pixels below the top of the layout.
            swipeRefreshLayout.setProgressViewOffset(true, 100, 200);

            // A pull of 100 pixels is enough to start a refresh.
            swipeRefreshLayout.setDistanceToTriggerSync(100);

            swipeRefreshLayout.setOnRefreshListener(this);

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new DexOganisationLineOtherItem(this,
                    LinearLayoutManager.VERTICAL, 8));
            // Tells RecyclerView that its own size does not depend on the adapter's contents, so
            // data changes do not force a relayout of the parent.
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(organisationAdapter);
        } else {
            // No refresh listener is attached in this branch, so onRefresh is never called while
            // offline.
            schoolLinear.setVisibility(View.GONE);
            liNoData.setVisibility(View.VISIBLE);
            // progressDialog is still null here, so showToast only stops the spinner and shows the
            // message.
            showToast(Contents.SERVICE_ERRO);

        }
    }

    /**
     * A null list shows the empty view and stops the refresh spinner; a non-null list,
     * even empty, replaces the adapter data.
     */
    @Override
    public void setOrganisationData(List<OrganisationBean> organisationBeanList) {
        recyclerView.setVisibility(View.VISIBLE);

        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(this, e);
            Log.d(TAG, "setOrganisationData: " + e.toString());
        }

        if (organisationBeanList != null) {
            swipeRefreshLayout.setRefreshing(false);
            // The field now points to the list from the response, and the adapter is handed that
            // same list.
            this.organisationBeanList = organisationBeanList;

            organisationAdapter.update(this.organisationBeanList);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            liNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter calls this for server messages and request errors, and initView calls it for
     * the offline case.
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
        Utils.showShortToast(this, msg);
    }

    @Override
    public void onRefresh() {
        // A fresh request goes out on every pull; setOrganisationData or showToast ends the
        // spinner.
        organisationPresenter.getOrganisationData();
    }


    @OnClick(R.id.iv_organisation_back)
    void onClick(View view) {
        if (view.getId() == R.id.iv_organisation_back) {
            finish();
        }
    }
}
