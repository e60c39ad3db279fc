package com.norlatro.zhcccus.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.norlatro.zhcccus.AppRunner;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.message.ChatMessage;
import com.norlatro.zhcccus.bean.message.XmppMessage;
import com.norlatro.zhcccus.db.dao.ChatMessageDao;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.xmpp.CoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A group chat of 赵磊 (100103) with 陈静 (100104), who has made the room on the XMPP server; both signed in as in
 * ChatActivityTest, what 陈静's side sends into the room reaches 赵磊's open group chat over XMPP.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MucChatActivityTest {

    /**
     * 赵磊's stored history begins with an older new-member tip. 陈静's side sends a new-member notice (907) into the
     * room: it shows at the end of his open group chat. He scrolls to the top and pulls down: the older page, with its
     * tip, loads and shows (the list's header is not taken for a tip row).
     */
    @Test
    public void newMemberTipThenPullDown() throws Exception {
        try (AppRunner app = new AppRunner()) {
            ServiceController<CoreService> friendSide = ChatActivityTest.signInBoth(app);
            String jid = friendSide.get().createMucRoom("陈静", "实验小组");
            assertNotNull(jid);
            long now = System.currentTimeMillis() / 1000;
            ChatMessageDao.getInstance().saveNewSingleChatMessage("100103", jid, message(XmppMessage.NEW_MEMBER, "李明加入了群聊", now - 100));
            for (int i = 1; i <= 20; i++) {
                ChatMessageDao.getInstance().saveNewSingleChatMessage("100103", jid, message(XmppMessage.TYPE_TEXT, "第" + i + "条", now - 100 + i));
            }
            Activity chat = openGroup(app, jid);

            // stored on 陈静's side before it is sent, as the chat screens store what they send
            ChatMessage notice = message(XmppMessage.NEW_MEMBER, "王强加入了群聊", now);
            ChatMessageDao.getInstance().saveNewSingleChatMessage("100104", jid, notice);
            friendSide.get().sendMucChatMessage(jid, notice);
            assertTrue(awaitReceived(app, chat, jid, notice).contains("王强加入了群聊"));

            ListView list = (ListView) chat.findViewById(R.id.chat_content_view);
            list.setSelection(0);
            app.run(300);
            long down = SystemClock.uptimeMillis();
            list.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 10, 0));
            list.onTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
            list.onTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 100, 400, 0));
            app.run(1000);
            assertTrue(app.show(chat).contains("李明加入了群聊"));
            ChatActivityTest.signOut(app, friendSide, chat);
        }
    }

    /**
     * 陈静 sends a password red packet (type 28, kind "3" in filePath) into the group; 赵磊's group chat shows it as
     * 口令红包, a tap puts the password in the input, and sending it marks the packet taken and reaches 陈静.
     */
    @Test
    public void passwordRedPacketReceived() throws Exception {
        try (AppRunner app = new AppRunner()) {
            ServiceController<CoreService> friendSide = ChatActivityTest.signInBoth(app);
            String jid = friendSide.get().createMucRoom("陈静", "实验小组");
            assertNotNull(jid);
            Activity chat = openGroup(app, jid);
            ChatMessage packet = message(XmppMessage.TYPE_RED, "芝麻开门" + System.currentTimeMillis() % 1000,
                    System.currentTimeMillis() / 1000);
            packet.setFilePath("3");
            packet.setFileSize(1);
            ChatMessageDao.getInstance().saveNewSingleChatMessage("100104", jid, packet);
            friendSide.get().sendMucChatMessage(jid, packet);
            assertTrue(awaitReceived(app, chat, jid, packet).contains("口令红包"));

            ChatActivityTest.bubble(chat, packet.getContent()).performClick();
            assertEquals(packet.getContent(), ((EditText) chat.findViewById(R.id.chat_edit)).getText().toString());
            chat.findViewById(R.id.send_btn).performClick();
            app.run(2000);
            assertTrue(app.show(chat).contains("口令红包 已领取"));
            assertEquals(0, ChatMessageDao.getInstance().findMsgById("100103", jid, packet.getPacketId()).getFileSize());
            ChatMessage password = ChatMessageDao.getInstance().getLastChatMessage("100104", jid);
            assertEquals(packet.getContent(), password.getContent());
            assertEquals("100103", password.getFromUserId());
            ChatActivityTest.signOut(app, friendSide, chat);
        }
    }

    /** 赵磊's group chat with the room 陈静 has made, opened as the message list opens it; his CoreService joins the room. */
    private static Activity openGroup(AppRunner app, String jid) throws Exception {
        FriendDao.getInstance().createOrUpdateFriend(ChatActivityTest.friend(jid, "实验小组", 0, 1));
        Activity chat = app.start(new Intent(MyApplication.getInstance(), MucChatActivity.class)
                .putExtra("userId", jid).putExtra("nickName", "实验小组"));
        app.run(2000);
        return chat;
    }

    /** Waits until 赵磊's device has the message 陈静 sent, and shows his group chat. */
    private static List<String> awaitReceived(AppRunner app, Activity chat, String jid, ChatMessage sent) throws Exception {
        for (int i = 0; i < 50 && ChatMessageDao.getInstance().findMsgById("100103", jid, sent.getPacketId()) == null; i++) {
            app.run(100);
        }
        app.run(300);
        return app.show(chat);
    }

    /** A message of the group as the members' devices keep it. */
    private static ChatMessage message(int type, String content, long timeSend) {
        ChatMessage message = new ChatMessage();
        message.setType(type);
        message.setContent(content);
        message.setFromUserId("100104");
        message.setFromUserName("陈静");
        message.setTimeSend(timeSend);
        message.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
        return message;
    }
}
