/*
 * Creates a group as a student, from the group list through the contact picker to the new group's
 * chat. It then checks the result in three places: the local friend store, the IM API's room
 * record and the XMPP server's room info, seen from another member's connection. The static
 * helpers are shared with the other group tests. signIn drives the login screen and hand-starts
 * the CoreService that Robolectric only records, box finds a picker row's select box by name,
 * close tears a session down, and get reads the IM API over plain HTTP.
 */
package com.norlatro.zhcccus.create_tribe;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.norlatro.zhcccus.AppConfig;
import com.norlatro.zhcccus.AppRunner;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.contact.choose_contact.my_class_mates.CMclassMateActivity;
import com.norlatro.zhcccus.contact.choose_contact.my_teacher.CMyTeacherActivity;
import com.norlatro.zhcccus.contact.choose_contact.stu_choose.ChooseContactActivity;
import com.norlatro.zhcccus.contact.my_tribe.ActivityMyTribe;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.login.LoginActivity;
import com.norlatro.zhcccus.ui.MainActivity;
import com.norlatro.zhcccus.ui.message.MucChatActivity;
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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a group with taps, as a student does: 我的群聊 on the Contacts tab lists his groups, 创建群组 opens the
 * contact picker, where he ticks 王芳 under 我的同学 and 刘洋 under 我的老师 (he himself is already in, a grey box), then
 * names the group and writes its notice on CreateTribeActivity. The XMPP room is made through CoreService (prosody
 * must run), the room is saved on the IM server with all three members and in FriendDao, and the group chat opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateTribeActivityTest {

    @Test
    public void studentCreatesGroup() throws Exception {
        try (AppRunner app = new AppRunner()) {
            MainActivity main = signIn(app, "2023010101", "stu123456");
            app.tap(main.findViewById(R.id.rb_tab_4));
            app.run(3000);

            app.tap(main.findViewById(R.id.tv_my_tribes));
            Activity tribes = app.follow(5000);
            assertEquals(ActivityMyTribe.class, tribes.getClass());
            app.run(2000);
            List<String> texts = app.show(tribes);
            // each row: the group's name, then its member count
            int at = texts.indexOf("软件工程2301班");
            // Each group row's text is followed by its member count, so the entry just after the
            // name must read "3人".
            assertTrue(texts.toString(), at >= 0 && "3人".equals(texts.get(at + 1)));

            app.tap(tribes.findViewById(R.id.bt_create_my_tribe));
            Activity picker = app.follow(3000);
            assertEquals(ChooseContactActivity.class, picker.getClass());
            app.run(1000);
            app.show(picker);

            // 我的同学: he is in already (a grey box), 王芳 gets ticked
            app.tap(picker.findViewById(R.id.tv_my_class_mates));
            Activity classmates = app.follow(3000);
            assertEquals(CMclassMateActivity.class, classmates.getClass());
            app.run(2000);
            RecyclerView rows = classmates.findViewById(R.id.rv_choose_contact);
            app.tap(box(rows, "王芳"));
            app.show(classmates);
            // Reading the box again checks that the tap really ticked it.
            assertTrue(((CheckBox) box(rows, "王芳")).isChecked());
            app.tap(classmates.findViewById(R.id.bt_is_affirm));

            // 我的老师 opens the teachers of his class: 刘洋 gets ticked
            app.tap(picker.findViewById(R.id.tv_my_class));
            Activity teachers = app.follow(3000);
            assertEquals(CMyTeacherActivity.class, teachers.getClass());
            app.run(2000);
            app.tap(box(teachers.findViewById(R.id.rv_choose_contact), "刘洋"));
            app.show(teachers);
            app.tap(teachers.findViewById(R.id.bt_is_affirm));

            app.run(500);
            app.show(picker);
            // The count of three includes the student himself, who is in from the start, plus the
            // two picks.
            assertEquals("确定(3)", ((Button) picker.findViewById(R.id.bt_is_affirm)).getText().toString());
            app.tap(picker.findViewById(R.id.bt_is_affirm));
            Activity create = app.follow(3000);
            assertEquals(CreateTribeActivity.class, create.getClass());
            ((EditText) create.findViewById(R.id.et_create_tribe_name)).setText("数据结构学习小组");
            ((EditText) create.findViewById(R.id.tv_create_tribe_notice)).setText("每周三晚上一起刷题");
            app.run(1000);
            app.show(create);
            app.tap(create.findViewById(R.id.bt_create_tribe));
            // A longer wait, because creating the room goes through the XMPP server and the IM API
            // before the chat opens.
            Activity chat = app.follow(10000);
            assertNotNull("the group chat opens", chat);
            assertEquals(MucChatActivity.class, chat.getClass());
            app.run(1500); // the chat tells the group who was invited

            String jid = chat.getIntent().getStringExtra("userId");
            // The student's IM account is 100101, so the new room is stored under that owner with
            // the chat's jid.
            Friend room = FriendDao.getInstance().getFriend("100101", jid);
            assertEquals("数据结构学习小组", room.getNickName());
            assertEquals(1, room.getRoomFlag());
            String details = get("room/get?access_token=" + MyApplication.getInstance().mAccessToken
                    + "&roomId=" + room.getRoomId());
            assertTrue(details, details.contains("\"name\":\"数据结构学习小组\"") && details.contains("\"jid\":\"" + jid + "\""));
            // Both picked members, 100102 and 200102, must appear in the IM API's record of the
            // room.
            assertTrue(details, details.contains("\"userId\":\"100102\"") && details.contains("\"userId\":\"200102\""));
            assertTrue(details, details.contains("每周三晚上一起刷题"));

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
            close(app, main, chat, create, picker, tribes);
        }
    }

    /** The select box of the picker's row that shows the name. */
    public static View box(RecyclerView list, String name) {
        // Looks through the attached rows only, matching R.id.name and returning that row's
        // R.id.box view.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.name);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i).findViewById(R.id.box);
            }
        }
        // Failing with the name shows which person was missing from the list.
        throw new AssertionError(name + " is not in the list");
    }

    /**
     * Signs in on the login screen and returns the main screen; the CoreService it starts and binds has logged in to
     * the XMPP server.
     */
    public static MainActivity signIn(AppRunner app, String account, String password) throws Exception {
        Activity login = app.start(new Intent(MyApplication.getInstance(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        app.tap(login.findViewById(R.id.bt_login_go));
        // Up to 15 s for login to reach the main screen, whose mCoreService field is used below.
        MainActivity main = (MainActivity) app.follow(15000);
        Intent start;
        // Robolectric records started services instead of running them, so each recorded
        // CoreService intent is passed by hand to the bound service's onStartCommand; the other
        // intents are dropped.
        while ((start = shadowOf(MyApplication.getInstance()).getNextStartedService()) != null) {
            if (start.getComponent().getClassName().equals(CoreService.class.getName())) {
                main.mCoreService.onStartCommand(start, 0, 1);
            }
        }
        // Polls up to 100 times at 100 ms, about 10 s, before asserting the XMPP login.
        for (int i = 0; i < 100 && !main.mCoreService.isAuthenticated(); i++) {
            app.run(100);
        }
        assertTrue("logged in to the XMPP server", main.mCoreService.isAuthenticated());
        return main;
    }

    /** Logs out of the XMPP server and closes the screens, so that the next test starts afresh. */
    public static void close(AppRunner app, MainActivity main, Activity... others) throws Exception {
        // Logs out first, so that no XMPP callbacks reach screens that are already finished; the
        // last run lets pending work drain.
        main.mCoreService.logoutWithOutStopSelf();
        for (Activity a : others) {
            a.finish();
        }
        main.finish();
        app.run(1000);
    }

    /** A GET on the IM API (the stand-in). */
    public static String get(String pathAndQuery) throws Exception {
        // Appends the path and query to CONFIG_URL and reads the whole body as UTF-8; an HTTP
        // error status raises an IOException, which fails the calling test.
        try (InputStream in = new URL(AppConfig.CONFIG_URL + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
