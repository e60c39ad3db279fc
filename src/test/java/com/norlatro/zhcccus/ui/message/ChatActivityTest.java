/*
 * End-to-end Robolectric tests of the one-to-one chat screen against a live XMPP server and IM
 * server. signInBoth logs user 100103 in through a real USER_LOGIN request and a started
 * CoreService, and builds a second CoreService for 100104 in the same process. Both sides
 * therefore write into the same ChatMessageDao, where rows are keyed by owner and peer. Each test
 * opens ChatActivity with openChat, drives taps and text through AppRunner and lets run time pass
 * with app.run. It then checks the sender's stored row and, through assertReceived, the receiver's
 * row with the same packetId. signOut comes last, inside the try, so the second service is logged
 * out and destroyed before the runner closes.
 */
package com.norlatro.zhcccus.ui.message;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlatro.zhcccus.AppRunner;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.LoginRegisterResult;
import com.norlatro.zhcccus.bean.message.ChatMessage;
import com.norlatro.zhcccus.bean.message.XmppMessage;
import com.norlatro.zhcccus.db.dao.ChatMessageDao;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.helper.LoginHelper;
import com.norlatro.zhcccus.util.Md5Util;
import com.norlatro.zhcccus.volley.ObjectResult;
import com.norlatro.zhcccus.volley.StringJsonObjectRequest;
import com.norlatro.zhcccus.xmpp.CoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 1:1 chat: 赵磊 (100103) opens the chat with 陈静 (100104) as the message list does and sends from the bottom bar
 * (a text, a face, a camera picture) and forwards a message. What he sends shows in the chat, is stored, and 陈静,
 * signed in as a second CoreService, receives it over XMPP (prosody must run with accounts 100103 and 100104). A text
 * withdrawn from its long-press menu goes from both chats.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatActivityTest {

    @Test
    public void sendTextReachesFriend() throws Exception {
        // AppRunner is closed by try-with-resources, so it closes even when an assertion fails. In
        // that case signOut is skipped and only close runs.
        try (AppRunner app = new AppRunner()) {
            // Returns only after both users are authenticated. The returned controller of the
            // 100104 side is what signOut needs at the end.
            ServiceController<CoreService> friendSide = signInBoth(app);
            Activity chat = openChat(app, "100104", "陈静");
            // The current time makes the text unique to this run, so a message with the same words
            // from an earlier run cannot satisfy the checks below.
            String text = "明天图书馆见 " + System.currentTimeMillis();
            ((EditText) chat.findViewById(R.id.chat_edit)).setText(text);
            app.run(100); // the send button shows once there is text
            app.tap(chat.findViewById(R.id.send_btn));
            // Three seconds of run time cover the send, the server's acknowledgement and the
            // delivery to the second service before anything is checked.
            app.run(3000);

            assertTrue(app.show(chat).contains(text));
            assertEquals("", ((EditText) chat.findViewById(R.id.chat_edit)).getText().toString());
            // getLastChatMessage(owner, peer) reads the sender's own copy, the row the chat stored
            // under owner 100103 and peer 100104.
            ChatMessage stored = ChatMessageDao.getInstance().getLastChatMessage("100103", "100104");
            assertEquals(text, stored.getContent());
            assertEquals(1, stored.getMessageState()); // the server took it
            // The receiver's row is looked up by the same packetId under the mirrored key (owner
            // 100104, peer 100103).
            assertReceived(stored);

            // withdrawn (long-press -> 撤回): the IM server takes it (user/emptyMsg), it goes from both chats
            bubble(chat, text).performLongClick();
            // The long-press menu is a popup window. A short run lets it appear before the latest
            // popup is read from the application's shadow.
            app.run(100);
            app.tap(shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_back_tv));
            app.run(3000);
            List<String> texts = app.show(chat);
            assertTrue(texts.toString(), texts.contains("你撤回了一条消息") && !texts.contains(text));
            // The withdrawn message keeps its packetId: the sender's row is found under the same
            // id with the notice as its content, so it is rewritten rather than removed.
            assertEquals("你撤回了一条消息", ChatMessageDao.getInstance().findMsgById("100103", "100104", stored.getPacketId()).getContent());
            ChatMessage received = ChatMessageDao.getInstance().findMsgById("100104", "100103", stored.getPacketId());
            // On the receiving side the same packetId now has type 10 and a notice naming the
            // sender by nick name.
            assertEquals(10, received.getType());
            assertEquals("赵磊撤回了一条消息", received.getContent());
            // Finishes the chat screen and signs out the 100104 service; both must happen before
            // the runner closes.
            signOut(app, friendSide, chat);
        }
    }

    /** The face button opens the face panel; a tap on a face sends it as a gif message, which 陈静 receives. */
    @Test
    public void faceReachesFriend() throws Exception {
        // Uses the same two-user setup as the text test, but the message is sent from the face
        // panel instead of the input.
        try (AppRunner app = new AppRunner()) {
            ServiceController<CoreService> friendSide = signInBoth(app);
            Activity chat = openChat(app, "100104", "陈静");
            app.tap(chat.findViewById(R.id.face_btn));
            ViewGroup panel = (ViewGroup) chat.findViewById(R.id.face_panel);
            assertEquals(View.VISIBLE, panel.getVisibility());
            // Child index 1 is the panel's second face, which is why the stored content expected
            // below is the resource Uri ending in face_2.
            app.tap(panel.getChildAt(1));
            app.run(3000);
            app.show(chat);

            ChatMessage stored = ChatMessageDao.getInstance().getLastChatMessage("100103", "100104");
            assertEquals(XmppMessage.TYPE_GIF, stored.getType());
            assertEquals("android.resource://com.norlatro.zhcccus/drawable/face_2", stored.getContent());
            assertEquals(1, stored.getMessageState());
            // assertReceived returns the receiver's row, so its type can also be checked to have
            // stayed TYPE_GIF in transit.
            assertEquals(XmppMessage.TYPE_GIF, assertReceived(stored).getType());
            signOut(app, friendSide, chat);
        }
    }

    /**
     * 更多 -> 拍照 hands the camera a content Uri of the app's FileProvider; the camera writes the picture there, and
     * the picture is uploaded and reaches 陈静.
     */
    @Test
    public void cameraPictureReachesFriend() throws Exception {
        try (AppRunner app = new AppRunner()) {
            ServiceController<CoreService> friendSide = signInBoth(app);
            // CAMERA is granted before the chat opens; the test expects the tap on the camera item
            // to start the capture intent at once.
            shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
            Activity chat = openChat(app, "100104", "陈静");
            app.tap(chat.findViewById(R.id.more_btn));
            app.tap(chat.findViewById(R.id.im_camera_tv));
            // Robolectric records started activities instead of launching them, so the next one
            // recorded must be the image-capture intent.
            Intent capture = shadowOf(chat).getNextStartedActivity();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("content", output.getScheme());
            // the camera app writes the picture through the Uri it was given
            try (OutputStream out = chat.getContentResolver().openOutputStream(output)) {
                // Writes an 80 by 60 JPEG at quality 90 into the Uri, as a camera app would.
                Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // RESULT_OK comes back with no data Intent, so the chat has to read the picture from
            // the Uri it handed out.
            shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null);
            // Four seconds of run time allow for the upload as well as the send.
            app.run(4000);

            ChatMessage stored = ChatMessageDao.getInstance().getLastChatMessage("100103", "100104");
            assertEquals(XmppMessage.TYPE_IMAGE, stored.getType());
            assertEquals(1, stored.getMessageState());
            ChatMessage received = ChatMessageDao.getInstance().findMsgById("100104", "100103", stored.getPacketId());
            assertEquals(XmppMessage.TYPE_IMAGE, received.getType());
            // The receiver gets a URL of the uploaded picture, not the sender's local path.
            assertTrue(received.getContent(), received.getContent().startsWith("http"));
            signOut(app, friendSide, chat);
        }
    }

    /**
     * Long-press on a message of 李明 -> 转发 lists 赵磊's friends and groups; picking 陈静 opens her chat, which sends the
     * message on to her.
     */
    @Test
    public void forwardReachesFriend() throws Exception {
        try (AppRunner app = new AppRunner()) {
            ServiceController<CoreService> friendSide = signInBoth(app);
            // The pick dialog is filled from 100103's FriendDao rows: a friend with STATUS_FRIEND
            // and a room with roomFlag 1. Their order is asserted below.
            FriendDao.getInstance().createOrUpdateFriend(friend("100104", "陈静", Friend.STATUS_FRIEND, 0));
            FriendDao.getInstance().createOrUpdateFriend(friend("se2301class", "软件工程2301班", 0, 1));
            ChatMessage message = new ChatMessage();
            message.setType(XmppMessage.TYPE_TEXT);
            message.setContent("周五班会改到三点 " + System.currentTimeMillis());
            message.setFromUserId("100101");
            message.setFromUserName("李明");
            message.setTimeSend(System.currentTimeMillis() / 1000);
            message.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
            // The message from 100101 is stored in 100103's chat with 100101 before the chat
            // opens, so it is on screen to long-press. mySend is left at its default, which makes
            // it a received message.
            ChatMessageDao.getInstance().saveNewSingleChatMessage("100103", "100101", message);
            Activity chat = openChat(app, "100101", "李明");

            bubble(chat, message.getContent()).performLongClick();
            app.run(100);
            View menu = shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView();
            app.tap(menu.findViewById(R.id.menu_forward_tv));
            // The forward item opens an AlertDialog at once, so it is the latest dialog without
            // running the looper first.
            AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
            ListView chats = pick.getListView();
            assertEquals(Arrays.asList("陈静", "软件工程2301班"),
                    Arrays.asList(chats.getAdapter().getItem(0), chats.getAdapter().getItem(1)));
            // The list's item views exist only after layout. A short run lays them out before
            // getChildAt(0) is tapped.
            app.run(100);
            app.tap(chats.getChildAt(0));
            // follow yields the screen started by the pick, waiting up to 3000 for it.
            Activity forwarded = app.follow(3000);
            assertEquals(ChatActivity.class, forwarded.getClass());
            app.run(3000);

            assertTrue(app.show(forwarded).contains(message.getContent()));
            assertWhole(forwarded, message.getContent());
            // The forwarded copy is stored under owner 100103 and peer 100104 with the original
            // content.
            ChatMessage stored = ChatMessageDao.getInstance().getLastChatMessage("100103", "100104");
            assertEquals(message.getContent(), stored.getContent());
            assertReceived(stored);
            // Both screens, the original chat and the forwarded one, are finished before the
            // second service signs out.
            signOut(app, friendSide, chat, forwarded);
        }
    }

    /**
     * 赵磊 (100103, logged in as LoginHelper.setLoginUser keeps him, his CoreService started as MainActivity starts it)
     * and 陈静 (100104) as a second CoreService, both signed in to the XMPP server.
     */
    static ServiceController<CoreService> signInBoth(AppRunner app) throws Exception {
        MyApplication my = MyApplication.getInstance();
        // Both test accounts use the MD5 of their own user id as the password, here and for 100104
        // below.
        String md5 = Md5Util.toMD5("100103");
        // setLoginUser must accept the real server answer from imLogin; the test stops here if it
        // returns false.
        assertTrue(LoginHelper.setLoginUser(my, "100103", md5, imLogin(app, "100103")));
        my.startService(CoreService.getIntent(my, "100103", md5, my.mLoginUser.getNickName()));
        // A one-element array lets the anonymous ServiceConnection hand back the bound service,
        // because the local variable must stay effectively final.
        final CoreService[] mine = new CoreService[1];
        // Binding to the service already started gives the test the running CoreService instance
        // of 100103, so it can poll isAuthenticated on it.
        my.bindService(CoreService.getIntent(), new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder binder) {
                mine[0] = ((CoreService.CoreServiceBinder) binder).getService();
            }

            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // The 100104 side is a separate CoreService instance built by Robolectric rather than
        // started through the application context. create followed by startCommand(0, 1) runs its
        // start path with flags 0 and start id 1.
        ServiceController<CoreService> friendSide = Robolectric.buildService(CoreService.class,
                CoreService.getIntent(my, "100104", Md5Util.toMD5("100104"), "陈静")).create().startCommand(0, 1);
        // Polls up to 150 runs of 100, about 15 seconds of run time. mine[0] is checked for null
        // first because onServiceConnected may not have run yet.
        for (int i = 0; i < 150 && !(mine[0] != null && mine[0].isAuthenticated() && friendSide.get().isAuthenticated()); i++) {
            app.run(100);
        }
        // After the loop this fails if either side never authenticated, for example when the XMPP
        // server is not reachable.
        assertTrue(mine[0].isAuthenticated() && friendSide.get().isAuthenticated());
        return friendSide;
    }

    /** 陈静 signs out; the screens close. */
    static void signOut(AppRunner app, ServiceController<CoreService> friendSide, Activity... screens) throws Exception {
        for (Activity screen : screens) {
            // Screens are finished and given 300 of run time to close before the 100104 service
            // logs out. Only that service is signed out and destroyed here.
            screen.finish();
        }
        app.run(300);
        friendSide.get().logoutWithOutStopSelf();
        app.run(500);
        friendSide.destroy();
    }

    /** The 1:1 chat with userId, opened as the message list opens it. */
    private static Activity openChat(AppRunner app, String userId, String nickName) throws Exception {
        // The Friend is built in memory and passed as the "friend" extra; it is not written to
        // FriendDao. The "from" value "message" opens the chat the way the message list does.
        Friend friend = new Friend();
        friend.setOwnerId("100103");
        friend.setUserId(userId);
        friend.setNickName(nickName);
        return app.start(new Intent(MyApplication.getInstance(), ChatActivity.class).putExtra("friend", friend).putExtra("from", "message"));
    }

    /**
     * Builds a FriendDao row owned by 100103. The callers set roomFlag 1 for a group and 0 for a
     * person.
     */
    static Friend friend(String userId, String nickName, int status, int roomFlag) {
        Friend friend = new Friend();
        friend.setOwnerId("100103");
        friend.setUserId(userId);
        friend.setNickName(nickName);
        friend.setStatus(status);
        friend.setRoomFlag(roomFlag);
        return friend;
    }

    /** The bubble of the message that shows text. */
    static View bubble(Activity chat, String text) {
        // Finds the view showing the text within the chat list, then walks up the parents until it
        // reaches the view with id chat_bubble.
        View view = AppRunner.find(chat.findViewById(R.id.chat_content_view), text);
        while (view.getId() != R.id.chat_bubble) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The text shows whole: its bubble, with the read mark beside it, lies on the screen and no character is cut off. */
    static void assertWhole(Activity chat, String text) {
        // The bubble's parent is the message row, which also holds the read mark, so the whole row
        // is measured.
        View row = (View) bubble(chat, text).getParent();
        Rect seen = new Rect();
        assertTrue(row.getGlobalVisibleRect(seen));
        // The visible rectangle being as wide as the row means no part of the row is cut off
        // horizontally.
        assertEquals(text + " seen " + seen, row.getWidth(), seen.width());
        TextView shown = AppRunner.find(row, text);
        // The last line of the text layout must end at the text's length, so every character is
        // laid out.
        assertEquals(text.length(), shown.getLayout().getLineEnd(shown.getLineCount() - 1));
        // The layout height must fit within the view's height minus its vertical padding, so no
        // line is clipped at the bottom.
        assertTrue(shown.getLayout().getHeight() <= shown.getHeight() - shown.getTotalPaddingTop() - shown.getTotalPaddingBottom());
    }

    /** 陈静 has received the message 赵磊 stored, over XMPP. */
    private static ChatMessage assertReceived(ChatMessage stored) {
        // The receiver's copy is keyed by owner 100104 and peer 100103 and matched on the sender's
        // packetId.
        ChatMessage received = ChatMessageDao.getInstance().findMsgById("100104", "100103", stored.getPacketId());
        assertNotNull("陈静 received it", received);
        assertEquals(stored.getContent(), received.getContent());
        assertEquals("100103", received.getFromUserId());
        return received;
    }

    /** USER_LOGIN as LoginPresenter.loginIM sends it (see LoginHelperTest). */
    private static ObjectResult<LoginRegisterResult> imLogin(AppRunner app, String userId) throws Exception {
        MyApplication my = MyApplication.getInstance();
        Map<String, String> params = new HashMap<>();
        // telephone and password are both the MD5 of the user id, the same form signInBoth uses
        // for the password.
        params.put("telephone", Md5Util.toMD5(userId));
        params.put("areaCode", "86");
        params.put("password", Md5Util.toMD5(userId));
        // The ErrorListener does nothing, so a failed request shows up only as an empty list when
        // the size check below runs.
        final List<ObjectResult<LoginRegisterResult>> answer = new ArrayList<>();
        my.getFastVolley().addDefaultRequest("test", new StringJsonObjectRequest<>(my.getConfig().USER_LOGIN,
                new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                    }
                }, new StringJsonObjectRequest.Listener<LoginRegisterResult>() {
                    public void onResponse(ObjectResult<LoginRegisterResult> result) {
                        answer.add(result);
                    }
                }, LoginRegisterResult.class, params));
        // Up to 100 runs of 100 ms, about 10 seconds, for the single Volley answer.
        for (int i = 0; i < 100 && answer.isEmpty(); i++) {
            app.run(100);
        }
        assertEquals(1, answer.size());
        return answer.get(0);
    }
}
