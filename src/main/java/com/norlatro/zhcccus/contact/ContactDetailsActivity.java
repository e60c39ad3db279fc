/*
 * Shows one user's profile and lets the logged-in user add or remove them as a friend, block or
 * unblock them, open a chat, view the large avatar or call them. For the user's own account, the
 * views are filled from stored login values. For anyone else, a chain of requests runs: the user
 * record, then the friendship status, then the profile details through the presenter. The chain
 * ends in setContactDetailsByKeyIdData, which picks the buttons, the phone masking and the local
 * friend status. Friend actions call the server first and then send a new-friend message through
 * the bound CoreService. EventBus results that carry the sent packet id finish or report each
 * action.
 */
package com.norlatro.zhcccus.contact;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.adapter.MessageEventsendMsgfail;
import com.norlatro.zhcccus.bean.AttentionUser;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.MessageEventVoicemeetresult;
import com.norlatro.zhcccus.bean.PersonalDetailsBean;
import com.norlatro.zhcccus.bean.User;
import com.norlatro.zhcccus.bean.message.ChatMessage;
import com.norlatro.zhcccus.bean.message.NewFriendMessage;
import com.norlatro.zhcccus.broadcast.MsgBroadcast;
import com.norlatro.zhcccus.contact.contact_details.bykeyid.ContactDetailsByKeyIdInterface;
import com.norlatro.zhcccus.contact.contact_details.bykeyid.ContactDetailsByKeyIdPresenter;
import com.norlatro.zhcccus.contact.contact_details.byuserid.MessageInBlack;
import com.norlatro.zhcccus.db.InternationalizationHelper;
import com.norlatro.zhcccus.db.dao.ChatMessageDao;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.db.dao.NewFriendDao;
import com.norlatro.zhcccus.dialog.WringDialog;
import com.norlatro.zhcccus.helper.DialogHelper;
import com.norlatro.zhcccus.helper.FriendHelper;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.ui.message.ChatActivity;
import com.norlatro.zhcccus.ui.message.rolePresenter;
import com.norlatro.zhcccus.ui.tool.SingleImagePreviewActivity;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.TimeUtils;
import com.norlatro.zhcccus.util.ToastUtil;
import com.norlatro.zhcccus.util.Utils;
import com.norlatro.zhcccus.volley.ObjectResult;
import com.norlatro.zhcccus.volley.Result;
import com.norlatro.zhcccus.volley.StringJsonObjectRequest;
import com.norlatro.zhcccus.xmpp.CoreService;
import com.norlatro.zhcccus.xmpp.ListenerManager;
import com.norlatro.zhcccus.xmpp.listener.NewFriendListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * 联系人详情页面
 */
public class ContactDetailsActivity extends BaseActivity implements ContactDetailsByKeyIdInterface, NewFriendListener , rolePresenter.roleView{


    private static final String TAG = "ContactDetailsByUserId";
    /**
     * Loads the profile details. The result comes back through setContactDetailsByKeyIdData, so it
     * is created in initView before any request starts.
     */
    private ContactDetailsByKeyIdPresenter contactDetailsByKeyIdPresenter;
    /**
     * Holds the server's friendship state for the viewed user. Throughout this class, a status of
     * 2 means friend and a blacklist value of 1 means blocked. getStatus fills it, and the block
     * and unblock requests update the blacklist flag locally on success.
     */
    private FriendShipBean mFriendShip = new FriendShipBean();
    /**
     * Request code passed with the CALL_PHONE permission request in onCall.
     */
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;
    /**
     * Id of the viewed user, taken from the "im_account" extra. It is sent as userId or toUserId
     * in the requests and compared with the logged-in account to choose the own-profile path.
     */
    private String imAccount;
    //非好友时电话是否隐藏部分号码
    private int isTel=0;
    //添加黑名单id
    private String addblackid=null;
    //解除黑名单id
    private String removeblack=null;
    //添加好友id
    private String addhaoyouid=null;
    //解除好友
    private String deletehaoyou=null;
    /**
     * Set only when loadOthersInfoFromNet gets a user record. The add, delete, block and unblock
     * paths read its id, and doAddAttention returns without doing anything while it is null.
     */
    private User mUser;
    private String mLoginUserId;
    /**
     * Records which kind of add message addhaoyouid belongs to. It is 0 after a greeting of type
     * 500 and 1 after a direct add of type 508. helloEventBus picks its success branch from this
     * value.
     */
    private int isyanzheng=0;
    /**
     * Taken from the "type" extra, default 0. When it is 0, a non-friend is shown without the
     * send-message button.
     */
    private int type;
    /**
     * Set when the profile details arrive. Until then it is null, and tapping the avatar does
     * nothing.
     */
    private String largeHeaderUrl;
    /**
     * Friend row for the viewed user. loadOthersInfoFromNet replaces it with the stored row or a
     * newly built one. The chat, delete and blacklist actions pass it on.
     */
    private Friend mFriend = new Friend();
    @Bind(R.id.tv_contact_details_name) TextView titleName;
    @Bind(R.id.iv_contact_details_ava) CircleImageView headPortrait;
    @Bind(R.id.bt_add_friend) Button btAddFriend;
    @Bind(R.id.bt_send_msg) Button btSendMsg;
    @Bind(R.id.bt_relieve_friend) Button btRelieveFriend;
    @Bind(R.id.userName) TextView userName;
    @Bind(R.id.identity) TextView identity;
    @Bind(R.id.AboutChat) FrameLayout AboutChat;
    @Bind(R.id.tv_class_msg) TextView tvContactDetailsByKeyIdClassMsg;
    @Bind(R.id.tv_contact_details_tel) TextView Telephone;
    @Bind(R.id.sb_is_block) SwitchView sbIsBlock;
    @Bind(R.id.ll_blacklist) LinearLayout blockLinear;
    @Bind(R.id.tv_class) TextView tvClass;
    @Bind(R.id.ll_call) LinearLayout llCall;
    /**
     * 等待框
     */
    public ProgressDialog progressDialog;
    /**********
     * NewFriendMessage 实体
     **********/
        NewFriendMessage  chatMessageremove=null;
    /**
     * The last delete and add messages built. Their packet ids are kept in deletehaoyou and
     * addhaoyouid, and helloEventBus reads these objects again when the matching send succeeds.
     */
    NewFriendMessage  chatMessagefordelete=null;
    NewFriendMessage     chatMessageforadd=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: views are bound before initView touches them, and EventBus
        // registration comes before any action can lead to a result event.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_details);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * Reads the intent extras, shows the loading dialog, starts loading the own or the other
     * profile, wires the block switch and binds CoreService. The dialog is closed by
     * loadMyInfoFromDb, by setContactDetailsByKeyIdData, or by showToast on error paths.
     */
    protected void initView() {
        contactDetailsByKeyIdPresenter = new ContactDetailsByKeyIdPresenter(this);
        imAccount = getIntent().getStringExtra("im_account");
        type = getIntent().getIntExtra("type", 0);
        isTel = getIntent().getIntExtra("isTel",0);//1 非好友时隐藏部分号码
        mLoginUserId=  MyApplication.getInstance().mLoginUser.getUserId();
        DialogHelper.showMessageProgressDialog(this,"正在加载，请稍等~");
        // 判断是否是查看我自己的资料
        if (imAccount.equals(LoginUtils.getIM_ACCOUNT(this))) {
            loadMyInfoFromDb();
        }else {
            //查看别人的资料
            AboutChat.setVisibility(View.GONE);
            // Starts the chain: user record, then getStatus, then the presenter's profile request.
            loadOthersInfoFromNet();
        }
        //设置黑名单按钮
        sbIsBlock.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                if (mFriendShip.getBlacklist()==1) {
                    view.setOpened(false);
                    removeBlacklist(mFriend);
                } else {
                    view.setOpened(true);
                    addBlacklist(mFriend);
                }
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.setOpened(false);
                removeBlacklist(mFriend);
            }
        });
        // mBind records whether binding started, so onDestroy only unbinds a real binding.
        // mXmppService stays null until onServiceConnected runs, and every friend action that
        // sends a message needs it.
        mBind = bindService(CoreService.getIntent(), mServiceConnection, Service.BIND_AUTO_CREATE);//用于添加好友等操作
    }

    /**
     * 获取好友状态
     */
    private void getStatus() {
        // Second step when loading another user. It asks the server for the friendship with
        // imAccount, copies the status and blacklist flag into mFriendShip, and only then starts
        // the presenter request, so the profile callback sees the new flags. It also stores a
        // stranger flag: "1" for any status other than 2, "0" for a friend.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", MyApplication.getInstance().mAccessToken);
        params.put("toUserId", imAccount);

        StringJsonObjectRequest<FriendShipBean> request = new StringJsonObjectRequest<>(mConfig.GET_USER_FRIENDSHIP,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                            // showToast also closes the loading dialog, so a network error here
                            // ends the wait with no details shown.
                            showToast(getString(R.string.net_exception));
                    }
                },
                new StringJsonObjectRequest.Listener<FriendShipBean>() {
                    @Override
                    public void onResponse(ObjectResult<FriendShipBean> result) {
                        // The chain continues only when parsing succeeds and data is present.
                        // Otherwise a toast ends the load and the presenter is never asked.
                        boolean requestSuccess = Result.defaultParser(mContext, result, true);
                        if (requestSuccess && result.getData() != null) {
                            //设置好友状态
                            mFriendShip.setStatus(result.getData().getStatus());
                            mFriendShip.setBlacklist(result.getData().getBlacklist());
                            contactDetailsByKeyIdPresenter.getUserInfoByIMId(imAccount);
                            //非好友
                            if (result.getData().getStatus() != 2) {
                                LoginUtils.saveStranger(mContext, imAccount, "1");
                            } else {
                                LoginUtils.saveStranger(mContext, imAccount, "0");
                            }
                        } else {
                            showToast(getString(R.string.noInfo));
                        }
                    }
                }, FriendShipBean.class, params);
        addDefaultRequest(request);
    }

    /**
     * 加载我的信息
     */
    private void loadMyInfoFromDb() {
        //设置头像
        GlideUtils.getheadPortrait(headPortrait,this);
        //设置名字
        userName.setText(LoginUtils.getUserName(this));
        // The own profile is filled from locally stored login values, with no network request.
        titleName.setText(LoginUtils.getUserName(this));
        //设置电话
        if (TextUtils.isEmpty(LoginUtils.getTel(this))){
            Telephone.setText(R.string.noTelephone);
        }else {
            Telephone.setText(LoginUtils.getTel(this));
        }
        //设置班级或部门
        if (LoginUtils.getIdentitatId(this)==1101||LoginUtils.getIdentitatId(this)==1102){
            // Identity ids 1101 and 1102 get the class label and the BJMC value. Every other id
            // gets the department label and the DWMC value.
            tvClass.setText("班级");
            tvContactDetailsByKeyIdClassMsg.setText(LoginUtils.getBJMC(this));
        }else{
            tvClass.setText("部门");
            tvContactDetailsByKeyIdClassMsg.setText(LoginUtils.getDWMC(this));
        }
        // The chat and blacklist rows are hidden because they make no sense for the user's own
        // account. All values above are already set, so the dialog can close here. The role still
        // loads in the background and later replaces the identity text through setRole.
        AboutChat.setVisibility(View.GONE);
        blockLinear.setVisibility(View.GONE);
        DialogHelper.dismissProgressDialog();
        identity.setText(LoginUtils.getIdentityName(this));
        rolePresenter rp=new rolePresenter(this);
        rp.getUserRole(LoginUtils.getUserId(this));
    }

    /**
     * 加载别人的信息
     * 主要查询出好友状态、及查出头像、昵称、描述
     */
    private void loadOthersInfoFromNet() {
        // First step for another user. It fetches the user record, keeps it in mUser, builds
        // mFriend, writes the friend relationship locally and then calls getStatus. It runs again
        // after a successful add, block or delete to refresh the whole screen.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", MyApplication.getInstance().mAccessToken);
        params.put("userId", imAccount);
        StringJsonObjectRequest<User> request = new StringJsonObjectRequest<User>(mConfig.USER_GET_URL,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                            showToast(getString(R.string.serviceE));
                    }
                },
                new StringJsonObjectRequest.Listener<User>() {
                    @Override
                    public void onResponse(ObjectResult<User> result) {
                        boolean requestSuccess = Result.defaultParser(mContext, result, true);
                        if (requestSuccess && result.getData() != null) {
                            mUser = result.getData();
                            // A stored friend row is reused, with only the nickname and remark
                            // name refreshed from the server. Otherwise a new row is built for the
                            // logged-in owner, with the remark name set to the nickname and room
                            // flag 0. This method does not save the new row; the send-message
                            // button saves mFriend before it opens the chat.
                            Friend friend = FriendDao.getInstance().getFriend(mLoginUserId, imAccount);
                            if (friend == null) {
                                friend = new Friend();
                                friend.setOwnerId(mLoginUserId);
                                friend.setUserId(result.getData().getUserId());
                                friend.setNickName(result.getData().getNickName());
                                friend.setDescription(result.getData().getDescription());
                                friend.setStatus(result.getData().getStatus());
                                //备注名
                                friend.setRemarkName(result.getData().getNickName());
                                //所在机构ID
                                friend.setCompanyId(result.getData().getCompanyId());
                                //成为好友时间
                                friend.setTimeCreate(TimeUtils.sk_time_current_time());
                                friend.setDescription(result.getData().getDescription());
                                // 房间状态标志 1:加入房间(群组)  0:离开房间(群组)
                                friend.setRoomFlag(0);
                                // 房间成员离开的时间以及离开的原因
                                friend.setContent("");
                            } else {
                                friend.setNickName(result.getData().getNickName());
                                friend.setRemarkName(result.getData().getNickName());

                            }
                            mFriend = friend;
                            AttentionUser attentionUser = mUser.getFriends();
                            // 更新本地的好友关系
                            FriendHelper.updateFriendRelationship(mLoginUserId, mUser.getUserId(), attentionUser);
                            getStatus();
                        } else {
                            showToast(getString(R.string.noInfo));
                        }
                    }
                }, User.class, params);
        // 添加到请求队列
        addDefaultRequest(request);
    }

    /**
     * 设置是否为黑名单
     * @param isBlock 是否为黑名单
     */
    private void setIsBlockStatus(boolean isBlock) {
        // Copies the flag onto the switch. Any exception thrown by the switch is logged and
        // otherwise ignored.
        try {
            if (isBlock) {
                sbIsBlock.setOpened(true);
            } else {
                sbIsBlock.setOpened(false);
            }
        } catch (Exception e) {
            Log.d(TAG, "setIsBlockStatus: " + e.toString());
        }
    }

    /**
     * 设置资料
     * @param personalDetailsBean
     */
    @Override
    public void setContactDetailsByKeyIdData(PersonalDetailsBean personalDetailsBean) {
        // Last step when loading another user. It runs after getStatus has filled mFriendShip.
        // There are three cases. A non-friend with isTel 1 sees the number masked. A non-friend
        // with isTel 0 sees the full number. A friend sees the full number and gets local status
        // 2, or -1 when blocked. Example: status 1, isTel 1, type 0 and number 13812345678 gives
        // "138****5678", local status 0, and only the add button.
        DialogHelper.dismissProgressDialog();
        if (personalDetailsBean != null) {
            GlideUtils.loadHead(headPortrait,this,personalDetailsBean.getICON());
            // Kept so that a tap on the avatar can open the large image.
            largeHeaderUrl = MyHttpHelper.getLargeIconUrl(personalDetailsBean.getICON());
            titleName.setText(personalDetailsBean.getNAME());
            userName.setText(personalDetailsBean.getNAME());
            // Sets the switch from the cached flag for every case. The friend branch below sets it
            // again for the same flag.
            if (mFriendShip.getBlacklist()==0){
                setIsBlockStatus(false);
            }else{
                setIsBlockStatus(true);
            }
            //如果不是好友，隐藏部分号码
            if (mFriendShip.getStatus()!=2&&isTel==1){
                FriendDao.getInstance().updateFriendStatus(mLoginUserId, mFriend.getUserId(), 0);
                if (TextUtils.isEmpty(personalDetailsBean.getTEL())){
                    Telephone.setText(R.string.noTelephone);
                }else {
                    String accNbr=personalDetailsBean.getTEL();
                    // Keeps the first three characters, inserts "****", then keeps everything from
                    // index 7 on. For "13812345678" this gives "138****5678". A number shorter
                    // than 7 characters is shown as "****" only.
                    String rs= accNbr.length() >= 7 ? accNbr.substring(0, accNbr.length() - accNbr.substring(3).length()) + "****" + accNbr.substring(7) : "****";
                    Telephone.setText(rs);
                }
                //type为0时不显示发消息
                if (type == 0) {
                    // A non-friend always gets the add button and never the remove button. Only
                    // the send-message button depends on type.
                    btRelieveFriend.setVisibility(View.GONE);
                    btSendMsg.setVisibility(View.GONE);
                    btAddFriend.setVisibility(View.VISIBLE);//添加好友显示
                } else {
                    btRelieveFriend.setVisibility(View.GONE);
                    btSendMsg.setVisibility(View.VISIBLE);
                    btAddFriend.setVisibility(View.VISIBLE);//添加好友显示
                }
            }else if (mFriendShip.getStatus()!=2&& isTel==0){
                FriendDao.getInstance().updateFriendStatus(mLoginUserId, mFriend.getUserId(), 0);
                if (TextUtils.isEmpty(personalDetailsBean.getTEL())){
                    Telephone.setText(R.string.noTelephone);
                }else {
                    Telephone.setText(personalDetailsBean.getTEL());
                }
                //type为0时不显示发消息
                if (type == 0) {
                    btRelieveFriend.setVisibility(View.GONE);
                    btSendMsg.setVisibility(View.GONE);
                    btAddFriend.setVisibility(View.VISIBLE);//添加好友显示
                } else {
                    btRelieveFriend.setVisibility(View.GONE);
                    btSendMsg.setVisibility(View.VISIBLE);
                    btAddFriend.setVisibility(View.VISIBLE);//添加好友显示
                }
            }else{
                // Only a status of 2 reaches this branch, so the remove and send buttons show and
                // the add button hides whether or not the user is blocked. Only the local status
                // differs: 2 when not blocked, -1 when blocked.
                if (mFriendShip.getBlacklist()==0) {
                    //是好友，更改状态
                    FriendDao.getInstance().updateFriendStatus(mLoginUserId, mFriend.getUserId(), 2);
                    setIsBlockStatus(false);
                    btRelieveFriend.setVisibility(View.VISIBLE);//解除好友显示
                    btSendMsg.setVisibility(View.VISIBLE);
                    btAddFriend.setVisibility(View.GONE);//添加好友不显示
                }else{
                    //在黑名单中，更改状态
                    FriendDao.getInstance().updateFriendStatus(mLoginUserId, mFriend.getUserId(), -1);
                    setIsBlockStatus(true);
                    btRelieveFriend.setVisibility(View.VISIBLE);//解除好友显示
                    btSendMsg.setVisibility(View.VISIBLE);
                    btAddFriend.setVisibility(View.GONE);//添加好友不显示
                }
                if (TextUtils.isEmpty(personalDetailsBean.getTEL())){
                    Telephone.setText(R.string.noTelephone);
                }else {
                    Telephone.setText(personalDetailsBean.getTEL());
                }
            }
            // The listener keeps personalDetailsBean. An empty number does nothing. A call is
            // placed for a friend, or when isTel is 0. A non-friend whose number is masked (isTel
            // 1) gets a toast instead.
            llCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(personalDetailsBean.getTEL())){
                    }else {
                        if (mFriendShip.getStatus()==2||isTel==0){
                            onCall(personalDetailsBean.getTEL());
                        }else {
                            showToast("你们不是好友哦！");
                        }
                    }
                }
            });
            // Same rule as for the own profile: identities 1101 and 1102 show the class name
            // (BJMC), and all others show the department (DWMC).
            if (personalDetailsBean.getIDENTITY()==1101||personalDetailsBean.getIDENTITY()==1102){
                tvClass.setText("班级");
                tvContactDetailsByKeyIdClassMsg.setText(personalDetailsBean.getBJMC());
            }else{
                tvClass.setText("部门");
                tvContactDetailsByKeyIdClassMsg.setText(personalDetailsBean.getDWMC());
            }
         //获取用户职位
            rolePresenter rp=new rolePresenter(this);
            // The role comes back later through setRole and overwrites the identity text.
            rp.getUserRole(personalDetailsBean.getUSER_ID());
            //身份为3101或3102时不显示聊天项
            if (personalDetailsBean.getIDENTITY()==3101||personalDetailsBean.getIDENTITY()==3102){
                // For identities 3101 and 3102, this check runs after the friendship branches. It
                // hides the chat row, replaces any number already shown with the no-telephone
                // text, and puts the identity name in the class row. The call listener set above
                // still uses the real number.
                AboutChat.setVisibility(View.GONE);
                Telephone.setText(R.string.noTelephone);
                tvContactDetailsByKeyIdClassMsg.setText(personalDetailsBean.getIDENTITY_NAME());
            }else{
                AboutChat.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showToast(String msg) {
        // Besides the toast, this closes any loading dialog, so every error path that calls it
        // also ends the wait.
        DialogHelper.dismissProgressDialog();
        if (progressDialog!=null){
            progressDialog.dismiss();
        }
        Utils.showShortToast(this, msg);
    }

    /**
     * 添加好友
     */
    private void addFriend() {
        //设置无法重复点击，五秒后重置
        btAddFriend.setEnabled(false);
        // The button turns on again after 5000 ms, whatever happened to the request. Taps within
        // those five seconds cannot send a second request.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                btAddFriend.setEnabled(true);
            }
        }, 5000);
        doAddAttention();
    }

    /**
     * 移除好友
     */
    private void removeFriend() {
        deleteFriend(mFriend, 1);
    }
    /**
     *
     * 通过新的朋友功能发送添加好友请求
     */
    private void doAddAttention() {
        // Asks the server to add mUser, and acts on the returned type. Types 1 or 3 send a
        // greeting and reload the screen. Types 2 or 4 send a direct-add message of type 508 and
        // set isyanzheng to 1. If neither type matches and the status is -1, the server's message
        // is shown. The packet id kept in addhaoyouid lets helloEventBus finish the action later.
        try {
            // No request is made until the user record has loaded. The button is still disabled
            // for five seconds.
            if (mUser == null) {
                return;
            }
            DialogHelper.showDefaulteMessageProgressDialog(this);
            Map<String, String> params = new HashMap<>();
            params.put("access_token", MyApplication.getInstance().mAccessToken);
            params.put("toUserId", mUser.getUserId());
            StringJsonObjectRequest<AddFriendBean> request = new StringJsonObjectRequest<>(mConfig.FRIENDS_ATTENTION_ADD,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogHelper.dismissProgressDialog();
                            Utils.showShortToast(getApplicationContext(), "发送好友请求失败！");
                            ToastUtil.showErrorNet(mContext);
                        }
                    },
                    new StringJsonObjectRequest.Listener<AddFriendBean>() {
                        @Override
                        public void onResponse(ObjectResult<AddFriendBean> result) {
                            boolean requestSuccess = Result.defaultParser(mContext, result, true);
                            if (requestSuccess && result.getData() != null) {
                                if (result.getData().getType()==1||result.getData().getType()==3){
                                    doSayHello(InternationalizationHelper.getString("JXUserInfoVC_Hello"));
                                    loadOthersInfoFromNet();
                                }else if (result.getData().getType()==2||result.getData().getType()==4){
                                    // mXmppService must already be connected here. The progress
                                    // dialog stays open until a send result for this packet
                                    // arrives.
                                    chatMessageforadd = NewFriendMessage.createWillSendMessage(MyApplication.getInstance().mLoginUser, 508, null, mUser);
                                    //发给openfire
                                    mXmppService.sendNewFriendMessage(mUser.getUserId(), chatMessageforadd);
                                    addhaoyouid=chatMessageforadd.getPacketId();
                                    isyanzheng=1;
                                }else if (result.getData().getStatus()==-1){
                                    Utils.showShortToast(ContactDetailsActivity.this,result.getResultMsg());
                                    DialogHelper.dismissProgressDialog();
                                }
                            }
                        }
                    }, AddFriendBean.class, params);
            addDefaultRequest(request);
        } catch (Exception e) {
            Utils.showShortToast(mContext, "发送好友请求失败");
        }
    }

    /**
     * 发送一个hello消息
     *
     * @param message
     */
    private void doSayHello(String message) {
        String msg;
        // An empty or null message falls back to the HEY-HELLO text.
        if (TextUtils.isEmpty(message))
            msg = InternationalizationHelper.getString("HEY-HELLO");
        else
            msg = message;
        //获取msg
        chatMessageforadd = NewFriendMessage.createWillSendMessage(MyApplication.getInstance().mLoginUser, 500, msg, mUser);
        //添加到本地消息记录
        NewFriendDao.getInstance().createOrUpdateNewFriend(chatMessageforadd);
        //发给openfire
        mXmppService.sendNewFriendMessage(mUser.getUserId(), chatMessageforadd);
        // Records the packet id and marks the greeting case (isyanzheng 0), so a later success
        // event takes the greeting branch in helloEventBus.
        addhaoyouid=chatMessageforadd.getPacketId();
        isyanzheng=0;
    }

    /**
     * 解除好友
     */
    private void deleteFriend(final Friend friend, final int type) {
        // The server removes the friendship first. Only on success is a type 505 notice sent, with
        // its packet id kept in deletehaoyou. The stranger flag is set to "1" right away. The
        // local friend row is removed, and the dialog closed, only when helloEventBus sees that
        // the send succeeded.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("access_token", MyApplication.getInstance().mAccessToken);
            params.put("toUserId", friend.getUserId());
            String url;
            url = mConfig.FRIENDS_DELETE;
            DialogHelper.showDefaulteMessageProgressDialog(this);
            StringJsonObjectRequest<Void> request = new StringJsonObjectRequest<Void>(url,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogHelper.dismissProgressDialog();
                            ToastUtil.showErrorNet(mContext);
                            Utils.showShortToast(getApplicationContext(), "解除好友失败");
                        }
                    },
                    new StringJsonObjectRequest.Listener<Void>() {
                        @Override
                        public void onResponse(ObjectResult<Void> result) {
                            boolean requestSuccess = Result.defaultParser(mContext, result, true);
                            if (requestSuccess) {
                                // 发送通知告诉对方删除了您
                                chatMessagefordelete = NewFriendMessage.createWillSendMessage(MyApplication.getInstance().mLoginUser, 505, null, friend);
                                //发给openfire
                                mXmppService.sendNewFriendMessage(mUser.getUserId(), chatMessagefordelete);
                                deletehaoyou=chatMessagefordelete.getPacketId();
                                LoginUtils.saveStranger(mContext, friend.getUserId(), "1");
                            }
                        }
                    }, Void.class, params);
            addDefaultRequest(request);
        } catch (Exception e) {
            Utils.showShortToast(mContext, "解除好友失败");
        }
    }
    /**
     * 修改黑名单状态
     *
     * @param friend
     */
    private void addBlacklist(final Friend friend) {
        // On success, the cached flag becomes 1 and the local friend status becomes -1. The
        // new-friend entry is set to state 18, the chat summary is reset, and the stored message
        // table for this user is deleted. A MessageInBlack with the user id is then posted on
        // EventBus. mUser must be loaded, since every step after the request uses its id.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("access_token", MyApplication.getInstance().mAccessToken);
            params.put("toUserId", friend.getUserId());
            DialogHelper.showDefaulteMessageProgressDialog(this);
            StringJsonObjectRequest<Void> request = new StringJsonObjectRequest<>(mConfig.FRIENDS_BLACKLIST_ADD,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogHelper.dismissProgressDialog();
                            Toast.makeText(mContext, getString(R.string.add_blacklist_fail), Toast.LENGTH_SHORT).show();
                        }
                    },
                    new StringJsonObjectRequest.Listener<Void>() {
                        @Override
                        public void onResponse(ObjectResult<Void> result) {
                            boolean requestSuccess = Result.defaultParser(mContext, result, true);
                            if (requestSuccess) {
                                mFriendShip.setBlacklist(1);
                                DialogHelper.dismissProgressDialog();
                                Toast.makeText(getApplicationContext(), getString(R.string.add_blacklist_succ), Toast.LENGTH_SHORT).show();
                                //修改朋友列表的状态
                                FriendDao.getInstance().updateFriendStatus(mLoginUserId, mUser.getUserId(), -1);
                                //修改新的朋友列表的状态
                                NewFriendDao.getInstance().changeNewFriendState(mUser.getUserId(), 18);
                                //清除消息记录表信息
                                FriendDao.getInstance().resetFriendMessage(mLoginUserId, mUser.getUserId());
                                //清除本地所有信息
                                ChatMessageDao.getInstance().deleteMessageTable(mLoginUserId, mUser.getUserId());
                                //黑名单表
                                EventBus.getDefault().post(new MessageInBlack(mUser.getUserId()));
                                // Reloaded once the server has made the change, so the reload
                                // reads the new state.
                                loadOthersInfoFromNet();
                            } else {
                                Utils.showShortToast(getApplicationContext(), getString(R.string.add_blacklist_fail));
                            }
                        }
                    }, Void.class, params);
            addDefaultRequest(request);
        } catch (Exception e) {
            Utils.showShortToast(mContext, "加入黑名单失败");
        }
    }

    /**
     * 移除黑名单
     *
     * @param friend
     */
    private void removeBlacklist(final Friend friend) {
        // mUser must be loaded, because its id, not the friend argument's, is sent as toUserId. On
        // success, the cached flag becomes 0 and the friend is stored locally as status 2 under
        // the friend's owner id. The new-friend entry is promoted using a type 509 message, and
        // its state is set to 24.
        try {
            Map<String, String> params = new HashMap<>();
            Log.e("heimingdan","33333");
            params.put("access_token", MyApplication.getInstance().mAccessToken);
            params.put("toUserId", mUser.getUserId());
            DialogHelper.showDefaulteMessageProgressDialog(this);
            StringJsonObjectRequest<AttentionUser> request = new StringJsonObjectRequest<AttentionUser>(mConfig.FRIENDS_BLACKLIST_DELETE,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogHelper.dismissProgressDialog();
                            ToastUtil.showErrorNet(mContext);
                            Toast.makeText(mContext, "移除黑名单失败", Toast.LENGTH_SHORT).show();
                        }
                    },
                    new StringJsonObjectRequest.Listener<AttentionUser>() {
                        @Override
                        public void onResponse(ObjectResult<AttentionUser> result) {
                            boolean requestSuccess = Result.defaultParser(mContext, result, true);
                            if (requestSuccess) {
                                mFriendShip.setBlacklist(0);
                                //创建移除黑名单消息
                                chatMessageremove = NewFriendMessage.createWillSendMessage(MyApplication.getInstance().mLoginUser, 509, null, friend);
                                //更改朋友为好友
                                FriendDao.getInstance().updateFriendStatus(friend.getOwnerId(), friend.getUserId(), 2);
                                // showToast also closes the progress dialog that was opened above.
                                showToast(InternationalizationHelper.getString("REMOVE_BLACKLIST"));
                                //更改新朋友列表
                                NewFriendDao.getInstance().ascensionNewFriend(chatMessageremove, 2);
                                //更改新朋友状态
                                NewFriendDao.getInstance().changeNewFriendState(mUser.getUserId(), 24);
                            }
                        }
                    }, AttentionUser.class, params);
            addDefaultRequest(request);
        } catch (Exception e) {
            Utils.showShortToast(mContext, "移除黑名单失败");
        }
    }

    /**
     * 接收EventBus message
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(MessageEventVoicemeetresult message) {
        // Send-success events carry a packet id in event. It is compared with each stored id in
        // turn, so only the action that sent that packet is finished. Ids that match none of them
        // are ignored.
        if (addhaoyouid != null && addhaoyouid.equals(message.event)) {
            //如果是打招呼
            if (isyanzheng == 0) {
                Toast.makeText(getApplicationContext(), InternationalizationHelper.getString("JXAlert_SayHiOK"), Toast.LENGTH_SHORT).show();
                DialogHelper.dismissProgressDialog();
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setContent(InternationalizationHelper.getString("JXFriendObject_WaitPass"));
                //更新主页面的最后一条数据
                FriendDao.getInstance().updateLastChatMessage(mLoginUserId, "10001", chatMessage);
                NewFriendDao.getInstance().changeNewFriendState(mUser.getUserId(), 10);
                invalidateOptionsMenu();
                loadOthersInfoFromNet();
                //如果是添加好友成功
            } else if(isyanzheng==1){
                // After a direct add, the new-friend entry is promoted, the extra friend setup
                // runs, and listeners are notified. The state becomes 22, and a "now friends" line
                // is written to the chat list with the current time.
                Toast.makeText(getApplicationContext(), InternationalizationHelper.getString("JX_AddSuccess"), Toast.LENGTH_SHORT).show();
                NewFriendDao.getInstance().ascensionNewFriend(chatMessageforadd, 2);
                FriendHelper.addFriendExtraOperation(mLoginUserId,mUser.getUserId());
                DialogHelper.dismissProgressDialog();
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setContent(InternationalizationHelper.getString("JXNearVC_AddFriends") + ":" + mUser.getNickName());
                //更新主页面的最后一条数据
                FriendDao.getInstance().updateLastChatMessage(mLoginUserId, "10001", chatMessage);
                //通知新的好友监听器
                ListenerManager.getInstance().notifyNewFriend(mLoginUserId, chatMessageforadd, true);
                NewFriendDao.getInstance().changeNewFriendState(mUser.getUserId(), 22);
                //加聊天列表
                FriendDao.getInstance().updateFriendContent(mLoginUserId, mUser.getUserId(), InternationalizationHelper.getString("JXMessageObject_BeFriendAndChat"), 1, TimeUtils.sk_time_current_time());
            }
        } else if (addblackid != null && addblackid.equals(message.event)) {
            Toast.makeText(getApplicationContext(), getString(R.string.add_blacklist_succ), Toast.LENGTH_SHORT).show();
            DialogHelper.dismissProgressDialog();
            FriendDao.getInstance().updateFriendStatus(mLoginUserId, mUser.getUserId(), -1);
            NewFriendDao.getInstance().changeNewFriendState(mUser.getUserId(), 18);
            invalidateOptionsMenu();
            loadOthersInfoFromNet();
            //如果是删除好友成功
        } else if (deletehaoyou != null && deletehaoyou.equals(message.event)) {
            Toast.makeText(getApplicationContext(), "解除好友成功", Toast.LENGTH_SHORT).show();
            DialogHelper.dismissProgressDialog();
            //删除成功
            FriendHelper.removeFriend(mLoginUserId, chatMessagefordelete.getUserId());
            invalidateOptionsMenu();
            loadOthersInfoFromNet();
            btAddFriend.setVisibility(View.VISIBLE);//添加好友显示
            btRelieveFriend.setVisibility(View.GONE);//解除好友隐藏
            //发送广播 更新朋友列表
            Intent intent = new Intent();
            intent.setAction(MsgBroadcast.ACTION_MSG_UI_UPDATE);
            sendBroadcast(intent);
        } else if (removeblack != null && removeblack.equals(message.event)) {
            //如果是移除黑名单
            Toast.makeText(getApplicationContext(), InternationalizationHelper.getString("REMOVE_BLACKLIST"), Toast.LENGTH_SHORT).show();
            DialogHelper.dismissProgressDialog();
            NewFriendDao.getInstance().changeNewFriendState(chatMessageremove.getUserId(), 24);
            loadOthersInfoFromNet();
        }
    }
    /**
     * 接收EventBus message
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(MessageEventsendMsgfail message) {
        // The stored ids are passed as the argument to equals, so one that is still null never
        // matches, but message.event itself must not be null. A failure only closes the dialog and
        // shows a toast; no local state is changed.
        if (message.event.equals(addhaoyouid)) {
            Toast.makeText(this, "打招呼失败", Toast.LENGTH_SHORT).show();
            DialogHelper.dismissProgressDialog();
        } else if (message.event.equals(deletehaoyou)) {
            DialogHelper.dismissProgressDialog();
            Toast.makeText(this, "解除好友失败", Toast.LENGTH_SHORT).show();
        } else if (message.event.equals(addblackid)) {
            DialogHelper.dismissProgressDialog();
            Toast.makeText(this, "添加黑名单失败", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Required by NewFriendListener. This screen does nothing when a send state changes.
     */
    @Override
    public void onNewFriendSendStateChange(String toUserId, NewFriendMessage message, int messageState) {
    }

    @Override
    public boolean onNewFriend(NewFriendMessage message) {
        return false;
    }
    /**
     * 绑定服务
     */
    private boolean mBind;
    private CoreService mXmppService;
    /**
     * mXmppService is set when the binding connects and cleared when it disconnects. Every path
     * that sends a new-friend message reads it directly.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mXmppService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mXmppService = ((CoreService.CoreServiceBinder) service).getService();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops late send results from reaching a finished activity. The
        // service is unbound only when bindService had returned true.
        EventBus.getDefault().unregister(this);
        ListenerManager.getInstance().removeNewFriendListener(this);
        DialogHelper.dismissProgressDialog();
        if (mBind) {
            unbindService(mServiceConnection);
        }
    }
    /**
     * Removing a friend asks for confirmation first. Sending a message saves mFriend, opens the
     * chat with it and closes this screen. The avatar opens the large image only after the details
     * have loaded.
     */
    @OnClick({R.id.tv_contact_details_back, R.id.bt_add_friend, R.id.bt_send_msg, R.id.iv_contact_details_ava, R.id.bt_relieve_friend})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_contact_details_back:
                finish();
                break;
            case R.id.bt_add_friend:
                addFriend();
                break;
            case R.id.bt_relieve_friend:
                showDialog();
                break;
            case R.id.bt_send_msg:
                //打开聊天界面
                FriendDao.getInstance().createOrUpdateFriend(mFriend);
                Intent intent1 = new Intent(this, ChatActivity.class);
                intent1.putExtra("friend", mFriend);
                startActivity(intent1);
                finish();
                break;
            case R.id.iv_contact_details_ava:
                if (!TextUtils.isEmpty(largeHeaderUrl)) {
                    Intent intent = new Intent(this, SingleImagePreviewActivity.class);
                    intent.putExtra("image_uri", largeHeaderUrl);
                    startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(0, 0);
                }
                break;
            default:
                break;
        }
    }
    /**
     * 拨打电话（直接拨打）
     *
     * @param mobile 要拨打的电话号码
     */
    public void onCall(String mobile) {
        // From API 23 on, the CALL_PHONE permission is checked at run time. If it has not been
        // granted, only the permission request is made and this tap places no call.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
                return;
            } else {
                CallPhone(mobile);
            }
        } else {
            CallPhone(mobile);
        }
    }

    /**
     * 用intent启动拨打电话
     *
     * @param phone 要拨打的电话号码
     */
    private void CallPhone(String phone) {
        // ACTION_CALL dials at once, without the dialer asking first. If the activity cannot
        // start, the exception is only logged.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        } catch (Exception e) {
            Log.d(TAG, "CallPhone: " + e.toString());
        }
    }

    /**
     * removeFriend runs only when the dialog's confirm button is pressed. Closing the dialog any
     * other way leaves the friendship as it is.
     */
    private void showDialog() {
        WringDialog dialog = new WringDialog();
        Bundle bundle = new Bundle();
        bundle.putString("text", getString(R.string.removeFriend));
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "dailog");
        dialog.setSureOnClickeLisenter(new WringDialog.sureOnClickeLisenter() {
            @Override
            public void onClick() {
                removeFriend();
            }
        });
    }

    @Override
    public void setRole(String role) {
        // Callback from rolePresenter for both the own and the other profile. It replaces the
        // identity text set earlier.
        identity.setText(role);
    }
}
