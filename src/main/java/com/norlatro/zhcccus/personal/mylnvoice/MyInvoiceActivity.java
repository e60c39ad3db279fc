/*
 * Screen listing the user's invoice headers. onCreate inflates the layout, and initView wires the
 * title bar, attaches an InvoiceAdapter to the RecyclerView and starts the fetch. getInvoiceList
 * calls findInvoiceTitle on the personalHttp service with enqueue. On Android, Retrofit delivers
 * that callback on the main thread, so it updates views directly. The list is visible only when
 * the server reports status 0 with a non-empty result.
 */
package com.norlatro.zhcccus.personal.mylnvoice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.personal.http.InvoiceBean;
import com.norlatro.zhcccus.personal.http.personalHttp;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyInvoiceActivity extends BaseActivity  implements View.OnClickListener {


    private ImageView titleLeft;
    private TextView title,titleRight;
    private RecyclerView recyclerView;
    private InvoiceAdapter adapter;
    private FrameLayout noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invoice);
        initView();
    }

    private void initView(){

        titleLeft = findViewById(R.id.titleLeft);
        titleLeft.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setText(R.string.MyInvoice);
        titleRight = findViewById(R.id.titleRight);
        // INVISIBLE hides the right title action but keeps its space in the layout, unlike GONE.
        titleRight.setVisibility(View.INVISIBLE);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InvoiceAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter is attached before the request, so the callback always has a target for
        // setData.
        getInvoiceList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeft:
                finish();

                break;

            default:
                break;
        }
    }

    /**
     * 我的发票抬头
     */
    private void getInvoiceList(){
        personalHttp.getInstance().findInvoiceTitle().enqueue(new Callback<MyHttpResult<List<InvoiceBean>>>() {
            @Override
            public void onResponse(Call<MyHttpResult<List<InvoiceBean>>> call, Response<MyHttpResult<List<InvoiceBean>>> response) {
                // body() is null for non-2xx responses or an empty body, so it is checked before
                // the status is read.
                if(response.body()!=null&&response.body().getStatus()==0){

                    if(response.body().getResult()!=null&&response.body().getResult().size()>0){
                        recyclerView.setVisibility(View.VISIBLE);
                    }else{
                        recyclerView.setVisibility(View.GONE);
                    }
                    // setData runs even for a null or empty result, which clears any previous
                    // rows; the adapter turns null into an empty list.
                    adapter.setData(response.body().getResult());
                }else {
                    // A non-zero status hides the list without a toast, unlike onFailure, which
                    // also shows the service-error string.
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult<List<InvoiceBean>>> call, Throwable t) {
                recyclerView.setVisibility(View.GONE);
                showToast(getResources().getString(R.string.serviceE));
            }
        });
    }

    private void showToast(String msg){
        Utils.showShortToast(this,msg);
    }
}
