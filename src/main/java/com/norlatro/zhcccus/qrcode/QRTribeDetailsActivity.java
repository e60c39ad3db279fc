/*
 * Shows a group chat room reached from a scanned code and lets the user open or join it. initView
 * takes the room id from the launching intent's "tribeId" extra, binds the core XMPP service,
 * queues a room lookup and shows a progress dialog that the lookup's callbacks dismiss. On success
 * setData fills the header views, hands the member list to the grid adapter, rewrites the stored
 * member rows for the room and broadcasts UI refreshes. The join button opens the chat if the
 * login account is already a member. Otherwise joinRoom posts a join request, stores the room as a
 * Friend row and opens the chat screen.
 */
package com.norlatro.zhcccus.qrcode;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlatro.zhcccus.AppConfig;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.RoomMember;
import com.norlatro.zhcccus.bean.message.MucRoom;
import com.norlatro.zhcccus.bean.message.MucRoomMember;
import com.norlatro.zhcccus.broadcast.CardcastUiUpdateUtil;
import com.norlatro.zhcccus.broadcast.MsgBroadcast;
import com.norlatro.zhcccus.broadcast.MucgroupUpdateUtil;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.db.dao.RoomMemberDao;
import com.norlatro.zhcccus.helper.DialogHelper;
import com.norlatro.zhcccus.message.MessageModel;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.ui.message.MucChatActivity;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.PreferenceUtils;
import com.norlatro.zhcccus.util.TimeUtils;
import com.norlatro.zhcccus.util.ToastUtil;
import com.norlatro.zhcccus.volley.ArrayResult;
import com.norlatro.zhcccus.volley.ObjectResult;
import com.norlatro.zhcccus.volley.Result;
import com.norlatro.zhcccus.volley.StringJsonArrayRequest;
import com.norlatro.zhcccus.volley.StringJsonObjectRequest;
import com.norlatro.zhcccus.xmpp.CoreService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/*
*  二维码详情页面
* */
public class QRTribeDetailsActivity extends BaseActivity {
    @Bind(R.id.rv_qr_tribe_member)
    RecyclerView rvQrTribeMemberList;
    @Bind(R.id.tv_qr_tribe_details_name)
    TextView tvQrTribeDetailsName;
    @Bind(R.id.tv_qr_tribe_details_member)
    TextView tvQrTribeDetailsMemberCount;
    @Bind(R.id.tv_qr_tribe_details_notice)
    TextView tvQrTribeDetailsNotice;
    @Bind(R.id.civ_qr_tribe_details_logo)
    CircleImageView civQrTribeDetailsLogo;
    public AppConfig mConfig;


    private QRTribeDetailsAdapter qrTribeDetailsAdapter;

    private List<MucRoomMember> tribeMemberList;
    private QRTribeDetailsPresenter qrTribeDetailsPresenter;
    /**
     * Static, so every instance of this screen shares it. loadMembers sends it, and setData
     * overwrites it with the id the server returned.
     */
    public static String roomId;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private String TAG = "QRTribeDetailsActivity";
    private CompositeSubscription compositeSubscription;
    private MessageModel messageModel;
    private String mLoginUserId;
    private Friend mRoom;
    private String mRoomJid;

    /**
     * Static and created in initView after loadMembers has queued its request; both lookup
     * callbacks null-check it before dismissing.
     */
    public static ProgressDialog progressDialog;
    private String jid;
    private String roomName;
    private int role;
    private MucRoom mucRoom;
    private CoreService mCoreService;
    private boolean mXmppBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_tribe_details);
        ButterKnife.bind(this);
        initView();
    }

    protected void initView() {
        mConfig = MyApplication.getInstance().getConfig();

        messageModel = new MessageModel();
        compositeSubscription = new CompositeSubscription();
        tribeMemberList = new ArrayList<>();
        qrTribeDetailsAdapter = new QRTribeDetailsAdapter(tribeMemberList, this);
        roomId = getIntent().getStringExtra("tribeId");
        mLoginUserId = MyApplication.getInstance().mLoginUser.getUserId();
        mRoom = FriendDao.getInstance().getFriend(mLoginUserId, mRoomJid);
        // Records whether binding succeeded, so onDestroy unbinds only a connection that was made.
        mXmppBind = bindService(CoreService.getIntent(), mXmppServiceConnection, Context.BIND_AUTO_CREATE);
        loadMembers();
        // Five member cells per row; the adapter holds the same list that setData later refills.
        rvQrTribeMemberList.setLayoutManager(new GridLayoutManager(this, 5));
        rvQrTribeMemberList.setHasFixedSize(true);
        rvQrTribeMemberList.setAdapter(qrTribeDetailsAdapter);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载，请稍等~");
        progressDialog.show();


    }


    /**
     * Posts the access token and roomId to ROOM_GET and parses the reply as a MucRoom. A network
     * error shows a toast and closes the loading dialog.
     */
    private void loadMembers() {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", MyApplication.getInstance().mAccessToken);
        params.put("roomId", roomId);
        StringJsonObjectRequest<MucRoom> request = new StringJsonObjectRequest<>(
                mConfig.ROOM_GET,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.showErrorNet(mContext);
                        if(progressDialog!=null)
                            progressDialog.dismiss();
                    }
                },
                new StringJsonObjectRequest.Listener<MucRoom>() {
                    @Override
                    public void onResponse(ObjectResult<MucRoom> result) {
                        // Only a result accepted by Result.defaultParser and carrying data updates
                        // the screen; anything else shows a data error toast. The dialog is
                        // dismissed in both cases.
                        if (Result.defaultParser(mContext, result, true) && result.getData() != null) {
                            mucRoom = result.getData();
                            int memberSize = mucRoom.getMembers().size();
                            Log.e("zq", "房间人数:" + memberSize);

                            // The count is the size of the member list plus a suffix, e.g. 12
                            // members shows as "12人".
                            tvQrTribeDetailsMemberCount.setText(memberSize + "人");

                            setData(mucRoom, memberSize);
                        }else {
                            ToastUtil.showErrorData(mContext);
                        }

                        if(progressDialog!=null)
                            progressDialog.dismiss();
                    }
                }, MucRoom.class,
                params);
        addDefaultRequest(request);
    }

    private void setData(MucRoom mucRoom, int memberSize) {
        // The server's id replaces the one taken from the intent, and jid and roomName are kept
        // for the join button.
        roomId = mucRoom.getId();
        int showRead = mucRoom.getShowRead();
        jid = mucRoom.getJid();
        roomName = mucRoom.getName();
        tvQrTribeDetailsName.setText(roomName);
        // A null or empty description shows the placeholder notice instead.
        if (TextUtils.isEmpty(mucRoom.getDesc())) {
            tvQrTribeDetailsNotice.setText("暂无公告");
        } else {
            tvQrTribeDetailsNotice.setText(mucRoom.getDesc());
        }

        String userId = mucRoom.getJid();
        String type = "t";
        Log.e(TAG, "getView: " + userId);
        // The room avatar is looked up from the room jid with type "t".
        GlideUtils.loadMucHead(civQrTribeDetailsLogo, mContext, GlideUtils.getMucIcon(userId, type));

        // clear empties the list the adapter got at construction. The field is then pointed at the
        // server's list and handed to the adapter, so the grid and onClick read the same members.
        tribeMemberList.clear();
        tribeMemberList = mucRoom.getMembers();
        qrTribeDetailsAdapter.updateData(tribeMemberList);
        // Stored under "SHOW_READ" plus the room jid: showRead 1 writes true, any other value
        // writes false.
        PreferenceUtils.putBoolean(mContext, "SHOW_READ" + userId, showRead == 1);

        // The room's stored members are deleted first, and then each member of this response is
        // saved again with its id, nickname, role and create time.
        RoomMemberDao.getInstance().deleteRoomMemberTable(mucRoom.getId());

        for (int i = 0; i < mucRoom.getMembers().size(); i++) {
            RoomMember roomMember = new RoomMember();
            roomMember.setRoomId(mucRoom.getId());
            roomMember.setUserId(mucRoom.getMembers().get(i).getUserId());
            roomMember.setUserName(mucRoom.getMembers().get(i).getNickName());
            // The card name takes the nickname, the same value as the user name.
            roomMember.setCardName(mucRoom.getMembers().get(i).getNickName());
            roomMember.setRole(mucRoom.getMembers().get(i).getRole());
            roomMember.setCreateTime(mucRoom.getMembers().get(i).getCreateTime());
            RoomMemberDao.getInstance().saveSingleRoomMember(mucRoom.getId(), roomMember);

            MucRoomMember mucRoomMember = mucRoom.getMembers().get(i);
        }
        // 广播通知相关界面刷新
        MsgBroadcast.broadcastMsgUiUpdate(this);
        // Along with the message broadcast above, these tell other screens to refresh after the
        // member table changed.
        CardcastUiUpdateUtil.broadcastUpdateUi(this);
        MucgroupUpdateUtil.broadcastUpdateUi(this);
    }

    @OnClick({R.id.bt_qr_join_tribe,R.id.bt_qr_tribe_details_back})
    void onClick(View v){
        switch (v.getId()){
            // Before the room loads, tribeMemberList is empty and mucRoom is null, so a tap here
            // does nothing.
            case R.id.bt_qr_join_tribe:
                //查询自己是否已在群中
                boolean is_contain = false;
                // Membership is tested against the IM account from LoginUtils, while joinRoom
                // below is passed mLoginUserId.
                for (int i = 0; i < tribeMemberList.size(); i++) {
                    if(tribeMemberList.get(i).getUserId().equals(LoginUtils.getIM_ACCOUNT(mContext))){
                        //存在就去会话界面
                        is_contain = true;
                        Intent intent = new Intent(this,MucChatActivity.class);
                        intent.putExtra("userId",jid);
                        intent.putExtra("nickName",roomName);
                        startActivity(intent);
                        finish();
                    }
                }
                //不存在就加群
                if(!is_contain && mucRoom != null){
                    joinRoom(mucRoom,mLoginUserId);
                }
                break;
            case R.id.bt_qr_tribe_details_back:
                finish();
                break;
        }
    }

    /**
     * Sends type "1" when the room's userId equals the login user, otherwise "2". For example, a
     * room whose userId is the login user's own id sends type "1".
     */
    private void joinRoom( final MucRoom room, final String loginUserId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token",MyApplication.getInstance().mAccessToken);
        params.put("roomId",room.getId());
        if (TextUtils.equals(room.getUserId(), loginUserId))
        {
            params.put("type","1");
        }else {
            params.put("type","2");
        }
        // Shown before the request is queued; both callbacks call dismissProgressDialog.
        DialogHelper.showDefaulteMessageProgressDialog(this);
        StringJsonArrayRequest<Void> request = new StringJsonArrayRequest<Void>(mConfig.ROOM_JOIN, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showErrorNet(QRTribeDetailsActivity.this);
                DialogHelper.dismissProgressDialog();
            }
        }, new StringJsonArrayRequest.Listener<Void>() {
            @Override
            public void onResponse(ArrayResult<Void> result) {
                if (Result.defaultParser(QRTribeDetailsActivity.this, result, true)) {
                    // The read-receipt flag is only set to true here and is never cleared.
                    if(room.getShowRead()==1){
                        Log.e("xuan","allromm true onClick: " +room.getJid());
                        PreferenceUtils.putBoolean(QRTribeDetailsActivity.this,  "SHOW_READ" +room.getJid(), true);
                    }

                    // The joined room is saved as a Friend row owned by the login user and keyed
                    // by the room jid, with room flag 1, status 2 and the current time as its send
                    // time.
                    Friend friend = new Friend();
                    friend.setOwnerId(loginUserId);
                    friend.setUserId(room.getJid());
                    friend.setNickName(room.getName());
                    friend.setDescription(room.getDesc());
                    friend.setRoomFlag(1);

                    friend.setRoomId(room.getId());
                    friend.setRoomCreateUserId(room.getUserId());
                    friend.setTimeSend(TimeUtils.sk_time_current_time());
                    friend.setStatus(2);

                    FriendDao.getInstance().createOrUpdateFriend(friend);
                    // The chat opens only for an accepted result; the dialog is dismissed whether
                    // or not the join succeeded.
                    interMucChat(room.getJid(), room.getName());
                }
                DialogHelper.dismissProgressDialog();
            }
        }, Void.class, params);
        addDefaultRequest(request);
    }
    /**
     * Opens the group chat with isGroupChat set, finishes this screen, and then broadcasts
     * ACTION_UPDATE_UI so that listeners refresh.
     */
    private void interMucChat( String roomJid, String roomName) {
        Intent intent = new Intent(this, MucChatActivity.class);
        intent.putExtra("userId", roomJid);
        intent.putExtra("nickName", roomName);
        intent.putExtra("isGroupChat", true);
        startActivity(intent);
        finish();
        intent = new Intent();
        intent.setAction(CardcastUiUpdateUtil.ACTION_UPDATE_UI);
        sendBroadcast(intent);
    }

    /**
     * Keeps a reference to the core service while it is bound and drops it when the service
     * disconnects.
     */
    private ServiceConnection mXmppServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mCoreService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mCoreService = ((CoreService.CoreServiceBinder) service).getService();
        }
    };
    /**
     * Clears the service reference before unbinding, and only when bindService had returned true.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mXmppBind) {
            mCoreService = null;
            unbindService(mXmppServiceConnection);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
