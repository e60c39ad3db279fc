/*
 * Keeps one NewFriendMessage row per ownerId + userId pair, overwriting it with each newer
 * message. The list therefore shows only the latest state for each person. ascensionNewFriend ties
 * this table to FriendDao: it records the message, then creates or updates the matching Friend row
 * with the new relationship status. getAllNewFriendMsg reads the list newest first.
 */
package com.norlatro.zhcccus.db.dao;

import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.message.NewFriendMessage;
import com.norlatro.zhcccus.db.SQLiteHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * “新的朋友”列表：每个对方用户一条最新的好友消息及其状态
 */
public class NewFriendDao {
    private static final String TAG = "NewFriendDao";

    private static NewFriendDao instance;

    private final SQLiteHelper mHelper;
    private final Dao<NewFriendMessage, Integer> newFriendDao;

    public static synchronized NewFriendDao getInstance() {
        SQLiteHelper helper = SQLiteHelper.getInstance(MyApplication.getInstance());
        if (instance == null || instance.mHelper != helper) {
            instance = new NewFriendDao(helper);
        }
        return instance;
    }

    private NewFriendDao(SQLiteHelper helper) {
        mHelper = helper;
        try {
            newFriendDao = helper.getDao(NewFriendMessage.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 按 ownerId + userId 新建或覆盖
     */
    public void createOrUpdateNewFriend(NewFriendMessage message) {
        try {
            // Same lookup-then-copy-_id pattern as FriendDao.createOrUpdateFriend. Without the
            // stored _id, update would miss the existing row. Without the lookup, create would add
            // a second row for the pair.
            NewFriendMessage stored = newFriendDao.queryBuilder().where()
                    .eq("ownerId", new SelectArg(message.getOwnerId())).and()
                    .eq("userId", new SelectArg(message.getUserId()))
                    .queryForFirst();
            if (stored == null) {
                newFriendDao.create(message);
            } else {
                message.set_id(stored.get_id());
                newFriendDao.update(message);
            }
        } catch (SQLException e) {
            Log.e(TAG, "createOrUpdateNewFriend: " + e.getMessage());
        }
    }

    /**
     * 修改与 userId 的那条记录的状态
     */
    public void changeNewFriendState(String userId, int state) {
        try {
            // Matches userId only, so every ownerId's row for that user gets the new state.
            List<NewFriendMessage> messages = newFriendDao.queryBuilder().where()
                    .eq("userId", new SelectArg(userId)).query();
            for (NewFriendMessage message : messages) {
                message.setState(state);
                newFriendDao.update(message);
            }
        } catch (SQLException e) {
            Log.e(TAG, "changeNewFriendState: " + e.getMessage());
        }
    }

    /**
     * 把消息的对方升级为好友关系 friendStatus（2 好友），并记入新的朋友列表
     */
    public void ascensionNewFriend(NewFriendMessage message, int friendStatus) {
        // The message row is saved first and on its own. If the Friend save fails, the new-friend
        // entry still exists.
        createOrUpdateNewFriend(message);
        Friend friend = FriendDao.getInstance().getFriend(message.getOwnerId(), message.getUserId());
        if (friend == null) {
            friend = new Friend();
            friend.setOwnerId(message.getOwnerId());
            friend.setUserId(message.getUserId());
            friend.setRoomFlag(0);
            friend.setTimeCreate(message.getTimeSend());
        }
        // A null or empty nickname keeps the name already stored. The remark name is never changed
        // here.
        if (!TextUtils.isEmpty(message.getNickName())) {
            friend.setNickName(message.getNickName());
        }
        friend.setStatus(friendStatus);
        FriendDao.getInstance().createOrUpdateFriend(friend);
    }

    /**
     * 登录用户 ownerId 的新的朋友列表，最新的在前
     */
    public List<NewFriendMessage> getAllNewFriendMsg(String ownerId) {
        try {
            // timeSend descending puts the newest message first, limited to this owner's rows.
            return newFriendDao.queryBuilder().orderBy("timeSend", false).where()
                    .eq("ownerId", new SelectArg(ownerId)).query();
        } catch (SQLException e) {
            Log.e(TAG, "getAllNewFriendMsg: " + e.getMessage());
            return new ArrayList<>();
        }
    }
}
