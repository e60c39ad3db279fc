/*
 * Tests the main screen's live updates from the IM layer. login signs in 2023010101 through the
 * login screen and waits until MainActivity's CoreService is authenticated. signIn starts a second
 * CoreService for user 100102 with Robolectric's ServiceController, so one JVM holds both ends of
 * a chat. The first test sends a text from that second service and waits for its row in the
 * messages list. The second asks the alumni server for a like and waits for the badge on the
 * circle tab. Both wait by calling run in 100 ms steps.
 */
package com.norlatro.zhcccus.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norlatro.zhcccus.AlumniCircle.bean.zanBody;
import com.norlatro.zhcccus.AlumniCircle.http.AlumnihttpHelper;
import com.norlatro.zhcccus.AppRunner;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.message.ChatMessage;
import com.norlatro.zhcccus.bean.message.XmppMessage;
import com.norlatro.zhcccus.db.dao.MyZanDao;
import com.norlatro.zhcccus.login.LoginActivity;
import com.norlatro.zhcccus.ui.message.ChatActivity;
import com.norlatro.zhcccus.util.Md5Util;
import com.norlatro.zhcccus.xmpp.CoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The main screen of 李明 (student 2023010101, IM user 100101) while 王芳 (100102, a second CoreService signed in
 * over XMPP) writes to him: her text shows as a row of the messages tab and a tap on the row opens the chat; an
 * a like of his alumni post by 刘老师 reaches him as the server's notice (type 301) and counts on the 校友圈 tab's badge.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void tapOnConversationRowOpensChat() throws Exception {
        try (AppRunner app = new AppRunner()) {
            // Returns only once the core service is authenticated, so messages can arrive.
            Activity main = login(app);
            // rb_tab_1 is the messages tab.
            app.tap(main.findViewById(R.id.rb_tab_1));
            app.show(main); // no conversation yet
            ServiceController<CoreService> friend = signIn(app);
            // The time suffix makes the text unique, so a row left from an earlier run cannot
            // match.
            String text = "晚上一起去自习吗 " + System.currentTimeMillis();
            // Sent to user 100101, the account signed in on the main screen.
            friend.get().sendChatMessage("100101", message(XmppMessage.TYPE_TEXT, text));

            RecyclerView list = main.findViewById(R.id.recyclerView);
            View row = null;
            // Polls up to 100 times, 100 ms apart, over the laid-out rows; rows without content_tv
            // are skipped.
            for (int i = 0; i < 100 && row == null; i++) {
                app.run(100);
                for (int j = 0; j < list.getChildCount(); j++) {
                    TextView content = list.getChildAt(j).findViewById(R.id.content_tv);
                    if (content != null && text.equals(content.getText().toString())) {
                        row = list.getChildAt(j);
                    }
                }
            }
            assertNotNull("the message shows in the list", row);
            // The row must show the sender name set in message().
            assertTrue(app.show(main).contains("王芳"));
            // a finger on the middle of the row
            app.tap(row);
            Activity chat = app.follow(3000);
            assertNotNull("the tap opens a screen", chat);
            assertEquals(ChatActivity.class, chat.getClass());
            // The chat must be for the sender, read back from the friend extra.
            assertEquals("100102", ((Friend) chat.getIntent().getSerializableExtra("friend")).getUserId());
            // Logs the second service out and destroys it, so it stays connected no longer than
            // this test.
            signOut(app, friend);
        }
    }

    @Test
    public void alumniNoticeCountsOnCircleBadge() throws Exception {
        try (AppRunner app = new AppRunner()) {
            Activity main = login(app);
            TextView badge = main.findViewById(R.id.main_tab_two_tv);
            // The badge starts hidden, with no notice yet.
            assertEquals(View.GONE, badge.getVisibility());
            // 刘老师 likes 李明's post in the alumni circle: the server tells him over XMPP (301)
            zanBody like = new zanBody("S1003", "100101", "200102", "P-01", "1", "S1003");
            // The like is made through the alumni API in another user's name; the reply status
            // must be 1000 for the test to go on.
            assertEquals(1000, AlumnihttpHelper.getInstance().Zan(like).execute().body().getStatus());
            // The finally block cancels the like even when a check fails, so the shared server
            // data returns to how it was.
            try {
                // Polls up to 10 s for the badge to appear.
                for (int i = 0; i < 100 && badge.getVisibility() != View.VISIBLE; i++) {
                    app.run(100);
                }
                assertEquals(View.VISIBLE, badge.getVisibility());
                assertEquals("1", badge.getText().toString());
                assertTrue(app.show(main).contains("1"));
                // Exactly one like is stored locally too.
                assertEquals(1, MyZanDao.getInstance().getZansize());
            } finally {
                // the shared data as it was
                AlumnihttpHelper.getInstance().cancelZan(like).execute();
            }
        }
    }

    /** Logs in as 李明 on the login screen; the main screen, once his CoreService is signed in. */
    private static Activity login(AppRunner app) throws Exception {
        Activity login = app.start(new Intent(MyApplication.getInstance(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_login_account)).setText("2023010101");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("stu123456");
        app.tap(login.findViewById(R.id.bt_login_go));
        MainActivity main = (MainActivity) app.follow(15000);
        // mCoreService stays null until the service is bound, so it is checked before
        // isAuthenticated; the wait is up to 150 polls of 100 ms.
        for (int i = 0; i < 150 && !(main.mCoreService != null && main.mCoreService.isAuthenticated()); i++) {
            app.run(100);
        }
        assertTrue(main.mCoreService.isAuthenticated());
        return main;
    }

    /** 王芳 signed in as the app signs in (her own CoreService). */
    private static ServiceController<CoreService> signIn(AppRunner app) throws Exception {
        // The password given is the MD5 of the user id 100102; startCommand(0, 1) passes flags 0
        // and start id 1, so the service's start command runs.
        ServiceController<CoreService> friend = Robolectric.buildService(CoreService.class, CoreService.getIntent(
                MyApplication.getInstance(), "100102", Md5Util.toMD5("100102"), "王芳")).create().startCommand(0, 1);
        for (int i = 0; i < 150 && !friend.get().isAuthenticated(); i++) {
            app.run(100);
        }
        assertTrue(friend.get().isAuthenticated());
        return friend;
    }

    private static void signOut(AppRunner app, ServiceController<CoreService> friend) throws Exception {
        // Logs out, then runs 500 ms so the logout can finish before destroy tears the service
        // down.
        friend.get().logoutWithOutStopSelf();
        app.run(500);
        friend.destroy();
    }

    /** A message from 王芳 in the body form the IM layer sends (ChatMessage JSON). */
    private static ChatMessage message(int type, String content) {
        ChatMessage message = new ChatMessage();
        message.setType(type);
        message.setContent(content);
        message.setFromUserId("100102");
        message.setFromUserName("王芳");
        // timeSend is in seconds, not milliseconds.
        message.setTimeSend(System.currentTimeMillis() / 1000);
        // A 32-character hex packet id, from a random UUID with its dashes removed.
        message.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
        return message;
    }
}
