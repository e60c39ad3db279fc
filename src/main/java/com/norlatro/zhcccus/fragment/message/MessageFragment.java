/*
 * Shows the logged-in user's recent conversations as a swipeable list. The list is rebuilt from
 * the local friend database whenever a broadcast, an EventBus event, a pull-to-refresh or onResume
 * arrives, and all of these go through loadDatas. loadDatas filters the stored rows, rewrites the
 * static Contents.PERSON_CHAT and Contents.TRIBE_CHAT lists and hands mFriendList to the adapter.
 * Swipe menu items pin, unpin or delete a row through FriendDao and DetailsPresenter, and a tap
 * opens the one-to-one or group chat screen. A popup menu leads to QR scanning, group creation and
 * user search, and a scanned group code can join a room through two chained network requests.
 */
package com.norlatro.zhcccus.fragment.message;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.adapter.MessageEventMianUIshua;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.message.MucRoom;
import com.norlatro.zhcccus.broadcast.CardcastUiUpdateUtil;
import com.norlatro.zhcccus.broadcast.MsgBroadcast;
import com.norlatro.zhcccus.contact.choose_contact.stu_choose.ChooseContactActivity;
import com.norlatro.zhcccus.contact.choose_contact.worker_choose.WorkerChooseContactActivity;
import com.norlatro.zhcccus.contact.contact_details.byuserid.MessageInBlack;
import com.norlatro.zhcccus.contact.tribe_details.NoPushBean;
import com.norlatro.zhcccus.db.dao.ChatMessageDao;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.helper.DialogHelper;
import com.norlatro.zhcccus.location.LoadlongAndLang;
import com.norlatro.zhcccus.search.stu.SearchActivity;
import com.norlatro.zhcccus.service.WebViewTest;
import com.norlatro.zhcccus.subscribe.Bean.DetailsSetBean;
import com.norlatro.zhcccus.subscribe.Details.DetailsPresenter;
import com.norlatro.zhcccus.subscribe.Details.DetailsView;
import com.norlatro.zhcccus.ui.MainActivity;
import com.norlatro.zhcccus.ui.base.EasyFragment;
import com.norlatro.zhcccus.ui.message.ChatActivity;
import com.norlatro.zhcccus.ui.message.MucChatActivity;
import com.norlatro.zhcccus.ui.message.NewFriendActivity;
import com.norlatro.zhcccus.ui.nearby.UserSearchActivity;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.HttpUtil;
import com.norlatro.zhcccus.util.JsonUtils;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.PreferenceUtils;
import com.norlatro.zhcccus.util.TimeUtils;
import com.norlatro.zhcccus.util.ToastUtil;
import com.norlatro.zhcccus.util.Utils;
import com.norlatro.zhcccus.volley.ArrayResult;
import com.norlatro.zhcccus.volley.ObjectResult;
import com.norlatro.zhcccus.volley.Result;
import com.norlatro.zhcccus.volley.StringJsonArrayRequest;
import com.norlatro.zhcccus.volley.StringJsonObjectRequest;
import com.norlatro.zhcccus.xmpp.ListenerManager;
import com.norlatro.zhcccus.xmpp.MessageXmppState;
import com.norlatro.zhcccus.xmpp.XmppConnectionManager;
import com.norlatro.zhcccus.xmpp.listener.AuthStateListener;
import com.norlatro.zhcccus.zxing.android.CaptureActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.app.Activity.RESULT_OK;

/**
 * The fragment is its own listener for XMPP authentication changes, runtime permission results,
 * AMap location fixes and DetailsPresenter callbacks, so all of these arrive on this one instance
 * and share its fields.
 */
public class MessageFragment extends EasyFragment implements AuthStateListener, ActivityCompat.OnRequestPermissionsResultCallback, AMapLocationListener, MessageInterface, DetailsView {
    private static final String TAG = "MessageFragment";
    private ImageView more_choose;
    private TextView state;
    private TextView title;
    private SwipeMenuRecyclerView recyclerView;
    /**
     * Created once in onCreateView; later rebuilds push new lists into this same instance through
     * setData instead of replacing it.
     */
    private messageAdapter adapter;
    private LinearLayout noDataLinear;
    /**
     * Built once by showPopWindow during initViews and shown by both the more_choose button and
     * the adapter's moreChoose callback.
     */
    private PopupWindow popupWindow;
    private String mLoginUserName;
    private LinearLayout line;
    private LinearLayout searchPesonal;
    /**
     * Cleared and then replaced with a new list by loadDatas and setData, so any holder of the old
     * reference sees it empty until the adapter is given the new one.
     */
    private List<Friend> mFriendList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationClientOption = null;

    /**
     * Builds each row's right-hand menu from the adapter's view type. Type 100 gets no menu, type
     * 0 gets a pin item and any other type gets an unpin item; every row with a menu then gets a
     * delete item after that, so delete is always at menu position 1, which the click listener
     * relies on.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Leaving both menus empty means rows of view type 100 cannot be swiped open.
            if (viewType == 100) {
            } else {
                if (viewType == 0) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                            .setBackgroundColor(getResources().getColor(R.color.messageItem2))
                            .setText("置顶") // 文字。
                            .setTextColor(Color.WHITE) // 文字颜色。
                            .setTextSize(12) // 文字大小。
                            .setWidth(200)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    swipeRightMenu.addMenuItem(deleteItem);
                } else {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                            .setBackgroundColor(getResources().getColor(R.color.messageItem2))
                            .setText("取消置顶") // 文字。
                            .setTextColor(Color.WHITE) // 文字颜色。
                            .setTextSize(12) // 文字大小。
                            .setWidth(200)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    swipeRightMenu.addMenuItem(deleteItem);
                }
                // Added after the pin or unpin item for both row types, which keeps delete in the
                // second slot.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                        .setBackgroundColor(getResources().getColor(R.color.messageItem))
                        .setText("删除") // 文字。
                        .setTextColor(Color.WHITE) // 文字颜色。
                        .setTextSize(12) // 文字大小。
                        .setWidth(200)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(deleteItem);
            }
        }
    };
    /**
     * Dispatches by menu position: position 0 toggles pinning and any other position deletes the
     * conversation. The Friend is looked up by adapter position before anything changes, so it is
     * still valid after the adapter drops the row.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Closes the open menu first so it does not stay open on a row that is about to be
            // redrawn or removed.
            menuBridge.closeMenu();

            Log.e("cc", "onItemClick: " + menuBridge.getAdapterPosition());
            Log.e("cc", "onItemClick: " + menuBridge.getPosition());
            Friend friend = adapter.getFriendItem(menuBridge.getAdapterPosition());
            if (menuBridge.getPosition() == 0) {
                // A top time of 0 marks an unpinned row; pinning stores the row's last send time
                // as its top time through updateTopFriend.
                if (friend.getTopTime() == 0) {
                    FriendDao.getInstance().updateTopFriend(friend.getUserId(), friend.getTimeSend());
                    Log.e(TAG, "onClick: getUserType " + friend.getUserType());
                    // Only conversations with user type 2 also report the change to the server,
                    // with "1" for pinned and "0" for unpinned; other types change only the local
                    // database.
                    if (friend.getUserType() == 2) {
                        detailsPresenter.isTop(friend.getUserId(), "chat", "1", LoginUtils.getToken(getContext()));
                    }
                    // Relabels the open menu item so it matches the new state until loadDatas
                    // rebuilds the rows.
                    menuBridge.setText("取消置顶");
                } else {
                    FriendDao.getInstance().resetTopFriend(friend.getUserId());
                    if (friend.getUserType() == 2) {
                        detailsPresenter.isTop(friend.getUserId(), "chat", "0", LoginUtils.getToken(getContext()));
                    }
                    menuBridge.setText("置顶");
                }
                //查询最近聊天列表
                loadDatas();
            } else {
                // On delete the row leaves the adapter first and then its stored last message is
                // reset. One-to-one chats (room flag 0) also drop their message table, while group
                // rows keep theirs.
                String mLoginUserId = MyApplication.getInstance().mLoginUser.getUserId();
                adapter.deleteMessage(menuBridge.getAdapterPosition());
                if (friend.getRoomFlag() == 0) {
                    FriendDao.getInstance().resetFriendMessage(mLoginUserId, friend.getUserId());
                    ChatMessageDao.getInstance().deleteMessageTable(mLoginUserId, friend.getUserId());
                } else {
                    FriendDao.getInstance().resetFriendMessage(mLoginUserId, friend.getUserId());
                }
                // Lowers the app-wide unread badge by this row's count; deleting a row with 3
                // unread reduces the total by 3, and a row with 0 sends nothing.
                if (friend.getUnReadNum() > 0) {
                    MsgBroadcast.broadcastMsgNumUpdate(getActivity(),
                            false, friend.getUnReadNum());
                }
                // Picks between the empty-state view and the list using mFriendList's size, not
                // the adapter's.
                if (mFriendList.size() == 0) {
                    noDataLinear.setVisibility(View.VISIBLE);
                } else {
                    noDataLinear.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    /**
     * Request code for the location permission set requested by checkPermissions and matched in
     * onRequestPermissionsResult.
     */
    private final static int PERMISSON_REQUESTCODE = 0;
    /**
     * Request code for the camera request that onCall makes before opening the scanner.
     */
    private final static int MY_PERMISSIONS_REQUEST_CAMERA = 1;
    /**
     * The permission set for checkPermissions; any entries from it that are denied are requested
     * together under PERMISSON_REQUESTCODE.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * 判断是否需要检测，防止不停的弹框
     */
    private boolean isNeedCheck = true;
    /**
     * Filled from the logged-in user in initViews and used as the owner id for FriendDao queries,
     * so it must be set before the first loadDatas.
     */
    private String mLoginUserId;
    /**
     * Rebuilds the list when MsgBroadcast.ACTION_MSG_UI_UPDATE arrives; registered in initViews
     * and unregistered in onDestroy.
     */
    private BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(MsgBroadcast.ACTION_MSG_UI_UPDATE)) {
                loadDatas();
            }
        }
    };
    /**
     * Created in onCreateView with this fragment as its view, so its results come back through the
     * DetailsView methods further down.
     */
    private DetailsPresenter detailsPresenter;

    /**
     * Layout resource that every findViewById in onCreateView looks in.
     */
    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_message;
    }

    /**
     * The order matters: the presenter and adapter must exist before setSideslipMenu attaches
     * them, and initViews must fill mLoginUserId before the first loadDatas queries FriendDao with
     * it.
     */
    @Override
    protected void onCreateView(Bundle savedInstanceState, boolean createView) {
        detailsPresenter = new DetailsPresenter(getActivity(), this);
        more_choose = (ImageView) findViewById(R.id.more_choose);
        state = (TextView) findViewById(R.id.state);
        title = (TextView) findViewById(R.id.title);
        // The title and divider stay hidden until the scroll listener in initViews sees the list
        // pass its threshold.
        title.setVisibility(View.INVISIBLE);
        line = (LinearLayout) findViewById(R.id.line);
        line.setVisibility(View.INVISIBLE);
        searchPesonal = (LinearLayout) findViewById(R.id.searchPesonal);
        noDataLinear = (LinearLayout) findViewById(R.id.ll_have_no_data);
        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL));
        adapter = new messageAdapter();
        setSideslipMenu();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Only pull-down refresh is used; each pull reruns loadDatas, whose finally block ends the
        // refresh animation.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadDatas();
            }
        });
        initViews();
        loadDatas();
    }

    /**
     * Attaches the swipe creator, the menu click listener, the adapter and the adapter's row
     * callbacks to the list.
     */
    private void setSideslipMenu() {
        //设置侧滑效果
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        //设置监听器
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerView.setAdapter(adapter);

        // A row tap picks the target screen. The new-friend entry opens NewFriendActivity, room
        // flag 0 opens ChatActivity with the whole Friend, and any other flag opens
        // MucChatActivity by user id and nick name; the row position goes along in both chat
        // cases.
        adapter.setOnItemOnClickLisenter(new messageAdapter.itemOnClickLisenter() {
            @Override
            public void onClick(Friend friend,int position) {
                Intent intent = new Intent();
                if (friend.getUserId().equals(Friend.ID_NEW_FRIEND_MESSAGE)) {
                    intent.setClass(getActivity(), NewFriendActivity.class);
                } else {
                    if (friend.getRoomFlag() == 0) {
                        intent.setClass(getActivity(), ChatActivity.class);
                        intent.putExtra("friend", friend);
                        intent.putExtra("from", "message");
                        intent.putExtra("position",position);
                    } else {
                        intent.setClass(getActivity(), MucChatActivity.class);
                        intent.putExtra("userId", friend.getUserId());
                        intent.putExtra("nickName", friend.getNickName());
                        intent.putExtra("position",position);
                    }
                }
                // When search is set, the tapped row's send time is passed as jilu_id together
                // with the isserch flag.
                if (search){
                    intent.putExtra("jilu_id",friend.getTimeSend());
                    intent.putExtra("isserch",true);
                }
                startActivity(intent);
                // The "0" payload asks for a partial rebind of just this row. The unread count is
                // then cleared in memory and in FriendDao before MainActivity recounts the badge.
                adapter.notifyItemChanged(position,"0");
                friend.setUnReadNum(0);
                // The cast requires the host activity to be MainActivity.
                MainActivity mainActivity = (MainActivity) getActivity();

                FriendDao.getInstance().markUserMessageRead(mLoginUserId, friend.getUserId());
                //更新消息状态
                mainActivity.updateNumData();

            }

            // Shows the same popup as the more_choose button and dims the window to 70% while it
            // is open; the popup's dismiss listener restores full opacity.
            @Override
            public void moreChoose(View view) {
                BackgroudAlpha(0.7f);
                popupWindow.showAsDropDown(view, 0, 0);
            }
        });
    }

    /**
     * Runs after the views are found and before the first loadDatas, because it fills
     * mLoginUserId; the popup is also built here, once.
     */
    private void initViews() {
        appendClick(more_choose);
        appendClick(searchPesonal);
        mLoginUserId = MyApplication.getInstance().mLoginUser.getUserId();
        mLoginUserName = MyApplication.getInstance().mLoginUser.getNickName();

        //添加登陆状态监听并更新状态
        ListenerManager.getInstance().addAuthStateChangeListener(this);

        //注册消息广播接收者
        getActivity().registerReceiver(mUpdateReceiver, new IntentFilter(MsgBroadcast.ACTION_MSG_UI_UPDATE));
        // EventBus registration turns on the @Subscribe methods below; it is undone in onDestroy
        // together with the receiver and the auth listener.
        EventBus.getDefault().register(this);
        showPopWindow();
        // Shows the title and divider once the list has scrolled more than 20 pixels. The offset
        // is estimated as first visible position times that row's height minus its top: position 0
        // with top -25 gives 25 and shows them, while top -10 gives 10 and hides them.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                View firstVisiableChildView = layoutManager.findViewByPosition(position);
                int itemHeight = firstVisiableChildView.getHeight();
                if ((position) * itemHeight - firstVisiableChildView.getTop() > 20) {
                    if (adapter != null) {
                        // The title is the fixed prefix followed by the adapter's current
                        // connection state text.
                        title.setText("消息" + adapter.getState());
                    }
                    title.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                } else {
                    title.setVisibility(View.INVISIBLE);
                    line.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * Rebuilds each time the fragment returns to the foreground, so changes made in chat screens
     * show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadDatas();
    }

    /**
     * Undoes the three registrations from initViews; without this the destroyed fragment would go
     * on receiving broadcasts, events and auth callbacks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mUpdateReceiver);
        ListenerManager.getInstance().removeAuthStateChangeListener(MessageFragment.this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clears one row's unread count in memory and in FriendDao, rebuilds the list and asks
     * MainActivity to recount the badge.
     */
    private void clearMessageNum(Friend friend) {
        friend.setUnReadNum(0);
        loadDatas();
        MainActivity mainActivity = (MainActivity) getActivity();

        FriendDao.getInstance().markUserMessageRead(mLoginUserId, friend.getUserId());
        //更新消息状态
        mainActivity.updateNumData();
    }

    /**
     * Click handler for the views passed to appendClick in initViews: more_choose opens the popup
     * and searchPesonal opens SearchActivity in person mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_choose:
                BackgroudAlpha(0.7f);
                popupWindow.showAsDropDown(v, 0, 0);
                break;
            case R.id.searchPesonal:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("whereFrom", "person");
                getActivity().startActivity(intent);
                break;
        }
    }

    /**
     * Opens the QR scanner. On API 23 and above it first checks the camera permission; if that is
     * missing it only requests it under MY_PERMISSIONS_REQUEST_CAMERA and returns. Below 23,
     * permissions are granted at install time, so it opens the scanner directly.
     */
    public void onCall() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);

            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_CAMERA);
                return;
            } else {
                // Contents.JS_OPEN is cleared before every scanner launch, on both branches.
                Contents.JS_OPEN = false;
                Intent intent = new Intent(getActivity(), com.norlatro.zhcccus.zxing.android.CaptureActivity.class);//打开二维码扫描界面
                startActivity(intent);
            }
        } else {
            Contents.JS_OPEN = false;
            Intent intent = new Intent(getActivity(), com.norlatro.zhcccus.zxing.android.CaptureActivity.class);//打开二维码扫描界面
            startActivity(intent);
        }
    }

    /**
     * Handles both request codes. A full location grant starts initLocation, while any denial
     * shows the settings dialog and sets isNeedCheck false. An empty grantResults array, which
     * Android delivers for an interrupted request, passes verifyPermissions and also reaches
     * initLocation.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
                isNeedCheck = false;
            } else {
                initLocation();
            }
        }
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            // Checks only the first result, because only CAMERA was requested under this code.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);//打开二维码扫描界面
                startActivity(intent);
            } else {
                Utils.showShortToast(getActivity().getApplicationContext(), "暂不能使用聊天功能");
            }
        }
    }

    /**
     * Builds the dropdown menu once. Each item acts and then dismisses the popup, which fires the
     * dismiss listener that puts the window alpha back to 1.
     */
    private void showPopWindow() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.show_popwindow, null);
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setContentView(root);
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the popup dismiss it.
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);
        // 设置弹出窗体可点击
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BackgroudAlpha(1);
            }
        });
        // The scan item calls onCall, which may only request the camera permission and not open
        // the scanner; the popup closes either way.
        root.findViewById(R.id.tv_sys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCall();
                if ((popupWindow != null) && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }
        });
        // Group creation picks the contact chooser by identity: 1 opens ChooseContactActivity and
        // any other value opens WorkerChooseContactActivity, both with type 1 and the
        // CreateTribeActivity tag.
        root.findViewById(R.id.tv_start_tribe_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Contents.CreatGroupChat(1);
                if (LoginUtils.getIdentitat(getActivity()) == 1) {
                    Intent i = new Intent(getActivity(), ChooseContactActivity.class);
                    i.putExtra("activity", "CreateTribeActivity");
                    i.putExtra("type", 1);
                    startActivity(i);
                } else {
                    Intent i = new Intent(getActivity(), WorkerChooseContactActivity.class);
                    i.putExtra("type", 1);
                    i.putExtra("activity", "CreateTribeActivity");
                    startActivity(i);
                }

                if ((popupWindow != null) && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // Opens UserSearchActivity and closes the popup.
        root.findViewById(R.id.tv_add_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii = new Intent(getActivity(), UserSearchActivity.class);
                startActivity(ii);
                if ((popupWindow != null) && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Dims or restores the whole host window by setting its alpha: 0.7 while a popup shows and 1
     * when it is dismissed.
     */
    private void BackgroudAlpha(float bgAlpha) {
        WindowManager.LayoutParams l = getActivity().getWindow().getAttributes();
        l.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(l);
    }

    /**
     * Removes later rows whose user id matches an earlier one, in place, keeping the first. The
     * inner loop runs from the end down to i+1, so removing index j never shifts an index still to
     * be checked. Trace with ids [A, B, A, C, B]: i=0 removes index 2, giving [A, B, C, B]; i=1
     * removes index 3, giving [A, B, C]. A null list is left alone.
     */
    public void removeDuplicate(List<Friend> list) {
        if (list != null) {
            for (int i = 0; i < list.size() - 1; i++) {
                for (int j = list.size() - 1; j > i; j--) {
                    if (list.get(j).getUserId().equals(list.get(i).getUserId())) {
                        list.remove(j);
                    }
                }
            }
        }
    }

    /**
     * The central rebuild. It loads recent rows from FriendDao, dedupes them, filters them,
     * refills the static chat lists and pushes the result to the adapter. Any exception is only
     * logged, and the finally block still updates the views and ends the refresh.
     */
    public void loadDatas() {
        try {
            // Clearing before reassignment empties the old list object, which the adapter may
            // still be holding.
            if (mFriendList != null) {
                mFriendList.clear();
            }
            // The static lists are rebuilt from scratch on every call, so other readers see only
            // this load's rows.
            Contents.PERSON_CHAT.clear();
            Contents.TRIBE_CHAT.clear();
            boolean needUpate = false;
            search = false;//是否搜索进来的（用来条位置）
            mFriendList = FriendDao.getInstance().getNearlyFriendMsg(mLoginUserId);
            removeDuplicate(mFriendList);
            // Walks backwards so that remove(i) never skips the next element.
            if (mFriendList != null && mFriendList.size() > 0) {
                for (int i = mFriendList.size() - 1; i >= 0; i--) {
                    // The new-friend entry is kept only while it has content.
                    if (mFriendList.get(i).getUserId().equals(Friend.ID_NEW_FRIEND_MESSAGE)) {
                        if (TextUtils.isEmpty(mFriendList.get(i).getContent())) {
                            mFriendList.remove(i);
                        }
                    } else {
                        // A one-to-one row is dropped when its status is -1, when its status is 0
                        // and its content is empty or only the fixed greeting, or when its content
                        // is empty and its status is not 2. A row that survives with send time 0
                        // is stamped and saved.
                        if (mFriendList.get(i).getRoomFlag() == 0) {
                            if (mFriendList.get(i).getStatus() == -1) {
                                mFriendList.remove(i);
                            } else if (mFriendList.get(i).getStatus() == 0 && (mFriendList.get(i).getContent().length() == 0 || mFriendList.get(i).getContent().equals("你们已成为好友，开始聊天吧"))) {
                                mFriendList.remove(i);
                            } else {
                                if (mFriendList.get(i).getContent().length() == 0 || mFriendList.get(i).getContent().equals("")) {
                                    if (mFriendList.get(i).getStatus() != 2) {
                                        mFriendList.remove(i);
                                    }
                                } else {
                                    if (mFriendList.get(i).getTimeSend() == 0) {
                                        // Stamps the current time, saves the row and sets
                                        // needUpate, which makes the method reload from the
                                        // database so the list reflects the stored value.
                                        mFriendList.get(i).setTimeSend(TimeUtils.sk_time_current_time());
                                        FriendDao.getInstance().createOrUpdateFriend(mFriendList.get(i));
                                        needUpate = true;
                                    }
                                }
                            }
                        } else {
                            // Group rows enter TRIBE_CHAT before the empty-content check, so a
                            // group with no content stays in TRIBE_CHAT even though it leaves the
                            // visible list.
                            Contents.TRIBE_CHAT.add(mFriendList.get(i));
                            if (mFriendList.get(i).getTimeSend() == 0) {
                                mFriendList.get(i).setTimeSend(TimeUtils.sk_time_current_time());
                                FriendDao.getInstance().createOrUpdateFriend(mFriendList.get(i));
                                needUpate = true;
                            }
                            if (TextUtils.isEmpty(mFriendList.get(i).getContent())) {
                                mFriendList.remove(i);
                            }
                        }
                    }
                }
                // PERSON_CHAT receives every row kept in the visible list, including group rows
                // and the new-friend entry.
                Contents.PERSON_CHAT.addAll(mFriendList);
            } else {
                noDataLinear.setVisibility(View.VISIBLE);
            }

            // A second pass after timestamps were written. It reloads and applies a shorter filter
            // with no dedupe, no stamping and no greeting check, and it keeps the new-friend entry
            // whatever its content.
            if (needUpate) {
                //重新加载数据
                mFriendList.clear();
                Contents.PERSON_CHAT.clear();
                Contents.TRIBE_CHAT.clear();
                search = false;//是否搜索进来的（用来条位置）
                mFriendList = FriendDao.getInstance().getNearlyFriendMsg(mLoginUserId);
                for (int i = mFriendList.size() - 1; i >= 0; i--) {
                    if (!mFriendList.get(i).getUserId().equals(Friend.ID_NEW_FRIEND_MESSAGE)) {
                        if (mFriendList.get(i).getRoomFlag() == 0) {
                            if (mFriendList.get(i).getStatus() == -1) {
                                mFriendList.remove(i);
                            } else if (mFriendList.get(i).getStatus() != 2) {
                                if (mFriendList.get(i).getContent().length() == 0 || mFriendList.get(i).getContent().equals("")) {
                                    mFriendList.remove(i);
                                }
                            }
                        } else {
                            Contents.TRIBE_CHAT.add(mFriendList.get(i));
                            if (TextUtils.isEmpty(mFriendList.get(i).getContent())) {
                                mFriendList.remove(i);
                            }
                        }
                    }
                }
                Contents.PERSON_CHAT.addAll(mFriendList);
            }
        } catch (Exception e) {
            Log.e(TAG, "loadDatas: " + e.getMessage());
        } finally {
            // Hands the final list to the adapter and sets the adapter again, which redraws every
            // row; an empty or null list shows the empty view instead.
            if (mFriendList != null && mFriendList.size() != 0) {
                noDataLinear.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setData(mFriendList);
                recyclerView.setAdapter(adapter);
            } else {
                noDataLinear.setVisibility(View.VISIBLE);
            }
            // Ends the pull-to-refresh animation in every case, including calls that came from
            // elsewhere.
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Reads the shared XmppConnectionManager.mCurrtState rather than the authState argument.
     * States 0 and 1 show connecting, 2 shows online and anything else shows offline; nothing
     * happens if the adapter does not exist yet.
     */
    @Override
    public void onAuthStateChange(int authState) {
        int mCurrtState = XmppConnectionManager.mCurrtState;
        Log.e("xuan", "onAuthStateChange: " + mCurrtState);
        if (adapter == null) {
            return;
        } else {
            switch (mCurrtState) {
                case 0:
                case 1://连接中
                    adapter.setHeadstate(getString(R.string.Connection));
                    break;
                case 2://连接成功
                    adapter.setHeadstate(getString(R.string.OnLine));
                    break;
                default://断开连接
                    adapter.setHeadstate(getString(R.string.OffLine));
                    break;
            }
        }
    }

    /**
     * Reset to false by every loadDatas and setData; when true, row taps pass the search extras to
     * the chat screen.
     */
    private boolean search;

    /**
     * Handles a scan result returned under request code 888. Text containing the marker is parsed
     * as JSON and an action of group joins that room, a URL opens in WebViewTest, and anything
     * else shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 888 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");
            Log.e("zq", "二维码扫描结果：" + result);

            if (result.contains("shiku")) {//如果二维码包含shiku则进入shiku自己的解析
                JSONObject jObject = JSON.parseObject(result);
                String isgroup = JsonUtils.fromAt(jObject, "action");
                if (isgroup.equals("group")) {
                    getRoonInfo(JsonUtils.fromAt(jObject, "shiku"));
                } else if (isgroup.equals("user")) {

                }
            } else if (HttpUtil.isURl(result)) {//如果是其他的二维码连接则用webview打开
                Intent intent = new Intent(getActivity(), WebViewTest.class);
                intent.putExtra("url", result);
                intent.putExtra("isChat", false);
                startActivity(intent);
            } else {
                ToastUtil.showToast(getActivity(), "无法识别");
            }
        }
    }

    /**
     * Opens the group directly if a local Friend already exists for this JID. Otherwise it fetches
     * the room from ROOM_GET and passes a non-null reply to joinRoom; every failure shows the same
     * error toast.
     */
    private void getRoonInfo(final String roomid) {
        final String loginUserId = MyApplication.getInstance().mLoginUser.getUserId();
        Friend friend = FriendDao.getInstance().getMucFriendByJID(roomid);
        if (friend != null) {
            interMucChat(friend.getUserId(), friend.getNickName());
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", MyApplication.getInstance().mAccessToken);
        params.put("roomId", roomid);
        StringJsonObjectRequest<MucRoom> request = new StringJsonObjectRequest<MucRoom>(MyApplication.getInstance().getConfig().ROOM_GET,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.showErrorData(getActivity());
                    }
                },
                new StringJsonObjectRequest.Listener<MucRoom>() {
                    @Override
                    public void onResponse(ObjectResult<MucRoom> result) {
                        boolean success =Result.defaultParser(getActivity(),result,true);
                        if (success) {
                            if (result.getData() != null) {
                                MucRoom mucRoom = result.getData();
                                joinRoom(mucRoom, loginUserId);
                            } else {
                                ToastUtil.showErrorData(getActivity());
                            }
                        } else {
                            ToastUtil.showErrorData(getActivity());
                        }
                    }
                }, MucRoom.class, params);
        addDefaultRequest(request);
    }

    /**
     * Joins with type 1 when the logged-in user created the room and type 2 otherwise. On success
     * it saves a group Friend row keyed by the room JID (room flag 1, status 2, current send time)
     * and opens the chat. The progress dialog is dismissed on a network error and after every
     * reply.
     */
    private void joinRoom(final MucRoom room, final String loginUserId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", MyApplication.getInstance().mAccessToken);
        params.put("roomId", room.getId());
        if (TextUtils.equals(room.getUserId(), loginUserId)) {
            params.put("type", "1");
        } else {
            params.put("type", "2");
        }
        DialogHelper.showDefaulteMessageProgressDialog(getActivity());
        StringJsonArrayRequest<Void> request = new StringJsonArrayRequest<Void>(mConfig.ROOM_JOIN,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.showErrorNet(getActivity());
                        DialogHelper.dismissProgressDialog();
                    }
                },
                new StringJsonArrayRequest.Listener<Void>() {
                    @Override
                    public void onResponse(ArrayResult<Void> result) {
                        boolean success = Result.defaultParser(getActivity(), result, true);
                        if (success) {
                            // Rooms whose showRead is 1 get a SHOW_READ preference, keyed by the
                            // room JID, set to true.
                            if (room.getShowRead() == 1) {
                                Log.e("xuan", "allromm true onClick: " + room.getJid());
                                PreferenceUtils.putBoolean(getActivity(), "SHOW_READ" + room.getJid(), true);
                            }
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
                            interMucChat(room.getJid(), room.getName());
                        }
                        DialogHelper.dismissProgressDialog();
                    }
                }, Void.class, params);
        addDefaultRequest(request);
    }

    /**
     * Opens the group chat and then broadcasts CardcastUiUpdateUtil.ACTION_UPDATE_UI to any
     * component listening for it.
     */
    private void interMucChat(String roomJid, String roomName) {
        Intent intent = new Intent(getActivity(), MucChatActivity.class);
        intent.putExtra("userId", roomJid);
        intent.putExtra("nickName", roomName);
        intent.putExtra("isGroupChat", true);
        startActivity(intent);
        intent = new Intent();
        intent.setAction(CardcastUiUpdateUtil.ACTION_UPDATE_UI);
        getActivity().sendBroadcast(intent);
    }

    /**
     * Pushes the current mFriendList into the adapter without querying the database again.
     */
    private void updataListView() {
        adapter.setData(mFriendList);
    }

    /**
     * On a fix with error code 0, saves the latitude, longitude and address into the static
     * Contents fields and stops the client, so each initLocation yields one stored position.
     * Errors and exceptions are only logged, and after an error the client keeps running.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            try {
                if (amapLocation.getErrorCode() == 0) {
                    amapLocation.getLocationType();//可在其中解析amapLocation获取相应内容。
                    amapLocation.getAccuracy();//获取精度信息
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    LoadlongAndLang loadlongAndLang = new LoadlongAndLang();
                    loadlongAndLang.setHashLength(8);
                    loadlongAndLang.setLat(amapLocation.getLatitude());
                    loadlongAndLang.setLng(amapLocation.getLongitude());
                    loadlongAndLang.setUserId(LoginUtils.getUserId(getActivity()));
                    Contents.LANTITUDE = amapLocation.getLatitude();
                    Contents.LONGITUDE = amapLocation.getLongitude();
                    Contents.ADRESS = amapLocation.getAddress();
                    locationClient.stopLocation();
                } else {
                    Log.e("MessageFragment", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            } catch (Exception e) {
                Log.d("MessageFragment", "onLocationChanged: " + e.toString());
            }
        }
    }

    /**
     * Lets the presenter show a short toast through this fragment.
     */
    @Override
    public void showToast(String msg) {
        Utils.showShortToast(getContext(), msg);
    }

    /**
     * Builds the list from a server message list instead of the database. It starts from
     * FriendDao's new-friend rows, then makes one Friend per conversation from its first message
     * and inserts each in newest-first order. Chat conversations with no messages or empty content
     * are skipped.
     */
    @Override
    public void setData(MessageListBean messageListBean) {
        if (mFriendList != null) {
            mFriendList.clear();
        }
        Contents.PERSON_CHAT.clear();
        Contents.TRIBE_CHAT.clear();
        search = false;//是否搜索进来的（用来条位置）
        mFriendList = FriendDao.getInstance().getNewFriend(mLoginUserId);

        Log.e("ASDASDZXXCZX", "newFriend size: " + mFriendList.size());
        Log.e("ASDASDZXXCZX", "messageListbean size: " + messageListBean.getData().size());
        for (int i = 0; i < messageListBean.getData().size(); i++) {
            Friend friend = new Friend();
            // Skips a chat conversation whose first message has empty content.
            if (messageListBean.getData().get(i).getType().equals("chat") && messageListBean.getData().get(i).getMsg() != null && messageListBean.getData().get(i).getMsg().size() > 0) {
                if (messageListBean.getData().get(i).getMsg().get(0).getBody().getContent().length() == 0 || messageListBean.getData().get(i).getMsg().get(0).getBody().getContent().equals("")) {
                    continue;
                }
            }
            if (messageListBean.getData().get(i).getType().equals("chat")) {
                int chatNum = 0;
                if (messageListBean.getData().get(i).getMsg() == null || messageListBean.getData().get(i).getMsg().size() == 0) {
                    continue;
                } else {
                    // The peer is the side of the first message that is not the user's own IM
                    // account: if the message was sent to that account the sender is used,
                    // otherwise the recipient.
                    if (LoginUtils.getIM_ACCOUNT(getContext()).equals(String.valueOf(messageListBean.getData().get(i).getMsg().get(0).getTo()))) {
                        friend.setUserId(String.valueOf(messageListBean.getData().get(i).getMsg().get(0).getFrom()));
                        Log.e("ASDASDZXXCZX", "getFrom: " + friend.getUserId());
                    } else {
                        friend.setUserId(String.valueOf(messageListBean.getData().get(i).getMsg().get(0).getTo()));
                        Log.e("ASDASDZXXCZX", "getTo: " + friend.getUserId());
                    }
                }
                friend.setTimeSend(messageListBean.getData().get(i).getMsg().get(0).getBody().getTimeSend());
                friend.setType(messageListBean.getData().get(i).getMsg().get(0).getBody().getType());
                friend.setContent(messageListBean.getData().get(i).getMsg().get(0).getBody().getContent());
                friend.setRoomFlag(0);
                friend.setNickName(messageListBean.getData().get(i).getRoomName());
                friend.setRoomId("0");
                friend.setRemarkName(messageListBean.getData().get(i).getRoomName());
                // A chat's unread count is the number of its messages whose isRead is false; group
                // rows are always set to 0.
                for (int k = 0; k < messageListBean.getData().get(i).getMsg().size(); k++) {
                    if (!messageListBean.getData().get(i).getMsg().get(k).getBody().isRead()) {
                        chatNum++;
                    }
                }
                friend.setUnReadNum(chatNum);
                friend.setTopTime(messageListBean.getData().get(i).getTopTypeTime());
                Contents.PERSON_CHAT.add(friend);
                // Inserts before the first row with an older send time, and j runs up to size
                // inclusive so the oldest row lands at the end. With times [50, 30], a row at 40
                // stops at j=1 and gives [50, 40, 30]; a tie goes after the existing row.
                for (int j = 0; j <= mFriendList.size(); j++) {
                    if (j == mFriendList.size() || friend.getTimeSend() > mFriendList.get(j).getTimeSend()) {
                        mFriendList.add(j, friend);
                        break;
                    }
                }
            } else {
                if (messageListBean.getData().get(i).getMsg() == null || messageListBean.getData().get(i).getMsg().size() == 0) {
                    continue;
                }
                // Group rows use the first message's sender as both user id and room id, with room
                // flag 1.
                friend.setUserId(String.valueOf(messageListBean.getData().get(i).getMsg().get(0).getFrom()));
                friend.setTimeSend(messageListBean.getData().get(i).getMsg().get(0).getBody().getTimeSend());
                friend.setType(messageListBean.getData().get(i).getMsg().get(0).getBody().getType());
                friend.setContent(messageListBean.getData().get(i).getMsg().get(0).getBody().getContent());
                friend.setRoomId(messageListBean.getData().get(i).getMsg().get(0).getFrom());
                friend.setRoomFlag(1);
                friend.setRemarkName(messageListBean.getData().get(i).getRoomName());
                friend.setNickName(messageListBean.getData().get(i).getRoomName());
                friend.setUnReadNum(0);
                friend.setTopTime(messageListBean.getData().get(i).getTopTypeTime());
                Contents.TRIBE_CHAT.add(friend);
                for (int j = 0; j <= mFriendList.size(); j++) {
                    if (j == mFriendList.size() || friend.getTimeSend() > mFriendList.get(j).getTimeSend()) {
                        mFriendList.add(j, friend);
                        break;
                    }
                }
            }
        }

        Log.e("ASDASDZXXCZX", "setData: " + mFriendList.size());
    }

    @Override
    public void getSetUp(DetailsSetBean bean) {

    }

    @Override
    public void isSuccess(boolean isSuccess, String msg) {

    }

    @Override
    public void cancelDialog(boolean state) {

    }

    @Override
    public void cancelSubscribe(boolean state, String msg, int type) {

    }

    @Override
    public void isTop(boolean state, String msg) {

    }

    /**
     * Handles a blacklist event whose message is a user id. It clears that user's stored last
     * message and message table, then removes the last matching row from mFriendList and refreshes
     * the adapter; with no match, the list is left untouched.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(MessageInBlack message) {
        String mLoginUserId = MyApplication.getInstance().mLoginUser.getUserId();
        FriendDao.getInstance().resetFriendMessage(mLoginUserId, message.getMessage());
        ChatMessageDao.getInstance().deleteMessageTable(mLoginUserId, message.getMessage());
        int k = -1;
        for (int i = 0; i < mFriendList.size(); i++) {
            if (mFriendList.get(i).getUserId().equals(message.getMessage())) {
                k = i;
            }
        }
        if (k >= 0) {
            mFriendList.remove(k);
            updataListView();
        }
    }


    //刷新消息页面
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(MessageEventMianUIshua message) {
        // Only event code 1001 triggers a rebuild; other codes are ignored.
        if (message.getEvent() == 1001) {
            loadDatas();
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void loadPositionDate(refrishDateEvent event) {
    }

    //监听连接状态
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(MessageXmppState XmppState) {
        // Maps the event state 0 to connecting, 1 to online and 2 to offline, and leaves the
        // header unchanged for other values. This numbering differs from onAuthStateChange, where
        // 1 means connecting and 2 means online.
        if (adapter == null) {
            return;
        } else {
            switch (XmppState.xmppstate) {
                case 0:
                    adapter.setHeadstate(getString(R.string.Connection));
                    break;
                case 1:
                    adapter.setHeadstate(getString(R.string.OnLine));
                    break;
                case 2:
                    adapter.setHeadstate(getString(R.string.OffLine));
                    break;
            }
        }
    }

    /**
     * Passes the event's room id, setting and JID on to setInerruption.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void setInterruption(MessageInterruptionEvent message) {
        setInerruption(message.getRoomId(), message.getSet(), message.getJid());
    }

    /**
     * Sends the room's offlineNoPushMsg setting to ROOM_NO_OFFLINE_PUSH. On a parsed, non-null
     * reply it copies the returned value onto the local Friend found by jid (1 sets interruption
     * 1, 0 sets 0, any other value leaves it as it was) and saves the row.
     */
    private void setInerruption(String roomId, final String set, final String jid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", MyApplication.getInstance().mAccessToken);
        params.put("roomId", roomId);
        params.put("offlineNoPushMsg", set);
        StringJsonObjectRequest<NoPushBean> request = new StringJsonObjectRequest<NoPushBean>(mConfig.ROOM_NO_OFFLINE_PUSH,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(getContext());
                    }
                },
                new StringJsonObjectRequest.Listener<NoPushBean>() {
                    @Override
                    public void onResponse(ObjectResult<NoPushBean> result) {
                        boolean parserResult = Result.defaultParser(getContext(), result, true);
                        if (parserResult) {
                            if (result.getData() != null) {
                                Friend friend = FriendDao.getInstance().getFriend(mLoginUserId,
                                        jid);
                                if (result.getData().getOfflineNoPushMsg() == 1) {
                                    friend.setInterruption(1);
                                    Log.e("ASJDJANCZXC", "onResponse: 屏蔽成功");
                                } else if (result.getData().getOfflineNoPushMsg() == 0) {
                                    friend.setInterruption(0);
                                    Log.e("ASJDJANCZXC", "onResponse: 取消屏蔽成功");
                                }
                                FriendDao.getInstance().createOrUpdateFriend(friend);
                            }
                        }

                        DialogHelper.dismissProgressDialog();
                    }
                }, NoPushBean.class, params);
        addDefaultRequest(request);
    }


    /**
     * Requests every permission that findDeniedPermissions reports, in one system dialog under
     * PERMISSON_REQUESTCODE; when none are reported, it starts location at once.
     */
    private void checkPermissions(String... permissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList
                && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(getActivity(),
                    needRequestPermissonList.toArray(
                            new String[needRequestPermissonList.size()]),
                    PERMISSON_REQUESTCODE);
        } else {
            initLocation();
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        // A permission is listed if it is not granted, or if the system says a rationale should be
        // shown for it.
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 检测是否所有的权限都已经授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // Returns false at the first entry that is not granted; an empty array returns true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        // The dialog cannot be cancelled, so the user must either finish the host activity or open
        // the app settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);
        // 拒绝, 退出应用
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                });
        builder.setPositiveButton(R.string.setting,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // Opens the system app details page for this package, where permissions can be granted by
        // hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getActivity());
        //设置定位监听
        locationClient.setLocationListener(this);
        //初始化定位参数
        locationClientOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Each initLocation call creates a new high-accuracy client, applies this option and
        // starts it; fixes arrive in onLocationChanged, which stops the client after the first
        // successful one.
        locationClient.setLocationOption(locationClientOption);
        //启动定位
        locationClient.startLocation();
    }

}
