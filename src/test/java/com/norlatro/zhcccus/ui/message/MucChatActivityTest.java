/*
 * Group-chat tests of MucChatActivity that reuse ChatActivityTest.signInBoth for users 100103 and
 * 100104. The 100104 service creates a room with createMucRoom and sends into it with
 * sendMucChatMessage. The open group chat of 100103 must then store and show what arrives.
 * openGroup writes the room as a FriendDao row with roomFlag 1 before starting the screen by jid
 * and nick name. awaitReceived polls ChatMessageDao until the sent packetId appears under owner
 * 100103. Messages come from message() as sent by 100104, and each test stores the sender's own
 * copy before sending.
 */
package com.norlatro.zhcccus.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.norlatro.zhcccus.AppRunner;
import com.norlatro.zhcccus.MucChatRead.MucChatReadActivity;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.message.ChatMessage;
import com.norlatro.zhcccus.bean.message.XmppMessage;
import com.norlatro.zhcccus.create_tribe.CreateTribeActivityTest;
import com.norlatro.zhcccus.db.dao.ChatMessageDao;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.PreferenceUtils;
import com.norlatro.zhcccus.xmpp.CoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLEncoder;
import java.util.Arrays;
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
            // createMucRoom returns the room's jid, or null when the room could not be made, which
            // the assertion below catches.
            String jid = friendSide.get().createMucRoom("陈静", "实验小组");
            assertNotNull(jid);
            long now = System.currentTimeMillis() / 1000;
            // The tip is the oldest stored row, 100 seconds before now.
            ChatMessageDao.getInstance().saveNewSingleChatMessage("100103", jid, received(XmppMessage.NEW_MEMBER, "李明加入了群聊", now - 100));
            // The twenty texts get times now-99 through now-80, all after the tip. The tip is
            // expected to fall outside the first page the chat loads, so it appears only after the
            // pull-down.
            for (int i = 1; i <= 20; i++) {
                ChatMessageDao.getInstance().saveNewSingleChatMessage("100103", jid, received(XmppMessage.TYPE_TEXT, "第" + i + "条", now - 100 + i));
            }
            // No roomId: this room has no record on the IM server.
            Activity chat = openGroup(app, jid, null);

            // stored on 陈静's side before it is sent, as the chat screens store what they send
            ChatMessage notice = message(XmppMessage.NEW_MEMBER, "王强加入了群聊", now);
            ChatMessageDao.getInstance().saveNewSingleChatMessage("100104", jid, notice);
            friendSide.get().sendMucChatMessage(jid, notice);
            assertTrue(awaitReceived(app, chat, jid, notice).contains("王强加入了群聊"));

            // setSelection(0) puts the list at its top, which is where a pull-down is taken as a
            // request for older messages.
            ListView list = (ListView) chat.findViewById(R.id.chat_content_view);
            list.setSelection(0);
            app.run(300);
            long down = SystemClock.uptimeMillis();
            // One synthetic drag at x 100, sharing a single downTime, from y 10 down to y 400 over
            // 200 ms, ending with ACTION_UP.
            list.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 10, 0));
            list.onTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
            list.onTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 100, 400, 0));
            // One second of run time for the older page to load and show.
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
            Activity chat = openGroup(app, jid, null);
            // The content is the password. The suffix is the current milliseconds modulo 1000, so
            // it varies from 0 to 999 between runs.
            ChatMessage packet = message(XmppMessage.TYPE_RED, "芝麻开门" + System.currentTimeMillis() % 1000,
                    System.currentTimeMillis() / 1000);
            packet.setFilePath("3");
            // fileSize starts at 1, and the check below expects the receiver's copy to drop to 0
            // once the packet is taken.
            packet.setFileSize(1);
            ChatMessageDao.getInstance().saveNewSingleChatMessage("100104", jid, packet);
            friendSide.get().sendMucChatMessage(jid, packet);
            assertTrue(awaitReceived(app, chat, jid, packet).contains("口令红包"));

            // A tap on the packet's bubble copies its content into the input, which the next
            // assertion checks.
            app.tap(ChatActivityTest.bubble(chat, packet.getContent()));
            assertEquals(packet.getContent(), ((EditText) chat.findViewById(R.id.chat_edit)).getText().toString());
            app.tap(chat.findViewById(R.id.send_btn));
            app.run(2000);
            assertTrue(app.show(chat).contains("口令红包 已领取"));
            // The packet row of 100103, found by its packetId, now has fileSize 0.
            assertEquals(0, ChatMessageDao.getInstance().findMsgById("100103", jid, packet.getPacketId()).getFileSize());
            // The last row on the 100104 side is the password text itself, received from 100103.
            ChatMessage password = ChatMessageDao.getInstance().getLastChatMessage("100104", jid);
            assertEquals(packet.getContent(), password.getContent());
            assertEquals("100103", password.getFromUserId());
            ChatActivityTest.signOut(app, friendSide, chat);
        }
    }

    /**
     * A group with 显示已读人数 on (made on the IM server by 赵磊, who invites 陈静, 李明 and 王芳): 赵磊 sends
     * "@全体成员 周五班会改到三点", which shows whole in his bubble; 陈静's device sends its read receipt. A tap on the
     * bubble's read mark (N人已读) opens the message's read list: 未读 lists 李明 and 王芳, 已读 陈静 with her time.
     */
    @Test
    public void readMarkOpensReadList() throws Exception {
        try (AppRunner app = new AppRunner()) {
            ServiceController<CoreService> friendSide = ChatActivityTest.signInBoth(app);
            MyApplication my = MyApplication.getInstance();
            LoginUtils.saveIM_ACCOUNT(my, "100103"); // as the login screen keeps it
            String jid = friendSide.get().createMucRoom("陈静", "实验小组");
            // mAccessToken was set by the login in signInBoth and is appended to each IM server
            // request.
            String token = "&access_token=" + my.mAccessToken;
            // Creates the room's record on the IM server with showRead=1. The response body is
            // parsed below for the new room's id.
            String added = CreateTribeActivityTest.get("room/add?jid=" + jid + "&name=" + enc("实验小组") + "&showRead=1" + token);
            // The IM server's room id is read from data.id; openGroup stores it so the read list
            // can find the members.
            String roomId = JsonParser.parseString(added).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
            // The members are passed as a JSON array of user ids, URL-encoded into the query
            // string.
            CreateTribeActivityTest.get("room/member/update?roomId=" + roomId + "&text=" + enc("[\"100104\",\"100101\",\"100102\"]") + token);
            PreferenceUtils.putBoolean(my, "SHOW_READ" + jid, true); // as CreateTribeActivity keeps 显示已读人数
            Activity chat = openGroup(app, jid, roomId);

            String text = "@全体成员 周五班会改到三点";
            ((EditText) chat.findViewById(R.id.chat_edit)).setText(text);
            app.run(100);
            app.tap(chat.findViewById(R.id.send_btn));
            app.run(2000);
            ChatActivityTest.assertWhole(chat, text);
            // Scans up to 50 stored group messages older than Long.MAX_VALUE and keeps the last
            // row whose content matches, to get the packetId the chat gave the sent message.
            ChatMessage sent = null;
            for (ChatMessage m : ChatMessageDao.getInstance().getMucChatMessages("100103", jid, Long.MAX_VALUE, 50)) {
                sent = text.equals(m.getContent()) ? m : sent;
            }
            // 陈静's chat shows it and sends its read receipt (content: the message's packetId), as ChatContentView does
            ChatMessage read = message(XmppMessage.TYPE_READ, sent.getPacketId(), System.currentTimeMillis() / 1000);
            friendSide.get().sendMucChatMessage(jid, read);
            // Waits up to 50 runs of 100 for the receipt to be recorded against that packetId,
            // then runs 300 more for the mark to redraw.
            for (int i = 0; i < 50 && ChatMessageDao.getInstance().queryFriendsByReadList("100103", jid, sent.getPacketId(), 1).isEmpty(); i++) {
                app.run(100);
            }
            app.run(300);
            // read_tv sits in the bubble's row, the same parent that assertWhole measures.
            TextView mark = ((View) ChatActivityTest.bubble(chat, text).getParent()).findViewById(R.id.read_tv);
            assertTrue(app.show(chat).contains("1人已读"));

            // Tapping the read mark starts MucChatReadActivity, which follow picks up.
            app.tap(mark);
            Activity list = app.follow(3000);
            assertEquals(MucChatReadActivity.class, list.getClass());
            app.run(2000);
            List<String> texts = app.show(list);
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("消息接收人列表", "未读", "已读", "李明", "王芳", "陈静"))
                    && !texts.contains("赵磊"));
            ViewPager pages = list.findViewById(R.id.viewPager);
            assertEquals(2, rows(pages, 0)); // 李明, 王芳
            assertEquals(1, rows(pages, 1)); // 陈静
            TabLayout tabs = list.findViewById(R.id.tabLayout);
            // The TabLayout's first child holds the tab views; its child at index 1 is the second
            // tab, which should switch the pager to page 1.
            app.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
            app.run(500);
            assertEquals(1, pages.getCurrentItem());
            app.show(list);
            ChatActivityTest.signOut(app, friendSide, list, chat);
        }
    }

    /** The rows of the list on page (未读 0, 已读 1) of the read list. */
    private static int rows(ViewPager pages, int page) {
        // Assumes the pager's child at each index is that page's view and that both pages have
        // been created.
        return ((RecyclerView) pages.getChildAt(page).findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private static String enc(String s) throws Exception {
        // Chinese names and the JSON member list have to be UTF-8 URL-encoded before going into
        // the query string.
        return URLEncoder.encode(s, "UTF-8");
    }

    /**
     * 赵磊's group chat with the room 陈静 has made (roomId: its id on the IM server, if it has one), opened as the
     * message list opens it; his CoreService joins the room.
     */
    private static Activity openGroup(AppRunner app, String jid, String roomId) throws Exception {
        // The room row must exist under owner 100103 with roomFlag 1 before the screen starts.
        // roomId may be null.
        Friend room = ChatActivityTest.friend(jid, "实验小组", 0, 1);
        room.setRoomId(roomId);
        FriendDao.getInstance().createOrUpdateFriend(room);
        Activity chat = app.start(new Intent(MyApplication.getInstance(), MucChatActivity.class)
                .putExtra("userId", jid).putExtra("nickName", "实验小组"));
        // Two seconds of run time for the screen to load and for the service to join the room.
        app.run(2000);
        return chat;
    }

    /** Waits until 赵磊's device has the message 陈静 sent, and shows his group chat. */
    private static List<String> awaitReceived(AppRunner app, Activity chat, String jid, ChatMessage sent) throws Exception {
        // Up to 50 runs of 100 until the packetId is stored under owner 100103, then 300 more so
        // the list shows it.
        for (int i = 0; i < 50 && ChatMessageDao.getInstance().findMsgById("100103", jid, sent.getPacketId()) == null; i++) {
            app.run(100);
        }
        app.run(300);
        return app.show(chat);
    }

    /** A message of 陈静 as 赵磊's device keeps it: not his own. */
    private static ChatMessage received(int type, String content, long timeSend) {
        ChatMessage message = message(type, content, timeSend);
        // mySend false marks the row as received rather than sent by the device's owner.
        message.setMySend(false);
        return message;
    }

    /** A message of the group as the members' devices keep it. */
    private static ChatMessage message(int type, String content, long timeSend) {
        ChatMessage message = new ChatMessage();
        message.setType(type);
        message.setContent(content);
        message.setFromUserId("100104");
        message.setFromUserName("陈静");
        message.setTimeSend(timeSend);
        // A dashless random UUID gives every message its own packetId, which findMsgById matches
        // on.
        message.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
        return message;
    }
}
