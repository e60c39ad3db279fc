/*
 * Stores and reads chat messages in one table per conversation, named from TABLE_PREFIX, the owner
 * id and the friend id or room jid. getDao creates a table on first use through
 * SQLiteHelper.tableDao and caches its DAO by table name. deleteMessageTable drops the table and
 * forgets that DAO, so the next access makes a fresh empty table. Every method catches
 * SQLException and logs it, then returns an empty list, null, false or nothing, so callers see a
 * failure the same way as no data.
 */
package com.norlatro.zhcccus.db.dao;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.bean.message.ChatMessage;
import com.norlatro.zhcccus.bean.message.XmppMessage;
import com.norlatro.zhcccus.db.SQLiteHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天记录：每个会话一张表（登录用户 + 好友id / 房间jid）。
 * Read receipts of group messages (type 26, content = packetId of the message read) are kept in
 * the room's table too, but are not chat bubbles: the message lists leave them out.
 */
public class ChatMessageDao {
    private static final String TAG = "ChatMessageDao";
    private static final String TABLE_PREFIX = "msg";
    // 已读人列表每页条数
    private static final int READ_LIST_PAGE_SIZE = 20;

    private static ChatMessageDao instance;

    private final SQLiteHelper mHelper;
    /**
     * Maps table name to DAO, e.g. msg_1001_2002 for owner 1001 and friend 2002. It is guarded by
     * the synchronized getDao and deleteMessageTable.
     */
    private final Map<String, Dao<ChatMessage, Integer>> mDaos = new HashMap<>();

    public static synchronized ChatMessageDao getInstance() {
        SQLiteHelper helper = SQLiteHelper.getInstance(MyApplication.getInstance());
        // A new helper means the cached DAOs belong to another database, so the whole
        // ChatMessageDao is replaced along with it.
        if (instance == null || instance.mHelper != helper) {
            instance = new ChatMessageDao(helper);
        }
        return instance;
    }

    private ChatMessageDao(SQLiteHelper helper) {
        mHelper = helper;
    }

    /**
     * synchronized so that two threads asking for a new conversation at once do not both create
     * its table and DAO.
     */
    private synchronized Dao<ChatMessage, Integer> getDao(String ownerId, String friendId) throws SQLException {
        String tableName = SQLiteHelper.tableName(TABLE_PREFIX, ownerId, friendId);
        Dao<ChatMessage, Integer> dao = mDaos.get(tableName);
        if (dao == null) {
            dao = mHelper.tableDao(ChatMessage.class, tableName);
            mDaos.put(tableName, dao);
        }
        return dao;
    }

    /**
     * 消息的重发次数：输入状态不重发
     */
    public static int fillReCount(int type) {
        // Example: an input-state message gets 0 retries and any other type gets 5.
        if (type == XmppMessage.TYPE_INPUT) {
            return 0;
        }
        return 5;
    }

    /**
     * 保存一条新消息（设置 _id）；packetId 已存在时不保存，返回 false
     */
    public boolean saveNewSingleChatMessage(String ownerId, String friendId, ChatMessage message) {
        try {
            Dao<ChatMessage, Integer> dao = getDao(ownerId, friendId);
            // A message without a packetId is never checked and is always inserted. SelectArg
            // binds the id as a parameter.
            if (message.getPacketId() != null
                    && dao.queryBuilder().where().eq("packetId", new SelectArg(message.getPacketId())).countOf() > 0) {
                return false;
            }
            // create returns the number of rows inserted, so true means exactly one row was
            // written.
            return dao.create(message) == 1;
        } catch (SQLException e) {
            Log.e(TAG, "saveNewSingleChatMessage: " + e.getMessage());
            return false;
        }
    }

    /**
     * 一页聊天记录：timeSend 早于 beforeTimeSend（0 表示最新一页），从新到旧
     */
    public List<ChatMessage> getSingleChatMessages(String ownerId, String friendId, long beforeTimeSend, int pageSize) {
        return queryPage(ownerId, friendId, beforeTimeSend, pageSize);
    }

    /**
     * 一页群聊记录：timeSend 早于 beforeTimeSend（0 表示最新一页），从新到旧
     */
    public List<ChatMessage> getMucChatMessages(String ownerId, String roomJid, long beforeTimeSend, int pageSize) {
        return queryPage(ownerId, roomJid, beforeTimeSend, pageSize);
    }

    private List<ChatMessage> queryPage(String ownerId, String friendId, long beforeTimeSend, int pageSize) {
        try {
            QueryBuilder<ChatMessage, Integer> builder = getDao(ownerId, friendId).queryBuilder();
            Where<ChatMessage, Integer> where = builder.where().ne("type", XmppMessage.TYPE_READ);
            // lt is strict, so a message whose timeSend equals beforeTimeSend is not part of the
            // page. 0 or a negative value means no upper bound.
            if (beforeTimeSend > 0) {
                where.and().lt("timeSend", beforeTimeSend);
            }
            // _id breaks ties between equal timeSend values, putting the later insert first.
            // Example: pageSize 20 with beforeTimeSend 0 gives the 20 latest messages.
            builder.orderBy("timeSend", false).orderBy("_id", false).limit((long) pageSize);
            return builder.query();
        } catch (SQLException e) {
            Log.e(TAG, "queryPage: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * 从某条消息（timeSend）起到最新的记录，从新到旧
     */
    public List<ChatMessage> searchChatMessage(String ownerId, String friendId, long timeSend) {
        try {
            QueryBuilder<ChatMessage, Integer> builder = getDao(ownerId, friendId).queryBuilder();
            // ge includes the message at timeSend itself. There is no limit, so the list can hold
            // the whole rest of the conversation.
            builder.where().ne("type", XmppMessage.TYPE_READ).and().ge("timeSend", timeSend);
            builder.orderBy("timeSend", false).orderBy("_id", false);
            return builder.query();
        } catch (SQLException e) {
            Log.e(TAG, "searchChatMessage: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * 会话的最后一条消息，没有时为 null
     */
    public ChatMessage getLastChatMessage(String ownerId, String friendId) {
        // Going through queryPage means a read receipt is never returned as the last message.
        List<ChatMessage> messages = queryPage(ownerId, friendId, 0, 1);
        return messages.isEmpty() ? null : messages.get(0);
    }

    public ChatMessage findMsgById(String ownerId, String friendId, String packetId) {
        try {
            // queryForFirst gives null when no row has this packetId.
            return getDao(ownerId, friendId).queryBuilder().where().eq("packetId", new SelectArg(packetId)).queryForFirst();
        } catch (SQLException e) {
            Log.e(TAG, "findMsgById: " + e.getMessage());
            return null;
        }
    }

    public boolean deleteSingleChatMessage(String ownerId, String friendId, ChatMessage message) {
        try {
            Dao<ChatMessage, Integer> dao = getDao(ownerId, friendId);
            // The row is looked up by packetId, so the passed message does not need its _id set.
            // If nothing matches, false is returned.
            ChatMessage stored = findMsgById(ownerId, friendId, message.getPacketId());
            return stored != null && dao.delete(stored) == 1;
        } catch (SQLException e) {
            Log.e(TAG, "deleteSingleChatMessage: " + e.getMessage());
            return false;
        }
    }

    /**
     * 消息状态：0 发送中 1 已送达 2 发送失败
     */
    public void updateMessageSendState(String ownerId, String friendId, int msg_id, int messageState) {
        try {
            Dao<ChatMessage, Integer> dao = getDao(ownerId, friendId);
            // msg_id is the row's _id; an unknown id changes nothing.
            ChatMessage stored = dao.queryForId(msg_id);
            if (stored != null) {
                stored.setMessageState(messageState);
                dao.update(stored);
            }
        } catch (SQLException e) {
            Log.e(TAG, "updateMessageSendState: " + e.getMessage());
        }
    }

    /**
     * 消息被撤回：变为提示消息“xx撤回了一条消息”
     */
    public void updateMessageBack(String ownerId, String friendId, String packetId, String whoName) {
        try {
            ChatMessage stored = findMsgById(ownerId, friendId, packetId);
            if (stored != null) {
                // The row keeps its timeSend and _id, so the tip stays where the message was in
                // the list.
                stored.setType(XmppMessage.TYPE_TIP);
                // Example: whoName 小王 gives 小王撤回了一条消息.
                stored.setContent(whoName + "撤回了一条消息");
                getDao(ownerId, friendId).update(stored);
            }
        } catch (SQLException e) {
            Log.e(TAG, "updateMessageBack: " + e.getMessage());
        }
    }

    /**
     * fileSize 字段（红包消息时为红包状态）
     */
    public void updateMessageFilesize(String ownerId, String friendId, String packetId, int fileSize) {
        try {
            ChatMessage stored = findMsgById(ownerId, friendId, packetId);
            if (stored != null) {
                stored.setFileSize(fileSize);
                getDao(ownerId, friendId).update(stored);
            }
        } catch (SQLException e) {
            Log.e(TAG, "updateMessageFilesize: " + e.getMessage());
        }
    }

    /**
     * sendRead 字段：收到的消息已发出已读回执 / 自己的消息对方已读
     */
    public void updateMessageRead(String ownerId, String friendId, String packetId, boolean sendRead) {
        try {
            ChatMessage stored = findMsgById(ownerId, friendId, packetId);
            if (stored != null) {
                stored.setSendRead(sendRead);
                getDao(ownerId, friendId).update(stored);
            }
        } catch (SQLException e) {
            Log.e(TAG, "updateMessageRead: " + e.getMessage());
        }
    }

    /**
     * 群消息 packetId 的已读回执（谁、何时读的），按阅读时间，page 从 1 开始
     */
    public List<ChatMessage> queryFriendsByReadList(String ownerId, String roomJid, String packetId, int page) {
        try {
            QueryBuilder<ChatMessage, Integer> builder = getDao(ownerId, roomJid).queryBuilder();
            builder.where().eq("type", XmppMessage.TYPE_READ).and().eq("content", new SelectArg(packetId));
            // Readers are listed earliest first. Example: page 2 gives offset 20 and up to 20
            // rows, and page 0 or below is treated as 1.
            builder.orderBy("timeSend", true)
                    .offset((long) (Math.max(page, 1) - 1) * READ_LIST_PAGE_SIZE)
                    .limit((long) READ_LIST_PAGE_SIZE);
            return builder.query();
        } catch (SQLException e) {
            Log.e(TAG, "queryFriendsByReadList: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * 删除与该好友/房间的全部聊天记录
     */
    public synchronized void deleteMessageTable(String ownerId, String friendId) {
        String tableName = SQLiteHelper.tableName(TABLE_PREFIX, ownerId, friendId);
        try {
            // The DAO is forgotten before the drop, even if the drop then fails. The next getDao
            // therefore builds the table again instead of using a DAO whose table is gone.
            mDaos.remove(tableName);
            mHelper.dropTable(ChatMessage.class, tableName);
        } catch (SQLException e) {
            Log.e(TAG, "deleteMessageTable: " + e.getMessage());
        }
    }
}
