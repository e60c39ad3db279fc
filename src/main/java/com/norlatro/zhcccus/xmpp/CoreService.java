/*
 * Runs the chat connection as an Android service. onCreate builds one XmppConnectionManager with
 * the incoming-message listener and a hook that joins every saved room after a fresh login.
 * onStartCommand logs in with the user id, password and nickname placed in the intent by
 * getIntent(context, ...). Outgoing stanzas all go through send, which reports delivery to
 * ListenerManager and, for friend messages, EventBus. Incoming stanzas go from mMessageListener to
 * onReceive, which branches on the ChatMessage type. Ordinary chat ends in onNewMessage on the
 * main thread. Both paths share mLoginUserId and mLoginNickName, which joinMyRooms fills from the
 * app's login user when onStartCommand did not.
 */
package com.norlatro.zhcccus.xmpp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.norlatro.zhcccus.AppConfig;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.adapter.MessageEventsendMsgfail;
import com.norlatro.zhcccus.audio.NoticeVoicePlayer;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.MessageEventVoicemeetresult;
import com.norlatro.zhcccus.bean.message.ChatMessage;
import com.norlatro.zhcccus.bean.message.NewFriendMessage;
import com.norlatro.zhcccus.bean.message.XmppMessage;
import com.norlatro.zhcccus.broadcast.MsgBroadcast;
import com.norlatro.zhcccus.db.dao.ChatMessageDao;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.db.dao.MyZanDao;
import com.norlatro.zhcccus.db.dao.NewFriendDao;
import com.norlatro.zhcccus.util.Constants;
import com.norlatro.zhcccus.util.PreferenceUtils;
import com.norlatro.zhcccus.util.TimeUtils;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.muc.MucEnterConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.xdata.form.FillableForm;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.jxmpp.stringprep.XmppStringprepException;

import java.util.Date;
import java.util.UUID;

import de.greenrobot.event.EventBus;

/**
 * IM 后台服务：保持 XMPP 登录（XmppConnectionManager），收发单聊、群聊和好友消息。
 * 消息体是 ChatMessage 的 JSON，stanza id 即 packetId；单聊对方的 jid 为 userId@XMPP_DOMAIN，
 * 群的 jid 为 roomJid@conference.XMPP_DOMAIN。
 * 收到的消息存入 ChatMessageDao / FriendDao，在主线程交给 ListenerManager 的监听器，没有界面显示时计未读、响提示音、发通知。
 */
public class CoreService extends Service {
    private static final String TAG = "CoreService";
    /**
     * Only the login form of getIntent writes these keys, and only onStartCommand reads them.
     */
    private static final String EXTRA_LOGIN_USER_ID = "login_user_id";
    private static final String EXTRA_LOGIN_PASSWORD = "login_password";
    private static final String EXTRA_LOGIN_NICK_NAME = "login_nick_name";
    /**
     * The notification channel is created again on each notification from Android O onward, which
     * does nothing when it already exists.
     */
    private static final String NOTIFICATION_CHANNEL = "chat_message";

    /**
     * This binder only works within the same process. Bound clients call getService() and use this
     * instance directly.
     */
    private final CoreServiceBinder mBinder = new CoreServiceBinder();
    /**
     * Lets onNewMessage post its work from Smack's thread to the main thread, so that listeners
     * and UI broadcasts run there.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private XmppConnectionManager mConnectionManager;
    private String mLoginUserId;
    private String mLoginNickName;

    public class CoreServiceBinder extends Binder {
        public CoreService getService() {
            return CoreService.this;
        }
    }

    /**
     * 绑定服务用
     */
    public static Intent getIntent() {
        return new Intent(MyApplication.getContext(), CoreService.class);
    }

    /**
     * 启动服务并以该用户登录
     */
    public static Intent getIntent(Context context, String userId, String password, String nickName) {
        Intent intent = new Intent(context, CoreService.class);
        intent.putExtra(EXTRA_LOGIN_USER_ID, userId);
        intent.putExtra(EXTRA_LOGIN_PASSWORD, password);
        intent.putExtra(EXTRA_LOGIN_NICK_NAME, nickName);
        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The listener is given to the manager before any login. Every stanza that arrives from
        // now on goes through mMessageListener.
        mConnectionManager = new XmppConnectionManager(this, mMessageListener, new ConnectionListener() {
            @Override
            public void authenticated(XMPPConnection connection, boolean resumed) {
                // 新登录（不是流恢复）后进入我的所有群，取离开后的群消息
                if (!resumed) {
                    joinMyRooms();
                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only an intent from the login form of getIntent carries a user id. A plain start, or a
        // system restart intent, leaves the current login as it is.
        if (intent != null && intent.hasExtra(EXTRA_LOGIN_USER_ID)) {
            mLoginUserId = intent.getStringExtra(EXTRA_LOGIN_USER_ID);
            mLoginNickName = intent.getStringExtra(EXTRA_LOGIN_NICK_NAME);
            mConnectionManager.login(mLoginUserId, intent.getStringExtra(EXTRA_LOGIN_PASSWORD));
        }
        // If the process is killed, the system does not recreate the service. Login happens again
        // only through a new start or a direct login on the manager.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The connection is closed before the service is torn down, so no stanza listener outlives
        // it.
        mConnectionManager.logout();
        super.onDestroy();
    }

    /**
     * Callers can log in through this manager directly, which skips onStartCommand. That is why
     * joinMyRooms may have to fill the login ids itself.
     */
    public XmppConnectionManager getmConnectionManager() {
        return mConnectionManager;
    }

    public boolean isAuthenticated() {
        return mConnectionManager.isAuthenticated();
    }

    /**
     * 退出登录并停止服务
     */
    public void logout() {
        mConnectionManager.logout();
        stopSelf();
    }

    /**
     * 断开连接，服务继续运行（之后可用 getmConnectionManager().login 重新登录）
     */
    public void logoutWithOutStopSelf() {
        mConnectionManager.logout();
    }

    /**
     * 清除该会话（好友id或房间jid）的通知
     */
    public void removeNotification(String userId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Uses the same id, the conversation id's hashCode, that showNotification gives to notify,
        // so both address the same notification.
        manager.cancel(userId.hashCode());
    }

    private static EntityBareJid userJid(String userId) throws XmppStringprepException {
        // For example, user id "10001" becomes "10001@" plus the configured domain.
        return JidCreate.entityBareFrom(userId + "@" + AppConfig.XMPP_DOMAIN);
    }

    private static EntityBareJid mucJid(String roomJid) throws XmppStringprepException {
        // Rooms live on the conference subdomain, so room "abc" becomes "abc@conference." plus the
        // domain.
        return JidCreate.entityBareFrom(roomJid + "@conference." + AppConfig.XMPP_DOMAIN);
    }

    /* ==================== 发送 ==================== */

    /**
     * 发送单聊消息（消息已由调用者存入 ChatMessageDao）；服务器确认后状态为 1，发不出去为 2
     */
    public void sendChatMessage(String toUserId, ChatMessage chatMessage) {
        sendChatMessage(toUserId, chatMessage, Message.Type.chat);
    }

    /**
     * 发送群聊消息（消息已由调用者存入 ChatMessageDao）
     */
    public void sendMucChatMessage(String roomJid, ChatMessage chatMessage) {
        sendChatMessage(roomJid, chatMessage, Message.Type.groupchat);
    }

    private void sendChatMessage(final String toId, final ChatMessage chatMessage, Message.Type type) {
        // 撤回通知等不存入数据库的消息由这里给 packetId
        if (chatMessage.getPacketId() == null) {
            // Gives a 32-character hex id: a random UUID with its four dashes removed.
            chatMessage.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
        }
        // Captured now because the acknowledgement can arrive later on Smack's thread. The report
        // then names the user who sent it, even if the login has changed since.
        final String loginUserId = mLoginUserId;
        boolean sent = send(toId, chatMessage.getPacketId(), chatMessage.toJsonString(true), type, new StanzaListener() {
            @Override
            public void processStanza(Stanza stanza) {
                // Runs once the server acknowledges the stanza, or at once when stream management
                // is off.
                ListenerManager.getInstance().notifyMessageSendStateChange(loginUserId, toId, chatMessage.get_id(), 1);
            }
        });
        if (!sent) {
            // Reached only when send refused or threw. In that case no acknowledgement listener
            // remains, so state 1 can never follow.
            ListenerManager.getInstance().notifyMessageSendStateChange(loginUserId, toId, chatMessage.get_id(), 2);
        }
    }

    /**
     * 发送好友消息（打招呼、成为好友、删除、拉黑…）；服务器确认后发出 MessageEventVoicemeetresult(packetId)，
     * 发不出去时 MessageEventsendMsgfail(packetId)
     */
    public void sendNewFriendMessage(final String toUserId, final NewFriendMessage message) {
        // The packetId is used both as the stanza id and as the event payload, so a screen can
        // match the outcome to the message it sent.
        boolean sent = send(toUserId, message.getPacketId(), message.toJsonString(), Message.Type.chat, new StanzaListener() {
            @Override
            public void processStanza(Stanza stanza) {
                ListenerManager.getInstance().notifyNewFriendSendStateChange(toUserId, message, 1);
                EventBus.getDefault().post(new MessageEventVoicemeetresult(message.getPacketId()));
            }
        });
        if (!sent) {
            ListenerManager.getInstance().notifyNewFriendSendStateChange(toUserId, message, 2);
            EventBus.getDefault().post(new MessageEventsendMsgfail(message.getPacketId()));
        }
    }

    /**
     * 发出一条消息，id 为 packetId。流管理（XEP-0198）开启时服务器确认收到后回调 onAcknowledged，否则发出即回调。
     *
     * @return false 未登录或发送失败
     */
    private boolean send(String toId, String packetId, String body, Message.Type type, StanzaListener onAcknowledged) {
        XMPPTCPConnection connection = mConnectionManager.getConnection();
        // With no session, the call returns false without throwing, and callers mark the message
        // as failed.
        if (connection == null || !connection.isAuthenticated()) {
            return false;
        }
        try {
            // Group messages are addressed to the room's jid and all others to the user's jid, so
            // the same id string means different targets depending on the type.
            Jid to = type == Message.Type.groupchat ? mucJid(toId) : userJid(toId);
            // The stanza id is set to the packetId, which is the key the acknowledgement listener
            // is registered under.
            Message message = StanzaBuilder.buildMessage(packetId).to(to).ofType(type).setBody(body).build();
            if (connection.isSmEnabled()) {
                // The listener is registered before sending, so an acknowledgement that comes back
                // quickly cannot arrive before anyone is listening.
                connection.addStanzaIdAcknowledgedListener(packetId, onAcknowledged);
                connection.sendStanza(message);
            } else {
                connection.sendStanza(message);
                // Without stream management there is no acknowledgement, so a stanza that was
                // written without an error is reported as delivered right away.
                onAcknowledged.processStanza(message);
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "send: " + e.getMessage());
            // Drops a listener that may have been registered before the send threw, so a failed id
            // never later reports success.
            connection.removeStanzaIdAcknowledgedListener(packetId);
            return false;
        }
    }

    /* ==================== 群 ==================== */

    /**
     * 新建一个群（房间名 roomName，我的群昵称 nickName），同步进行
     *
     * @return 群的 jid，失败时为 null
     */
    public String createMucRoom(String nickName, String roomName) {
        // This blocks for several server round trips: creating the room, fetching its form and
        // submitting it. It returns null without a session or on any error.
        XMPPTCPConnection connection = mConnectionManager.getConnection();
        if (connection == null || !connection.isAuthenticated()) {
            return null;
        }
        // The room's local part is a fresh 32-character hex id, which is returned to the caller as
        // the room jid.
        String roomJid = UUID.randomUUID().toString().replaceAll("-", "");
        try {
            MultiUserChat muc = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(mucJid(roomJid));
            // Under XEP-0045 a newly created room stays locked until its configuration is
            // submitted, so the form is sent before returning.
            muc.create(Resourcepart.from(nickName));
            FillableForm form = muc.getConfigurationForm().getFillableForm();
            form.setAnswer("muc#roomconfig_roomname", roomName);
            // A persistent room still exists after its last member leaves, so members can join it
            // again later.
            form.setAnswer("muc#roomconfig_persistentroom", true);
            muc.sendConfigurationForm(form);
            return roomJid;
        } catch (Exception e) {
            Log.e(TAG, "createMucRoom: " + e.getMessage());
            return null;
        }
    }

    /**
     * 进群（后台进行），取 lastSeenTime（秒）之后的群消息
     */
    public void joinMucChat(final String roomJid, final String nickName, final long lastSeenTime) {
        // The work is handed to the connection manager's executor because joining waits on the
        // server's reply.
        mConnectionManager.execute(new Runnable() {
            @Override
            public void run() {
                XMPPTCPConnection connection = mConnectionManager.getConnection();
                if (connection == null || !connection.isAuthenticated()) {
                    return;
                }
                try {
                    MultiUserChat muc = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(mucJid(roomJid));
                    // Skipping rooms already joined lets joinMyRooms run on every fresh login
                    // without joining twice.
                    if (muc.isJoined()) {
                        return;
                    }
                    MucEnterConfiguration.Builder builder = muc.getEnterConfigurationBuilder(Resourcepart.from(nickName));
                    // The time is in seconds and is converted to milliseconds. For example, 1000
                    // becomes 1,000,000 ms. A value of 0 or less sends no since-limit, which
                    // leaves the history to the server's default.
                    if (lastSeenTime > 0) {
                        builder.requestHistorySince(new Date(lastSeenTime * 1000));
                    }
                    muc.join(builder.build());
                } catch (Exception e) {
                    Log.e(TAG, "joinMucChat: " + e.getMessage());
                }
            }
        });
    }

    private void joinMyRooms() {
        if (mLoginUserId == null) {
            // 直接通过 getmConnectionManager().login 登录时(回到前台、聊天页重连)没有经过 onStartCommand
            mLoginUserId = MyApplication.getInstance().mLoginUser.getUserId();
            mLoginNickName = MyApplication.getInstance().mLoginUser.getNickName();
        }
        for (Friend room : FriendDao.getInstance().getAllRooms(mLoginUserId)) {
            // The room's own nickname wins, and the account nickname is used only when it is
            // empty.
            String nickName = TextUtils.isEmpty(room.getRoomMyNickName()) ? mLoginNickName : room.getRoomMyNickName();
            // The time of the room's last stored message sets the history cutoff, so only messages
            // after it are replayed.
            joinMucChat(room.getUserId(), nickName, room.getTimeSend());
        }
    }

    /**
     * 退出群（后台进行）
     */
    public void exitMucChat(final String roomJid) {
        mConnectionManager.execute(new Runnable() {
            @Override
            public void run() {
                XMPPTCPConnection connection = mConnectionManager.getConnection();
                // Unlike joining, leaving does not require an authenticated session. It only needs
                // a connection to exist.
                if (connection == null) {
                    return;
                }
                try {
                    MultiUserChat muc = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(mucJid(roomJid));
                    if (muc.isJoined()) {
                        muc.leave();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "exitMucChat: " + e.getMessage());
                }
            }
        });
    }

    /* ==================== 接收 ==================== */

    /**
     * 收到的带消息体的消息（Smack 的线程，按到达顺序）
     */
    private final StanzaListener mMessageListener = new StanzaListener() {
        @Override
        public void processStanza(Stanza stanza) {
            Message message = (Message) stanza;
            // Stanzas with no sender, or a sender without a local part such as the server itself,
            // carry no conversation id and are dropped.
            if (message.getFrom() == null || message.getFrom().getLocalpartOrNull() == null) {
                return;
            }
            // 单聊为对方的 id，群聊为房间的 jid
            String fromId = message.getFrom().getLocalpartOrNull().toString();
            if (message.getType() == Message.Type.groupchat) {
                onReceive(fromId, message, true);
            } else if (message.getType() == Message.Type.chat || message.getType() == Message.Type.normal) {
                onReceive(fromId, message, false);
            }
        }
    };

    private void onReceive(String fromId, Message message, boolean isGroup) {
        // The body is parsed as a ChatMessage JSON, and every field used below is read from it.
        ChatMessage chatMessage = new ChatMessage(message.getBody());
        // When the body has no packetId of its own, the stanza id is used. Without either id,
        // storage could not tell repeats apart, so the message is dropped.
        if (chatMessage.getPacketId() == null) {
            chatMessage.setPacketId(message.getStanzaId());
        }
        if (chatMessage.getPacketId() == null) {
            return;
        }
        // In a one-to-one chat the sender's local part is the user id. In a group it is the room,
        // so it is never used as the sender there.
        if (TextUtils.isEmpty(chatMessage.getFromUserId()) && !isGroup) {
            chatMessage.setFromUserId(fromId);
        }
        if (chatMessage.getTimeSend() == 0) {
            // A missing send time falls back to the time of receipt.
            chatMessage.setTimeSend(TimeUtils.sk_time_current_time());
        }
        // The room echoes our own group messages back, and this flag marks them as ours so they
        // are not counted as unread.
        chatMessage.setMySend(chatMessage.getFromUserId().equals(mLoginUserId));
        int type = chatMessage.getType();
        if (type == XmppMessage.TYPE_INPUT) {
            // 对方正在输入
            Intent intent = new Intent("Refresh");
            intent.putExtra("packetId", chatMessage.getPacketId());
            intent.putExtra("fromId", fromId);
            intent.putExtra("type", type);
            sendBroadcast(intent);
        } else if (type == XmppMessage.TYPE_READ) {
            // 已读回执：content 为被读的消息的 packetId
            if (isGroup) {
                // A group read receipt is saved like a message, so a repeat packetId does nothing.
                // Our own receipts are ignored.
                if (!chatMessage.isMySend()
                        && ChatMessageDao.getInstance().saveNewSingleChatMessage(mLoginUserId, fromId, chatMessage)) {
                    sendBroadcast(new Intent(MsgBroadcast.ACTION_MSG_STATE_UPDATE).putExtra("packetId", chatMessage.getContent()));
                }
            } else {
                // A one-to-one read receipt is not stored. Any open chat screen marks the message
                // it refers to.
                sendBroadcast(new Intent("IsRead").putExtra("packetId", chatMessage.getContent()));
            }
        } else if (type == XmppMessage.TYPE_BACK) {
            // 撤回：content 为被撤回的消息的 packetId
            ChatMessageDao.getInstance().updateMessageBack(mLoginUserId, fromId, chatMessage.getContent(),
                    chatMessage.getFromUserName());
            // The broadcast goes out even when no local message matched the recalled packetId.
            sendBroadcast(new Intent("MSG_BACK").putExtra("packetId", chatMessage.getContent()));
        } else if (!isGroup && type >= XmppMessage.TYPE_SAYHELLO && type <= XmppMessage.TYPE_STRANGER) {
            // Friend types are recognised by a numeric range, so any new type inside
            // TYPE_SAYHELLO..TYPE_STRANGER goes to onReceiveNewFriend.
            onReceiveNewFriend(fromId, chatMessage);
        } else if (!isGroup && (type == XmppMessage.DIANZAN || type == XmppMessage.PINGLUN)) {
            // 校友圈的点赞/评论通知：存入 my_zan，主界面的校友圈角标加一
            if (MyZanDao.getInstance().saveZan(chatMessage)) {
                // The broadcast is sent only when saveZan reports the record as newly stored.
                sendBroadcast(new Intent("PingLun_Refresh"));
            }
        } else if (isGroup && type == XmppMessage.TYPE_DELETE_ROOM) {
            // A deleted room loses its conversation entry and its message table. Listeners are
            // then told so that open screens can close.
            FriendDao.getInstance().deleteFriend(mLoginUserId, fromId);
            ChatMessageDao.getInstance().deleteMessageTable(mLoginUserId, fromId);
            ListenerManager.getInstance().notifyDeleteMucRoom(fromId);
            MsgBroadcast.broadcastMsgUiUpdate(this);
        } else if (isGroup && type == XmppMessage.TYPE_DELETE_MEMBER && mLoginUserId.equals(chatMessage.getObjectId())) {
            // 我被踢出群，群从列表中去掉。自己退群时本地已处理；进群时服务器重放的旧通知（带延迟）不再执行
            if (!chatMessage.isMySend() && DelayInformation.from(message) == null) {
                FriendDao.getInstance().deleteFriend(mLoginUserId, fromId);
                ChatMessageDao.getInstance().deleteMessageTable(mLoginUserId, fromId);
                sendBroadcast(new Intent("TYPE_DELETE_MEMBER").putExtra("key", fromId));
                ListenerManager.getInstance().notifyMyBeDelete(mLoginUserId);
                // After being removed, the room is left so that it sends no more stanzas.
                exitMucChat(fromId);
                MsgBroadcast.broadcastMsgUiUpdate(this);
            }
        } else if (isGroup && type == XmppMessage.TYPE_CHANGE_NICK_NAME) {
            // objectId 改了群昵称，content 为新昵称
            ListenerManager.getInstance().notifyNickNameChanged(fromId, chatMessage.getObjectId(), chatMessage.getContent());
        } else if (isGroup && type == XmppMessage.TYPE_GAG) {
            // 我被禁言，content 为禁言到期时间
            if (mLoginUserId.equals(chatMessage.getObjectId())) {
                // Only a ban aimed at the logged-in user is passed on. Bans aimed at other members
                // are dropped.
                ListenerManager.getInstance().notifyMyVoiceBanned(fromId, Integer.parseInt(chatMessage.getContent()));
            }
        } else if (isGroup && type == XmppMessage.NEW_MEMBER) {
            // 新成员入群：打开着的群聊界面从数据库取这条提示
            if (ChatMessageDao.getInstance().saveNewSingleChatMessage(mLoginUserId, fromId, chatMessage)) {
                // Updates the preview line of the group's conversation entry with this notice.
                FriendDao.getInstance().updateLastChatMessage(mLoginUserId, fromId, chatMessage);
                sendBroadcast(new Intent("NEW_MEMBER_ADD").putExtra("packetId", chatMessage.getPacketId()));
                // 邀请人打开着的群聊界面发出欢迎新成员的通知
                sendBroadcast(new Intent("AddNewFriendToGroup"));
                MsgBroadcast.broadcastMsgUiUpdate(this);
            }
        } else {
            // packetId 已存在（自己发的群消息、重复的历史消息）时不再处理
            if (ChatMessageDao.getInstance().saveNewSingleChatMessage(mLoginUserId, fromId, chatMessage)) {
                // Only the first copy of a message reaches the UI, notifications and unread
                // counts.
                onNewMessage(fromId, chatMessage, isGroup);
            }
        }
    }

    /**
     * 在主线程交给聊天界面；没有界面显示时计未读、响提示音、发通知，并更新会话列表
     */
    private void onNewMessage(final String fromId, final ChatMessage chatMessage, final boolean isGroup) {
        // Captured before posting, so the runnable uses the user who was logged in when the
        // message arrived.
        final String loginUserId = mLoginUserId;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The result is true when an open chat screen showed the message. The message then
                // does not count as unread.
                boolean shown = ListenerManager.getInstance().notifyNewMesssage(fromId, chatMessage, isGroup);
                // A message is unread only if no screen showed it and it came from someone else.
                boolean unread = !shown && !chatMessage.isMySend();
                Friend friend = FriendDao.getInstance().getFriend(loginUserId, fromId);
                if (friend == null) {
                    friend = new Friend();
                    friend.setOwnerId(loginUserId);
                    friend.setUserId(fromId);
                    // A new group conversation uses the room jid as its name, and a one-to-one
                    // chat uses the sender's name.
                    friend.setNickName(isGroup ? fromId : chatMessage.getFromUserName());
                    friend.setRoomFlag(isGroup ? 1 : 0);
                }
                friend.setContent(chatMessage.getContent());
                friend.setType(chatMessage.getType());
                friend.setTimeSend(chatMessage.getTimeSend());
                if (unread) {
                    // For example, a conversation showing 3 unread becomes 4.
                    friend.setUnReadNum(friend.getUnReadNum() + 1);
                }
                FriendDao.getInstance().createOrUpdateFriend(friend);
                if (unread) {
                    // Adds one to the app's total unread badge, matching the one added to this
                    // conversation.
                    MsgBroadcast.broadcastMsgNumUpdate(CoreService.this, true, 1);
                }
                // 免打扰的会话只计未读，不响提示音、不发通知
                if (unread && friend.getInterruption() != 1) {
                    NoticeVoicePlayer.getInstance().start();
                    // The notification is titled with the conversation's stored nickname, which
                    // for a new group is its jid.
                    showNotification(fromId, friend.getNickName(), chatMessage);
                }
                // Runs for every stored message, even one that was shown or sent by us, so that
                // the conversation list order stays current.
                MsgBroadcast.broadcastMsgUiUpdate(CoreService.this);
            }
        });
    }

    /**
     * 好友消息：存入“新的朋友”，改好友关系，通知界面
     */
    private void onReceiveNewFriend(final String fromId, ChatMessage chatMessage) {
        int type = chatMessage.getType();
        // Every friend message is kept in the new-friends list, whatever its type, before the
        // relationship is updated below.
        NewFriendMessage message = new NewFriendMessage(mLoginUserId, chatMessage);
        NewFriendDao.getInstance().createOrUpdateNewFriend(message);
        // The fixed new-friends entry in the conversation list shows this latest message as its
        // preview.
        FriendDao.getInstance().updateLastChatMessage(mLoginUserId, Friend.ID_NEW_FRIEND_MESSAGE, chatMessage);
        // A friend or pass message makes the sender a friend, creating the entry if this is the
        // first contact.
        if (type == XmppMessage.TYPE_FRIEND || type == XmppMessage.TYPE_PASS) {
            Friend friend = FriendDao.getInstance().getFriend(mLoginUserId, fromId);
            if (friend == null) {
                friend = new Friend();
                friend.setOwnerId(mLoginUserId);
                friend.setUserId(fromId);
                friend.setNickName(chatMessage.getFromUserName());
                friend.setRoomFlag(0);
            }
            friend.setStatus(Friend.STATUS_FRIEND);
            FriendDao.getInstance().createOrUpdateFriend(friend);
        } else if (type == XmppMessage.TYPE_DELALL || type == XmppMessage.TYPE_BLACK) {
            // 被删除 / 被拉黑：打开着的单聊界面退出
            FriendDao.getInstance().updateFriendStatus(mLoginUserId, fromId,
                    type == XmppMessage.TYPE_BLACK ? Friend.STATUS_BLACKLIST : 0);
            sendBroadcast(new Intent("TYPE_DELALL").putExtra("BLACK", type == XmppMessage.TYPE_BLACK));
        }
        ListenerManager.getInstance().notifyNewFriend(mLoginUserId, message, false);
    }

    private void showNotification(String fromId, String title, ChatMessage chatMessage) {
        // This setting is on by default. Turning it off only stops the system notification, not
        // the sound or the unread counts.
        if (!PreferenceUtils.getBoolean(this, Constants.IS_NOTIFICATION, true)) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, NOTIFICATION_CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        // Only plain text that is not encrypted is shown in the notification. Any other type, or
        // encrypted text, shows a generic placeholder.
        String text = chatMessage.getType() == XmppMessage.TYPE_TEXT && chatMessage.getIsEncrypt() == 0
                ? chatMessage.getContent() : "[新消息]";
        builder.setSmallIcon(R.mipmap.default_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setWhen(chatMessage.getTimeSend() * 1000)
                .setAutoCancel(true);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            // A tap opens the app's launcher activity. FLAG_IMMUTABLE is required for
            // PendingIntents from Android 12 onward.
            builder.setContentIntent(PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        // One notification per conversation: each new message replaces the last one, and
        // removeNotification cancels it using the same hashCode.
        manager.notify(fromId.hashCode(), builder.build());
    }
}
