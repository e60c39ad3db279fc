/*
 * Loads the room from the server with a Volley request, shows its members in a RecyclerView, and
 * removes a member through a Retrofit call after a confirm dialog. mMembers is the one list shared
 * with the adapter: showMembers replaces it and pushes it to the adapter and the title, and a
 * successful delete removes the member from it and calls showMembers again. role is a static set
 * in onCreate and read by the adapter, so it always holds the value from the most recently created
 * instance. setCount is the entry point for a member's remove button.
 */
package com.norlatro.zhcccus.contact.add_or_delete;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.message.MucRoom;
import com.norlatro.zhcccus.bean.message.MucRoomMember;
import com.norlatro.zhcccus.dialog.WringDialog;
import com.norlatro.zhcccus.fragment.message.RecycleViewDivider;
import com.norlatro.zhcccus.helper.DialogHelper;
import com.norlatro.zhcccus.helper.LoginHelper;
import com.norlatro.zhcccus.subscribe.MyHttpRetrifit;
import com.norlatro.zhcccus.subscribe.subscribeInterface;
import com.norlatro.zhcccus.subscribe.Bean.deleteMumber;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.ToastUtil;
import com.norlatro.zhcccus.util.Utils;
import com.norlatro.zhcccus.volley.ObjectResult;
import com.norlatro.zhcccus.volley.Result;
import com.norlatro.zhcccus.volley.StringJsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 群成员列表（从群详情的“管理”/“所有成员”进入，extras "tribeId" 群在服务器上的id、"role" 我在群里的角色）。
 * 群主(1)和管理员(2)可以把别人移出群（room/member/delete）。
 */
public class AddOrDeleteMemberAliActivity extends BaseActivity {

    /** 我在群里的角色：1 群主 2 管理员 3 普通成员；列表适配器按它显示移出按钮 */
    public static int role;

    private String mRoomId;
    private TextView mTitle;
    private AddOrDeleteMemberAliAdapter mAdapter;
    /**
     * Starts empty so the adapter has a list before loading; showMembers later swaps in the list
     * from the response.
     */
    private List<MucRoomMember> mMembers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_delete_member);
        mRoomId = getIntent().getStringExtra("tribeId");
        // Defaults to 3, the least-privileged role, when the extra is missing.
        role = getIntent().getIntExtra("role", 3);
        mTitle = (TextView) findViewById(R.id.tv_add_or_delete_title);
        findViewById(R.id.tv_add_or_delete_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_add_or_delete_member);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        mAdapter = new AddOrDeleteMemberAliAdapter(mMembers, this);
        recyclerView.setAdapter(mAdapter);
        // Runs after the adapter is attached, so the empty list is shown until the response
        // arrives.
        loadMembers();
    }

    private void showMembers(List<MucRoomMember> members) {
        // The field takes the caller's list object, so later removals edit the list from the
        // server response. The title counts that list, e.g. 12 members gives 群成员(12).
        mMembers = members;
        mAdapter.updateData(mMembers);
        mTitle.setText("群成员(" + mMembers.size() + ")");
    }

    /**
     * 从服务器取群成员
     */
    private void loadMembers() {
        HashMap<String, String> params = new HashMap<>();
        // Sends the access token and the server room id; ROOM_GET returns the whole room, of which
        // only members is used.
        params.put("access_token", MyApplication.getInstance().mAccessToken);
        params.put("roomId", mRoomId);
        StringJsonObjectRequest<MucRoom> request = new StringJsonObjectRequest<MucRoom>(mConfig.ROOM_GET,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.showErrorNet(mContext);
                    }
                },
                new StringJsonObjectRequest.Listener<MucRoom>() {
                    @Override
                    public void onResponse(ObjectResult<MucRoom> result) {
                        // Only a successful result with a room and a non-null member list updates
                        // the screen; in every other case the previous list stays.
                        if (Result.defaultParser(mContext, result, true) && result.getData() != null
                                && result.getData().getMembers() != null) {
                            showMembers(result.getData().getMembers());
                        }
                    }
                }, MucRoom.class, params);
        addDefaultRequest(request);
    }

    /**
     * 点了第 position 个成员的移出按钮：确认后把他移出群
     */
    public void setCount(final int position, final MucRoomMember member) {
        // position is not used; the member object alone identifies whom to remove.
        WringDialog dialog = new WringDialog();
        Bundle bundle = new Bundle();
        bundle.putString("text", "确定将 " + member.getNickName() + " 移出群聊吗？");
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "dailog");
        // Deletion starts only from this confirm callback.
        dialog.setSureOnClickeLisenter(new WringDialog.sureOnClickeLisenter() {
            @Override
            public void onClick() {
                deleteMember(member);
            }
        });
    }

    private void deleteMember(final MucRoomMember member) {
        // Every outcome below dismisses this dialog: a response with or without a body, and a
        // network failure.
        DialogHelper.showDefaulteMessageProgressDialog(this);
        subscribeInterface http = (subscribeInterface) MyHttpRetrifit.getInstance();
        http.delectMumber(MyApplication.getInstance().mAccessToken, mRoomId, member.getUserId())
                .enqueue(new Callback<deleteMumber>() {
                    @Override
                    public void onResponse(Call<deleteMumber> call, retrofit2.Response<deleteMumber> response) {
                        DialogHelper.dismissProgressDialog();
                        // Retrofit's body() is null for a non-2xx HTTP response or an empty body,
                        // and that case is reported as a data error.
                        deleteMumber body = response.body();
                        if (body == null) {
                            ToastUtil.showErrorData(mContext);
                        } else if (body.getResultCode() == 1) {
                            // remove relies on equals, which MucRoomMember does not override, so
                            // it succeeds only if this same object is still in mMembers; after a
                            // reload in between, nothing is removed.
                            mMembers.remove(member);
                            // Calling showMembers again refreshes both the adapter and the title
                            // count, e.g. 12 becomes 11.
                            showMembers(mMembers);
                            Utils.showShortToast(mContext, "已将 " + member.getNickName() + " 移出群聊");
                        } else {
                            // These two codes also trigger LoginHelper.broadcastConflict before
                            // the message is shown.
                            if (body.getResultCode() == 1030101 || body.getResultCode() == 1030102) {
                                LoginHelper.broadcastConflict(mContext);
                            }
                            // Falls back to a fixed text when the server sends no message.
                            Utils.showShortToast(mContext, body.getResultMsg() != null ? body.getResultMsg() : "移出群成员失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<deleteMumber> call, Throwable t) {
                        // A network failure leaves the list unchanged and only shows an error
                        // toast.
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(mContext);
                    }
                });
    }
}
