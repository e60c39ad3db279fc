package com.norlatro.zhcccus.create_tribe;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.norlatro.zhcccus.AppConfig;
import com.norlatro.zhcccus.AppRunner;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.login.LoginActivity;
import com.norlatro.zhcccus.ui.MainActivity;
import com.norlatro.zhcccus.ui.message.MucChatActivity;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.Md5Util;
import com.norlatro.zhcccus.xmpp.CoreService;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a group: a student signs in, picks two members (Contents.GroupList as the choose screens leave it) and
 * creates the group on CreateTribeActivity. The XMPP room is made through CoreService (prosody must run), the room
 * is saved on the IM server with all three members and in FriendDao, and the group chat opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateTribeActivityTest {

    @Test
    public void studentCreatesGroup() throws Exception {
        try (AppRunner app = new AppRunner()) {
            MainActivity main = signIn(app, "2023010101", "stu123456");

            Contents.CreatGroupChat(1);
            Contents.GroupList.add("100102");
            Contents.GroupList.add("200102");
            Activity create = app.start(new Intent(MyApplication.getInstance(), CreateTribeActivity.class));
            ((EditText) create.findViewById(R.id.et_create_tribe_name)).setText("数据结构学习小组");
            create.findViewById(R.id.bt_create_tribe).performClick();
            Activity chat = app.follow(10000);
            assertNotNull("the group chat opens", chat);
            assertEquals(MucChatActivity.class, chat.getClass());
            app.run(1500); // the chat tells the group who was invited

            String jid = chat.getIntent().getStringExtra("userId");
            Friend room = FriendDao.getInstance().getFriend("100101", jid);
            assertEquals("数据结构学习小组", room.getNickName());
            assertEquals(1, room.getRoomFlag());
            String details = get("room/get?access_token=" + MyApplication.getInstance().mAccessToken
                    + "&roomId=" + room.getRoomId());
            assertTrue(details, details.contains("\"name\":\"数据结构学习小组\"") && details.contains("\"jid\":\"" + jid + "\""));
            assertTrue(details, details.contains("\"userId\":\"100102\"") && details.contains("\"userId\":\"200102\""));

            // the room exists on the XMPP server under its name, as another user sees it
            XMPPTCPConnection other = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                    .setXmppDomain(AppConfig.XMPP_DOMAIN).setHost(AppConfig.XMPP_HOST).setPort(AppConfig.XMPP_PORT)
                    .setSecurityMode(SecurityMode.disabled).setUsernameAndPassword("200102", Md5Util.toMD5("200102")).build());
            try {
                other.connect().login();
                assertEquals("数据结构学习小组", MultiUserChatManager.getInstanceFor(other)
                        .getRoomInfo(JidCreate.entityBareFrom(jid + "@conference." + AppConfig.XMPP_DOMAIN)).getName());
            } finally {
                other.disconnect();
            }
            close(app, main, chat);
        }
    }

    /**
     * Signs in on the login screen and returns the main screen; the CoreService it starts and binds has logged in to
     * the XMPP server.
     */
    public static MainActivity signIn(AppRunner app, String account, String password) throws Exception {
        Activity login = app.start(new Intent(MyApplication.getInstance(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        login.findViewById(R.id.bt_login_go).performClick();
        MainActivity main = (MainActivity) app.follow(15000);
        Intent start;
        while ((start = shadowOf(MyApplication.getInstance()).getNextStartedService()) != null) {
            if (start.getComponent().getClassName().equals(CoreService.class.getName())) {
                main.mCoreService.onStartCommand(start, 0, 1);
            }
        }
        for (int i = 0; i < 100 && !main.mCoreService.isAuthenticated(); i++) {
            app.run(100);
        }
        assertTrue("logged in to the XMPP server", main.mCoreService.isAuthenticated());
        return main;
    }

    /** Logs out of the XMPP server and closes the screens, so that the next test starts afresh. */
    public static void close(AppRunner app, MainActivity main, Activity... others) throws Exception {
        main.mCoreService.logoutWithOutStopSelf();
        for (Activity a : others) {
            a.finish();
        }
        main.finish();
        app.run(1000);
    }

    /** A GET on the IM API (the stand-in). */
    public static String get(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(AppConfig.CONFIG_URL + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
