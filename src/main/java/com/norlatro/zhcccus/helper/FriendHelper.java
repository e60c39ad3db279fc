/*
 * Applies friendship changes to the local database, keeping the friend table and the per-friend
 * chat messages in step. Each method takes an owner id and the other user's id. It works through
 * the shared FriendDao and ChatMessageDao instances and returns nothing to the caller.
 */
package com.norlatro.zhcccus.helper;

import android.text.TextUtils;

import com.norlatro.zhcccus.bean.AttentionUser;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.message.ChatMessage;
import com.norlatro.zhcccus.bean.message.XmppMessage;
import com.norlatro.zhcccus.db.InternationalizationHelper;
import com.norlatro.zhcccus.db.dao.ChatMessageDao;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.util.TimeUtils;

import java.util.UUID;

/**
 * 好友关系变化后的本地数据处理(好友表和聊天记录)
 */
public class FriendHelper {

    /**
     * 成为好友之后：好友状态改为好友，并在聊天记录里加一条“已经是好友”的提示
     */
    public static void addFriendExtraOperation(String ownerId, String friendId) {
        FriendDao.getInstance().updateFriendStatus(ownerId, friendId, Friend.STATUS_FRIEND);
        ChatMessage message = new ChatMessage();
        message.setType(XmppMessage.TYPE_TIP);
        message.setContent(InternationalizationHelper.getString("JXMessageObject_BeFriendAndChat"));
        // Stored as an incoming message from the friend rather than one sent by the owner.
        message.setFromUserId(friendId);
        message.setMySend(false);
        // A random UUID without hyphens gives a 32-character hex id for this message.
        message.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
        message.setTimeSend(TimeUtils.sk_time_current_time());
        ChatMessageDao.getInstance().saveNewSingleChatMessage(ownerId, friendId, message);
    }

    /**
     * 解除好友：删除好友和与他的聊天记录
     */
    public static void removeFriend(String ownerId, String friendId) {
        // Both the friend row and the whole message table for that friend are dropped, so adding
        // the friend again starts with an empty history.
        FriendDao.getInstance().deleteFriend(ownerId, friendId);
        ChatMessageDao.getInstance().deleteMessageTable(ownerId, friendId);
    }

    /**
     * 按服务器返回的关系(没有关系时为null)更新本地的好友状态；本地没有的好友或黑名单用户会被加入
     */
    public static void updateFriendRelationship(String ownerId, String userId, AttentionUser attentionUser) {
        // No server relationship counts as status 0.
        int status = attentionUser == null ? 0 : attentionUser.getStatus();
        FriendDao friendDao = FriendDao.getInstance();
        Friend friend = friendDao.getFriend(ownerId, userId);
        if (friend != null) {
            // A known friend only gets its status changed, and only when it differs; names stored
            // locally are kept.
            if (friend.getStatus() != status) {
                friendDao.updateFriendStatus(ownerId, userId, status);
            }
        } else if (status == Friend.STATUS_FRIEND || status == Friend.STATUS_BLACKLIST) {
            friend = new Friend();
            friend.setOwnerId(ownerId);
            friend.setUserId(userId);
            friend.setNickName(attentionUser.getToNickName());
            // An empty remark name falls back to the nickname.
            friend.setRemarkName(TextUtils.isEmpty(attentionUser.getRemarkName())
                    ? attentionUser.getToNickName() : attentionUser.getRemarkName());
            friend.setRoomFlag(0);
            friend.setStatus(status);
            friend.setTimeCreate(attentionUser.getCreateTime());
            friendDao.createOrUpdateFriend(friend);
        }
    }
}
