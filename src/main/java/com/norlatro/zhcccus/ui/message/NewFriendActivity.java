/*
 * Shows the new-friend list and lets the user accept a pending greeting. The list is reloaded from
 * NewFriendDao on create and whenever the UI-update broadcast arrives. Accepting runs in two
 * stages: a Volley request asks the server to add the friend, then a pass message is sent through
 * the bound CoreService and held in mPassMessage. The EventBus handlers match the delivery or
 * failure event by packet id, and only then is the friendship written locally. The service
 * binding, receiver and EventBus registration are all opened in onCreate and closed in onDestroy.
 */
package com.norlatro.zhcccus.ui.message;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.adapter.MessageEventsendMsgfail;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.MessageEventVoicemeetresult;
import com.norlatro.zhcccus.bean.message.ChatMessage;
import com.norlatro.zhcccus.bean.message.NewFriendMessage;
import com.norlatro.zhcccus.bean.message.XmppMessage;
import com.norlatro.zhcccus.broadcast.MsgBroadcast;
import com.norlatro.zhcccus.contact.AddFriendBean;
import com.norlatro.zhcccus.db.InternationalizationHelper;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.db.dao.NewFriendDao;
import com.norlatro.zhcccus.helper.DialogHelper;
import com.norlatro.zhcccus.helper.FriendHelper;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.TimeUtils;
import com.norlatro.zhcccus.util.ToastUtil;
import com.norlatro.zhcccus.util.Utils;
import com.norlatro.zhcccus.volley.ObjectResult;
import com.norlatro.zhcccus.volley.Result;
import com.norlatro.zhcccus.volley.StringJsonObjectRequest;
import com.norlatro.zhcccus.xmpp.CoreService;
import com.norlatro.zhcccus.xmpp.ListenerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 新的朋友：会话列表里 "10001" 一行进入。列出 NewFriendDao 里每个用户最新的好友消息和状态；
 * 别人的打招呼（500）可以接受：FRIENDS_ATTENTION_ADD 成为好友后发 501（通过验证）给对方。
 */
public class NewFriendActivity extends BaseActivity {

    /** 新的朋友列表中的状态（NewFriendMessage.state），0 为收到或发出后未处理 */
    public static final int STATE_WAIT_PASS = 10;// 我打了招呼，等待对方验证
    public static final int STATE_PASSED = 12;// 我通过了对方的验证
    public static final int STATE_BLACK = 18;// 我拉黑了对方
    public static final int STATE_ADDED = 22;// 我直接加了对方为好友
    public static final int STATE_REMOVE_BLACK = 24;// 我把对方移出了黑名单

    private RecyclerView mRecyclerView;
    private TextView mNoData;
    private NewFriendAdapter mAdapter;
    /**
     * Backing list for the adapter. It is cleared and refilled in place and never replaced, so the
     * adapter always reads the same instance.
     */
    private final List<NewFriendMessage> mMessages = new ArrayList<>();
    private String mLoginUserId;

    /**
     * Null until onServiceConnected runs, and null again after a disconnect; accept checks it
     * before use.
     */
    private CoreService mXmppService;
    /**
     * Kept so onDestroy only unbinds when bindService succeeded; unbinding a connection that was
     * never bound throws IllegalArgumentException.
     */
    private boolean mXmppBind;

    /** 正在发出的通过验证消息 */
    private NewFriendMessage mPassMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend);
        mLoginUserId = MyApplication.getInstance().mLoginUser.getUserId();
        findViewById(R.id.tv_new_friend_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNoData = (TextView) findViewById(R.id.tv_new_friend_no_data);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_new_friend);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NewFriendAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // The binding is asynchronous, so mXmppService may still be null when the user first taps
        // accept; that case shows the network error toast.
        mXmppBind = bindService(CoreService.getIntent(), mXmppServiceConnection, BIND_AUTO_CREATE);
        EventBus.getDefault().register(this);
        // 收到新的好友消息时 ListenerManager 发出会话列表刷新的广播
        registerReceiver(mUpdateReceiver, new IntentFilter(MsgBroadcast.ACTION_MSG_UI_UPDATE));
        // Called last, after the adapter and views exist, because loadData notifies the adapter
        // and toggles mNoData.
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Every registration made in onCreate is undone here; otherwise the receiver, EventBus and
        // service connection keep a reference to this destroyed activity.
        unregisterReceiver(mUpdateReceiver);
        EventBus.getDefault().unregister(this);
        if (mXmppBind) {
            unbindService(mXmppServiceConnection);
        }
        super.onDestroy();
    }

    private final ServiceConnection mXmppServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mXmppService = ((CoreService.CoreServiceBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mXmppService = null;
        }
    };

    /**
     * Any UI-update broadcast reloads the whole list from the database; the intent's contents are
     * not read.
     */
    private final BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    /**
     * 读出新的朋友列表，并把 "10001" 会话的未读数清零
     */
    private void loadData() {
        // Full reload rather than a merge: the DAO result replaces everything, so a row whose
        // state changed in the database shows its new state.
        mMessages.clear();
        mMessages.addAll(NewFriendDao.getInstance().getAllNewFriendMsg(mLoginUserId));
        mAdapter.notifyDataSetChanged();
        mNoData.setVisibility(mMessages.isEmpty() ? View.VISIBLE : View.GONE);
        Friend newFriend = FriendDao.getInstance().getFriend(mLoginUserId, Friend.ID_NEW_FRIEND_MESSAGE);
        // Only clears and broadcasts when there is something unread, so repeated reloads do not
        // send the reset broadcast each time.
        if (newFriend != null && newFriend.getUnReadNum() > 0) {
            FriendDao.getInstance().markUserMessageRead(mLoginUserId, Friend.ID_NEW_FRIEND_MESSAGE);
            MsgBroadcast.broadcastMsgNumReset(this);
        }
    }

    /**
     * 别人打招呼、我还没处理时才能接受
     */
    private static boolean canAccept(NewFriendMessage message) {
        // Example: an incoming TYPE_SAYHELLO with state 0 shows the accept button. Once its state
        // becomes STATE_PASSED (12) after acceptance, the row shows the state text instead.
        return !message.isMySend() && message.getType() == XmppMessage.TYPE_SAYHELLO && message.getState() == 0;
    }

    private static String stateText(NewFriendMessage message) {
        // An explicit state set by a local action wins over the message type, so a greeting
        // already accepted shows "已通过验证" rather than a type-based text.
        switch (message.getState()) {
            case STATE_WAIT_PASS:
                return "等待验证";
            case STATE_PASSED:
                return "已通过验证";
            case STATE_BLACK:
                return "已拉黑";
            case STATE_ADDED:
                return "已添加";
            case STATE_REMOVE_BLACK:
                return "已移出黑名单";
            default:
                break;
        }
        // With state 0, my own greeting reads as waiting for verification, and my other sent types
        // show nothing.
        if (message.isMySend()) {
            return message.getType() == XmppMessage.TYPE_SAYHELLO ? "等待验证" : "";
        }
        // Incoming message with state 0: the text follows its type. For example, an incoming
        // TYPE_BLACK gives "已将你拉黑", and types not listed give an empty string.
        switch (message.getType()) {
            case XmppMessage.TYPE_PASS:
                return "已通过你的验证";
            case XmppMessage.TYPE_FRIEND:
                return "已成为好友";
            case XmppMessage.TYPE_DELALL:
                return "已解除好友";
            case XmppMessage.TYPE_BLACK:
                return "已将你拉黑";
            default:
                return "";
        }
    }

    /**
     * 接受 message 的发送者的好友请求
     */
    private void accept(final NewFriendMessage message) {
        // Checked before any server call, so the friendship is not created on the server when the
        // pass message could not be sent afterwards.
        if (mXmppService == null || !mXmppService.isAuthenticated()) {
            ToastUtil.showToast(mContext, getString(R.string.net_exception));
            return;
        }
        // The progress dialog stays up across both stages. It is dismissed in this method only on
        // failure; otherwise one of the EventBus handlers dismisses it once the pass message's
        // outcome is known.
        DialogHelper.showDefaulteMessageProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", MyApplication.getInstance().mAccessToken);
        params.put("toUserId", message.getUserId());
        StringJsonObjectRequest<AddFriendBean> request = new StringJsonObjectRequest<>(mConfig.FRIENDS_ATTENTION_ADD,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(mContext);
                    }
                },
                new StringJsonObjectRequest.Listener<AddFriendBean>() {
                    @Override
                    public void onResponse(ObjectResult<AddFriendBean> result) {
                        boolean success = Result.defaultParser(mContext, result, true);
                        // Only data types 2 and 4 continue to the pass message; any other type,
                        // missing data or failed parse ends the flow here.
                        if (success && result.getData() != null
                                && (result.getData().getType() == 2 || result.getData().getType() == 4)) {
                            // 服务器已记为好友，告诉对方：通过验证
                            Friend toUser = new Friend();
                            toUser.setUserId(message.getUserId());
                            toUser.setNickName(message.getNickName());
                            // Stored before sending so the delivery or failure event, which may
                            // arrive quickly, can be matched against its packet id. Only one
                            // pending pass message is held at a time.
                            mPassMessage = NewFriendMessage.createWillSendMessage(
                                    MyApplication.getInstance().mLoginUser, XmppMessage.TYPE_PASS, null, toUser);
                            mXmppService.sendNewFriendMessage(message.getUserId(), mPassMessage);
                        } else {
                            DialogHelper.dismissProgressDialog();
                            // When the parser reports failure, no toast is added here. A parsed
                            // success with an unexpected type shows the server's message or a
                            // fallback text.
                            if (success) {
                                Utils.showShortToast(mContext, TextUtils.isEmpty(result.getResultMsg())
                                        ? "通过验证失败" : result.getResultMsg());
                            }
                        }
                    }
                }, AddFriendBean.class, params);
        // Queued under this screen's tag, so closing the screen cancels the add request if it has
        // not answered yet.
        addDefaultRequest(request);
    }

    /**
     * 通过验证的消息已送达：本地成为好友
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(MessageEventVoicemeetresult event) {
        // Events for other packets are ignored, as is any event when nothing is pending. The
        // pending field is cleared before the work below, so a repeated event for the same packet
        // does nothing.
        if (mPassMessage == null || !mPassMessage.getPacketId().equals(event.event)) {
            return;
        }
        NewFriendMessage message = mPassMessage;
        mPassMessage = null;
        DialogHelper.dismissProgressDialog();
        // Order of local writes: mark the user as a friend, and set the row to STATE_PASSED so the
        // accept button disappears. Then run the shared add-friend extras, and finally update both
        // the new-friend conversation's last message and the new friend's own conversation
        // preview.
        NewFriendDao.getInstance().ascensionNewFriend(message, Friend.STATUS_FRIEND);
        NewFriendDao.getInstance().changeNewFriendState(message.getUserId(), STATE_PASSED);
        FriendHelper.addFriendExtraOperation(mLoginUserId, message.getUserId());
        ChatMessage last = new ChatMessage();
        last.setContent(InternationalizationHelper.getString("JXNearVC_AddFriends") + ":" + message.getNickName());
        last.setTimeSend(TimeUtils.sk_time_current_time());
        FriendDao.getInstance().updateLastChatMessage(mLoginUserId, Friend.ID_NEW_FRIEND_MESSAGE, last);
        FriendDao.getInstance().updateFriendContent(mLoginUserId, message.getUserId(),
                InternationalizationHelper.getString("JXMessageObject_BeFriendAndChat"),
                XmppMessage.TYPE_TEXT, TimeUtils.sk_time_current_time());
        Utils.showShortToast(mContext, InternationalizationHelper.getString("JX_AddSuccess"));
        // 刷新会话列表（也刷新本界面）
        ListenerManager.getInstance().notifyNewFriend(mLoginUserId, message, true);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(MessageEventsendMsgfail event) {
        // On failure the row keeps state 0, so the accept button stays and the user can try again.
        if (mPassMessage != null && mPassMessage.getPacketId().equals(event.event)) {
            mPassMessage = null;
            DialogHelper.dismissProgressDialog();
            Utils.showShortToast(mContext, "通过验证失败");
        }
    }

    private class NewFriendAdapter extends RecyclerView.Adapter<NewFriendAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_friend, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final NewFriendMessage message = mMessages.get(position);
            // Falls back to the user id when the nickname is empty; the content line likewise
            // falls back to the state text.
            holder.name.setText(TextUtils.isEmpty(message.getNickName()) ? message.getUserId() : message.getNickName());
            String state = stateText(message);
            holder.content.setText(TextUtils.isEmpty(message.getContent()) ? state : message.getContent());
            GlideUtils.loadUserImIcon(holder.icon, mContext, message.getUserId());
            if (canAccept(message)) {
                holder.accept.setVisibility(View.VISIBLE);
                holder.state.setVisibility(View.GONE);
                holder.accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        accept(message);
                    }
                });
            } else {
                holder.accept.setVisibility(View.GONE);
                // Cleared because holders are recycled; without this, a reused row would keep a
                // listener bound to another message.
                holder.accept.setOnClickListener(null);
                holder.state.setVisibility(View.VISIBLE);
                holder.state.setText(state);
            }
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            CircleImageView icon;
            TextView name;
            TextView content;
            Button accept;
            TextView state;

            ViewHolder(View itemView) {
                super(itemView);
                icon = (CircleImageView) itemView.findViewById(R.id.civ_new_friend_icon);
                name = (TextView) itemView.findViewById(R.id.tv_new_friend_name);
                content = (TextView) itemView.findViewById(R.id.tv_new_friend_content);
                accept = (Button) itemView.findViewById(R.id.bt_new_friend_accept);
                state = (TextView) itemView.findViewById(R.id.tv_new_friend_state);
            }
        }
    }
}
