package com.melmetro.uservices.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melmetro.uservices.db.dao.ImageModelDao;
import com.melmetro.uservices.db.dao.ImageModelDaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Open helper that keeps the stored image rows across schema upgrades instead of dropping them.
 */
public class ImageModelOpenHelper extends ImageModelDaoMaster.SchemaOpenHelper {

    public ImageModelOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        com.github.yuweiguocn.library.greendao.MigrationHelper.migrate(db, new DaoCreationListener(this), ImageModelDao.class);
    }
}
