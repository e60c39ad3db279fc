package com.norlatro.zhcccus.contact.add_or_delete;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norlatro.zhcccus.AppConfig;
import com.norlatro.zhcccus.AppRunner;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.message.ChatMessage;
import com.norlatro.zhcccus.db.dao.ChatMessageDao;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.ui.MainActivity;
import com.norlatro.zhcccus.util.Md5Util;
import com.norlatro.zhcccus.xmpp.CoreService;

import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLEncoder;

import static com.norlatro.zhcccus.create_tribe.CreateTribeActivityTest.get;
import static com.norlatro.zhcccus.create_tribe.CreateTribeActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The class group's owner 刘洋 (T2002) removes 王芳 (100102) on the members screen. 王芳 is signed in on her own device
 * (a second CoreService) and in the room, which the IM server's own account made on prosody at its start: the
 * server's notice 904 reaches her over XMPP and her group goes. Added again, the owner's device gets the notice 907;
 * at her next sign-in the room's history replays the old 904, which no longer removes her.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddOrDeleteMemberAliActivityTest {

    @Test
    public void removedMemberIsToldAndAddedAgainStays() throws Exception {
        try (AppRunner app = new AppRunner()) {
            MyApplication my = MyApplication.getInstance();
            saveRoom("100102");
            ServiceController<CoreService> her = Robolectric.buildService(CoreService.class,
                    CoreService.getIntent(my, "100102", Md5Util.toMD5("100102"), "王芳")).create().startCommand(0, 1);
            for (int i = 0; i < 100 && !her.get().isAuthenticated(); i++) {
                app.run(100);
            }
            MainActivity main = signIn(app, "T2002", "tea223344");
            assertEquals("the seeded room exists on prosody as the data names it", "软件工程2301班", roomName());

            Activity members = app.start(new Intent(my, AddOrDeleteMemberAliActivity.class)
                    .putExtra("tribeId", "r0001").putExtra("role", 1));
            app.run(2000);
            RecyclerView list = members.findViewById(R.id.rv_add_or_delete_member);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (((TextView) row.findViewById(R.id.tv_choose_contact_name)).getText().toString().equals("王芳")) {
                    row.findViewById(R.id.cb_is_choose).performClick();
                }
            }
            app.run(300);
            ((DialogFragment) ((FragmentActivity) members).getSupportFragmentManager().findFragmentByTag("dailog"))
                    .getView().findViewById(R.id.sure).performClick();
            for (int i = 0; i < 100 && FriendDao.getInstance().getFriend("100102", "se2301class") != null; i++) {
                app.run(100);
            }
            assertNull("the 904 reached 王芳 and her group went", FriendDao.getInstance().getFriend("100102", "se2301class"));
            assertFalse(get("room/get?access_token=" + my.mAccessToken + "&roomId=r0001").contains("\"userId\":\"100102\""));

            get("room/member/update?access_token=" + my.mAccessToken + "&roomId=r0001&text="
                    + URLEncoder.encode("[\"100102\"]", "UTF-8"));
            ChatMessage tip = null;
            for (int i = 0; i < 100 && (tip == null || tip.getType() != 907); i++) {
                app.run(100);
                tip = ChatMessageDao.getInstance().getLastChatMessage("200102", "se2301class");
            }
            assertEquals("王芳 加入了群聊", tip.getContent());

            // her next sign-in: the room again in her list (ROOM_LIST_HIS), the history since its start replayed
            her.get().logoutWithOutStopSelf();
            app.run(500);
            saveRoom("100102");
            her.get().getmConnectionManager().login("100102", Md5Util.toMD5("100102"));
            for (int i = 0; i < 100 && ChatMessageDao.getInstance().findMsgById("100102", "se2301class", tip.getPacketId()) == null; i++) {
                app.run(100);
            }
            assertNotNull("the history came", ChatMessageDao.getInstance().findMsgById("100102", "se2301class", tip.getPacketId()));
            app.run(500);
            assertNotNull("the old 904 did not remove her again", FriendDao.getInstance().getFriend("100102", "se2301class"));

            her.get().logoutWithOutStopSelf();
            app.run(500);
            her.destroy();
            members.finish();
            main.mCoreService.logoutWithOutStopSelf();
            main.finish();
            app.run(1000);
        }
    }

    /** The class group in the user's list, as LoginActivity saves ROOM_LIST_HIS. */
    private static void saveRoom(String userId) {
        Friend room = new Friend();
        room.setOwnerId(userId);
        room.setUserId("se2301class");
        room.setRoomId("r0001");
        room.setNickName("软件工程2301班");
        room.setRoomFlag(1);
        room.setStatus(Friend.STATUS_FRIEND);
        assertTrue(FriendDao.getInstance().createOrUpdateFriend(room));
    }

    /** The name of the class group's room on prosody, as another user sees it. */
    private static String roomName() throws Exception {
        XMPPTCPConnection other = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(AppConfig.XMPP_DOMAIN).setHost(AppConfig.XMPP_HOST).setPort(AppConfig.XMPP_PORT)
                .setSecurityMode(SecurityMode.disabled).setUsernameAndPassword("100104", Md5Util.toMD5("100104")).build());
        try {
            other.connect().login();
            return MultiUserChatManager.getInstanceFor(other)
                    .getRoomInfo(JidCreate.entityBareFrom("se2301class@conference." + AppConfig.XMPP_DOMAIN)).getName();
        } finally {
            other.disconnect();
        }
    }
}
