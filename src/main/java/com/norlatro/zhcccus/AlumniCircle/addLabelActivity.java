/*
 * Fetches the label list from the server, shows it in a selectable list, and reports the chosen
 * label to other screens over EventBus. initView reads the current label from the launching intent
 * and starts an asynchronous getLabel request. A good response turns each labelBean into a
 * JsonBean and pre-checks the one whose name matches. Whatever the adapter's getData returns is
 * posted as a selectLabelEvent of kind 0, carrying its name and type id.
 */
package com.norlatro.zhcccus.AlumniCircle;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlatro.zhcccus.AlumniCircle.Adapter.radioAdapter;
import com.norlatro.zhcccus.AlumniCircle.bean.JsonBean;
import com.norlatro.zhcccus.AlumniCircle.bean.labelBean;
import com.norlatro.zhcccus.AlumniCircle.http.AlumnihttpHelper;
import com.norlatro.zhcccus.Event.selectLabelEvent;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.ui.base.BaseActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class addLabelActivity extends BaseActivity implements View.OnClickListener {
    private ImageView titleLeft;
    private RecyclerView recyclerView;
    private ImageView titleRight;
    private TextView title;
    private radioAdapter adapter;
    /**
     * Filled only from the getLabel response and handed to the adapter whole; it starts empty, so
     * a failed request leaves the list blank.
     */
    private List<JsonBean> jsonBeans;
    private String label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_label_layout);
        jsonBeans = new ArrayList<>();
        initView();
    }

    private void initView() {
        // May be null or empty; in that case no row is pre-checked.
        label = getIntent().getStringExtra("label");
        titleLeft = findViewById(R.id.titleLeft);
        titleLeft.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setText("标签");
        titleRight = findViewById(R.id.titleRight);
        titleRight.setVisibility(View.INVISIBLE);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new radioAdapter();
        recyclerView.setAdapter(adapter);
        // The request runs asynchronously, so the list stays empty until onResponse fills it.
        AlumnihttpHelper.getInstance().getLabel().enqueue(new Callback<MyHttpResult<List<labelBean>>>() {
            @Override
            public void onResponse(Call<MyHttpResult<List<labelBean>>> call, Response<MyHttpResult<List<labelBean>>> response) {
                // Rows are built only when a body is present and its status equals 1000; any other
                // status, or an onFailure, changes nothing.
                if (response.body() != null && response.body().getStatus() == 1000) {
                    List<labelBean> list = response.body().getResult();
                    for (labelBean labelBean : list) {
                        JsonBean jsonBean = new JsonBean();
                        jsonBean.setName(labelBean.getTYPE_NAME());
                        jsonBean.setNickName(labelBean.getTYPE_CONTENT());
                        jsonBean.setTypeId(labelBean.getTYPE_ID());
                        // Matching compares the label text against TYPE_NAME exactly. With label
                        // "A" and names "A" and "B", only the first row gets check true.
                        if (!TextUtils.isEmpty(label)&&label.equals(labelBean.getTYPE_NAME())) {
                            jsonBean.setCheck(true);
                        } else {
                            jsonBean.setCheck(false);
                        }
                        jsonBeans.add(jsonBean);
                    }
                    // The second argument is true exactly when no label came in with the intent,
                    // so it tells the adapter whether a preselection exists.
                    adapter.refresh(jsonBeans, TextUtils.isEmpty(label));
                }

            }

            @Override
            public void onFailure(Call<MyHttpResult<List<labelBean>>> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.titleLeft) {
            // The event is posted here before finish; onDestroy posts it again, so leaving through
            // the back arrow sends it twice.
            sendEventBus();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers every other way out, such as the system back button, so a selection is still
        // reported.
        sendEventBus();
    }

    private void sendEventBus() {
        // Nothing is posted while getData returns null. Otherwise kind 0 carries the name and type
        // id, and both coordinate slots are null.
        if (adapter.getData() != null)
            EventBus.getDefault().post(new selectLabelEvent(0, adapter.getData().getName(), adapter.getData().getTypeId(), null, null));

    }
}
