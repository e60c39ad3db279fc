/*
 * Screen that lists the services of one type for the current user, filled by ServicePresenter
 * through the SeasonServiceInterface callbacks. initView reads the intent extras, sends the first
 * request, and then sets up pull-to-refresh and the list. onRefresh sends the same request again.
 * Results arrive in setAllSeasonData, which stops the spinner and passes a non-empty list to
 * AllTypeServiceAdapter, where the add and remove buttons are handled.
 */
package com.norlatro.zhcccus.service.all_service;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.service.ServicePresenter;
import com.norlatro.zhcccus.service.ServicebItemBean;
import com.norlatro.zhcccus.service.bean.RecommenServiceBean;
import com.norlatro.zhcccus.service.service_interface.SeasonServiceInterface;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.DexLineOtherItem;
import com.norlatro.zhcccus.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;

public class AllServiceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        SeasonServiceInterface {
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rv_all_service)
    RecyclerView rvAllService;
    private AllTypeServiceAdapter allTypeServiceAdapter;
    private List<ServicebItemBean> allServiceData;
    /**
     * Value of the wherefrom extra: 2 selects getServiceData, and any other value (1 when the
     * extra is absent) selects getAllRecommendByType.
     */
    private int whereFrom;
    private ServicePresenter servicePresenter;
    /**
     * Service type id from the type_id extra, 0 when the extra is absent; it is sent with every
     * request.
     */
    private int typeId;
    private String title;
    @Bind(R.id.tv_public_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_service);
        // Binding has to come after setContentView, because the views are looked up in the
        // inflated layout, and before initView, which uses them.
        ButterKnife.bind(this);
        initView();
    }

    protected void initView() {
        typeId = getIntent().getIntExtra("type_id", 0);
        whereFrom = getIntent().getIntExtra("wherefrom", 1);
        title = getIntent().getStringExtra("title");
        // A null or empty title extra falls back to a fixed default heading.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText("全部应用");
        }

        servicePresenter = new ServicePresenter(this);
        // Example: wherefrom=2 and type_id=5 call getServiceData(userId, 5); a missing wherefrom
        // gives 1 and calls getAllRecommendByType(userId, 5).
        if (whereFrom == 2) {
            servicePresenter.getServiceData(LoginUtils.getUserId(this), typeId);
        } else {
            servicePresenter.getAllRecommendByType(LoginUtils.getUserId(this), typeId);
        }
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.background_light);
        // The spinner starts 100 px and rests 200 px from the top and scales in as it is pulled; a
        // pull of 100 px is needed before onRefresh fires.
        swipeRefreshLayout.setProgressViewOffset(true, 100, 200);
        swipeRefreshLayout.setDistanceToTriggerSync(100);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setEnabled(true);
        // The adapter starts with an empty list; later data replaces the adapter's reference
        // through setAllUpdateData instead of filling this list.
        allServiceData = new ArrayList<>();
        allTypeServiceAdapter = new AllTypeServiceAdapter( allServiceData,this);
        rvAllService.setLayoutManager(new LinearLayoutManager(this));
        rvAllService.setHasFixedSize(true);
        rvAllService.addItemDecoration(new DexLineOtherItem(this, 1));
        rvAllService.setAdapter(allTypeServiceAdapter);
    }

    @Override
    public void onRefresh() {
        // Repeats the request chosen by whereFrom in initView; the spinner keeps turning until
        // setAllSeasonData calls setRefreshing(false).
        if (whereFrom == 2) {
            servicePresenter.getServiceData(LoginUtils.getUserId(this), typeId);
        } else {
            servicePresenter.getAllRecommendByType(LoginUtils.getUserId(this), typeId);
        }
    }

    /**
     * Left empty: this screen shows only the list that arrives through setAllSeasonData.
     */
    @Override
    public void setSeasonServiceInterface(RecommenServiceBean seasonServiceData) {

    }

    @Override
    public void setAllSeasonData(List<ServicebItemBean> servicebItemBeanList) {
        // The spinner is stopped first so that it also ends for a null or empty result; in that
        // case the list keeps whatever it already showed.
        swipeRefreshLayout.setRefreshing(false);
        if (servicebItemBeanList != null && servicebItemBeanList.size() != 0) {
            allServiceData = servicebItemBeanList;
            allTypeServiceAdapter.setAllUpdateData(allServiceData);
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.iv_all_service_back})
    void onClick(View v) {
        // The id check means any other view later added to the annotation will not close the
        // screen.
        if (v.getId() == R.id.iv_all_service_back) {
            finish();
        }
    }
}
