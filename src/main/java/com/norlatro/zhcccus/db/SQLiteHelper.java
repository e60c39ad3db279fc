package com.norlatro.zhcccus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.User;
import com.norlatro.zhcccus.bean.message.NewFriendMessage;

import java.sql.SQLException;

/**
 * The IM database, one for all DAOs of db.dao. The fixed tables are made here; the tables per
 * conversation / per room are made by their DAO when first used (see tableConfig).
 */
public class SQLiteHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "SQLiteHelper";
    private static final String DATABASE_NAME = "zhcccus_im.db";
    private static final int DATABASE_VERSION = 1;

    private static SQLiteHelper sInstance;
    private final Context mContext;

    private SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * 每个 Application 一个 helper
     */
    public static synchronized SQLiteHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new SQLiteHelper(app);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, Friend.class);
            TableUtils.createTableIfNotExists(connectionSource, User.class);
            TableUtils.createTableIfNotExists(connectionSource, NewFriendMessage.class);
        } catch (SQLException e) {
            Log.e(TAG, "onCreate: " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /**
     * 表名只保留字母、数字和下划线（房间jid 含 @ 和 .）
     */
    public static String tableName(String prefix, String... ids) {
        StringBuilder sb = new StringBuilder(prefix);
        for (String id : ids) {
            sb.append('_').append(String.valueOf(id).replaceAll("[^A-Za-z0-9]", "_"));
        }
        return sb.toString();
    }

    /**
     * The config of a table of clazz under its own name, created when missing.
     */
    public <T> DatabaseTableConfig<T> tableConfig(Class<T> clazz, String tableName) throws SQLException {
        DatabaseTableConfig<T> config = DatabaseTableConfig.fromClass(getConnectionSource(), clazz);
        config.setTableName(tableName);
        TableUtils.createTableIfNotExists(getConnectionSource(), config);
        return config;
    }
}
