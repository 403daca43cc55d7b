/*
 * Sets up the database for the IMAGE_MODEL schema. Opening a SchemaOpenHelper creates the table on
 * first use. The master registers ImageModelDao's config, and newSession builds
 * ImageModelDaoSession objects that hand out the DAO. Schema version 2 is passed to the open
 * helper, so a database stored at a lower version triggers onUpgrade when opened.
 */
package com.melmetro.uservices.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
 */
public class ImageModelDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 2;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ImageModelDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        ImageModelDao.dropTable(db, ifExists);
    }

    /**
     * Opens, or creates, a writable database file of the given name through DevOpenHelper, so a
     * lower-version schema is wiped while opening.
     */
    public static ImageModelDaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        ImageModelDaoMaster daoMaster = new ImageModelDaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Drops all tables on upgrade and creates them again.
     */
    public static class DevOpenHelper extends SchemaOpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Upgrading loses every stored row: the table is dropped and then recreated empty at
            // the new version.
            dropAllTables(db, true);
            onCreate(db);
        }

    }

    public ImageModelDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public ImageModelDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering builds the DaoConfig kept in daoConfigMap, which each new session clones.
        registerDaoClass(ImageModelDao.class);
    }

    @Override
    public ImageModelDaoSession newSession() {
        // Session scope caches loaded entities by key for the lifetime of the returned session.
        return new ImageModelDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public ImageModelDaoSession newSession(IdentityScopeType type) {
        return new ImageModelDaoSession(db, type, daoConfigMap);
    }

    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only for a new database; an existing
            // table here would make the statement fail.
            createAllTables(db, false);
        }
    }

}
