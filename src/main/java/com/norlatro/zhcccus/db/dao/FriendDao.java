/*
 * Stores each logged-in user's contacts, groups and conversation summaries in the ORMLite Friend
 * table. A row is identified by ownerId plus userId, and roomFlag tells a person (0) from a group
 * (1). Most writes first load the row through getFriend and then create, update or delete that
 * stored entity. The conversation list is just the rows whose content is non-null, so
 * updateFriendContent adds a row to it and resetFriendMessage removes it. Bulk server sync runs on
 * a new thread inside one ORMLite batch and reports back through a Handler.
 */
package com.norlatro.zhcccus.db.dao;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.bean.AttentionUser;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.message.ChatMessage;
import com.norlatro.zhcccus.bean.message.MucRoom;
import com.norlatro.zhcccus.db.SQLiteHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 好友、群组和会话列表（Friend 表），按登录用户（ownerId）分开。
 */
public class FriendDao {
    private static final String TAG = "FriendDao";

    /**
     * Cached singleton. getInstance replaces it whenever SQLiteHelper returns a different helper
     * object, so the wrapped Dao always belongs to the current helper.
     */
    private static FriendDao instance;

    private final SQLiteHelper mHelper;
    private final Dao<Friend, Integer> friendDao;

    public static synchronized FriendDao getInstance() {
        SQLiteHelper helper = SQLiteHelper.getInstance(MyApplication.getInstance());
        if (instance == null || instance.mHelper != helper) {
            instance = new FriendDao(helper);
        }
        return instance;
    }

    private FriendDao(SQLiteHelper helper) {
        mHelper = helper;
        try {
            // A failing getDao is rethrown unchecked, so getInstance throws instead of returning a
            // DAO without a table handle.
            friendDao = helper.getDao(Friend.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public Friend getFriend(String ownerId, String friendId) {
        try {
            // SelectArg binds ownerId and friendId as query parameters. queryForFirst gives the
            // first matching row, or null when none matches.
            return friendDao.queryBuilder().where()
                    .eq("ownerId", new SelectArg(ownerId)).and()
                    .eq("userId", new SelectArg(friendId))
                    .queryForFirst();
        } catch (SQLException | IllegalArgumentException e) {
            // 查不了的 id（null）即没有这个好友
            Log.e(TAG, "getFriend: " + e.getMessage());
            return null;
        }
    }

    /**
     * 按 ownerId + userId 新建或整条更新
     */
    public boolean createOrUpdateFriend(Friend friend) {
        try {
            // The lookup is needed because the caller's object usually has no _id. Copying the
            // stored _id makes update hit the existing row instead of adding a duplicate. The
            // result is true only when exactly one row was created or updated.
            Friend stored = getFriend(friend.getOwnerId(), friend.getUserId());
            if (stored == null) {
                return friendDao.create(friend) == 1;
            }
            friend.set_id(stored.get_id());
            return friendDao.update(friend) == 1;
        } catch (SQLException e) {
            Log.e(TAG, "createOrUpdateFriend: " + e.getMessage());
            return false;
        }
    }

    public void deleteFriend(String ownerId, String friendId) {
        try {
            Friend stored = getFriend(ownerId, friendId);
            if (stored != null) {
                // Deleting the loaded entity removes it by its _id. When no row exists, nothing
                // happens.
                friendDao.delete(stored);
            }
        } catch (SQLException e) {
            Log.e(TAG, "deleteFriend: " + e.getMessage());
        }
    }

    /**
     * Returns only persons (roomFlag 0) with exactly this status, so groups never appear here. A
     * failure returns an empty list, so callers can iterate without a null check.
     */
    private List<Friend> queryPersons(String ownerId, int status) {
        try {
            return friendDao.queryBuilder().where()
                    .eq("ownerId", new SelectArg(ownerId)).and()
                    .eq("roomFlag", 0).and()
                    .eq("status", status)
                    .query();
        } catch (SQLException e) {
            Log.e(TAG, "queryPersons: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * 所有好友（不含群组、系统号）
     */
    public List<Friend> getAllFriends(String ownerId) {
        return queryPersons(ownerId, Friend.STATUS_FRIEND);
    }

    public List<Friend> getAllBlacklists(String ownerId) {
        return queryPersons(ownerId, Friend.STATUS_BLACKLIST);
    }

    /**
     * 我的所有群组（登录后 CoreService 逐个进群）
     */
    public List<Friend> getAllRooms(String ownerId) {
        try {
            return friendDao.queryBuilder().where()
                    .eq("ownerId", new SelectArg(ownerId)).and()
                    .eq("roomFlag", 1)
                    .query();
        } catch (SQLException e) {
            Log.e(TAG, "getAllRooms: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * 会话列表：有最后一条消息的好友和群组，置顶的在前（按置顶时间），其余按最后消息时间，新的在前
     */
    public List<Friend> getNearlyFriendMsg(String ownerId) {
        try {
            QueryBuilder<Friend, Integer> builder = friendDao.queryBuilder();
            // isNotNull("content") is what makes a row a conversation. resetFriendMessage sets
            // content to null to hide the row.
            builder.where().eq("ownerId", new SelectArg(ownerId)).and().isNotNull("content");
            // Both sorts are descending. A row pinned at 500 comes before one pinned at 300, and
            // both come before every unpinned row (topTime 0). Ties, including all unpinned rows,
            // are ordered by newest timeSend first.
            builder.orderBy("topTime", false).orderBy("timeSend", false);
            return builder.query();
        } catch (SQLException e) {
            Log.e(TAG, "getNearlyFriendMsg: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * “新的朋友”会话
     */
    public List<Friend> getNewFriend(String ownerId) {
        // The result always has zero or one element: the system row that checkSystemFriend
        // creates.
        List<Friend> friends = new ArrayList<>();
        Friend friend = getFriend(ownerId, Friend.ID_NEW_FRIEND_MESSAGE);
        if (friend != null) {
            friends.add(friend);
        }
        return friends;
    }

    public Friend getMucFriendByJID(String roomJid) {
        try {
            // There is no ownerId filter. The first group row whose userId equals the room JID is
            // returned, whichever owner it belongs to.
            return friendDao.queryBuilder().where()
                    .eq("roomFlag", 1).and()
                    .eq("userId", new SelectArg(roomJid))
                    .queryForFirst();
        } catch (SQLException e) {
            Log.e(TAG, "getMucFriendByJID: " + e.getMessage());
            return null;
        }
    }

    /**
     * 所有会话的未读消息数之和
     */
    public int getMsgUnReadNumTotal(String ownerId) {
        int total = 0;
        try {
            // Only the unReadNum column is loaded, so the returned Friend objects are good only
            // for summing. For example, rows with 2, 0 and 5 unread give 7. A failed query yields
            // 0.
            List<Friend> friends = friendDao.queryBuilder().selectColumns("unReadNum")
                    .where().eq("ownerId", new SelectArg(ownerId)).query();
            for (Friend friend : friends) {
                total += friend.getUnReadNum();
            }
        } catch (SQLException e) {
            Log.e(TAG, "getMsgUnReadNumTotal: " + e.getMessage());
        }
        return total;
    }

    /**
     * Applied to the loaded row just before update saves it, so every single-field setter shares
     * one load-modify-save path.
     */
    private interface Change {
        void apply(Friend friend);
    }

    /**
     * Read-modify-write of the whole row. If ownerId + friendId has no row, nothing is created and
     * the change is skipped without notice. The update count is not checked.
     */
    private void update(String ownerId, String friendId, Change change) {
        try {
            Friend stored = getFriend(ownerId, friendId);
            if (stored != null) {
                change.apply(stored);
                friendDao.update(stored);
            }
        } catch (SQLException e) {
            Log.e(TAG, "update: " + e.getMessage());
        }
    }

    /**
     * 未读数清零
     */
    public void markUserMessageRead(String ownerId, String friendId) {
        update(ownerId, friendId, new Change() {
            @Override
            public void apply(Friend friend) {
                friend.setUnReadNum(0);
            }
        });
    }

    /**
     * 删除会话：清空最后一条消息和未读数，会话列表不再显示
     */
    public void resetFriendMessage(String ownerId, String friendId) {
        update(ownerId, friendId, new Change() {
            @Override
            public void apply(Friend friend) {
                friend.setContent(null);
                friend.setUnReadNum(0);
            }
        });
    }

    /**
     * 会话的最后一条消息
     */
    public void updateFriendContent(String ownerId, String friendId, final String content, final int type, final long timeSend) {
        update(ownerId, friendId, new Change() {
            @Override
            public void apply(Friend friend) {
                friend.setContent(content);
                friend.setType(type);
                friend.setTimeSend(timeSend);
            }
        });
    }

    /**
     * Copies only content, type and timeSend from the message. The unread count is left as it is.
     */
    public void updateLastChatMessage(String ownerId, String friendId, ChatMessage message) {
        updateFriendContent(ownerId, friendId, message.getContent(), message.getType(), message.getTimeSend());
    }

    public void updateFriendStatus(String ownerId, String friendId, final int status) {
        update(ownerId, friendId, new Change() {
            @Override
            public void apply(Friend friend) {
                friend.setStatus(status);
            }
        });
    }

    /**
     * Filters on userId only, so every owner's row for that friend or room gets the same topTime.
     */
    private void updateTop(String friendId, long topTime) {
        try {
            List<Friend> friends = friendDao.queryBuilder().where().eq("userId", new SelectArg(friendId)).query();
            for (Friend friend : friends) {
                friend.setTopTime(topTime);
                friendDao.update(friend);
            }
        } catch (SQLException e) {
            Log.e(TAG, "updateTop: " + e.getMessage());
        }
    }

    /**
     * 置顶（time 为置顶排序用的时间）
     */
    public void updateTopFriend(String friendId, long time) {
        updateTop(friendId, time);
    }

    /**
     * 取消置顶
     */
    public void resetTopFriend(String friendId) {
        // 0 is the unpinned value and sorts below any pinned time in getNearlyFriendMsg.
        updateTop(friendId, 0);
    }

    /**
     * 系统号：10000 系统消息，10001 新的朋友
     */
    public void checkSystemFriend(String ownerId) {
        addSystemFriend(ownerId, Friend.ID_SYSTEM_MESSAGE, "系统消息");
        addSystemFriend(ownerId, Friend.ID_NEW_FRIEND_MESSAGE, "新的朋友");
    }

    /**
     * Returns early when the row already exists, so calling this on every login never overwrites a
     * system row's content or unread count.
     */
    private void addSystemFriend(String ownerId, String friendId, String nickName) {
        if (getFriend(ownerId, friendId) != null) {
            return;
        }
        Friend friend = new Friend();
        friend.setOwnerId(ownerId);
        friend.setUserId(friendId);
        friend.setNickName(nickName);
        friend.setRoomFlag(0);
        friend.setStatus(Friend.STATUS_SYSTEM);
        createOrUpdateFriend(friend);
    }

    /**
     * 在后台保存服务器的好友关系列表，完成后在 handler 的线程回调 listener
     */
    public void addAttentionUsers(final Handler handler, final String ownerId, final List<AttentionUser> attentionUsers,
                                  final OnCompleteListener listener) {
        runInBackground(handler, listener, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // A null list counts as nothing to save. runInBackground still posts the listener
                // afterwards.
                if (attentionUsers == null) {
                    return null;
                }
                for (AttentionUser attentionUser : attentionUsers) {
                    // An existing row is reused, and only new rows get timeCreate. A resync
                    // therefore keeps the original creation time but refreshes nickname, remark
                    // and status every time.
                    Friend friend = getFriend(ownerId, attentionUser.getToUserId());
                    if (friend == null) {
                        friend = new Friend();
                        friend.setOwnerId(ownerId);
                        friend.setUserId(attentionUser.getToUserId());
                        friend.setRoomFlag(0);
                        friend.setTimeCreate(attentionUser.getCreateTime());
                    }
                    friend.setNickName(attentionUser.getToNickName());
                    // Uses the nickname as the remark when the server remark is null or empty. For
                    // example, a missing remark with nickname "Li" stores "Li".
                    friend.setRemarkName(TextUtils.isEmpty(attentionUser.getRemarkName())
                            ? attentionUser.getToNickName() : attentionUser.getRemarkName());
                    friend.setStatus(attentionUser.getStatus());
                    createOrUpdateFriend(friend);
                }
                return null;
            }
        });
    }

    /**
     * 在后台保存我的群组列表，完成后在 handler 的线程回调 listener
     */
    public void addRooms(final Handler handler, final String ownerId, final List<MucRoom> rooms,
                         final OnCompleteListener listener) {
        runInBackground(handler, listener, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (rooms == null) {
                    return null;
                }
                for (MucRoom room : rooms) {
                    // For group rows, the room JID is the userId. The server's separate room id
                    // goes into roomId below.
                    Friend friend = getFriend(ownerId, room.getJid());
                    if (friend == null) {
                        friend = new Friend();
                        friend.setOwnerId(ownerId);
                        friend.setUserId(room.getJid());
                        friend.setRoomFlag(1);
                    }
                    friend.setNickName(room.getName());
                    friend.setDescription(room.getDesc());
                    friend.setRoomId(room.getId());
                    friend.setRoomCreateUserId(room.getUserId());
                    friend.setInterruption(room.getOfflineNoPushMsg());
                    // Every synced group is set to STATUS_FRIEND, whatever status it had before.
                    friend.setStatus(Friend.STATUS_FRIEND);
                    createOrUpdateFriend(friend);
                }
                return null;
            }
        });
    }

    private void runInBackground(final Handler handler, final OnCompleteListener listener, final Callable<Void> work) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // callBatchTasks runs the whole callable as one ORMLite batch, grouping the
                    // per-row creates and updates. Any exception ends the loop early and is only
                    // logged.
                    friendDao.callBatchTasks(work);
                } catch (Exception e) {
                    Log.e(TAG, "runInBackground: " + e.getMessage());
                }
                // The listener runs on the Handler's thread after the work, whether the work
                // succeeded or failed. A non-null handler is required whenever a listener is
                // passed.
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCompleted();
                        }
                    });
                }
            }
        }).start();
    }
}
