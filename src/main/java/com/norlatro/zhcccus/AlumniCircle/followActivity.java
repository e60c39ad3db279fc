/*
 * Lists either the users the logged-in user follows or that user's fans, chosen by the "type"
 * extra, and loads the list through AlumnihttpHelper into followObjAdapter. Follow and unfollow
 * taps from the adapter store the row position, then go to infoCenterPresenter, and an unfollow
 * first needs a WringDialog confirmation. The view callbacks followUser and unFollowUser then
 * update the stored row and set isRefresh. When the screen finishes after any such change, a
 * refreshUserInfoEvent(0) is posted on EventBus.
 */
package com.norlatro.zhcccus.AlumniCircle;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlatro.zhcccus.AlumniCircle.Adapter.followObjAdapter;
import com.norlatro.zhcccus.AlumniCircle.Event.refreshUserInfoEvent;
import com.norlatro.zhcccus.AlumniCircle.bean.MyDynamicBean;
import com.norlatro.zhcccus.AlumniCircle.bean.alumniUserIdBody;
import com.norlatro.zhcccus.AlumniCircle.bean.attentionListBean;
import com.norlatro.zhcccus.AlumniCircle.bean.infoBean;
import com.norlatro.zhcccus.AlumniCircle.http.AlumnihttpHelper;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.dialog.WringDialog;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.RetrofitNetUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class followActivity extends BaseActivity implements View.OnClickListener, infoCenterView {

    private TextView titleT;
    private followObjAdapter adapter;
    private infoCenterPresenter presenter;
    /**
     * Holds only the last tapped row, so the reply to a request acts on whichever row was tapped
     * most recently.
     */
    private int removePosition;
    /**
     * Set by a successful follow or unfollow and read in finish to decide whether the refresh
     * event is posted.
     */
    private boolean isRefresh=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        initView();
    }

    private void initView() {
        // Falls back to 0, the followed-users list, when the extra is absent; the adapter receives
        // the same value.
        int type = getIntent().getIntExtra("type", 0);
        presenter = new infoCenterPresenter(this, this);
        ImageView titleLeft = findViewById(R.id.titleLeft);
        titleLeft.setOnClickListener(this);
        titleT = findViewById(R.id.title);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new followObjAdapter(type);
        recyclerView.setAdapter(adapter);
        // The adapter reports title text and row actions back here; an unfollow goes through the
        // confirmation dialog, while a follow goes to the presenter at once.
        adapter.setlisenter(new followObjAdapter.adapterLisenter() {
            @Override
            public void setTitle(String title) {
                titleT.setText(title);
            }

            @Override
            public void unFollow(String userId, String nickname,int position) {
                removePosition=position;
                dialog(nickname, userId);
            }

            @Override
            public void follow(String objectUserId, int position) {
             removePosition=position;
             presenter.followUser(objectUserId);
            }
        });
        // type 0 lists followed users, anything else lists fans
        if (type == 0) {
            getAttentionList();
        } else {
            getFansList();
        }

    }
    @Override
    public void onClick(View v) {
       if (v.getId()==R.id.titleLeft){
           finish();
       }
    }

    /**
     * Requests the fans of the logged-in user; success here is status 1, and the returned list
     * replaces the adapter's data through initData.
     */
    public void getFansList() {
        AlumnihttpHelper.getInstance().getFansList(new alumniUserIdBody(LoginUtils.getUserId(this))).enqueue(new Callback<MyHttpResult<List<attentionListBean>>>() {
            @Override
            public void onResponse(Call<MyHttpResult<List<attentionListBean>>> call, Response<MyHttpResult<List<attentionListBean>>> response) {
                // A null body shows a generic service-error string and returns, leaving the list
                // unchanged.
                if (response.body() == null) {
                    toast(getString(R.string.serviceE));
                    return;
                }
                if (response.body().getStatus() == 1) {
                    adapter.initData(response.body().getResult());
                } else {
                    toast(response.body().getMsg());
                }
            }


            @Override
            public void onFailure(Call<MyHttpResult<List<attentionListBean>>> call, Throwable t) {
                // A failed call is handed only to RetrofitNetUtils.isNet, so the list stays empty
                // or as it was.
                RetrofitNetUtils.isNet(t, mContext);

            }
        });
    }

    /**
     * Follows the same flow as getFansList but for followed users, with the same status-1 success
     * rule and the same error handling.
     */
    public void getAttentionList() {
        AlumnihttpHelper.getInstance().getAttentionList(new alumniUserIdBody(LoginUtils.getUserId(this))).enqueue(new Callback<MyHttpResult<List<attentionListBean>>>() {
            @Override
            public void onResponse(Call<MyHttpResult<List<attentionListBean>>> call, Response<MyHttpResult<List<attentionListBean>>> response) {
                if (response.body() == null) {
                    toast(getString(R.string.serviceE));
                    return;
                }
                if (response.body().getStatus() == 1) {
                    adapter.initData(response.body().getResult());
                } else {
                    toast(response.body().getMsg());
                }
            }


            @Override
            public void onFailure(Call<MyHttpResult<List<attentionListBean>>> call, Throwable t) {
                RetrofitNetUtils.isNet(t, mContext);

            }
        });
    }

    @Override
    public void showToast(String msg) {
        toast(msg);
    }

    /**
     * Callbacks from infoCenterView that this screen has no use for are left empty.
     */
    @Override
    public void setUserInfo(infoBean bean) {

    }

    @Override
    public void noData() {

    }

    @Override
    public void loadFail() {

    }

    @Override
    public void setMynamic(MyDynamicBean bean) {

    }

    /**
     * Marks the list as changed and lets the adapter update the row saved in removePosition.
     */
    @Override
    public void followUser() {
        isRefresh=true;
        adapter.addFollow(removePosition);
    }

    @Override
    public void unFollowUser() {
        // Removing a row shifts the later rows down by one: removing position 2 of 5 rows leaves
        // 4, and the old row 3 becomes row 2.
        isRefresh=true;
        adapter.removeData(removePosition);
    }

    /**
     * The nickname becomes the dialog text, and the unfollow request is sent only when the sure
     * button is clicked; cancelling leaves removePosition set but unused.
     */
    private void dialog(String nickname, final String userId) {
        WringDialog dialog = new WringDialog();
        Bundle bundle = new Bundle();
        bundle.putString("text", nickname);
        dialog.setArguments(bundle);
        dialog.setSureOnClickeLisenter(new WringDialog.sureOnClickeLisenter() {
            @Override
            public void onClick() {
                presenter.unFollowUser(userId);
            }
        });
        dialog.show(getSupportFragmentManager(), "dialog");
    }
    @Override
    public void finish() {
        super.finish();
        // The event is posted after super.finish, and only when a follow or unfollow succeeded
        // while this screen was open.
        if (isRefresh){
            EventBus.getDefault().post(new refreshUserInfoEvent(0));
        }
    }
}
