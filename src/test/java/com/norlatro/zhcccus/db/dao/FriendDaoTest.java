/*
 * Exercises the FriendDao singleton through its own queries. Rows are built by helpers that store
 * every conversation and attention user under the owner ME. The tests check the unread total, the
 * order of recent conversations, and the friend download that reports back on a main-looper
 * Handler. Each test uses its own range of user ids (2xx, 3xx, 4xx).
 */
package com.norlatro.zhcccus.db.dao;

import android.os.Handler;
import android.os.Looper;

import com.norlatro.zhcccus.bean.AttentionUser;
import com.norlatro.zhcccus.bean.Friend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The conversation list and unread badge the message tab and main screen read from FriendDao, and the friend download at login. */
@RunWith(RobolectricTestRunner.class)
public class FriendDaoTest {
    /**
     * Owner id of every row written here; each query passes it, so rows stored under another owner
     * stay out of the results.
     */
    private static final String ME = "100200";

    /**
     * Builds a friend row for ME with a message, a send time and an unread count; passing null
     * content gives a friend with no conversation, as the pinning test does.
     */
    private static Friend conversation(String userId, String content, long timeSend, int unread) {
        Friend friend = new Friend();
        friend.setOwnerId(ME);
        friend.setUserId(userId);
        friend.setNickName("n" + userId);
        friend.setStatus(2);
        friend.setContent(content);
        friend.setTimeSend(timeSend);
        friend.setUnReadNum(unread);
        return friend;
    }

    /**
     * Keeps the user ids in the order the DAO returned them, so the assertions check order as well
     * as membership.
     */
    private static List<String> ids(List<Friend> friends) {
        List<String> ids = new ArrayList<>();
        for (Friend friend : friends) {
            ids.add(friend.getUserId());
        }
        return ids;
    }

    /**
     * Expected total is 3 + 2 = 5; row 203's 7 unread is not counted because its owner is "999",
     * not ME.
     */
    @Test
    public void unreadTotalFollowsReadAndDeletedConversations() {
        FriendDao dao = FriendDao.getInstance();
        dao.createOrUpdateFriend(conversation("201", "在吗", 1000, 3));
        dao.createOrUpdateFriend(conversation("202", "好的", 1001, 2));
        Friend other = conversation("203", "hi", 1002, 7);
        other.setOwnerId("999");
        dao.createOrUpdateFriend(other);
        assertEquals(5, dao.getMsgUnReadNumTotal(ME));

        // After 201 is marked read, only 202's 2 unread remain.
        dao.markUserMessageRead(ME, "201");
        assertEquals(2, dao.getMsgUnReadNumTotal(ME));

        // Resetting 202 clears its unread count and drops it from the recent list; 201 stays
        // listed because marking it read kept its content.
        dao.resetFriendMessage(ME, "202");
        assertEquals(0, dao.getMsgUnReadNumTotal(ME));
        assertEquals(Arrays.asList("201"), ids(dao.getNearlyFriendMsg(ME)));
    }

    @Test
    public void pinnedConversationComesFirstThenNewestFirst() {
        FriendDao dao = FriendDao.getInstance();
        dao.createOrUpdateFriend(conversation("301", "a", 1000, 0));
        dao.createOrUpdateFriend(conversation("302", "b", 3000, 0));
        dao.createOrUpdateFriend(conversation("303", "c", 2000, 0));
        dao.createOrUpdateFriend(conversation("304", null, 4000, 0));// a friend without a conversation
        // Newest first by send time (3000, 2000, 1000); 304 has the latest time but no content, so
        // it is not listed.
        assertEquals(Arrays.asList("302", "303", "301"), ids(dao.getNearlyFriendMsg(ME)));

        // 301 is pinned, and 303 gets a new message at time 5000. The pinned 301 then leads
        // despite its old time 1000, and 303 moves ahead of 302.
        dao.updateTopFriend("301", 1000);
        dao.updateFriendContent(ME, "303", "new", 1, 5000);
        assertEquals(Arrays.asList("301", "303", "302"), ids(dao.getNearlyFriendMsg(ME)));

        // Unpinned, 301 falls back to last place by its time 1000, behind 303 (5000) and 302
        // (3000).
        dao.resetTopFriend("301");
        assertEquals(Arrays.asList("303", "302", "301"), ids(dao.getNearlyFriendMsg(ME)));
    }

    @Test
    public void addAttentionUsersStoresFriendsAndReportsOnTheHandler() throws Exception {
        List<AttentionUser> users = new ArrayList<>();
        users.add(attention("401", "张三", null, 2));
        users.add(attention("402", "李四", "老李", 2));
        users.add(attention("403", "王五", null, -1));
        // A one-element array, because the anonymous listener can only capture an effectively
        // final local.
        final boolean[] completed = {false};
        FriendDao.getInstance().addAttentionUsers(new Handler(Looper.getMainLooper()), ME, users, new OnCompleteListener() {
            @Override
            public void onCompleted() {
                completed[0] = true;
            }
        });
        // Polls for up to 500 × 10 ms = 5 s, idling the main looper each time so a completion
        // posted to the Handler can run.
        for (int i = 0; i < 500 && !completed[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(completed[0]);

        List<Friend> friends = FriendDao.getInstance().getAllFriends(ME);
        // The two status-2 users become friends, and 403 with status -1 is expected in the
        // blacklist instead. 401 has no remark name yet is expected to get its nickname as one.
        assertEquals(Arrays.asList("401", "402"), ids(friends));
        assertEquals("张三", friends.get(0).getRemarkName());
        assertEquals("老李", friends.get(1).getRemarkName());
        assertEquals(Arrays.asList("403"), ids(FriendDao.getInstance().getAllBlacklists(ME)));
        // downloaded friends have no conversation yet
        assertTrue(FriendDao.getInstance().getNearlyFriendMsg(ME).isEmpty());
    }

    /**
     * An attention from ME to toUserId; a null remarkName leaves the remark unset.
     */
    private static AttentionUser attention(String toUserId, String nickName, String remarkName, int status) {
        AttentionUser user = new AttentionUser();
        user.setUserId(ME);
        user.setToUserId(toUserId);
        user.setToNickName(nickName);
        user.setRemarkName(remarkName);
        user.setStatus(status);
        return user;
    }
}
