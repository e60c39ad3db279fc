/*
 * Tests the contact profile screen against the server and the IM server, using the signIn, get and
 * close helpers of CreateTribeActivityTest. Where it matters, each result is checked on three
 * sides: the profile's buttons, the local FriendDao row for the pair of user ids, and the server's
 * friends/get reply. The friend test switches users inside one AppRunner and passes the open
 * screens to close before every new sign-in.
 */
package com.norlatro.zhcccus.contact;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norlatro.zhcccus.AppRunner;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.ui.message.NewFriendActivity;
import com.norlatro.zhcccus.ui.nearby.UserSearchActivity;
import com.norlatro.zhcccus.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.norlatro.zhcccus.create_tribe.CreateTribeActivityTest.close;
import static com.norlatro.zhcccus.create_tribe.CreateTribeActivityTest.get;
import static com.norlatro.zhcccus.create_tribe.CreateTribeActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My own profile offers nothing to add, message or blacklist. A friend put on the blacklist stays a friend there
 * (解除好友 / 发消息), on the phone and on the IM server, and taken off it is a plain friend again.
 *
 * Adding a friend: 陈静 (100104) finds 王芳 (100102) by name (添加好友), opens her profile and taps "add friend"; the
 * hello goes to 王芳 over XMPP (prosody must run). 王芳 signs in, finds it on the new-friends screen and accepts; the
 * acceptance goes back over XMPP. Both are friends on the IM server, on 王芳's side and, once 陈静 signs in again, on hers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactDetailsActivityTest {

    @Test
    public void addFriendAndOtherSideAccepts() throws Exception {
        try (AppRunner app = new AppRunner()) {
            MainActivity main = signIn(app, "2024020101", "stu445566");
            // The first user's token is kept because later server checks ask as that user after
            // another sign-in has replaced mAccessToken.
            String tokenA = MyApplication.getInstance().mAccessToken;
            // 添加好友: she finds 王芳 by name and taps her row
            Activity search = app.start(new Intent(MyApplication.getInstance(), UserSearchActivity.class));
            ((EditText) search.findViewById(R.id.et_user_search_content)).setText("王芳");
            app.tap(search.findViewById(R.id.bt_user_search));
            // Two seconds for the search reply to fill the list before the first row is read.
            app.run(2000);
            app.show(search);
            // getChildAt(0) is the first row laid out, so the match must come first; an empty
            // result gives null here and the next line throws.
            View found = ((RecyclerView) search.findViewById(R.id.rv_user_search)).getChildAt(0);
            assertEquals("王芳", ((TextView) found.findViewById(R.id.tv_my_friend_name)).getText().toString());
            assertEquals("软件工程系", ((TextView) found.findViewById(R.id.from)).getText().toString());
            app.tap(found);
            Activity profile = app.follow(5000);
            assertEquals(ContactDetailsActivity.class, profile.getClass());
            app.run(3000);
            app.show(profile);
            // On a user who is not yet a friend, the add button must show.
            assertEquals(View.VISIBLE, profile.findViewById(R.id.bt_add_friend).getVisibility());
            app.tap(profile.findViewById(R.id.bt_add_friend));
            app.run(3000);
            // Right after the request, the server's record for the pair reads status 1; after
            // acceptance both directions read 2.
            assertTrue(get("friends/get?access_token=" + tokenA + "&toUserId=100102").contains("\"status\":1"));
            close(app, main, search, profile);

            main = signIn(app, "2023010102", "stu223344");
            app.run(2000);
            Activity newFriends = app.start(new Intent(MyApplication.getInstance(), NewFriendActivity.class));
            app.run(1000);
            // The first row must be the pending request from 100104.
            View row = ((RecyclerView) newFriends.findViewById(R.id.rv_new_friend)).getChildAt(0);
            assertEquals("陈静", ((TextView) row.findViewById(R.id.tv_new_friend_name)).getText().toString());
            app.tap(row.findViewById(R.id.bt_new_friend_accept));
            app.run(3000);
            app.show(newFriends);
            row = ((RecyclerView) newFriends.findViewById(R.id.rv_new_friend)).getChildAt(0);
            assertEquals("已通过验证", ((TextView) row.findViewById(R.id.tv_new_friend_state)).getText().toString());
            // The two id orders are the two sides: this one is checked while 100102 is signed in,
            // and the reverse after 100104 signs in again.
            assertEquals(Friend.STATUS_FRIEND, FriendDao.getInstance().getFriend("100102", "100104").getStatus());
            // Both directions now read status 2 on the server, asked once with the current token
            // and once with the first user's saved token.
            assertTrue(get("friends/get?access_token=" + MyApplication.getInstance().mAccessToken
                    + "&toUserId=100104").contains("\"status\":2"));
            assertTrue(get("friends/get?access_token=" + tokenA + "&toUserId=100102").contains("\"status\":2"));
            close(app, main, newFriends);

            // 陈静 gets the acceptance when she signs in again
            main = signIn(app, "2024020101", "stu445566");
            // Two seconds after the sign-in for the acceptance to arrive over XMPP and update the
            // local row.
            app.run(2000);
            assertEquals(Friend.STATUS_FRIEND, FriendDao.getInstance().getFriend("100104", "100102").getStatus());
            close(app, main);
        }
    }

    @Test
    public void ownProfileAndBlacklist() throws Exception {
        try (AppRunner app = new AppRunner()) {
            MainActivity main = signIn(app, "T2001", "tea123456");
            // 200101 is the signed-in teacher's own account. isShown is also false when a parent
            // is hidden, so each button only has to be out of sight, not GONE itself.
            Activity mine = app.start(new Intent(MyApplication.getInstance(), ContactDetailsActivity.class)
                    .putExtra("im_account", "200101"));
            app.run(1000);
            for (int id : new int[] {R.id.bt_add_friend, R.id.bt_relieve_friend, R.id.bt_send_msg, R.id.sb_is_block}) {
                assertFalse(mine.findViewById(id).isShown());
            }

            Activity profile = app.start(new Intent(MyApplication.getInstance(), ContactDetailsActivity.class)
                    .putExtra("im_account", "200102").putExtra("type", 1));
            app.run(3000);
            String token = MyApplication.getInstance().mAccessToken;
            // Switches the block on and then off; each pass checks the local row, the buttons and
            // the server reply for that state.
            for (int blacklist : new int[] {1, 0}) {
                app.tap(profile.findViewById(R.id.sb_is_block));
                int status = blacklist == 1 ? Friend.STATUS_BLACKLIST : Friend.STATUS_FRIEND;
                // Polls the local row for up to 60 × 100 ms because the change arrives
                // asynchronously, then gives one more second to the screen and the server.
                for (int i = 0; i < 60 && FriendDao.getInstance().getFriend("200101", "200102").getStatus() != status; i++) {
                    app.run(100);
                }
                app.run(1000);
                app.show(profile);
                assertEquals(status, FriendDao.getInstance().getFriend("200101", "200102").getStatus());
                // Blocked or not, the profile stays a friend's: the remove-friend button shows and
                // the add button does not.
                assertTrue(profile.findViewById(R.id.bt_relieve_friend).isShown());
                assertFalse(profile.findViewById(R.id.bt_add_friend).isShown());
                // The server keeps status 2, and only the blacklist field follows the switch, 1
                // then 0; the match needs both fields next to each other, in that order, in the
                // reply.
                assertTrue(get("friends/get?access_token=" + token + "&toUserId=200102")
                        .contains("\"status\":2,\"blacklist\":" + blacklist));
            }
            close(app, main, mine, profile);
        }
    }
}
