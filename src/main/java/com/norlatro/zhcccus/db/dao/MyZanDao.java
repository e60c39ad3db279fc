/*
 * Keeps like and comment notifications as ChatMessage rows in a separate table named my_zan,
 * obtained through SQLiteHelper.tableDao, and counts them. saveZan skips any packetId already
 * stored, so getZansize counts each distinct notification once.
 */
package com.norlatro.zhcccus.db.dao;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.bean.message.ChatMessage;
import com.norlatro.zhcccus.db.SQLiteHelper;

import java.sql.SQLException;

/**
 * 校友圈的点赞/评论通知（消息类型 301、302），存为一张消息表；条数即校友圈角标数
 */
public class MyZanDao {
    private static final String TAG = "MyZanDao";
    private static final String TABLE_NAME = "my_zan";

    /**
     * Rebuilt by getInstance whenever SQLiteHelper returns a different helper, the same way as the
     * other DAOs.
     */
    private static MyZanDao instance;

    private final SQLiteHelper mHelper;
    private final Dao<ChatMessage, Integer> zanDao;

    public static synchronized MyZanDao getInstance() {
        SQLiteHelper helper = SQLiteHelper.getInstance(MyApplication.getInstance());
        if (instance == null || instance.mHelper != helper) {
            instance = new MyZanDao(helper);
        }
        return instance;
    }

    private MyZanDao(SQLiteHelper helper) {
        mHelper = helper;
        try {
            zanDao = helper.tableDao(ChatMessage.class, TABLE_NAME);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 存一条收到的点赞/评论通知；同一 packetId 已存过（重复送达）时不存
     *
     * @return 是否新存入
     */
    public boolean saveZan(ChatMessage message) {
        try {
            // A redelivered message carries the same packetId, so matches are counted before
            // inserting. false means either a duplicate or a failed insert.
            if (zanDao.queryBuilder().where().eq("packetId", new SelectArg(message.getPacketId())).countOf() > 0) {
                return false;
            }
            return zanDao.create(message) == 1;
        } catch (SQLException e) {
            Log.e(TAG, "saveZan: " + e.getMessage());
            return false;
        }
    }

    public int getZansize() {
        try {
            // Counts every row in the table with no owner filter, narrowing the long count to int.
            return (int) zanDao.countOf();
        } catch (SQLException e) {
            Log.e(TAG, "getZansize: " + e.getMessage());
            return 0;
        }
    }
}
