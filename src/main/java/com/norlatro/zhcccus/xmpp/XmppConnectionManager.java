/*
 * Owns one Smack TCP connection and carries it through connect, login, automatic reconnection and
 * disconnect. All work on the connection is queued on a single daemon executor thread, so login,
 * logout and tasks passed to execute run one after another and never overlap. Smack callbacks in
 * the two listener fields feed setState. setState updates the shared static state, notifies
 * ListenerManager and posts a MessageXmppState event. Incoming message stanzas and connection
 * events are handed to the listeners given to the constructor.
 */
package com.norlatro.zhcccus.xmpp;

import android.content.Context;
import android.util.Log;

import com.norlatro.zhcccus.AppConfig;
import com.norlatro.zhcccus.helper.LoginHelper;

import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ReconnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import java.net.InetAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import de.greenrobot.event.EventBus;

/**
 * 与 XMPP 服务器（AppConfig.XMPP_HOST / XMPP_PORT，域 AppConfig.XMPP_DOMAIN）的连接：登录、断线重连、退出。
 * 连接、登录等网络操作都在一个后台线程里按顺序执行（调用者多在主线程）。
 * 状态变化通知 ListenerManager 的 AuthStateListener，并发出 EventBus 事件 MessageXmppState。
 */
public class XmppConnectionManager {
    private static final String TAG = "XmppConnectionManager";
    // 固定的 resource：同一账号在别处登录时服务器以 conflict 断开这里
    private static final String RESOURCE = "android";

    /**
     * Internal states; setState maps them onto the 0/1/2 scale of MessageXmppState rather than
     * passing them through.
     */
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_AUTHENTICATED = 2;
    public static final int STATE_OFFLINE = 3;
    /** 当前状态：0/1 连接中，2 已登录，其他 离线 */
    public static int mCurrtState = STATE_OFFLINE;

    private final Context mContext;
    private final StanzaListener mMessageListener;
    private final ConnectionListener mServiceConnectionListener;
    /**
     * One worker thread keeps connection operations strictly ordered. Marking it daemon means a
     * task still blocked in connect or login does not keep the process from exiting.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "xmpp-connection");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * Volatile because the executor thread writes it while other threads read it through
     * isAuthenticated and getConnection. It is null whenever no connection is held.
     */
    private volatile XMPPTCPConnection mConnection;

    private final ConnectionListener mConnectionListener = new ConnectionListener() {
        @Override
        public void authenticated(XMPPConnection connection, boolean resumed) {
            setState(STATE_AUTHENTICATED);
        }

        @Override
        public void connectionClosed() {
            setState(STATE_OFFLINE);
        }

        @Override
        public void connectionClosedOnError(Exception e) {
            Log.e(TAG, "connectionClosedOnError: " + e.getMessage());
            setState(STATE_OFFLINE);
            // Only a stream error with the conflict condition triggers the conflict broadcast. Any
            // other error just marks the state offline.
            if (e instanceof XMPPException.StreamErrorException
                    && ((XMPPException.StreamErrorException) e).getStreamError().getCondition() == StreamError.Condition.conflict) {
                // 账号在别处登录
                LoginHelper.broadcastConflict(mContext);
            }
        }
    };

    private final ReconnectionListener mReconnectionListener = new ReconnectionListener() {
        @Override
        public void reconnectingIn(int seconds) {
            // Smack may report reconnectingIn repeatedly while counting down, and this check
            // avoids a fresh notification and event on each call.
            if (mCurrtState != STATE_CONNECTING) {
                setState(STATE_CONNECTING);
            }
        }

        @Override
        public void reconnectionFailed(Exception e) {
            setState(STATE_OFFLINE);
        }
    };

    /**
     * @param messageListener    收到的带消息体的消息（单聊和群聊），在 Smack 的线程里按到达顺序回调
     * @param connectionListener 每个新连接的连接事件（登录后进群等）
     */
    public XmppConnectionManager(Context context, StanzaListener messageListener, ConnectionListener connectionListener) {
        mContext = context;
        mMessageListener = messageListener;
        mServiceConnectionListener = connectionListener;
    }

    /**
     * Example: STATE_CONNECTING posts 0, STATE_AUTHENTICATED posts 1, and STATE_OFFLINE or any
     * other value posts 2. Both the ListenerManager call and the EventBus post happen on whichever
     * thread calls this.
     */
    private static void setState(int state) {
        mCurrtState = state;
        ListenerManager.getInstance().notifyAuthStateChange(state);
        int xmppState = state == STATE_AUTHENTICATED ? 1 : state == STATE_CONNECTING ? 0 : 2;
        EventBus.getDefault().post(new MessageXmppState(xmppState));
    }

    /**
     * 登录（后台进行）：已用该账号登录时不做什么，否则断开旧连接，重新连接并登录
     */
    public void login(final String userId, final String password) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Returns early only when the held connection is authenticated as this same user
                // id. A different user or a dropped session falls through to a fresh connection.
                // The password is never compared.
                if (mConnection != null && mConnection.isAuthenticated()
                        && mConnection.getUser().getLocalpart().toString().equals(userId)) {
                    return;
                }
                // Any previous connection is torn down first, with reconnection disabled, so it
                // cannot come back alongside the new one.
                disconnect();
                setState(STATE_CONNECTING);
                try {
                    // Fixed host, port and domain, with TLS disabled and a 10 second connect
                    // timeout; an unresolvable host throws here and lands in the catch block.
                    XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                            .setXmppDomain(AppConfig.XMPP_DOMAIN)
                            .setHostAddress(InetAddress.getByName(AppConfig.XMPP_HOST))
                            .setPort(AppConfig.XMPP_PORT)
                            .setSecurityMode(SecurityMode.disabled)
                            .setUsernameAndPassword(userId, password)
                            .setResource(RESOURCE)
                            .setConnectTimeout(10000)
                            .build();
                    XMPPTCPConnection connection = new XMPPTCPConnection(config);
                    connection.setUseStreamManagement(true);
                    connection.addConnectionListener(mConnectionListener);
                    connection.addConnectionListener(mServiceConnectionListener);
                    // 在登录前注册，登录时服务器推送的离线消息也能收到
                    connection.addSyncStanzaListener(mMessageListener, MessageWithBodiesFilter.INSTANCE);
                    // Reconnection is enabled before connecting, so a drop after a successful
                    // login is retried automatically; disconnect turns it off again.
                    ReconnectionManager reconnectionManager = ReconnectionManager.getInstanceFor(connection);
                    reconnectionManager.enableAutomaticReconnection();
                    reconnectionManager.addReconnectionListener(mReconnectionListener);
                    // Stored before connecting so that, if connect or login throws, the catch
                    // block's disconnect can close the half-open connection and clear the field.
                    mConnection = connection;
                    // Blocks the executor thread until login succeeds or throws. On success Smack
                    // calls authenticated(), which sets STATE_AUTHENTICATED.
                    connection.connect().login();
                } catch (Exception e) {
                    Log.e(TAG, "login: " + e.getMessage());
                    disconnect();
                    setState(STATE_OFFLINE);
                }
            }
        });
    }

    /**
     * 退出登录（后台进行）
     */
    public void logout() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                disconnect();
            }
        });
    }

    private void disconnect() {
        if (mConnection != null) {
            // Automatic reconnection is switched off first so that the deliberate close is not
            // treated as a drop and reopened.
            ReconnectionManager.getInstanceFor(mConnection).disableAutomaticReconnection();
            mConnection.disconnect();
            mConnection = null;
        }
    }

    /**
     * 在连接线程里执行（排在正在进行的登录之后）
     */
    void execute(Runnable runnable) {
        // Queued behind any pending login or logout, so the task sees whatever connection that
        // work left behind, which may be null.
        mExecutor.execute(runnable);
    }

    XMPPTCPConnection getConnection() {
        // Null when nothing is connected; otherwise the connection may still be connecting or
        // unauthenticated.
        return mConnection;
    }

    public boolean isAuthenticated() {
        // False when there is no connection, including before the first queued login has run.
        return mConnection != null && mConnection.isAuthenticated();
    }
}
