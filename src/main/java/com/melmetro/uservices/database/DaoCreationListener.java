/*
 * Gives the migration helper the table create and drop steps from ImageModelDaoMaster, so that it
 * can drop and rebuild every table during a schema upgrade.
 */
package com.melmetro.uservices.database;

import com.melmetro.uservices.db.dao.ImageModelDaoMaster;

import org.greenrobot.greendao.database.Database;

class DaoCreationListener implements com.github.yuweiguocn.library.greendao.MigrationHelper.ReCreateAllTableListener {

    /**
     * Set by the constructor; nothing in this class reads it.
     */
    final ImageModelOpenHelper helper;

    DaoCreationListener(ImageModelOpenHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCreateAllTables(Database db, boolean ifNotExists) {
        ImageModelDaoMaster.createAllTables(db, ifNotExists);
    }

    @Override
    public void onDropAllTables(Database db, boolean ifExists) {
        ImageModelDaoMaster.dropAllTables(db, ifExists);
    }

}
