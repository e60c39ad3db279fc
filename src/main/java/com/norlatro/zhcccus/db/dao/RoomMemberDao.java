/*
 * Gives each group its own member table, named by SQLiteHelper.tableName from the prefix
 * room_member and the roomId. One ORMLite Dao is cached per table name. Every read and write gets
 * its Dao through getDao. deleteRoomMemberTable drops the table and also evicts its cached Dao, so
 * a later getDao asks the helper again.
 */
package com.norlatro.zhcccus.db.dao;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.bean.RoomMember;
import com.norlatro.zhcccus.db.SQLiteHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群成员：每个房间（服务器上的 roomId）一张表
 */
public class RoomMemberDao {
    private static final String TAG = "RoomMemberDao";
    private static final String TABLE_PREFIX = "room_member";

    private static RoomMemberDao instance;

    private final SQLiteHelper mHelper;
    /**
     * Keyed by the full table name, not the roomId. Accessed only inside the synchronized getDao
     * and deleteRoomMemberTable.
     */
    private final Map<String, Dao<RoomMember, Integer>> mDaos = new HashMap<>();

    public static synchronized RoomMemberDao getInstance() {
        SQLiteHelper helper = SQLiteHelper.getInstance(MyApplication.getInstance());
        if (instance == null || instance.mHelper != helper) {
            instance = new RoomMemberDao(helper);
        }
        return instance;
    }

    private RoomMemberDao(SQLiteHelper helper) {
        mHelper = helper;
    }

    /**
     * Synchronized so two threads cannot both miss the cache and create two Daos for one table.
     */
    private synchronized Dao<RoomMember, Integer> getDao(String roomId) throws SQLException {
        String tableName = SQLiteHelper.tableName(TABLE_PREFIX, roomId);
        Dao<RoomMember, Integer> dao = mDaos.get(tableName);
        if (dao == null) {
            dao = mHelper.tableDao(RoomMember.class, tableName);
            mDaos.put(tableName, dao);
        }
        return dao;
    }

    /**
     * 房间的全部成员：群主在前，其余按入群时间
     */
    public List<RoomMember> getRoomMember(String roomId) {
        try {
            // Both sorts are ascending: the lowest role value first, then the earliest createTime
            // within each role.
            return getDao(roomId).queryBuilder().orderBy("role", true).orderBy("createTime", true).query();
        } catch (SQLException e) {
            Log.e(TAG, "getRoomMember: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * 保存一个成员（同一 userId 覆盖）
     */
    public void saveSingleRoomMember(String roomId, RoomMember member) {
        try {
            Dao<RoomMember, Integer> dao = getDao(roomId);
            // Matches by userId only. The stored row is deleted and the given member is inserted,
            // so the new object fully replaces the old fields rather than merging with them.
            RoomMember stored = dao.queryBuilder().where().eq("userId", new SelectArg(member.getUserId())).queryForFirst();
            if (stored != null) {
                dao.delete(stored);
            }
            dao.create(member);
        } catch (SQLException e) {
            Log.e(TAG, "saveSingleRoomMember: " + e.getMessage());
        }
    }

    public synchronized void deleteRoomMemberTable(String roomId) {
        String tableName = SQLiteHelper.tableName(TABLE_PREFIX, roomId);
        try {
            // The cache entry is evicted before the drop, so even if dropTable throws, the old Dao
            // is never handed out again.
            mDaos.remove(tableName);
            mHelper.dropTable(RoomMember.class, tableName);
        } catch (SQLException e) {
            Log.e(TAG, "deleteRoomMemberTable: " + e.getMessage());
        }
    }
}
