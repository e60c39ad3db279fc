/*
 * Fans out connection, chat, group and new-friend events to the UI listeners registered here. Most
 * notify methods go through runOnMain, so callbacks reach listeners on the main thread wherever
 * the caller runs. The exception is notifyNewMesssage, which runs on the caller's thread. Listener
 * lists are copy-on-write, so a listener may add or remove itself inside a callback without
 * disturbing the loop in progress. notifyMessageSendStateChange and notifyNewFriend also write to
 * the database as part of delivering their event.
 */
package com.norlatro.zhcccus.xmpp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.message.ChatMessage;
import com.norlatro.zhcccus.bean.message.NewFriendMessage;
import com.norlatro.zhcccus.broadcast.MsgBroadcast;
import com.norlatro.zhcccus.db.dao.ChatMessageDao;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.xmpp.listener.AuthStateListener;
import com.norlatro.zhcccus.xmpp.listener.ChatMessageListener;
import com.norlatro.zhcccus.xmpp.listener.MucListener;
import com.norlatro.zhcccus.xmpp.listener.NewFriendListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 界面对 XMPP 事件的监听器。notify 方法可在任何线程调用，监听器总在主线程回调（它们直接操作界面）。
 */
public class ListenerManager {
    /**
     * Created lazily by getInstance; the synchronized getter keeps this to one instance even if
     * several threads ask first at once.
     */
    private static ListenerManager instance;

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whichever
     * thread posts it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Copy-on-write: each loop walks a snapshot, so adds and removes from any thread never throw
     * during iteration. Duplicates are kept, so a listener added twice is called twice and one
     * remove drops only one copy.
     */
    private final List<AuthStateListener> mAuthStateListeners = new CopyOnWriteArrayList<>();
    private final List<ChatMessageListener> mChatMessageListeners = new CopyOnWriteArrayList<>();
    private final List<MucListener> mMucListeners = new CopyOnWriteArrayList<>();
    private final List<NewFriendListener> mNewFriendListeners = new CopyOnWriteArrayList<>();

    public static synchronized ListenerManager getInstance() {
        if (instance == null) {
            instance = new ListenerManager();
        }
        return instance;
    }

    private ListenerManager() {
    }

    /**
     * On the main thread the runnable runs at once, so listeners finish before the notify method
     * returns. From any other thread it is only queued, and the notify method returns before any
     * listener runs.
     */
    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    /* 连接状态 */
    public void addAuthStateChangeListener(AuthStateListener listener) {
        mAuthStateListeners.add(listener);
    }

    public void removeAuthStateChangeListener(AuthStateListener listener) {
        mAuthStateListeners.remove(listener);
    }

    /**
     * authState is the raw state constant passed in by XmppConnectionManager.setState, forwarded
     * unchanged.
     */
    public void notifyAuthStateChange(final int authState) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (AuthStateListener listener : mAuthStateListeners) {
                    listener.onAuthStateChange(authState);
                }
            }
        });
    }

    /* 聊天消息 */
    public void addChatMessageListener(ChatMessageListener listener) {
        mChatMessageListeners.add(listener);
    }

    public void removeChatMessageListener(ChatMessageListener listener) {
        mChatMessageListeners.remove(listener);
    }

    /**
     * 新消息交给打开着的聊天界面；必须在主线程调用
     *
     * @return true 表示有界面显示了这条消息
     */
    public boolean notifyNewMesssage(String fromUserId, ChatMessage message, boolean isGroupMsg) {
        boolean shown = false;
        // Every listener is asked even after one has reported the message as shown, so all open
        // chat screens get it. The result is true if any listener returned true, and false when
        // none did or the list is empty.
        for (ChatMessageListener listener : mChatMessageListeners) {
            if (listener.onNewMessage(fromUserId, message, isGroupMsg)) {
                shown = true;
            }
        }
        return shown;
    }

    /**
     * 发出的消息状态改变：存入数据库并通知聊天界面
     *
     * @param messageState 0 发送中 1 已送达 2 发送失败
     */
    public void notifyMessageSendStateChange(String loginUserId, String toUserId, final int msgId, final int messageState) {
        // The database write runs synchronously on the calling thread before the UI callback is
        // scheduled, so a screen that reloads from the database in response already sees the new
        // state.
        ChatMessageDao.getInstance().updateMessageSendState(loginUserId, toUserId, msgId, messageState);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (ChatMessageListener listener : mChatMessageListeners) {
                    listener.onMessageSendStateChange(messageState, msgId);
                }
            }
        });
    }

    /* 群管理 */
    public void addMucListener(MucListener listener) {
        mMucListeners.add(listener);
    }

    public void removeMucListener(MucListener listener) {
        mMucListeners.remove(listener);
    }

    /**
     * Each listener receives the same room id; nothing here is stored or checked.
     */
    public void notifyDeleteMucRoom(final String roomJid) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (MucListener listener : mMucListeners) {
                    listener.onDeleteMucRoom(roomJid);
                }
            }
        });
    }

    public void notifyMyBeDelete(final String userId) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (MucListener listener : mMucListeners) {
                    listener.onMyBeDelete(userId);
                }
            }
        });
    }

    public void notifyNickNameChanged(final String roomJid, final String userId, final String nickName) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (MucListener listener : mMucListeners) {
                    listener.onNickNameChange(roomJid, userId, nickName);
                }
            }
        });
    }

    /**
     * roomJid and talkTime reach every MucListener unchanged.
     */
    public void notifyMyVoiceBanned(final String roomJid, final int talkTime) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (MucListener listener : mMucListeners) {
                    listener.onMyVoiceBanned(roomJid, talkTime);
                }
            }
        });
    }

    /* 好友消息 */
    public void removeNewFriendListener(NewFriendListener listener) {
        mNewFriendListeners.remove(listener);
    }

    /**
     * Unlike notifyNewFriend, this only informs listeners and touches neither the database nor
     * broadcasts.
     */
    public void notifyNewFriendSendStateChange(final String toUserId, final NewFriendMessage message, final int messageState) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (NewFriendListener listener : mNewFriendListeners) {
                    listener.onNewFriendSendStateChange(toUserId, message, messageState);
                }
            }
        });
    }

    /**
     * 新的好友消息：没有界面显示它、也不是已读的（isPreRead）时，“新的朋友”会话的未读数加一
     */
    public void notifyNewFriend(final String loginUserId, final NewFriendMessage message, final boolean isPreRead) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Same any-listener-true rule as notifyNewMesssage: one screen claiming the
                // message is enough to skip the unread count.
                boolean shown = false;
                for (NewFriendListener listener : mNewFriendListeners) {
                    if (listener.onNewFriend(message)) {
                        shown = true;
                    }
                }
                Context context = MyApplication.getContext();
                // Example: no listener shows it and isPreRead is false, so an unread count of 3 on
                // the new-friend entry becomes 4, is saved, and a count-update broadcast carrying
                // 1 goes out. If that entry is missing, nothing is counted or broadcast.
                if (!shown && !isPreRead) {
                    Friend friend = FriendDao.getInstance().getFriend(loginUserId, Friend.ID_NEW_FRIEND_MESSAGE);
                    if (friend != null) {
                        friend.setUnReadNum(friend.getUnReadNum() + 1);
                        FriendDao.getInstance().createOrUpdateFriend(friend);
                        MsgBroadcast.broadcastMsgNumUpdate(context, true, 1);
                    }
                }
                // Sent in every case, shown or not, so conversation lists refresh even when the
                // unread count stays the same.
                MsgBroadcast.broadcastMsgUiUpdate(context);
            }
        });
    }
}
