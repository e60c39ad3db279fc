/*
 * Shows the signed-in user's saved plates and lets them delete one or open the add screen. The
 * list is fetched in initView, again after each successful delete, and whenever a refreshCar event
 * arrives on the default EventBus. The activity registers with that bus in onCreate and
 * unregisters in onDestroy. A delete goes through a confirmation dialog, and only its confirm
 * button sends the request, with a progress dialog shown until the response or failure arrives.
 */
package com.norlatro.zhcccus.personal.MyLicensePlate;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlatro.zhcccus.AlumniCircle.bean.messageNumBody;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.personal.http.CarNumberBean;
import com.norlatro.zhcccus.personal.http.deleteCarBody;
import com.norlatro.zhcccus.personal.http.personalHttp;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
我的车牌
 */
public class LicensePlateActivity  extends AppCompatActivity implements View.OnClickListener {
    private TextView title;  //标题
    private ImageView titleLeft; //退出
    private TextView titleRight;//新增

    private RecyclerView recyclerView;
    private carAdapter adapter;
    /**
     * Shown only while a delete request is in flight.
     */
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_plate);
        // Registered before initView, so refreshCar can receive events from the start; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initView();

    }

    private void initView() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        titleLeft = (ImageView)findViewById(R.id.titleLeft);
        titleLeft.setOnClickListener(this);
        title = (TextView)findViewById(R.id.title);
        title.setText(R.string.MyLicensePlate);

        titleRight = (TextView)findViewById(R.id.titleRight);
        titleRight.setText(R.string.NewlyAdded);
        titleRight.setTextColor(getResources().getColor(R.color.themeColor));
        titleRight.setOnClickListener(this);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new carAdapter();
        // Each row's delete action passes that plate's id, which the confirm callback below
        // captures.
        adapter.setItemOnClick(new carAdapter.itemOnClickLisenter() {
            @Override
            public void delete(final String id) {
                final deleteTipsDialog dialog = new deleteTipsDialog();
                Bundle args = new Bundle();
                args.putString("text",getString(R.string.isSureDeleteCar));
                dialog.setArguments(args);
                dialog.show(getFragmentManager(),"dailog");
                // The confirm listener is attached after show, and deleteCar runs only when the
                // user confirms.
                dialog.setSureOnClickeLisenter(new deleteTipsDialog.sureOnClickeLisenter() {
                    @Override
                    public void onClick() {
                        deleteCar(id);
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
        getCar();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeft://返回
                this.finish();
                break;
            case R.id.titleRight://新增
                Intent intent = new Intent(this, addLicensePlate.class);
                startActivity(intent);
                break;
        }
    }

    /*
    获取车牌列表
     */
    private void getCar() {
        // Requests the plate list for the user id stored by LoginUtils.
        personalHttp.getInstance().getListPlateNumber(new messageNumBody(LoginUtils.getUserId(this)))
                .enqueue(new Callback<MyHttpResult<List<CarNumberBean>>>() {
                    @Override
                    public void onResponse(Call<MyHttpResult<List<CarNumberBean>>> call, Response<MyHttpResult<List<CarNumberBean>>> response) {
                        // Status 0 shows the list with the returned data. A missing body or any
                        // other status hides the list entirely, while a transport failure only
                        // shows a toast and leaves the list as it was.
                        if (response.body() != null && response.body().getStatus() == 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            adapter.setData(response.body().getResult());
                        } else {
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<MyHttpResult<List<CarNumberBean>>> call, Throwable t) {
                        showToast("服务器异常！");
                    }
                });
    }


    /*
    删除车牌
     */
    private void deleteCar(String id) {
        progressDialog.show();
        personalHttp.getInstance().deletePlateNumber(new deleteCarBody(id))
                .enqueue(new Callback<MyHttpResult>() {
                    @Override
                    public void onResponse(Call<MyHttpResult> call, Response<MyHttpResult> response) {
                        // The dialog is dismissed first on both paths, so it never stays up. A
                        // non-success status is silent, and success reloads the list.
                        progressDialog.dismiss();
                        if ( response.body() != null && response.body().getStatus() == 0) {
                            getCar();
                        }
                    }

                    @Override
                    public void onFailure(Call<MyHttpResult> call, Throwable t) {
                        progressDialog.dismiss();
                        showToast("服务器异常！");
                    }
                });
    }

    private void showToast(String msg) {
        Utils.showShortToast(this, msg);
    }

//刷新车辆
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshCar(refreshCar r){
        getCar();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
