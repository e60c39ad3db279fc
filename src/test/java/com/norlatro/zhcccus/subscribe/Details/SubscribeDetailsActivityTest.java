/*
 * Checks the subscription account's details screen against both the IM server and the local friend
 * table in one run. The account row is read from FriendDao after sign-in, its chat is started
 * directly, and the details screen is reached from the chat title. Each tap is followed by a run,
 * so the server call can finish before its effect is checked. The final state is read back through
 * the shared get helper and FriendDao. Teardown closes the screens and logs the core service out.
 */
package com.norlatro.zhcccus.subscribe.Details;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.norlatro.zhcccus.AppRunner;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.subscribe.MessageSetting.SettingSubscribeActivity;
import com.norlatro.zhcccus.ui.MainActivity;
import com.norlatro.zhcccus.ui.message.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static com.norlatro.zhcccus.create_tribe.CreateTribeActivityTest.get;
import static com.norlatro.zhcccus.create_tribe.CreateTribeActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A subscription account: 赵磊 (2023010201) follows 校园资讯 (300001, userType 2), so it is among his friends after
 * sign-in. He opens its chat as the message list does; its title icon opens the account's details (the IM server's
 * public/getAttention), where he unfollows (public/deleteAttention: the local friend goes) and follows again
 * (public/addAttention), pins it (tigase/modifyMessage), then opens the message settings and picks "receive without
 * reminder" (public/offlineNoPushMsg), which the server keeps and the local friend takes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubscribeDetailsActivityTest {

    @Test
    public void unfollowFollowAndSettings() throws Exception {
        try (AppRunner app = new AppRunner()) {
            // signIn returns MainActivity, whose mCoreService is needed for the logout at the end.
            MainActivity main = signIn(app, "2023010201", "stu334455");
            MyApplication my = MyApplication.getInstance();
            // getFriend takes owner 100103 and account 300001; every later local check uses the
            // same pair.
            Friend account = FriendDao.getInstance().getFriend("100103", "300001");
            assertEquals("校园资讯", account.getNickName());

            // The friend object and from=message are passed as extras; no message row is tapped.
            Activity chat = app.start(new Intent(my, ChatActivity.class).putExtra("friend", account).putExtra("from", "message"));
            app.run(1500);
            app.tap(chat.findViewById(R.id.aliwx_at_image)); // the title's details button
            Activity details = app.follow(3000);
            app.run(1500);
            assertEquals(SubscribeDetailsActivity.class, details.getClass());
            List<String> texts = app.show(details);
            // The texts must hold the account's name, its kind and its current message setting.
            assertTrue(texts.toString(), texts.contains("校园资讯") && texts.contains("订阅号") && texts.contains("接收消息并提醒"));

            // The more button opens a popup window; its cancel entry is reached through the latest
            // popup's content view.
            app.tap(details.findViewById(R.id.more_subscribe));
            app.tap(shadowOf(my).getLatestPopupWindow().getContentView().findViewById(R.id.cancel_subscribe));
            app.run(1500);
            // Unfollowing flips the button to 关注 and removes the local friend, so getFriend gives
            // null.
            assertEquals("关注", ((TextView) details.findViewById(R.id.btn)).getText().toString());
            assertNull(FriendDao.getInstance().getFriend("100103", "300001"));
            // The same button follows again, and its text becomes 进入.
            app.tap(details.findViewById(R.id.btn));
            app.run(1500);
            assertEquals("进入", ((TextView) details.findViewById(R.id.btn)).getText().toString());

            app.tap(details.findViewById(R.id.switchView)); // 置顶 (tigase/modifyMessage)
            app.run(1000);
            app.tap(details.findViewById(R.id.GoSet));
            Activity settings = app.follow(3000);
            assertEquals(SettingSubscribeActivity.class, settings.getClass());
            app.show(settings);
            // NoPrompt is the option the test taps to receive without reminder.
            app.tap(settings.findViewById(R.id.NoPrompt));
            app.run(1500);
            String set = get("public/getAttention?mpId=300001&access_token=" + my.mAccessToken);
            // The whole reply is the failure message; all three flags set by the steps above must
            // read 1.
            assertTrue(set, set.contains("\"sub\":1") && set.contains("\"offlineNoPushMsg\":1") && set.contains("\"topType\":1"));
            // The friend row, back after the refollow, must carry interruption 1 after the
            // setting.
            assertEquals(1, FriendDao.getInstance().getFriend("100103", "300001").getInterruption());

            // Screens close from the top down, and the core service logs out without stopping
            // itself before main is finished; the last run lets this settle.
            settings.finish();
            details.finish();
            chat.finish();
            main.mCoreService.logoutWithOutStopSelf();
            main.finish();
            app.run(1000);
        }
    }
}
