/*
 * Runs one real CoreService per test user under Robolectric and checks message delivery from the
 * receiving user's side. login() builds and starts a service, then blocks until it has
 * authenticated. await() pumps the main looper between polls, so callbacks and writes posted there
 * run before each check. The shared chatScreen listener records every callback into newMessages
 * and sendStates for the tests to assert on. tearDown unregisters that listener and destroys every
 * service started.
 */
package com.norlatro.zhcccus.xmpp;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.message.ChatMessage;
import com.norlatro.zhcccus.db.dao.ChatMessageDao;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.util.Md5Util;
import com.norlatro.zhcccus.xmpp.listener.ChatMessageListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Needs the project's prosody running with accounts 100101, 100102 and 200102 (stubs/prosody). Each user is
 * a CoreService started the way MainActivity.login starts it; the receiving side is checked through its
 * ChatMessageDao / FriendDao rows and the ListenerManager chat listener the chat screens register.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {
    /**
     * Holds each controller login() creates, including services a test keeps no reference to, so
     * tearDown can destroy them all.
     */
    private final List<ServiceController<CoreService>> services = new ArrayList<>();
    private final List<Object[]> newMessages = new ArrayList<>();   // fromId, message, isGroup
    private final List<int[]> sendStates = new ArrayList<>();       // state, _id
    /**
     * Returned from onNewMessage; JUnit creates a new instance for each test, so it starts as true
     * in every test.
     */
    private boolean showInChat = true;

    private final ChatMessageListener chatScreen = new ChatMessageListener() {
        @Override
        public void onMessageSendStateChange(int messageState, int msg_id) {
            // Confirms the service delivers callbacks on the main looper rather than from a
            // connection thread.
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            sendStates.add(new int[]{messageState, msg_id});
        }

        @Override
        public boolean onNewMessage(String fromUserId, ChatMessage message, boolean isGroupMsg) {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            newMessages.add(new Object[]{fromUserId, message, isGroupMsg});
            return showInChat;
        }
    };

    /**
     * Runs create() then startCommand(0, 1), as the system would, with the MD5 of the user id as
     * the third intent argument; it returns only once isAuthenticated is true, or fails after 15
     * s.
     */
    private CoreService login(String userId, String nickName) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ServiceController<CoreService> controller = Robolectric.buildService(CoreService.class,
                CoreService.getIntent(context, userId, Md5Util.toMD5(userId), nickName)).create().startCommand(0, 1);
        services.add(controller);
        final CoreService service = controller.get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return service.isAuthenticated();
            }
        });
        return service;
    }

    /**
     * Each round idles the main looper, tests the condition, fails once 15000 ms have passed, then
     * sleeps 50 ms; the condition is checked before the deadline, so a late success still passes.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(50);
        }
    }

    /** A message as ChatActivity.sendMessage builds and stores it before handing it to the service. */
    private static ChatMessage newTextMessage(String me, String peer, String nickName, String text) {
        ChatMessage message = new ChatMessage();
        message.setType(1);
        message.setContent(text);
        message.setFromUserId(me);
        message.setFromUserName(nickName);
        message.setTimeSend(System.currentTimeMillis() / 1000);
        // A UUID without dashes gives 32 hex characters; tests later look up the receiver's copy
        // of the message by this id.
        message.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
        // Stored in the sender's own table under (me, peer), as the sending screen would store it;
        // a failed save fails the test here.
        assertTrue(ChatMessageDao.getInstance().saveNewSingleChatMessage(me, peer, message));
        return message;
    }

    /**
     * For a group message, peer is the room jid rather than the sender's id.
     */
    private static Callable<Boolean> stored(final String owner, final String peer, final String packetId) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return ChatMessageDao.getInstance().findMsgById(owner, peer, packetId) != null;
            }
        };
    }

    @After
    public void tearDown() {
        // ListenerManager is reached through getInstance and outlives this test instance, so the
        // listener must be removed here.
        ListenerManager.getInstance().removeChatMessageListener(chatScreen);
        for (ServiceController<CoreService> controller : services) {
            controller.destroy();
        }
    }

    @Test
    public void groupMessageThroughRoom() throws Exception {
        // Registered before any login so that callbacks fired while joining or receiving are
        // recorded.
        ListenerManager.getInstance().addChatMessageListener(chatScreen);
        CoreService a = login("100101", "甲");
        String roomJid = a.createMucRoom("甲", "测试群");
        assertNotNull(roomJid);
        // the other member has the room in its list (as LoginActivity saves ROOM_LIST_HIS) and joins it at login
        Friend room = new Friend();
        room.setOwnerId("100102");
        room.setUserId(roomJid);
        room.setNickName("测试群");
        room.setRoomFlag(1);
        FriendDao.getInstance().createOrUpdateFriend(room);
        // Logs in only after the room row exists, so that login can find the room and join it.
        login("100102", "乙");
        ChatMessage sent = newTextMessage("100101", roomJid, "甲", "大家好");
        a.sendMucChatMessage(roomJid, sent);
        await(stored("100102", roomJid, sent.getPacketId()));
        // One more idle runs any listener callback posted to the main looper after the row was
        // stored.
        shadowOf(Looper.getMainLooper()).idle();

        // only the other member is told; the sender's own echo is the stored row already
        assertEquals(1, newMessages.size());
        // The first recorded value is the room jid; the sender's id appears only inside the
        // message.
        assertEquals(roomJid, newMessages.get(0)[0]);
        assertTrue((Boolean) newMessages.get(0)[2]);
        assertEquals("大家好", ((ChatMessage) newMessages.get(0)[1]).getContent());
        assertEquals("100101", ((ChatMessage) newMessages.get(0)[1]).getFromUserId());
    }

    @Test
    public void offlineMessageDeliveredAtLogin() throws Exception {
        ListenerManager.getInstance().addChatMessageListener(chatScreen);
        showInChat = false;   // no chat screen open: unread count, sound and notification
        // Robolectric's MediaPlayer prepares only sources it has media info for (NoticeVoicePlayer's R.raw.msg)
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        CoreService a = login("100101", "甲");
        ChatMessage sent = newTextMessage("100101", "200102", "甲", "在吗");
        // 200102 is not logged in yet, so the server holds the message until that user connects.
        a.sendChatMessage("200102", sent);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Any recorded state change counts; neither the state value nor the id is checked.
                return !sendStates.isEmpty();   // the server has taken it
            }
        });

        login("200102", "丙");
        await(stored("200102", "100101", sent.getPacketId()));
        // the conversation row is written on the main thread after the message is stored
        await(new Callable<Boolean>() {
            public Boolean call() {
                Friend row = FriendDao.getInstance().getFriend("200102", "100101");
                return row != null && "在吗".equals(row.getContent());
            }
        });

        Friend row = FriendDao.getInstance().getFriend("200102", "100101");
        // Checks for at least one unread message, not an exact count.
        assertTrue(row.getUnReadNum() >= 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are looked up by the sender id's String.hashCode.
        assertNotNull(shadowOf(manager).getNotification("100101".hashCode()));
    }
}
