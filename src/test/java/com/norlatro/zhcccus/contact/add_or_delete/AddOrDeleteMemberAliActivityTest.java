/*
 * Removes a student from a class group and adds her back, checking both the user interface and the
 * servers. Two users are live at once: the removed student's own CoreService, built directly with
 * Robolectric, and the owner's session from the shared signIn helper. The test first seeds the
 * group into the student's local friend store. It then drives the owner's screens and polls the
 * local stores, the IM API and the XMPP room until each change arrives. The last part logs the
 * student out and back in on the same service, so the room's replayed history is checked against
 * her restored membership.
 */
package com.norlatro.zhcccus.contact.add_or_delete;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norlatro.zhcccus.AppConfig;
import com.norlatro.zhcccus.AppRunner;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.message.ChatMessage;
import com.norlatro.zhcccus.contact.choose_contact.my_class.ChooseClassStudentActivity;
import com.norlatro.zhcccus.contact.choose_contact.my_class.ChooseContactMyClassActivity;
import com.norlatro.zhcccus.contact.choose_contact.organisation.WorkerChooseContactOrganisationActivity;
import com.norlatro.zhcccus.contact.choose_contact.organisation.customized.NewWorkerChoosectivity;
import com.norlatro.zhcccus.contact.choose_contact.worker_choose.WorkerChooseContactActivity;
import com.norlatro.zhcccus.contact.tribe_details.ActivityTribeDetails;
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

import java.util.List;

import static com.norlatro.zhcccus.create_tribe.CreateTribeActivityTest.box;
import static com.norlatro.zhcccus.create_tribe.CreateTribeActivityTest.get;
import static com.norlatro.zhcccus.create_tribe.CreateTribeActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The class group's owner 刘洋 (T2002) removes 王芳 (100102) with taps: the group's details, 管理, 移出 beside her name.
 * 王芳 is signed in on her own device (a second CoreService) and in the room, which the IM server's own account made
 * on prosody at its start: the server's notice 904 reaches her over XMPP and her group goes. He adds her again through
 * the details' "+" and the staff picker (我的班级, her class, her box, 确定), and his device gets the notice 907; at her
 * next sign-in the room's history replays the old 904, which no longer removes her.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddOrDeleteMemberAliActivityTest {

    @Test
    public void removedMemberIsToldAndAddedAgainStays() throws Exception {
        // Closing the AppRunner at the end of the block tears the app down even when an assertion
        // fails.
        try (AppRunner app = new AppRunner()) {
            MyApplication my = MyApplication.getInstance();
            // Seeds the group entry for account 100102; this is the row that later polls watch
            // disappear and then survive the history replay.
            saveRoom("100102");
            ServiceController<CoreService> her = Robolectric.buildService(CoreService.class,
                    CoreService.getIntent(my, "100102", Md5Util.toMD5("100102"), "王芳")).create().startCommand(0, 1);
            // Polls in 100 ms steps, up to 100 times, so about 10 s of app time; a failed login is
            // not asserted here and shows up later as a timeout.
            for (int i = 0; i < 100 && !her.get().isAuthenticated(); i++) {
                app.run(100);
            }
            MainActivity main = signIn(app, "T2002", "tea223344");
            // Reads the room's name through a third XMPP account, so a mismatch points at the
            // server's seed data rather than the app's screens.
            assertEquals("the seeded room exists on prosody as the data names it", "软件工程2301班", roomName());

            // the group's details (as the chat's title icon opens them): 管理 lists the members, 移出 beside 王芳
            Activity details = openDetails(app);
            app.tap(details.findViewById(R.id.tribe_manage));
            Activity members = app.follow(3000);
            assertEquals(AddOrDeleteMemberAliActivity.class, members.getClass());
            app.run(2000);
            app.show(members);
            RecyclerView list = members.findViewById(R.id.rv_add_or_delete_member);
            // Only rows attached to the RecyclerView are searched, so the member must be within
            // the first screenful; every matching row gets its box tapped.
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (((TextView) row.findViewById(R.id.tv_choose_contact_name)).getText().toString().equals("王芳")) {
                    app.tap(row.findViewById(R.id.cb_is_choose));
                }
            }
            app.run(300);
            // The confirm dialog is found by the fragment tag the screen registers, spelled
            // exactly as here; its sure button sends the removal.
            app.tap(((DialogFragment) ((FragmentActivity) members).getSupportFragmentManager().findFragmentByTag("dailog"))
                    .getView().findViewById(R.id.sure));
            // Up to 10 s for the removal notice to reach the student's service and delete her
            // local group row.
            for (int i = 0; i < 100 && FriendDao.getInstance().getFriend("100102", "se2301class") != null; i++) {
                app.run(100);
            }
            assertNull("the 904 reached 王芳 and her group went", FriendDao.getInstance().getFriend("100102", "se2301class"));
            // The IM API's member list for room r0001 must no longer hold her user id.
            assertFalse(get("room/get?access_token=" + my.mAccessToken + "&roomId=r0001").contains("\"userId\":\"100102\""));
            // Both screens are finished so the next openDetails call loads the member list again
            // from scratch.
            members.finish();
            details.finish();

            // added again through the picker: the details' "+" opens it; she is a student, so not under 组织机构
            // (he looks there first), but under 我的班级 > 软件工程2301班
            details = openDetails(app);
            RecyclerView strip = details.findViewById(R.id.rv_tribe_member);
            // The third cell of the member strip holds the add control; tapping its ci_add_delete
            // view opens the staff picker.
            app.tap(strip.getChildAt(2).findViewById(R.id.ci_add_delete));
            Activity picker = app.follow(3000);
            assertEquals(WorkerChooseContactActivity.class, picker.getClass());
            app.run(1000);
            app.show(picker);

            // A detour through the organisation tree, to show that she is not listed there, before
            // backing out to the picker.
            app.tap(picker.findViewById(R.id.ll_worker_choose_contact_organisation));
            Activity organisation = app.follow(3000);
            assertEquals(WorkerChooseContactOrganisationActivity.class, organisation.getClass());
            app.run(2000);
            app.show(organisation);
            // The first top-level department; its screen must list the college, a department and
            // its head, but not her.
            app.tap(((RecyclerView) organisation.findViewById(R.id.rv_organisation)).getChildAt(0));
            Activity college = app.follow(3000);
            assertEquals(NewWorkerChoosectivity.class, college.getClass());
            app.run(2000);
            List<String> texts = app.show(college);
            assertTrue(texts.toString(), texts.contains("计算机科学与技术学院") && texts.contains("软件工程系") && texts.contains("张伟"));
            app.tap(college.findViewById(R.id.iv_choose_brach_back));
            app.tap(organisation.findViewById(R.id.iv_organisation_back));
            // Each back arrow must finish its own screen, leaving the picker on top again.
            assertTrue(college.isFinishing() && organisation.isFinishing());

            app.tap(picker.findViewById(R.id.ll_worker_choose_contact_class));
            Activity classes = app.follow(3000);
            assertEquals(ChooseContactMyClassActivity.class, classes.getClass());
            app.run(2000);
            app.show(classes);
            // The first class row is the one that holds her.
            app.tap(((RecyclerView) classes.findViewById(R.id.rv_my_class)).getChildAt(0));
            Activity students = app.follow(3000);
            assertEquals(ChooseClassStudentActivity.class, students.getClass());
            app.run(2000);
            // Uses the shared box helper, which matches rows on R.id.name and returns their
            // R.id.box view.
            app.tap(box(students.findViewById(R.id.rv_choose_contact), "王芳"));
            app.show(students);
            app.tap(students.findViewById(R.id.bt_is_affirm));
            app.tap(classes.findViewById(R.id.iv_my_class_back));
            app.run(300);
            // The picker's confirm button counts the people selected, so exactly one pick came
            // back from the class screens.
            assertEquals("确定(1)", ((Button) picker.findViewById(R.id.bt_worker_choose_contact_affirm)).getText().toString());
            app.tap(picker.findViewById(R.id.bt_worker_choose_contact_affirm));
            ChatMessage tip = null;
            // Polls the owner's (200102) last message in the group until its type is 907; it can
            // be null on early rounds, so the null check comes first.
            for (int i = 0; i < 100 && (tip == null || tip.getType() != 907); i++) {
                app.run(100);
                tip = ChatMessageDao.getInstance().getLastChatMessage("200102", "se2301class");
            }
            assertEquals("王芳 加入了群聊", tip.getContent());

            // her next sign-in: the room again in her list (ROOM_LIST_HIS), the history since its start replayed
            her.get().logoutWithOutStopSelf();
            app.run(500);
            // Writes her group entry again, as a fresh sign-in would save it, before the new
            // login.
            saveRoom("100102");
            her.get().getmConnectionManager().login("100102", Md5Util.toMD5("100102"));
            // Her copy of the join notice, matched by packet id, shows that the room's history has
            // been replayed up to at least that message.
            for (int i = 0; i < 100 && ChatMessageDao.getInstance().findMsgById("100102", "se2301class", tip.getPacketId()) == null; i++) {
                app.run(100);
            }
            assertNotNull("the history came", ChatMessageDao.getInstance().findMsgById("100102", "se2301class", tip.getPacketId()));
            // Gives the replayed messages time to be handled before checking that her group entry
            // is still there.
            app.run(500);
            assertNotNull("the old 904 did not remove her again", FriendDao.getInstance().getFriend("100102", "se2301class"));

            // Tear-down: her session first, then her service, then the owner's session and
            // screens; the final run lets pending callbacks finish.
            her.get().logoutWithOutStopSelf();
            app.run(500);
            her.destroy();
            details.finish();
            main.mCoreService.logoutWithOutStopSelf();
            main.finish();
            app.run(1000);
        }
    }

    /** The class group's details, as the group chat's title icon opens them. */
    private static Activity openDetails(AppRunner app) throws Exception {
        // The room's local jid goes in the "userId" extra, the same key the group chat passes when
        // it opens the details.
        Activity details = app.start(new Intent(MyApplication.getInstance(), ActivityTribeDetails.class)
                .putExtra("userId", "se2301class"));
        app.run(2000);
        return details;
    }

    /** The class group in the user's list, as LoginActivity saves ROOM_LIST_HIS. */
    private static void saveRoom(String userId) {
        // Owner id is the account whose list holds the group; userId is the room's local jid, and
        // roomId is the IM API's id for the room.
        Friend room = new Friend();
        room.setOwnerId(userId);
        room.setUserId("se2301class");
        room.setRoomId("r0001");
        room.setNickName("软件工程2301班");
        // Room flag 1 is the value CreateTribeActivityTest asserts on a newly created group.
        room.setRoomFlag(1);
        room.setStatus(Friend.STATUS_FRIEND);
        // The test stops here if the DAO reports that the write failed.
        assertTrue(FriendDao.getInstance().createOrUpdateFriend(room));
    }

    /** The name of the class group's room on prosody, as another user sees it. */
    private static String roomName() throws Exception {
        // A plain connection, with security disabled, as account 100104, a member of neither side
        // of the test.
        XMPPTCPConnection other = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(AppConfig.XMPP_DOMAIN).setHost(AppConfig.XMPP_HOST).setPort(AppConfig.XMPP_PORT)
                .setSecurityMode(SecurityMode.disabled).setUsernameAndPassword("100104", Md5Util.toMD5("100104")).build());
        try {
            other.connect().login();
            return MultiUserChatManager.getInstanceFor(other)
                    .getRoomInfo(JidCreate.entityBareFrom("se2301class@conference." + AppConfig.XMPP_DOMAIN)).getName();
        } finally {
            // Disconnecting in finally means a failed room lookup does not leave the connection
            // open.
            other.disconnect();
        }
    }
}
