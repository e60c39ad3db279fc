/*
 * Wraps the User table, whose primary key is userId, so lookups use queryForId directly.
 * updateByUser merges server data with the stored row to keep the saved password. updateUnLineTime
 * changes one field of an existing row.
 */
package com.norlatro.zhcccus.db.dao;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.bean.User;
import com.norlatro.zhcccus.db.SQLiteHelper;

import java.sql.SQLException;

/**
 * 本机登录过的 IM 用户（User 表，主键 userId）
 */
public class UserDao {
    private static final String TAG = "UserDao";

    private static UserDao instance;

    private final SQLiteHelper mHelper;
    private final Dao<User, String> userDao;

    public static synchronized UserDao getInstance() {
        SQLiteHelper helper = SQLiteHelper.getInstance(MyApplication.getInstance());
        if (instance == null || instance.mHelper != helper) {
            instance = new UserDao(helper);
        }
        return instance;
    }

    private UserDao(SQLiteHelper helper) {
        mHelper = helper;
        try {
            userDao = helper.getDao(User.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 本地保存的用户，没有时返回null
     */
    public User getUserByUserId(String userId) {
        try {
            // queryForId returns null when no row has this userId.
            return userDao.queryForId(userId);
        } catch (SQLException e) {
            Log.e(TAG, "getUserByUserId: " + e.getMessage());
            return null;
        }
    }

    /**
     * 用服务器返回的用户资料更新本地用户；资料里没有密码时保留本地保存的密码
     */
    public boolean updateByUser(User user) {
        try {
            User stored = userDao.queryForId(user.getUserId());
            // The password is copied only when a stored row exists and the incoming password is
            // null. For example, a profile refresh without a password keeps the saved one.
            if (stored != null && user.getPassword() == null) {
                user.setPassword(stored.getPassword());
            }
            // createOrUpdate inserts or updates by userId. The result is true when exactly one
            // line changed.
            return userDao.createOrUpdate(user).getNumLinesChanged() == 1;
        } catch (SQLException e) {
            Log.e(TAG, "updateByUser: " + e.getMessage());
            return false;
        }
    }

    /**
     * 保存下线时间
     */
    public void updateUnLineTime(String userId, long time) {
        try {
            // Does nothing for a user that was never saved. No row is created here.
            User stored = userDao.queryForId(userId);
            if (stored != null) {
                stored.setOfflineTime(time);
                userDao.update(stored);
            }
        } catch (SQLException e) {
            Log.e(TAG, "updateUnLineTime: " + e.getMessage());
        }
    }
}
