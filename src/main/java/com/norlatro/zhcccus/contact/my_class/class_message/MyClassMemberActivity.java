/*
 * Screen that lists the members of one class. The class code and class name arrive as intent
 * extras. A presenter fetches the members for that code and calls back into this activity through
 * its view interface. On success the list goes to a RecyclerView adapter and a copy goes into a
 * shared list in Contents. Failures end in a toast, and a null result shows an empty-state view. A
 * blocking progress dialog is open from startup until the first callback arrives. Pull-to-refresh
 * asks the presenter for the same class code again.
 */
package com.norlatro.zhcccus.contact.my_class.class_message;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.contact.ContactBean;
import com.norlatro.zhcccus.search.worker.SearchWorkerActivity;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.Contents;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class MyClassMemberActivity extends BaseActivity implements MyClassMemberInterface, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "MyClassMemberActivity";
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.rv_my_class)
    RecyclerView recyclerView;

    @Bind(R.id.title)
    TextView title;

    private MyClassMemberPresenter myClassMemberPresenter;
    /**
     * Starts as the same empty list object the adapter is built with. After a successful load it
     * is replaced by the presenter's result list.
     */
    private List<ContactBean> myClassMemberBeanList = new ArrayList<>();
    private MyClassMemberAdapter myClassMemberAdapter;
    /**
     * Class code read from the "BJDM" extra. It is reused unchanged on every pull-to-refresh.
     */
    private String BJDM;

    @Bind(R.id.ll_have_no_data)
    LinearLayout linearLayout;
    @Bind(R.id.iv_have_no_data)
    ImageView backView;

    /**
     * Shown in initView and dismissed by whichever callback comes first, showToast or
     * setClassMemberData.
     */
    private ProgressDialog progressDialog;
    @Bind(R.id.search_text)
    TextView search_text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class_search);
        // Binding must happen after setContentView, because the generated binder looks the views
        // up in the inflated layout.
        ButterKnife.bind(this);
        initView();
    }

    protected void initView() {
        try {
            // Any failure while showing the dialog is caught and reported through TCAgent, so
            // loading still starts without the dialog.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在加载数据，请稍等...");
            progressDialog.show();
        } catch (Exception e) {
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(this, e);
            Log.d(TAG, "initView: " + e.toString());
        }
        search_text.setText("搜索本班同学");
        // The search box is only a click target. It opens the worker search screen with whereFrom
        // set to "stu".
        search_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyClassMemberActivity.this, SearchWorkerActivity.class);
                intent.putExtra("whereFrom", "stu");
                startActivity(intent);
            }
        });
        BJDM = getIntent().getStringExtra("BJDM");
        myClassMemberPresenter = new MyClassMemberPresenter(this);
        // The request starts before the adapter exists. Results are delivered on the main thread
        // through the Android main-thread scheduler, so they arrive after initView has returned
        // and the adapter is set up.
        myClassMemberPresenter.getMyClassMemberData(BJDM);

        myClassMemberAdapter = new MyClassMemberAdapter(this, myClassMemberBeanList);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color
                .background_light);
        // The spinner is scaled as it appears and moves from 100 to 200 pixels from the top. A
        // 100-pixel pull triggers onRefresh.
        swipeRefreshLayout.setProgressViewOffset(true, 100, 200);
        swipeRefreshLayout.setDistanceToTriggerSync(100);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(myClassMemberAdapter);
        // The toolbar title is the class name from the "BJMC" extra.
        title.setText(getIntent().getStringExtra("BJMC"));

    }

    /**
     * Presenter's path for failures and non-success statuses. It closes the dialog and stops the
     * refresh spinner before showing the message, so the screen does not stay in a loading state.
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
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

    }

    /**
     * Every pull sends a new request through the presenter with the stored class code.
     */
    @Override
    public void onRefresh() {
        myClassMemberPresenter.getMyClassMemberData(BJDM);
    }

    @OnClick(R.id.titleLeft)
    void onClick(View view) {
        // The view id is checked even though only titleLeft is bound to this handler.
        if (view.getId() == R.id.titleLeft) {
            finish();
        }
    }

    /**
     * A non-null list, even an empty one, replaces the adapter data. Null shows the empty-state
     * image and layout instead. In that case the refresh spinner is left as it is, because the
     * presenter has already called showToast.
     */
    @Override
    public void setClassMemberData(List<ContactBean> myClassMemberBeen) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.onError(this, e);
            Log.d(TAG, "setClassMemberData: " + e.toString());
        }
        if (myClassMemberBeen != null) {
            swipeRefreshLayout.setRefreshing(false);
            // The adapter is given this same list object, so the field and the adapter share one
            // list.
            this.myClassMemberBeanList = myClassMemberBeen;
            // The shared Contents list is cleared and refilled with the same elements. It holds
            // its own copy of the contents, not the result list object itself.
            Contents.myClassMemberLocalBeanList.clear();
            Contents.myClassMemberLocalBeanList.addAll(myClassMemberBeen);
            myClassMemberAdapter.undateData(myClassMemberBeanList);
        } else {
            backView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
        }

    }
}
