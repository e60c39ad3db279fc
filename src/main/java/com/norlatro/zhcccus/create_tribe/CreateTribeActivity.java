/*
 * Collects a group name, notice and optional avatar for the member IDs held in the shared
 * Contents.GroupList, then creates a multi-user chat room and opens it. On start it binds the XMPP
 * CoreService and asks an upload server for a composite icon built from the member IDs. Pressing
 * create either uploads a cropped local image through CreateTribePresenter or calls Check
 * directly. The createTribe callback stores a key name in iconName and posts to the handler, which
 * also runs Check. Check validates the text and calls createGroupChat, which creates the XMPP room
 * and registers it over Retrofit; createRoomSuccess saves it locally, and inviteFriend posts the
 * member list over Volley before opening the chat screen and clearing GroupList.
 */
package com.norlatro.zhcccus.create_tribe;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.norlatro.zhcccus.AlumniCircle.http.httpService;
import com.norlatro.zhcccus.AppConfig;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.PermissionUtils;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.Area;
import com.norlatro.zhcccus.bean.CreateTribDetailsListBean;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.MucRoomSimple;
import com.norlatro.zhcccus.bean.getTribeIconBean;
import com.norlatro.zhcccus.broadcast.CardcastUiUpdateUtil;
import com.norlatro.zhcccus.broadcast.MucgroupUpdateUtil;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.helper.DialogHelper;
import com.norlatro.zhcccus.helper.LoginHelper;
import com.norlatro.zhcccus.network.MyHttpResultIMICON;
import com.norlatro.zhcccus.service.MessageEvent;
import com.norlatro.zhcccus.subscribe.Bean.MuChatBean;
import com.norlatro.zhcccus.subscribe.subscribeInterface;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.ui.message.MucChatActivity;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.Constants;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.PreferenceUtils;
import com.norlatro.zhcccus.util.TimeUtils;
import com.norlatro.zhcccus.util.ToastUtil;
import com.norlatro.zhcccus.util.Utils;
import com.norlatro.zhcccus.volley.ObjectResult;
import com.norlatro.zhcccus.volley.Result;
import com.norlatro.zhcccus.volley.StringJsonObjectRequest;
import com.norlatro.zhcccus.xmpp.CoreService;
import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;
import com.yalantis.ucrop.UCrop;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as the view for CreateTribePresenter, which receives this instance in initView; overridden
 * callbacks such as createTribe and setCreateTribeData are how results reach the screen.
 */
public class CreateTribeActivity extends BaseActivity implements CreateTribeInterface {
    private static final String TAG = "CreateTribeActivity";
    @Bind(R.id.civ_create_tribe_icon)
    CircleImageView civCreateTribeIcon;
    @Bind(R.id.tv_public_back_content)
    TextView tvCreateTribeBack;
    @Bind(R.id.tv_public_title)
    TextView textView;
    @Bind(R.id.et_create_tribe_name)
    EditText etCreateTribeInfoName;
    /**
     * Holds the group notice text that Check validates and sends as the room description.
     */
    @Bind(R.id.tv_create_tribe_notice)
    EditText etCreateTribeNotice;
    /**
     * The create button is disabled while a creation is in flight and re-enabled by showToast, by
     * the failed-room branch of createGroupChat and by both Retrofit callbacks there.
     */
    @Bind(R.id.bt_create_tribe)
    Button CreateMuchat;
    @Bind(R.id.rv_create_tribe_info_member)
    RecyclerView rvMemberList;
    @Bind(R.id.tv_create_tribe_member)
    TextView tvCreateTribeMember;

    private TribeMemberAdapter tribeMemberAdapter;

    private String roomName;
    private String roomDesc;
    /**
     * Server key of the group icon, set either from the composite-icon response or by createTribe;
     * when it is still empty at createGroupChat time, the room JID plus ".jpg" is sent instead.
     */
    private String iconName;
    /**
     * Result of bindService; onDestroy unbinds only when this is true.
     */
    private boolean mBind;
    private String mLoginUserId;

    /**
     * Stays null until onServiceConnected runs, and createGroupChat treats a null service as a
     * failed room creation.
     */
    private CoreService mXmppService;
    private CreateTribeDetailsIcon createTribeDetailsIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_tribe_info);
        ButterKnife.bind(this);
        initView();
        // Binding completes asynchronously, so a tap on create before the connection arrives
        // reaches createGroupChat with a null service and ends in the create_room_failed toast.
        mBind = this.bindService(CoreService.getIntent(), mServiceConnection, Service.BIND_AUTO_CREATE);
    }

    protected void initView() {
        // Requires a logged-in user, and this ID becomes both the owner and the creator of the
        // local room record in createRoomSuccess.
        mLoginUserId = MyApplication.getInstance().mLoginUser.getUserId();
        createTribePresenter = new CreateTribePresenter(this, this);
        textView.setText("填写群信息");
        tvCreateTribeBack.setVisibility(View.VISIBLE);
        tvCreateTribeBack.setText("");
        // Shows the size of the shared member list, e.g. four IDs give "4人".
        tvCreateTribeMember.setText(Contents.GroupList.size() + "人");
        etCreateTribeInfoName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The toast fires only when the length is exactly 15, so it appears on reaching
                // that length and not for shorter or longer text.
                if (etCreateTribeInfoName.getText().length() == 15)
                    Utils.showShortToast(CreateTribeActivity.this, "不能超过15个字符哦");
            }
        });
        initRecycleViewLayout();
        if (initTribeMemberIconData() != null) {
            // Asks the upload server for a group icon built from the member IDs, so a default
            // avatar can exist before the user picks one.
            initMucChatHead();
        }
    }

    /**
     * Posts the parsed member IDs to AppConfig.UPLOADURL; a status of 0 shows getAddress2 in the
     * avatar view and keeps the result ICON as iconName, while any other status or a transport
     * failure goes through showToast, which also dismisses the progress dialog and re-enables the
     * button.
     */
    private void initMucChatHead() {
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(AppConfig.UPLOADURL)
                .build();
        httpService http = retrofit.create(httpService.class);
        // Calls initTribeMemberIconData again, which rebuilds the ID list and replaces the
        // createTribeDetailsIcon field.
        http.createGourpIcon(initTribeMemberIconData())
                .enqueue(new Callback<MyHttpResultIMICON<getTribeIconBean>>() {
                    @Override
                    public void onResponse(Call<MyHttpResultIMICON<getTribeIconBean>> call, Response<MyHttpResultIMICON<getTribeIconBean>> response) {
                        // Success here is status 0, unlike the room call in createGroupChat where
                        // success is resultCode 1.
                        if (response.body() != null && response.body().getStatus() == 0) {
                            setCreateTribeData(response.body().getAddress2());
                            iconName = response.body().getResult().getICON();
                        } else {
                            showToast(getString(R.string.createIconFailure));
                        }
                    }

                    @Override
                    public void onFailure(Call<MyHttpResultIMICON<getTribeIconBean>> call, Throwable t) {
                        //加载数据失败
                        showToast(getString(R.string.createIconFailure));
                    }
                });
    }

    /**
     * Converts each string ID in GroupList to an int; IDs that fail to parse, including ones
     * outside int range, are logged and skipped, so ["101","abc","205"] yields entries 101 and
     * 205, and an empty list yields an object holding an empty list.
     */
    private CreateTribeDetailsIcon initTribeMemberIconData() {
        createTribeDetailsIcon = new CreateTribeDetailsIcon();
        List<CreateTribDetailsListBean> createTribDetailsListBeen = new ArrayList<>();
        for (String im_account : Contents.GroupList) {
            Log.e(TAG, "initTribeMemberIconData: 群成员ID：" + im_account);
            int imid;
            try {
                imid = Integer.valueOf(im_account);
            } catch (Exception e) {
                Log.e(TAG, "initTribeMemberIconData: 转换失败！");
                continue;
            }
            CreateTribDetailsListBean createTribDetailsListBean = new CreateTribDetailsListBean(imid);
            createTribDetailsListBeen.add(createTribDetailsListBean);
        }
        createTribeDetailsIcon.setList(createTribDetailsListBeen);
        return createTribeDetailsIcon;
    }

    /**
     * ButterKnife runs this after each change to the notice field; like the name watcher, it warns
     * only at exactly 80 characters.
     */
    @OnTextChanged(value = R.id.tv_create_tribe_notice, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        if (etCreateTribeNotice.getText().length() == 80) {
            Utils.showShortToast(this, "不能超过80个字符哦");
        }
    }

    @OnClick({R.id.iv_public_back, R.id.bt_create_tribe, R.id.civ_create_tribe_icon, R.id.tv_public_back_content})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_public_back:
                finish();
                break;
            case R.id.bt_create_tribe:
                // The button is disabled and the dialog shown before either path runs, so repeated
                // taps cannot start a second creation.
                CreateMuchat.setEnabled(false);
                DialogHelper.showDefaulteMessageProgressDialog(CreateTribeActivity.this);
                // filePath is non-empty only after a crop whose output file exists; then the image
                // is uploaded first and creation continues through createTribe, otherwise Check
                // runs at once with whatever iconName the composite request has set, possibly none
                // yet.
                if (!TextUtils.isEmpty(filePath)) {
                    createTribePresenter.loadUserIcon(new File(filePath));
                } else {
                    Check();
                }
                break;
            case R.id.civ_create_tribe_icon:
                String[] Permissions = {
                        android.Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                };
                // The choice dialog opens here only when applyPermission returns true.
                if ((PermissionUtils.applyPermission(Permissions, this, 0))) {
                    showUploadAvatarDialog();
                }
                break;
            case R.id.tv_public_back_content:
                finish();
                break;
        }
    }

    /**
     * Built without an explicit Looper, so it uses the looper of the thread that creates the
     * activity; posting from createTribe makes Check, which reads the EditTexts, run there
     * whatever thread createTribe is called on.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            Check();
            return true;
        }

    });

    /**
     * An empty name becomes the user's name plus "的群聊", e.g. "Lin" gives "Lin的群聊"; a name that
     * Utils.isRightChart rejects stops with a toast; the notice gets the same check before
     * createGroupChat runs with showRead and isLook both 1.
     */
    private void Check() {
        if (TextUtils.isEmpty(etCreateTribeInfoName.getText().toString().trim())) {
            roomName = LoginUtils.getUserName(this) + "的群聊";
        } else {
            if (!Utils.isRightChart(etCreateTribeInfoName.getText().toString().trim())) {
                showToast("群名称不能为表情哦~");
                return;
            }
            roomName = etCreateTribeInfoName.getText().toString().trim();
        }
        if (Utils.isRightChart(etCreateTribeNotice.getText().toString().trim())) {
            // Within the accepted branch, a blank notice is sent as an empty description.
            if (TextUtils.isEmpty(etCreateTribeNotice.getText().toString().trim())) {
                roomDesc = "";
            } else {
                roomDesc = etCreateTribeNotice.getText().toString().trim();
            }
            createGroupChat(roomName, roomDesc, 1, 1);
        } else {
            showToast("公告不能输入表情哦~");
            return;
        }
    }

    /**
     * The adapter shows the same shared GroupList instance in a five-column grid, so later changes
     * to that list affect what it holds.
     */
    private void initRecycleViewLayout() {
        tribeMemberAdapter = new TribeMemberAdapter(this, Contents.GroupList);
        rvMemberList.setLayoutManager(new GridLayoutManager(this, 5));
        rvMemberList.setHasFixedSize(true);
        rvMemberList.setItemAnimator(new DefaultItemAnimator());
        rvMemberList.setAdapter(tribeMemberAdapter);
    }

    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    private static final int REQUEST_GALLERY = 10001;
    /**
     * Request code for the camera capture, matched in onActivityResult.
     */
    private static final int REQUEST_CAPTURE_PHOTO = 10002;
    /**
     * Request code used by onCall and handled in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;
    /**
     * Target of the camera capture, set when the camera is chosen and reused as crop source and
     * destination when the result carries no data URI.
     */
    private Uri photoUri;
    /**
     * Path of the cropped avatar; reset to empty when the crop output is missing, so create skips
     * the upload.
     */
    private String filePath;
    private CreateTribePresenter createTribePresenter;

    /**
     * Keeps mXmppService in step with the binding: set on connect, cleared on disconnect.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            mXmppService = ((CoreService.CoreServiceBinder) service).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            mXmppService = null;
        }
    };

    /**
     * Creates the XMPP room first using the user's nickname; an empty or null JID stops here,
     * while a JID is then registered with the server via a form posted through createMuChat to
     * AppConfig.CONFIG_URL.
     */
    private void createGroupChat(final String roomName, final String roomDesc, final int isRead, int isPublic) {
        String nickName = MyApplication.getInstance().mLoginUser.getNickName();
        final String roomJid = mXmppService == null ? null : mXmppService.createMucRoom(nickName, roomName);
        Log.e("zq", roomJid + "");
        if (TextUtils.isEmpty(roomJid)) {
            Utils.showShortToast(mContext, getString(R.string.create_room_failed));
            CreateMuchat.setEnabled(true);
            DialogHelper.dismissProgressDialog();
            return;
        }

        // 保存群聊信息 到服务器
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", MyApplication.getInstance().mAccessToken);
        params.put("jid", roomJid);// 群组Jid
        params.put("name", roomName);
        params.put("desc", roomDesc);
        params.put("countryId", String.valueOf(Area.getDefaultCountyId()));
        if (!TextUtils.isEmpty(iconName)) {
            params.put("icon", iconName);
        } else {
            // Fallback icon name derived from the JID, e.g. JID "room1" gives "room1.jpg".
            params.put("icon", roomJid+".jpg");
        }

        if (isRead == 1) {
            // The SHOW_READ preference for this JID is stored before the server call, so it
            // persists even when registration fails.
            PreferenceUtils.putBoolean(mContext, "SHOW_READ" + roomJid,
                    true);
        }
        // Check passes 1 for both flags, so these are sent as "1".
        params.put("showRead", "" + isRead);// 是否显示群成员阅读状态
        params.put("isLook", "" + isPublic);// 是否公开该群

        // Location fields are optional: province and city are added only when defaults exist, and
        // the district lookup runs only when a city was found.
        Area province = Area.getDefaultProvince();
        if (province != null) {
            params.put("provinceId", String.valueOf(province.getId()));
        }
        Area city = Area.getDefaultCity();
        if (city != null) {
            params.put("cityId", String.valueOf(city.getId()));
            Area district = Area.getDefaultDistrict(city.getId());
            if (district != null) {
                params.put("areaId", String.valueOf(district.getId()));
            }
        }
        Log.e("CreateTribeActivity", "createGroupChat: mConfig.ROOM_ADD:" + mConfig.ROOM_ADD);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.CONFIG_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        subscribeInterface http = retrofit.create(subscribeInterface.class);
        Call<MuChatBean> mucRoom = http.createMuChat(params);
        mucRoom.enqueue(new Callback<MuChatBean>() {
            @Override
            public void onResponse(Call<MuChatBean> call, Response<MuChatBean> response) {
                // Logs the raw response body serialised with Gson for inspection before the result
                // code is examined.
                Log.e(TAG, "onResponse: 创建群房间：" + new Gson().toJson(response.body()));
                // Re-enabled before the result code is examined, so every response, success or
                // not, frees the button.
                CreateMuchat.setEnabled(true);
                if (response.body() != null) {
                    // Result code 1 proceeds to createRoomSuccess; code 0 and unknown codes show
                    // the server message when present; a null body shows data_exception.
                    if (response.body().getResultCode() == 1) {
                        createRoomSuccess(response.body().getData().getId(), roomJid, roomName, roomDesc);
                    } else if (response.body().getResultCode() == 0) {
                        if (response.body().getResultMsg() != null)
                            Utils.showShortToast(CreateTribeActivity.this, response.body().getResultMsg());
                    } else if (response.body().getResultCode() == 1030101 || response.body().getResultCode() == 1030102) {
                        // The two codes 1030101 and 1030102 trigger LoginHelper.broadcastConflict
                        // before the message is shown.
                        LoginHelper.broadcastConflict(CreateTribeActivity.this);
                        if (response.body().getResultMsg() != null)
                            Utils.showShortToast(CreateTribeActivity.this, response.body().getResultMsg());
                    } else {
                        if (response.body().getResultMsg() != null)
                            Utils.showShortToast(CreateTribeActivity.this, response.body().getResultMsg());
                    }
                } else {
                    Utils.showShortToast(CreateTribeActivity.this, getString(R.string.data_exception));
                }
                DialogHelper.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<MuChatBean> call, Throwable t) {
                // Transport failures log the message, free the button, close the dialog and show
                // data_exception.
                Log.e(TAG, "onFailure: 创建群失败！" + t.getMessage());
                CreateMuchat.setEnabled(true);
                DialogHelper.dismissProgressDialog();
                Utils.showShortToast(CreateTribeActivity.this, getString(R.string.data_exception));
            }
        });
    }

    /**
     * Saves the room as a Friend record with roomFlag 1 and status 2, broadcasts UI refreshes,
     * then builds two member lists that exclude the user's own IM account and hands both to
     * inviteFriend.
     */
    private void createRoomSuccess(String roomId, String roomJid, String roomName, String roomDesc) {
        // 群主自己把自己添加到该房间
        // 添加到本地Db
        Friend room = new Friend();
        room.setOwnerId(mLoginUserId);
        room.setUserId(roomJid);
        room.setNickName(roomName);
        room.setDescription(roomDesc);
        room.setRoomFlag(1);
        room.setRoomId(roomId);
        room.setRoomCreateUserId(mLoginUserId);
        room.setTimeSend(TimeUtils.sk_time_current_time());
        room.setStatus(2);// 默认是好友关系
        FriendDao.getInstance().createOrUpdateFriend(room);
        CardcastUiUpdateUtil.broadcastUpdateUi(this);
        MucgroupUpdateUtil.broadcastUpdateUi(this);
        MucRoomSimple mucRoomSimple = new MucRoomSimple();
        mucRoomSimple.setId(roomId);
        mucRoomSimple.setJid(roomJid);
        mucRoomSimple.setName(roomName);
        mucRoomSimple.setDesc(roomDesc);
        mucRoomSimple.setUserId(mLoginUserId);
        mucRoomSimple.setTimeSend(TimeUtils.sk_time_current_time());
        String textJson = JSON.toJSONString(mucRoomSimple);

        //通知群内成员 我入群了
        int s_num = Contents.GroupList.size();
        // Keeps GroupList's length with null in the user's own slot, e.g. ["7","9","12"] with own
        // account "9" gives ["7", null, "12"], while mNums below is the compacted ["7","12"].
        final String[] noticeFriendList = new String[s_num];

        for (int i = 0; i < s_num; i++) {
            if (!Contents.GroupList.get(i).equals(LoginUtils.getIM_ACCOUNT(this))) {
                noticeFriendList[i] = Contents.GroupList.get(i);
            }
        }
        List<String> mNums = new ArrayList<>();
        for (String m_num : Contents.GroupList) {
            if (!m_num.equals(LoginUtils.getIM_ACCOUNT(this))) {
                mNums.add(m_num);
            }
        }

        // mNums is sent as JSON array text, e.g. ["7","12"], in the text parameter.
        inviteFriend(JSON.toJSONString(mNums), roomId, roomJid, roomName, noticeFriendList);

    }

    /**
     * Stores the uploaded icon key and posts to the handler, so Check runs with that key as
     * iconName.
     */
    @Override
    public void createTribe(String keyname) {
        iconName = keyname;
        handler.sendEmptyMessage(0);
    }

    /**
     * Posts the member list to ROOM_MEMBER_UPDATE with the room ID; a network error closes the
     * dialog and shows ToastUtil.showErrorNet, and a response that Result.defaultParser accepts
     * opens the chat and finishes this screen.
     */
    private void inviteFriend(String text, final String roomId, final String roomJid, final String roomName, final String[] noticeFriendList) {
        // 拼接数据
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", MyApplication.getInstance().mAccessToken);
        params.put("roomId", roomId);
        params.put("text", text);

        DialogHelper.showDefaulteMessageProgressDialog(this);

        StringJsonObjectRequest<Void> request = new StringJsonObjectRequest<>(mConfig.ROOM_MEMBER_UPDATE,
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(mContext);
                    }
                },
                new StringJsonObjectRequest.Listener<Void>() {

                    @Override
                    public void onResponse(ObjectResult<Void> response) {
                        DialogHelper.dismissProgressDialog();
                        boolean status = Result.defaultParser(mContext,
                                response, true);
                        if (status) {
                            // -1 is the value of Activity.RESULT_OK, telling the caller the group
                            // was created.
                            CreateTribeActivity.this.setResult(-1);
                            //跳入群聊天界面
                            Intent mesintent = new Intent(CreateTribeActivity.this, MucChatActivity.class);
                            mesintent.putExtra("userId", roomJid);
                            mesintent.putExtra("nickName", roomName);
                            mesintent.putExtra("isGroupChat", true);
                            // The notice list array was built before GroupList is cleared and is
                            // independent of it, so clearing does not alter what MucChatActivity
                            // receives.
                            mesintent.putExtra(Constants.GROUP_JOIN_NOTICE, noticeFriendList);
                            startActivity(mesintent);
                            EventBus.getDefault().post(new MessageEvent());
                            DialogHelper.dismissProgressDialog();
                            // GroupList is cleared only on this success path; every other outcome
                            // leaves its members so a retry sees the same list.
                            finish();
                            //创建的新群聊，清除全局变量时相关记忆
                            Contents.GroupList.clear();
                        }

                    }
                }, Void.class, params);
        addDefaultRequest(request);
    }

    /**
     * An empty URL leaves the avatar view unchanged; a load error is reported to TCAgent and
     * logged rather than thrown.
     */
    @Override
    public void setCreateTribeData(String avatarUrl) {
        if (!TextUtils.isEmpty(avatarUrl)) {
            try {
                GlideUtils.loadMucHead(civCreateTribeIcon, this, avatarUrl);
            } catch (Exception e) {
                TCAgent.setReportUncaughtExceptions(true);
                TCAgent.onError(this, e);
                Log.d(TAG, "setCreateTribeData: " + e.toString());
            }
        }
    }

    /**
     * Shows a progress dialog with a creating message or dismisses the current one, depending on
     * the flag.
     */
    @Override
    public void showLoadingDialog(boolean isShow) {
        if (isShow)
            DialogHelper.showMessageProgressDialog(this, "创建中，清稍后....");
        else
            DialogHelper.dismissProgressDialog();
    }

    /**
     * On Android M and later a missing CAMERA grant requests it with MY_PERMISSIONS_REQUEST_CAMERA
     * and waits for onRequestPermissionsResult; older versions and granted cases open the choice
     * dialog directly.
     */
    public void onCall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                return;
            } else {
                showUploadAvatarDialog();
            }
        } else {
            showUploadAvatarDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery and camera results both feed a square UCrop session styled with the theme
        // colour.
        if ((requestCode == REQUEST_GALLERY || requestCode == REQUEST_CAPTURE_PHOTO)
                && resultCode == RESULT_OK) {
            Uri sourceUri;
            if (data == null) {
                sourceUri = null;
            } else {
                sourceUri = data.getData();
            }
            // A gallery pick returns its content URI in data, and the crop is written to a fresh
            // cache URI.
            Uri destinationUri = Utils.getMediaFileCacheUri(this);
            // With no data URI, as with a camera capture written to EXTRA_OUTPUT, photoUri is both
            // the source and the destination, so the crop replaces the captured file.
            if (sourceUri == null) {
                sourceUri = photoUri;
                destinationUri = photoUri;
            }

            UCrop.Options options = new UCrop.Options();
            options.setToolbarColor(getResources().getColor(R.color.themeColor));
            options.setStatusBarColor(getResources().getColor(R.color.themeColor));
            options.setActiveWidgetColor(getResources().getColor(R.color.themeColor));
            options.setLogoColor(getResources().getColor(R.color.themeColor));
            UCrop.of(sourceUri, destinationUri).withAspectRatio(1, 1)
                    .withOptions(options)
                    .start(this);

        }

        // The crop result is handled separately, and a missing output file clears filePath so
        // create falls back to Check without an upload.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            filePath = UCrop.getOutput(data).getPath();
            File mFile = new File(filePath);
            if (!mFile.exists()) {
                Toast.makeText(this, "没找到文件", Toast.LENGTH_SHORT).show();
                filePath = "";
                return;
            }
            GlideUtils.loadMucHead(civCreateTribeIcon, this, filePath);
        }

    }

    /**
     * Item 0 opens a gallery picker for any image type and item 1 the camera.
     */
    public void showUploadAvatarDialog() {
        new AlertDialog.Builder(this).setItems(new String[]{"从相册选一张图片", "拍照"},
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 1:
                                photoUri = Utils.getMediaFileCacheUri(CreateTribeActivity.this);
                                Intent getImageByCamera = new Intent(
                                        "android.media.action.IMAGE_CAPTURE");
                                // The camera writes into photoUri via Utils.getCameraOutputUri,
                                // and that same URI is read back in onActivityResult when the
                                // capture returns no data.
                                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Utils.getCameraOutputUri(CreateTribeActivity.this, photoUri));
                                startActivityForResult(getImageByCamera, REQUEST_CAPTURE_PHOTO);
                                break;
                            case 0:
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                intent.setType("image/*");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                                    startActivityForResult(intent, REQUEST_GALLERY);
                                } else {
                                    startActivityForResult(intent, REQUEST_GALLERY);
                                }
                                break;
                        }
                    }
                }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                // An empty results array, as when the request is interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showUploadAvatarDialog();
                } else {
                    Utils.showShortToast(this, "获取位置权限失败，请手动开启");
                }
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only when the bind succeeded, pairing the bindService call in onCreate.
        if (mBind)
            this.unbindService(mServiceConnection);
    }

    /**
     * Also dismisses the progress dialog and re-enables the create button, so any error reported
     * through it resets the in-flight state.
     */
    @Override
    public void showToast(String msg) {
        DialogHelper.dismissProgressDialog();
        CreateMuchat.setEnabled(true);
        Utils.showShortToast(this, msg);
    }
}
