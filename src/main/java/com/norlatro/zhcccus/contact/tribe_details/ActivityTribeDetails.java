/*
 * Shows a group chat's details screen (name, description, member strip and count, avatar, switches
 * for pinning and muting) and lets the user leave, disband, rename or manage the group. onCreate
 * binds the views, and initView resolves the local Friend record from the intent, binds
 * CoreService, wires the listeners and calls loadMembers. loadMembers fetches the room from the
 * server, rebuilds the local member table and Friend record, and passes the room to updateUI.
 * updateUI orders and trims the member list and sets the role field. That role then decides the
 * labels, whether the description can be edited, and what the disband dialog says.
 */
package com.norlatro.zhcccus.contact.tribe_details;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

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
import com.norlatro.zhcccus.contact.add_or_delete.AddOrDeleteMemberAliActivity;
import com.norlatro.zhcccus.db.dao.ChatMessageDao;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.db.dao.RoomMemberDao;
import com.norlatro.zhcccus.dialog.WringDialog;
import com.norlatro.zhcccus.fragment.message.MessageInterruptionEvent;
import com.norlatro.zhcccus.helper.DialogHelper;
import com.norlatro.zhcccus.qrcode.ActivityMyQrCode;
import com.norlatro.zhcccus.ui.MainActivity;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.CovertUtils;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.NoScrollLinearLayoutManager;
import com.norlatro.zhcccus.util.PreferenceUtils;
import com.norlatro.zhcccus.util.ToastUtil;
import com.norlatro.zhcccus.util.Utils;
import com.norlatro.zhcccus.volley.ObjectResult;
import com.norlatro.zhcccus.volley.Result;
import com.norlatro.zhcccus.volley.StringJsonObjectRequest;
import com.norlatro.zhcccus.xmpp.CoreService;
import com.norlatro.zhcccus.zxing.encode.CodeCreator;
import com.google.zxing.WriterException;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityTribeDetails extends BaseActivity implements TribeDetailsInterface {
    private final static String TAG = "ActivityTribeDetails";
    @Bind(R.id.rv_tribe_member)
    RecyclerView rvMemberList;
    @Bind(R.id.tv_tribe_details_name)
    TextView tvTribeDetailsName;
    @Bind(R.id.tv_tribe_details_notice)
    EditText tvTribeDetailsNotice;
    @Bind(R.id.bt_disband_tribe)
    Button btDisbandTribe;
    @Bind(R.id.tv_tribe_details_count)
    TextView tvMemberCount;
    @Bind(R.id.tribe_ava)
    CircleImageView tribeAva;
    @Bind(R.id.tribe_name)
    TextView tribesName;
    @Bind(R.id.tribe_number)
    TextView tribeNumber;
    @Bind(R.id.tribe_manage)
    TextView tribeManage;
    @Bind(R.id.linear_focus)
    LinearLayout focusLinear;
    @Bind(R.id.scroll)
    ScrollView scrollView;
    @Bind(R.id.on)
    SwitchView sbOn;
    @Bind(R.id.on1)
    SwitchView sbOn1;
    @Bind(R.id.bt_tribe_details_qr)
    Button btQr;
    private static ProgressDialog progressDialog;
    /**
     * Holds the last description received from the server; the description focus handlers put it
     * back when the edit is left empty or unchanged.
     */
    private String content;
    public static long tribeId;
    /**
     * Holds the current user's role as set by updateUI: 1 gets the disband label and may rename, 2
     * may edit the description, and any other value (3 when the user is not found) is read-only.
     * It stays 0 until the first load finishes.
     */
    private int role;

    /**
     * The room's server id, static and overwritten by each successful load; the QR code, the
     * manage screen and the mute event all read it, so they get null before the first response.
     */
    public static  String roomId;
    private String tribeIcon;
    /**
     * The room JID from the server; it keys the avatar URL, the SHOW_READ preference and the mute
     * event.
     */
    private String jid;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private AdapterTribeMember adapterTribeMember;
    private List<MucRoomMember> tribeMemberList = new ArrayList<>();
    private int add_minus_count = 2;
    private ActivityTribePresenter presenter;
    private int width;
    private float printNum;
    public static String conversationId = null;
    private String mRoomJid;
    /**
     * The local Friend record of the room. The load, update and quit flows update it, and it
     * carries the creator id that quitRoom uses to choose its endpoint.
     */
    private Friend mRoom;
    private String roomName;
    private String mLoginUserId;
    private CoreService mCoreService;
    /**
     * Records whether bindService succeeded, so onDestroy unbinds only in that case.
     */
    private boolean mXmppBind;
    private String tribeName;
    /**
     * The server's offline-push flag; 1 marks the room as interrupted locally and opens sbOn1.
     */
    private int noPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_details);
        ButterKnife.bind(this);
        initView();
    }

    protected void initView() {
        tvMemberCount.setText("聊天信息");
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        // Gives one member slot per 50 dp of screen width; updateUI compares the member count
        // against this value to cap the strip.
        printNum = CovertUtils.px2dip(this, width) / 50;
        Log.e(TAG, "width: " + width);
        Log.e(TAG, "dp: " + CovertUtils.px2dip(this, width));
        Log.e(TAG, "printNum: " + printNum);
        if (getIntent() != null) {
            mRoomJid = getIntent().getStringExtra("userId");
        }
        // The "userId" extra carries the room's JID, which is the key to its Friend record.
        // Without it, the method returns before any listener, binding or load is set up.
        if (TextUtils.isEmpty(mRoomJid)) {
            return;
        }
        mLoginUserId = MyApplication.getInstance().mLoginUser.getUserId();
        mRoom = FriendDao.getInstance().getFriend(mLoginUserId, mRoomJid);
        // A record without a room id cannot be queried, so the screen is left unwired in that case
        // too.
        if (mRoom == null || TextUtils.isEmpty(mRoom.getRoomId())) {
            return;
        }
        // Binding happens here, ahead of any user action, because deleteFriend later needs the
        // service to leave the chat.
        mXmppBind = bindService(CoreService.getIntent(), mXmppServiceConnection, BIND_AUTO_CREATE);

        initRecycleViewLayout();
        // Pinning is local only: turning it on stores the room's send time as its top time, and
        // turning it off resets it. setIsTopStatus reads that same top time to set the switch's
        // initial state.
        sbOn.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                view.setOpened(true);
                FriendDao.getInstance().updateTopFriend(mRoom.getUserId(), mRoom.getTimeSend());
                Utils.showShortToast(mContext, "置顶成功");
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.setOpened(false);
                FriendDao.getInstance().resetTopFriend(mRoom.getUserId());
                Utils.showShortToast(mContext, "取消置顶成功");
            }
        });
        // Muting only posts a MessageInterruptionEvent with mark 1 or 0. The switch's starting
        // position comes from upShieldState once the load completes.
        sbOn1.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                view.setOpened(true);
                Screened("1");

            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.setOpened(false);
                Screened("0");
            }
        });
        // The dialog wording is chosen by role at click time, with 1 getting the disband text. On
        // confirm, quitRoom chooses its endpoint from the stored creator id, not from role.
        btDisbandTribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WringDialog dialog = new WringDialog();
                Bundle bundle = new Bundle();
                if (role == 1){
                    bundle.putString("text",getString(R.string.removeMucChat));
                }else{
                    bundle.putString("text",getString(R.string.SignOutMucChat));
                }

                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), "dailog");
                dialog.setSureOnClickeLisenter(new WringDialog.sureOnClickeLisenter() {
                    @Override
                    public void onClick() {
                        quitRoom();
                    }
                });

            }
        });
        // Touching the container pulls focus away from the description field, which fires its
        // focus-lost handler and so submits or restores the edit. Returning false lets the touch
        // continue to the children.
        focusLinear.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                focusLinear.setFocusable(true);
                focusLinear.setFocusableInTouchMode(true);
                focusLinear.requestFocus();
                return false;
            }
        });
        // Passes the static roomId and the current role; before the first load completes, these
        // are null and 0.
        tribeManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityTribeDetails.this, AddOrDeleteMemberAliActivity.class);
                intent.putExtra("tribeId", roomId);
                intent.putExtra("role", role);
                startActivity(intent);

            }
        });
        // The same focus steal applies to the scroll area, so starting a scroll also ends
        // description editing.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollView.setFocusable(true);
                scrollView.setFocusableInTouchMode(true);
                scrollView.requestFocus();
                return false;
            }
        });

        loadMembers();
        // The pin state comes from the local record right away, while the member data arrives
        // later from the network.
        setIsTopStatus(mRoom);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads when the user comes back from another screen, such as member management, so the
        // count, list and role reflect any changes there. It uses the same guard as initView
        // because mRoom may be null.
        if (mRoom != null && !TextUtils.isEmpty(mRoom.getRoomId())) {
            loadMembers();
        }
    }

    /**
     * 获取群信息
     */
    private void loadMembers() {
        // Requests the room together with its members; every result is applied inside the response
        // listener below.
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", MyApplication.getInstance().mAccessToken);
        params.put("roomId", mRoom.getRoomId());

        StringJsonObjectRequest<MucRoom> loadMembersRequest = new StringJsonObjectRequest<MucRoom>(
                mConfig.ROOM_GET,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.showErrorNet(mContext);
                    }
                },
                new StringJsonObjectRequest.Listener<MucRoom>() {

                    @Override
                    public void onResponse(ObjectResult<MucRoom> result) {
                        boolean resultOk = Result.defaultParser(mContext, result, true);
                        // A failed parse and a success without a room body both fall through to
                        // the generic data-error toast.
                        if (resultOk && null != result.getData()) {

                            MucRoom mucRoom = result.getData();
                            // The count comes from the full member list before updateUI trims it,
                            // so the header shows the real total even when only a few avatars fit.
                            int roomNum =   mucRoom.getMembers().size();
                            Log.e("zq","房间人数:"+roomNum);
                            showCount(roomNum);

                            roomId = mucRoom.getId();
                            int showRead = mucRoom.getShowRead();
                            jid = mucRoom.getJid();
                            Log.e("SHIFOUBOFANG", "tribe-----" + jid);
                            roomName = mucRoom.getName();
                            mRoom.setNickName(mucRoom.getName());
                            noPush = mucRoom.getOfflineNoPushMsg();
                            upShieldState(noPush);
                            // A value of 1 sets interruption on the local record; any other value
                            // clears it, not only 0.
                            if (noPush ==1 ){
                                mRoom.setInterruption(1);
                            }else {
                                mRoom.setInterruption(0);
                            }
                            FriendDao.getInstance().createOrUpdateFriend(mRoom);
                            // Stores a per-room read-receipt flag keyed by the room JID: showRead
                            // 1 stores true, and anything else stores false.
                            PreferenceUtils.putBoolean(mContext, "SHOW_READ" + jid, showRead == 1 ? true : false);
                            String type = "o";
                            Log.e(TAG, "getView: " + jid);
                            Log.e(TAG, "url: " + AppConfig.CONFIG_URL + "room/getIcon?jid=" + jid + "&type=" + type);
                            GlideUtils.loadMucHead(tribeAva, ActivityTribeDetails.this, GlideUtils.getMucIcon(jid, type));

                            // The room's local member table is dropped and rebuilt from the
                            // response, so members removed on the server also disappear locally.
                            RoomMemberDao.getInstance().deleteRoomMemberTable(mucRoom.getId());

                            for (int i = 0; i < mucRoom.getMembers().size(); i++) {
                                RoomMember roomMember = new RoomMember();
                                roomMember.setRoomId(mucRoom.getId());
                                roomMember.setUserId(mucRoom.getMembers().get(i).getUserId());
                                roomMember.setUserName(mucRoom.getMembers().get(i).getNickName());
                                // The server nickname fills both the user name and the card name.
                                roomMember.setCardName(mucRoom.getMembers().get(i).getNickName());
                                roomMember.setRole(mucRoom.getMembers().get(i).getRole());
                                roomMember.setCreateTime(mucRoom.getMembers().get(i).getCreateTime());
                                RoomMemberDao.getInstance().saveSingleRoomMember(mucRoom.getId(), roomMember);

                                MucRoomMember mm = mucRoom.getMembers().get(i);
                                // Role 1 marks the creator, whose id is saved on mRoom so that
                                // quitRoom can choose disband over leave. The record is saved
                                // again for each such member.
                                if (1 == mm.getRole()) {
                                    mRoom.setRoomCreateUserId(mm.getUserId());
                                    FriendDao.getInstance().createOrUpdateFriend(mRoom);
                                }
                            }
                            // The refresh broadcasts go out only after the local tables have been
                            // rewritten, so receivers read the new data.
                            MsgBroadcast.broadcastMsgUiUpdate(ActivityTribeDetails.this);
                            CardcastUiUpdateUtil.broadcastUpdateUi(ActivityTribeDetails.this);
                            MucgroupUpdateUtil.broadcastUpdateUi(ActivityTribeDetails.this);
                            updateUI(result.getData());
                        } else {
                            ToastUtil.showErrorData(mContext);
                        }
                    }
                }, MucRoom.class, params);
        addDefaultRequest(loadMembersRequest);
    }
         /**
          * Puts the logged-in user first, caps the list at the strip width, then derives role and
          * the description-edit behaviour from the result.
          */
         private void updateUI(MucRoom mucRoom) {
             mucRoom.getNotices();
             tvTribeDetailsName.setText(mucRoom.getName());
             tribesName.setText(mucRoom.getName());
             content = mucRoom.getDesc();
             tvTribeDetailsNotice.setText(mucRoom.getDesc());
             // This is the room's own member list, so the reorder below also reorders
             // mucRoom.getMembers(), which the adapter later receives as the full list.
             tribeMemberList = mucRoom.getMembers();
             Log.e("ASDASASDASDAS", "updateUI: "+ tribeMemberList.size());
             if(tribeMemberList !=null){
                 MucRoomMember mm = null;
                 for (int i =0; i<tribeMemberList.size(); i++){
                     String userId = tribeMemberList.get(i).getUserId();
                     if (userId.equals(mLoginUserId)){
                         tribeMemberList.get(i).getNickName();
                         mm = tribeMemberList.get(i);
                         break;
                     }
                 }
                 // Moving the current user to index 0 keeps them inside the visible strip after
                 // trimming.
                 if(mm != null){
                     tribeMemberList.remove(mm);
                     tribeMemberList.add(0,mm);
                 }
             }

             // With printNum 8, a list of 8 or more keeps indices 0 to 6 (i < 7), which is seven
             // entries; a list of 7 is shown whole.
             if (tribeMemberList.size()>=printNum){
                 List<MucRoomMember> showList = new ArrayList<>();
                 for (int i = 0; i< printNum-1; i++){
                     showList.add(tribeMemberList.get(i));
                 }
                 tribeMemberList = showList;
             }
            adapterTribeMember.updateMemberList(tribeMemberList,mucRoom.getMembers());
            // Looked up in the possibly trimmed list; because the current user was moved to the
            // front, they are found whenever they are a member, and otherwise the role stays 3.
            role = 3;
            for (int i = 0; i < tribeMemberList.size(); i++) {
                if (tribeMemberList.get(i).getUserId().equals(mLoginUserId)) {
                    role = tribeMemberList.get(i).getRole();
                }
            }
            if (role == 1) {
                add_minus_count = 2;
                btDisbandTribe.setText("解散该群");
                tribeManage.setVisibility(View.VISIBLE);
                tribeManage.setText("管理");
                // Gaining focus clears the field for new input. Losing focus either restores
                // content when the text is empty or unchanged, or checks the length and submits
                // the text as the new description.
                tvTribeDetailsNotice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            tvTribeDetailsNotice.setText("");
                        } else {
                            if (tvTribeDetailsNotice.getText().toString().length() == 0 || tvTribeDetailsNotice.getText().toString().equals("") || tvTribeDetailsNotice.getText().toString().equals(content)) {
                                tvTribeDetailsNotice.setText(content);
                            } else {
                                EditText et = (EditText) v;
                                String tag = et.getText().toString().trim();
                                // Each CJK character counts 2 and any other counts 1, with a limit
                                // of 100. For example, 40 CJK plus 21 Latin characters count 101
                                // and are rejected with a toast before any request is sent.
                                int count = 0;
                                for (int i = 0; i < tag.length(); i++) {
                                    String str = tag.substring(i, i + 1);
                                    boolean f = isChinese(str);
                                    if (f) {
                                        count++;
                                        count++;
                                    } else {
                                        count++;
                                    }
                                    if (count > 100) {
                                        ToastUtil.showToast(mContext, "不能超过" + 100 + "个字符");
                                        return;
                                    }
                                }
                                // Only the description is sent; name and notice are null, so
                                // updateRoom leaves them out.
                                updateRoom(null, null, tag);
                            }
                        }
                    }
                });
            } else if (role == 2) {
                // Role 2 gets the same editable description as the owner, but the button shows the
                // leave wording.
                add_minus_count = 2;
                tribeManage.setVisibility(View.VISIBLE);
                tribeManage.setText("管理");
                btDisbandTribe.setText("退出该群");
                tvTribeDetailsNotice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            tvTribeDetailsNotice.setText("");
                        } else {
                            if (tvTribeDetailsNotice.getText().toString().length() == 0 || tvTribeDetailsNotice.getText().toString().equals("") || tvTribeDetailsNotice.getText().toString().equals(content)) {
                                tvTribeDetailsNotice.setText(content);
                            } else {
                                EditText et = (EditText) v;
                                String tag = et.getText().toString().trim();
                                int count = 0;
                                for (int i = 0; i < tag.length(); i++) {
                                    String str = tag.substring(i, i + 1);
                                    boolean f = isChinese(str);
                                    if (f) {
                                        count++;
                                        count++;
                                    } else {
                                        count++;
                                    }
                                    if (count > 100) {
                                        ToastUtil.showToast(mContext, "不能超过" + 100 + "个字符");
                                        return;
                                    }
                                }
                                updateRoom(null, null, tag);
                            }
                        }
                    }
                });
            } else {
                // Any other role makes the description read-only by removing its key listener, and
                // the manage entry is relabelled to list all members.
                add_minus_count = 1;
                btDisbandTribe.setText("退出该群");
                tribeManage.setVisibility(View.VISIBLE);
                tribeManage.setText("所有成员");
                tvTribeDetailsNotice.setKeyListener(null);

            }
    }
    /**
     * 更新多条信息
     */
    private void updateRoom(final String roomName, final String roomNotice, final String roomDes) {
        // Apart from the token and room id, only non-empty arguments are sent, so a null field
        // stays unchanged on the server. On success, the same non-empty values are applied to the
        // views. mRoom is persisted only when a description was sent; a new name is kept in memory
        // only.
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("access_token", MyApplication.getInstance().mAccessToken);
            params.put("roomId", mRoom.getRoomId());
            if (!TextUtils.isEmpty(roomName)) {
                params.put("roomName", roomName);
            }
            if (!TextUtils.isEmpty(roomNotice)) {
                params.put("notice", roomNotice);
            }
            if (!TextUtils.isEmpty(roomDes)) {
                params.put("desc", roomDes);
            }

            // The progress dialog is dismissed on both the error path and the response path.
            DialogHelper.showDefaulteMessageProgressDialog(this);
            StringJsonObjectRequest<Void> updateRequest = new StringJsonObjectRequest<Void>(
                    mConfig.ROOM_UPDATE,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ToastUtil.showErrorNet(mContext);
                            DialogHelper.dismissProgressDialog();
                        }
                    },
                    new StringJsonObjectRequest.Listener<Void>() {

                        @Override
                        public void onResponse(ObjectResult<Void> result) {
                            DialogHelper.dismissProgressDialog();
                            boolean resultOk = Result.defaultParser(mContext, result, true);
                            if (resultOk) {
                                ToastUtil.showToast(mContext, R.string.update_success);
                                if (!TextUtils.isEmpty(roomName)) {
                                    tvTribeDetailsName.setText(roomName);
                                    tribesName.setText(roomName);
                                    mRoom.setNickName(roomName);
                                }
                                if (!TextUtils.isEmpty(roomNotice)) {
                                    tvTribeDetailsNotice.setText(roomNotice);
                                }
                                if (!TextUtils.isEmpty(roomDes)) {
                                    tvTribeDetailsNotice.setText(roomDes);
                                    mRoom.setDescription(roomDes);
                                    FriendDao.getInstance().createOrUpdateFriend(mRoom);
                                }
                            }
                        }
                    }, Void.class, params);
            addDefaultRequest(updateRequest);
        } catch (Exception e) {
            Utils.showShortToast(mContext, "加载群聊信息失败");
        }
    }

    /**
     * 退出群聊
     */
    private void quitRoom() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("access_token", MyApplication.getInstance().mAccessToken);
            params.put("roomId", mRoom.getRoomId());

            String url = "";

            // The stored creator disbands the whole room through ROOM_DELETE. Anyone else removes
            // only their own membership, which is why userId is added on that path only.
            if (mLoginUserId.equals(mRoom.getRoomCreateUserId())) {
                url = mConfig.ROOM_DELETE;
            } else {
                url = mConfig.ROOM_MEMBER_DELETE;
                params.put("userId", mLoginUserId);
            }

            DialogHelper.showDefaulteMessageProgressDialog(this);

            StringJsonObjectRequest<Void> quitRoomRequest = new StringJsonObjectRequest<Void>(
                    url,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogHelper.dismissProgressDialog();
                            ToastUtil.showErrorNet(ActivityTribeDetails.this);
                        }
                    },
                    new StringJsonObjectRequest.Listener<Void>() {

                        @Override
                        public void onResponse(ObjectResult<Void> result) {
                            boolean resultOk = Result.defaultParser(ActivityTribeDetails.this, result, true);
                            // On success, local data is cleared first, then this screen finishes
                            // and MainActivity opens. The dialog is dismissed whatever the
                            // outcome.
                            if (resultOk) {
                                deleteFriend();
                                RoomMemberDao.getInstance().deleteRoomMemberTable(mRoom.getRoomId());
                                finish();
                                Intent intent = new Intent(ActivityTribeDetails.this, MainActivity.class);
                                startActivity(intent);
                            }
                            DialogHelper.dismissProgressDialog();
                        }
                    }, Void.class, params);
            addDefaultRequest(quitRoomRequest);
        } catch (Exception e) {
            if (mLoginUserId.equals(mRoom.getRoomCreateUserId())) {
                Utils.showShortToast(mContext, "解散群聊失败");
            } else {
                Utils.showShortToast(mContext, "退出群聊失败");
            }
        }
    }

    /**
     * 删除好友
     */
    private void deleteFriend() {
        try {
            // Removes the room's Friend record and chat table, resets unread counts, sends the
            // refresh broadcasts and leaves the chat through the service. Any exception is
            // reported as a disband or leave failure, chosen by the stored creator id.
            FriendDao.getInstance().deleteFriend(mLoginUserId, mRoom.getUserId());
            ChatMessageDao.getInstance().deleteMessageTable(mLoginUserId, mRoom.getUserId());
            MsgBroadcast.broadcastMsgNumReset(this);
            // 通知会话列表更新
            MsgBroadcast.broadcastMsgUiUpdate(this);
            CardcastUiUpdateUtil.broadcastUpdateUi(this);
            MucgroupUpdateUtil.broadcastUpdateUi(this);
            mCoreService.exitMucChat(mRoom.getUserId());
        } catch (Exception e) {
            if (mRoom.getRoomCreateUserId().equals(mLoginUserId)) {
                com.norlatro.zhcccus.util.Utils.showShortToast(mContext, "解散群聊失败");
            } else {
                com.norlatro.zhcccus.util.Utils.showShortToast(mContext, "退出群聊失败");
            }
        }
    }

    /**
     * Keeps the CoreService instance while the connection is live and clears it on disconnect.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only when binding succeeded, since initView can return before it binds.
        if (mXmppBind) {
            mCoreService = null;
            unbindService(mXmppServiceConnection);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up a name set by the rename screen through its static newTribeName; trimming makes
        // an all-blank value count as empty.
        if (!ChangeTribeNicknameActivity.newTribeName.trim().equals("") && ChangeTribeNicknameActivity.newTribeName.length() != 0) {
            tvTribeDetailsName.setText(ChangeTribeNicknameActivity.newTribeName.trim());
            tribesName.setText(ChangeTribeNicknameActivity.newTribeName.trim());
        }
    }

    public void showCount(int count) {
        // Shows the count in parentheses, so 12 becomes "(12)".
        tribeNumber.setText("(" + count + ")");
    }

    /**
     * Builds a horizontal, non-scrolling row. Nested scrolling is turned off so the outer
     * ScrollView receives the gestures.
     */
    private void initRecycleViewLayout() {
        adapterTribeMember = new AdapterTribeMember(this, tribeMemberList);
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setScrollEnabled(false);
        rvMemberList.setLayoutManager(linearLayoutManager);
        rvMemberList.setHasFixedSize(true);
        rvMemberList.setItemAnimator(new DefaultItemAnimator());
        rvMemberList.setNestedScrollingEnabled(false);
        rvMemberList.setAdapter(adapterTribeMember);
    }

    /**
     * Posts the toast to the UI thread of the given context, so it can be called off the main
     * thread; the context must be an ActivityTribeDetails for the cast to succeed.
     */
    public void showToast(Context context, String msg) {
        ((ActivityTribeDetails) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ActivityTribeDetails.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.bt_tribe_details_qr, R.id.bt_tribe_details_back, R.id.tv_tribe_details_name})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_tribe_details_qr:
                try {
                    String id = roomId;
                    String type = "1"; //代表着群组二维码
                    // The payload wraps the static roomId and type 1 in braces; roomId is null
                    // until the first load completes.
                    Bitmap bitmap = CodeCreator.createQRCode("{ID:" + id + ",TYPE:" + type + "}");//生成二维码逻辑

                    Intent i = new Intent(this, ActivityMyQrCode.class);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless; the encoded bytes travel as an intent extra to the QR
                    // screen.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    final byte[] bitmapByte = baos.toByteArray();

                    tribeIcon = AppConfig.CONFIG_URL + "room/getIcon?jid=" + jid + "&type=o";

                    i.putExtra("type", 2);//QR类型
                    i.putExtra("bitmap", bitmapByte); //二维码
                    i.putExtra("tribeIcon", tribeIcon);
                    i.putExtra("tribeId", roomId);
                    i.putExtra("tribeName", roomName);
                    startActivity(i);
                } catch (WriterException e) {
                    // An encoding failure is reported through TCAgent and logged, and the screen
                    // stays open.
                    TCAgent.setReportUncaughtExceptions(true);
                    TCAgent.onError(this,e);
                    Log.d(TAG, "bt_tribe_details_qr click: " + e.toString());
                }
                break;
            case R.id.bt_tribe_details_back:
                finish();
                break;
            case R.id.tv_tribe_details_name:
                // Only role 1 may rename; everyone else gets a toast and stays here. A new name
                // comes back through onResume.
                if (role != 1) {
                    Toast.makeText(this, "你不是群主，不能修改群名称哦~", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, ChangeTribeNicknameActivity.class);
                intent.putExtra("roomName", tvTribeDetailsName.getText().toString().trim());
                intent.putExtra("room", mRoom);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void setMemberData(List<MucRoomMember> memberList) {

    }

    @Override
    public void onBackPressed() {
        // The back key finishes the screen, the same as the back button.
        finish();
    }

    private void setIsTopStatus(Friend room) {
        try {
            // A top time of 0 means not pinned; any other value opens the switch.
            if (room.getTopTime() == 0) {
                sbOn.setOpened(false);
            } else {
                sbOn.setOpened(true);
            }
        } catch (Exception e) {
            Log.d(TAG, "setIsTopStatus: " + e.toString());
        }

    }

    /**
     * 屏蔽
     */
    private void Screened(String mark) {
        // Sends the mark with roomId and jid to EventBus subscribers; nothing here persists it.
        EventBus.getDefault().post(new MessageInterruptionEvent(roomId, mark, jid));
    }
    private boolean upShieldState(int nopush) {
        boolean bl = false;
        // Returns true only for 1; 0 and any other value close the switch. loadMembers ignores the
        // return value.
        if (nopush == 1) {
            bl = true;
        } else if (nopush == 0) {
            bl = false;
        }
        if (bl) {
            sbOn1.setOpened(true);
        } else {
            sbOn1.setOpened(false);
        }
        return bl;
    }
    @Override
    public void showToast(String msg) {
        Utils.showShortToast(this, msg);
    }

    public static void progressDimiss() {

        try {
            // Does nothing while progressDialog is null, and any error from dismiss is logged
            // rather than thrown.
            if (progressDialog != null)
                progressDialog.dismiss();//关闭对话框
        } catch (Exception e) {
            Log.d(TAG, "progress: " + e.toString());
        }
    }

    /**
     * 判断字符是否为中文
     */
    public static boolean isChinese(String str) {
        // Matches any character from U+4E00 to U+9FA5. Because it uses find, a longer string
        // containing one such character also counts, although the callers pass single characters.
        // The pattern is compiled on each call.
        String regEx = "[\\u4e00-\\u9fa5]+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        } else {
            return false;
        }
    }
}
