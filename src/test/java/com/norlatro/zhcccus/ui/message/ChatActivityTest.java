package com.norlatro.zhcccus.ui.message;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlatro.zhcccus.AppRunner;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.LoginRegisterResult;
import com.norlatro.zhcccus.bean.message.ChatMessage;
import com.norlatro.zhcccus.db.dao.ChatMessageDao;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 1:1 chat: 赵磊 (100103, logged in as LoginHelper.setLoginUser keeps him, his CoreService started as MainActivity
 * starts it) opens the chat with 陈静 (100104) as the message list does, types a text in the bottom bar and sends it.
 * It shows in the chat list, is stored, and 陈静, signed in as a second CoreService, receives it over XMPP
 * (prosody must run with accounts 100103 and 100104). Withdrawn from its long-press menu, it goes from both chats.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatActivityTest {

    @Test
    public void sendTextReachesFriend() throws Exception {
        try (AppRunner app = new AppRunner()) {
            MyApplication my = MyApplication.getInstance();
            String md5 = Md5Util.toMD5("100103");
            assertTrue(LoginHelper.setLoginUser(my, "100103", md5, imLogin(app, "100103")));
            my.startService(CoreService.getIntent(my, "100103", md5, my.mLoginUser.getNickName()));
            final CoreService[] mine = new CoreService[1];
            my.bindService(CoreService.getIntent(), new ServiceConnection() {
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    mine[0] = ((CoreService.CoreServiceBinder) binder).getService();
                }

                public void onServiceDisconnected(ComponentName name) {
                }
            }, Context.BIND_AUTO_CREATE);
            ServiceController<CoreService> friendSide = Robolectric.buildService(CoreService.class,
                    CoreService.getIntent(my, "100104", Md5Util.toMD5("100104"), "陈静")).create().startCommand(0, 1);
            for (int i = 0; i < 150 && !(mine[0] != null && mine[0].isAuthenticated() && friendSide.get().isAuthenticated()); i++) {
                app.run(100);
            }
            assertTrue(mine[0].isAuthenticated() && friendSide.get().isAuthenticated());

            Friend friend = new Friend();
            friend.setOwnerId("100103");
            friend.setUserId("100104");
            friend.setNickName("陈静");
            Activity chat = app.start(new Intent(my, ChatActivity.class).putExtra("friend", friend).putExtra("from", "message"));
            String text = "明天图书馆见 " + System.currentTimeMillis();
            ((EditText) chat.findViewById(R.id.chat_edit)).setText(text);
            chat.findViewById(R.id.send_btn).performClick();
            app.run(3000);

            assertTrue(app.show(chat).contains(text));
            assertEquals("", ((EditText) chat.findViewById(R.id.chat_edit)).getText().toString());
            ChatMessage stored = ChatMessageDao.getInstance().getLastChatMessage("100103", "100104");
            assertEquals(text, stored.getContent());
            assertEquals(1, stored.getMessageState()); // the server took it
            ChatMessage received = ChatMessageDao.getInstance().findMsgById("100104", "100103", stored.getPacketId());
            assertNotNull("陈静 received it", received);
            assertEquals(text, received.getContent());
            assertEquals("100103", received.getFromUserId());

            // withdrawn (long-press -> 撤回): the IM server takes it (user/emptyMsg), it goes from both chats
            bubbleOf(chat.getWindow().getDecorView(), text).performLongClick();
            shadowOf(my).getLatestPopupWindow().getContentView().findViewById(R.id.menu_back_tv).performClick();
            app.run(3000);
            List<String> texts = app.show(chat);
            assertTrue(texts.toString(), texts.contains("你撤回了一条消息") && !texts.contains(text));
            assertEquals("你撤回了一条消息", ChatMessageDao.getInstance().findMsgById("100103", "100104", stored.getPacketId()).getContent());
            received = ChatMessageDao.getInstance().findMsgById("100104", "100103", stored.getPacketId());
            assertEquals(10, received.getType());
            assertEquals("赵磊撤回了一条消息", received.getContent());

            chat.finish();
            app.run(300);
            friendSide.get().logoutWithOutStopSelf();
            app.run(500);
            friendSide.destroy();
        }
    }

    /** The chat bubble that shows text. */
    private static View bubbleOf(View view, String text) {
        if (view.getId() == R.id.chat_bubble && ((TextView) view.findViewById(R.id.chat_text_tv)).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = bubbleOf(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** USER_LOGIN as LoginPresenter.loginIM sends it (see LoginHelperTest). */
    private static ObjectResult<LoginRegisterResult> imLogin(AppRunner app, String userId) throws Exception {
        MyApplication my = MyApplication.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("telephone", Md5Util.toMD5(userId));
        params.put("areaCode", "86");
        params.put("password", Md5Util.toMD5(userId));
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
        for (int i = 0; i < 100 && answer.isEmpty(); i++) {
            app.run(100);
        }
        assertEquals(1, answer.size());
        return answer.get(0);
    }
}
