/*
 * Keeps one process-wide ImageModelDaoMaster, ImageModelDaoSession and AsyncSession, each built
 * the first time it is asked for. The master is the base for both sessions, so getDaoSession and
 * getAsyncSession each call getDaoMaster first. getInstance creates the master and session at once
 * instead of waiting for their first use. The Context passed in is used only on first creation,
 * and later arguments are ignored.
 */
package com.melmetro.uservices.database;

import android.content.Context;

import com.melmetro.uservices.db.dao.ImageModelDaoMaster;
import com.melmetro.uservices.db.dao.ImageModelDaoSession;
import com.melmetro.uservices.util.LogUtil;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.QueryBuilder;

public class DatabaseManager {

    private static DatabaseManager instance;
    private Context context;
    private static ImageModelDaoMaster daoMaster;
    private static ImageModelDaoSession daoSession;

    private static AsyncSession asyncSession;

    /**
     * Builds the master and session right away, so the database file is opened when the singleton
     * is first made.
     */
    private DatabaseManager(Context context) {
        this.context = context;
        getDaoMaster(this.context);
        getDaoSession(this.context);

    }

    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The first call opens the database file and enables query logging; every later call returns
     * the same master, whatever context it is given.
     */
    public static ImageModelDaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            synchronized (DatabaseManager.class) {
                if (daoMaster == null) {
                    // 获取可读写权限的数据库
                    ImageModelOpenHelper helper = new ImageModelOpenHelper(
                            context, DATABASE_NAME, null);
                    // getWritableDatabase creates the database file if it is missing and returns a
                    // connection that can write, which the master then keeps.
                    daoMaster = new ImageModelDaoMaster(helper.getWritableDatabase());
                    enableQueryLogging();
                }
            }
        }
        return daoMaster;
    }

    /**
     * IdentityScopeType.None turns off greenDAO's entity cache, so each query builds new objects
     * instead of returning one shared instance per row.
     */
    public static ImageModelDaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            synchronized (DatabaseManager.class) {
                daoSession = getDaoMaster(context).newSession(
                        IdentityScopeType.None);
            }

        }
        return daoSession;
    }

    /**
     * Built from its own newSession call, so it does not share state with the session returned by
     * getDaoSession.
     */
    public static AsyncSession getAsyncSession(Context context) {
        if (asyncSession == null) {
            synchronized(DatabaseManager.class) {
                asyncSession = getDaoMaster(context).newSession(
                        IdentityScopeType.None).startAsyncSession();
            }
        }

        return asyncSession;
    }

    public static void enableQueryLogging() {
        // Both flags are static on greenDAO's QueryBuilder, so they switch SQL and bound-value
        // logging for every query in the process, and only when LogUtil.isDebug is true.
        QueryBuilder.LOG_SQL = LogUtil.isDebug;
        QueryBuilder.LOG_VALUES = LogUtil.isDebug;
    }

    /**
     * Changing this name makes the app open a different, empty database file.
     */
    private static final String DATABASE_NAME = "userver.db";

}
