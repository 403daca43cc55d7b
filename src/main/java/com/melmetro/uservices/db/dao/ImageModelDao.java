/*
 * Maps ImageModel objects to rows of the IMAGE_MODEL SQLite table through greenDAO. The Properties
 * ordinals, the CREATE TABLE column order, the 1-based bind indices in bindValues and the cursor
 * offsets in readEntity all describe the same thirteen columns in the same order, so adding or
 * moving a column means changing all four together. greenDAO calls bindValues to fill insert and
 * update statements, readKey and readEntity to turn cursor rows back into objects, and
 * updateKeyAfterInsert to hand the generated row id back to the entity. ImageModelDaoSession
 * builds the instance from a DaoConfig registered in ImageModelDaoMaster.
 */
package com.melmetro.uservices.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melmetro.uservices.db.model.ImageModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key is the Long in the _id column; a null key means the entity has not been inserted yet.
 */
public class ImageModelDao extends AbstractDao<ImageModel, Long> {

    public static final String TABLENAME = "IMAGE_MODEL";

    /**
     * Properties of entity ImageModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes ordinal, Java type, property name, primary-key flag and column name.
         * The ordinal is the cursor offset used in readEntity and is one less than the bind index.
         * Only id is the primary key.
         */
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * The int properties (fileType, type, formType) match NOT NULL columns; all the others are
         * nullable.
         */
        public final static Property fileType = new Property(1, int.class, "fileType", false, "fileType");
        public final static Property imageId = new Property(2, String.class, "imageId", false, "imageId");
        public final static Property localPath = new Property(3, String.class, "localPath", false, "localPath");
        public final static Property netPath = new Property(4, String.class, "netPath", false, "netPath");
        public final static Property type = new Property(5, int.class, "type", false, "type");
        public final static Property createTime = new Property(6, Long.class, "createTime", false, "createTime");
        public final static Property updateTime = new Property(7, Long.class, "updateTime", false, "updateTime");
        public final static Property tid = new Property(8, String.class, "tid", false, "tid");
        /**
         * The property name here is work_no, matching the column, and the entity's accessors are
         * getWork_no and setWork_no.
         */
        public final static Property workNo = new Property(9, String.class, "work_no", false, "work_no");
        public final static Property formType = new Property(10, int.class, "formType", false, "formType");
        public final static Property remark = new Property(11, String.class, "remark", false, "remark");
        public final static Property remark2 = new Property(12, String.class, "remark_2", false, "remark_2");
    }


    public ImageModelDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session passed here owns this DAO and the identity scope held in its config.
     */
    public ImageModelDao(DaoConfig config, ImageModelDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table is a no-op instead of an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"fileType\" INTEGER NOT NULL ," + // 1: fileType
                "\"imageId\" TEXT," + // 2: imageId
                "\"localPath\" TEXT," + // 3: localPath
                "\"netPath\" TEXT," + // 4: netPath
                "\"type\" INTEGER NOT NULL ," + // 5: type
                "\"createTime\" INTEGER," + // 6: createTime
                "\"updateTime\" INTEGER," + // 7: updateTime
                "\"tid\" TEXT," + // 8: tid
                "\"work_no\" TEXT," + // 9: workNo
                "\"formType\" INTEGER NOT NULL ," + // 10: formType
                "\"remark\" TEXT," + // 11 : remark
                "\"remark_2\" TEXT);"); // 12 : remark2
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImageModel entity) {
        // Statements are reused, so old values are cleared first. A nullable field that is skipped
        // below then binds as SQL NULL instead of keeping a previous entity's value.
        stmt.clearBindings();

        Long id = entity.get_id();
        // A null id leaves parameter 1 as NULL, so the AUTOINCREMENT column assigns a new row id
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indices are 1-based. For example, fileType has ordinal 1 and binds at 2, and
        // remark2 has ordinal 12 and binds at 13.
        stmt.bindLong(2, entity.getFileType());

        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(3, imageId);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(4, localPath);
        }

        String netPath = entity.getNetPath();
        if (netPath != null) {
            stmt.bindString(5, netPath);
        }
        stmt.bindLong(6, entity.getType());

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(7, createTime);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(8, updateTime);
        }

        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(9, tid);
        }

        String workNo = entity.getWork_no();
        if (workNo != null) {
            stmt.bindString(10, workNo);
        }
        stmt.bindLong(11, entity.getFormType());

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(12, remark);
        }

        String remark2 = entity.getRemark_2();
        if (remark2 != null) {
            stmt.bindString(13, remark2);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImageModel entity) {
        // Binds exactly like the DatabaseStatement overload, but for Android's SQLiteStatement;
        // the two must stay in step.
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFileType());

        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(3, imageId);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(4, localPath);
        }

        String netPath = entity.getNetPath();
        if (netPath != null) {
            stmt.bindString(5, netPath);
        }
        stmt.bindLong(6, entity.getType());

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(7, createTime);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(8, updateTime);
        }

        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(9, tid);
        }

        String workNo = entity.getWork_no();
        if (workNo != null) {
            stmt.bindString(10, workNo);
        }
        stmt.bindLong(11, entity.getFormType());

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(12, remark);
        }

        String remark2 = entity.getRemark_2();
        if (remark2 != null) {
            stmt.bindString(13, remark2);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset + 0. The offset lets greenDAO read this entity from a joined
        // row whose columns do not start at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ImageModel readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so that SQL NULL becomes Java null rather than
        // 0. The three NOT NULL int columns are read directly with getInt.
        ImageModel entity = new ImageModel( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.getInt(offset + 1), // fileType
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imageId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // localPath
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // netPath
                cursor.getInt(offset + 5), // type
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // createTime
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // updateTime
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // tid
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // workNo
                cursor.getInt(offset + 10), // formType
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // remark
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // remark2
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImageModel entity, int offset) {
        // Refills an existing entity in place from the same column positions, for example when
        // refreshing an object that is already loaded.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileType(cursor.getInt(offset + 1));
        entity.setImageId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNetPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUpdateTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setTid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWork_no(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFormType(cursor.getInt(offset + 10));
        entity.setRemark(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRemark_2(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(ImageModel entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so later updates and deletes by
        // key find the row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ImageModel entity) {
        // Returns null both for a null entity and for one that has never been inserted.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ImageModel entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO update calls on this entity type.
        return true;
    }

}
