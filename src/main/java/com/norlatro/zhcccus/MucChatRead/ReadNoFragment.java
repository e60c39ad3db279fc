/*
 * Lists the room members who have not read a message. It reads the first page of readers from the
 * local database, fetches the full member list from the server, and removes both the readers and
 * the logged-in account. A progress dialog opens when the view is created and closes in both the
 * success and the error callback. Pull-to-refresh runs the same path again with page 1. The
 * request URL and request queue are reached through MucChatReadActivity's static instance.
 */
package com.norlatro.zhcccus.MucChatRead;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.message.ChatMessage;
import com.norlatro.zhcccus.bean.message.MucRoom;
import com.norlatro.zhcccus.bean.message.MucRoomMember;
import com.norlatro.zhcccus.db.dao.ChatMessageDao;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.helper.DialogHelper;
import com.norlatro.zhcccus.util.DexLineOtherItem;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.volley.ObjectResult;
import com.norlatro.zhcccus.volley.Result;
import com.norlatro.zhcccus.volley.StringJsonObjectRequest;

import java.util.HashMap;
import java.util.List;

public class ReadNoFragment extends Fragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private ReadNoAdapter readNoAdapter;
    private List<ChatMessage> mdata;
    private String packetId;
    private String roomId;
    private String loginUserId;
    private static final String TAG = "ReadNoFragment";
    private SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view1 = inflater.inflate(R.layout.muc_chat_message_read_and_noread, null);
        packetId = getActivity().getIntent().getStringExtra("packetId");
        roomId = getActivity().getIntent().getStringExtra("roomId");
        loginUserId = MyApplication.getInstance().mLoginUser.getUserId();
        // The dialog stays open until the network callback dismisses it.
        DialogHelper.showDefaulteMessageProgressDialog(getActivity());
        recyclerView = (RecyclerView) view1.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new DexLineOtherItem(getContext(), 1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // These readers are the ones subtracted from the room's member list once the server
        // responds.
        mdata = ChatMessageDao.getInstance().queryFriendsByReadList(loginUserId, roomId, packetId, 1);
        loadMembers(mdata);
        swipeRefreshLayout = (SwipeRefreshLayout) view1.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initDatas(1);
            }
        });
        return view1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;

        }
    }

    /**
     * Refresh repeats the full path: a fresh local query for the given page, then a new server
     * request.
     */
    private void initDatas(int pager) {
        mdata = ChatMessageDao.getInstance().queryFriendsByReadList(loginUserId, roomId, packetId, pager);
        loadMembers(mdata);
    }

    List<MucRoomMember> mucRoomMembers;

    private void loadMembers(List<ChatMessage> mdata) {
        // The room is looked up as a Friend record for the logged-in user and the room id; its
        // getRoomId value is sent as the request parameter.
        Friend mRoom = FriendDao.getInstance().getFriend(MyApplication.getInstance().mLoginUser.getUserId(), roomId);
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", MyApplication.getInstance().mAccessToken);
        params.put("roomId", mRoom.getRoomId());

        // The request URL comes from the host activity's config, reached through its static
        // instance.
        StringJsonObjectRequest<MucRoom> request = new StringJsonObjectRequest<>(((MucChatReadActivity) MucChatReadActivity.activity).mConfig.ROOM_GET,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On failure the list is hidden, the refresh spinner stops and the
                        // progress dialog closes, so the screen is not left waiting.
                        recyclerView.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        DialogHelper.dismissProgressDialog();
                    }
                }, new StringJsonObjectRequest.Listener<MucRoom>() {
            @Override
            public void onResponse(ObjectResult<MucRoom> result) {
                DialogHelper.dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                Log.e(TAG, "onResponse: ");
                // The body is used only when the default parser accepts the result.
                boolean success = Result.defaultParser(getContext(), result, true);
                if (success) {
                    List<MucRoomMember> mucRoomMembers = result.getData().getMembers();
                    //删除已读的成员
                    for (int i = mucRoomMembers.size() - 1; i >= 0; i--) {
                        for (int j = 0; j < mdata.size(); j++) {
                            if (mucRoomMembers.get(i).getUserId().equals(mdata.get(j).getFromUserId())) {
                                mucRoomMembers.remove(i);
                                // After a removal, index i points at a different member, so the
                                // inner scan must stop here.
                                break;
                            }
                        }
                    }
                    Log.e(TAG, "onResponse: " + LoginUtils.getIM_ACCOUNT(getContext()));
                    // Drops the member whose user id equals the logged-in IM account. Again the
                    // loop walks backward, and with no break every matching entry is removed.
                    for (int i = mucRoomMembers.size() - 1; i >= 0; i--) {
                        if (mucRoomMembers.get(i).getUserId().equals(LoginUtils.getIM_ACCOUNT(getContext()))) {
                            mucRoomMembers.remove(i);
                        }
                    }
                    readNoAdapter = null;
                    // A new adapter is built for each response and replaces the one currently
                    // shown.
                    readNoAdapter = new ReadNoAdapter(mucRoomMembers);
                    recyclerView.setAdapter(readNoAdapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    // When no one is left after filtering, the list is hidden again.
                    if (mucRoomMembers.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                    }

                }
            }
        }, MucRoom.class, params);
        // The request is queued through the activity instance, which must still be the one
        // referenced by the static field.
        MucChatReadActivity.activity.addDefaultRequest(request);
    }


}
