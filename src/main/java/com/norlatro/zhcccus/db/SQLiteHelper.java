/*
 * Opens the single IM database and creates its tables. The three shared tables are made in
 * onCreate. Per-conversation tables reuse an entity class under another table name through
 * tableDao and are removed through dropTable. Both do their table work while holding DaoManager's
 * lock and with that class's cached DAO removed, so DaoManager never serves one table's DAO for
 * another.
 */
package com.norlatro.zhcccus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.User;
import com.norlatro.zhcccus.bean.message.NewFriendMessage;

import java.sql.SQLException;

/**
 * The IM database, one for all DAOs of db.dao. The fixed tables are made here; the tables per
 * conversation / per room are made by their DAO when first used (see tableDao).
 */
public class SQLiteHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "SQLiteHelper";
    private static final String DATABASE_NAME = "zhcccus_im.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * The helper of the current application context; getInstance replaces it when a different
     * context object comes in.
     */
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
        // Compared by reference: a helper made for another Application object is discarded and a
        // new one is built.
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
            // Rethrown so that opening fails instead of continuing without the base tables.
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

    private <T> DatabaseTableConfig<T> tableConfig(Class<T> clazz, String tableName) throws SQLException {
        // The config is read from the class's annotations and only the table name is changed, so
        // every such table has the same columns.
        DatabaseTableConfig<T> config = DatabaseTableConfig.fromClass(getConnectionSource(), clazz);
        config.setTableName(tableName);
        return config;
    }

    /**
     * TableUtils works through DaoManager, which caches one DAO per class and would hand back the
     * DAO of another table of the same class: the class's cached DAO is dropped before and after.
     */
    private <T> void forgetCachedDao(Class<T> clazz) {
        Dao<T, ?> cached = DaoManager.lookupDao(getConnectionSource(), clazz);
        if (cached != null) {
            DaoManager.unregisterDao(getConnectionSource(), cached);
        }
    }

    /**
     * A DAO of clazz on its own table tableName, the table created when missing.
     */
    public <T> Dao<T, Integer> tableDao(Class<T> clazz, String tableName) throws SQLException {
        DatabaseTableConfig<T> config = tableConfig(clazz, tableName);
        // 数据库先在锁外打开：首次打开时 onCreate 经 DaoManager 建表，在锁内等待另一线程的首次打开会互相等待
        getWritableDatabase();
        // DaoManager's static methods synchronize on DaoManager.class. Holding that lock keeps
        // other DaoManager calls from seeing or caching a DAO between the two forgetCachedDao
        // calls.
        synchronized (DaoManager.class) {
            forgetCachedDao(clazz);
            TableUtils.createTableIfNotExists(getConnectionSource(), config);
            forgetCachedDao(clazz);
        }
        // BaseDaoImpl is abstract, hence the empty subclass. The DAO is built directly and not
        // registered with DaoManager, and each call gives a new one, which ChatMessageDao caches.
        return new BaseDaoImpl<T, Integer>(getConnectionSource(), config) {
        };
    }

    public <T> void dropTable(Class<T> clazz, String tableName) throws SQLException {
        DatabaseTableConfig<T> config = tableConfig(clazz, tableName);
        synchronized (DaoManager.class) {
            forgetCachedDao(clazz);
            // true ignores errors, so dropping a table that does not exist does not throw.
            TableUtils.dropTable(getConnectionSource(), config, true);
            forgetCachedDao(clazz);
        }
    }
}
