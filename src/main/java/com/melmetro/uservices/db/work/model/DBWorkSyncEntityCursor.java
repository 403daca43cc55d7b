/*
 * Saves DBWorkSyncEntity objects into ObjectBox. The nested factory creates a cursor for each
 * transaction handle, and put gathers the three string fields and three numeric fields into a
 * single native collect call keyed by the entity's _id. Property ids are copied from
 * DBWorkSyncEntity_ when this class loads.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class DBWorkSyncEntityCursor extends Cursor<DBWorkSyncEntity> {
    private static final DBWorkSyncEntity_.DBWorkSyncEntityIdGetter ID_GETTER = DBWorkSyncEntity_.__ID_GETTER;

    private static final int __ID_create_time = DBWorkSyncEntity_.create_time.id;
    private static final int __ID_count = DBWorkSyncEntity_.count.id;
    private static final int __ID_local_file_path = DBWorkSyncEntity_.local_file_path.id;
    private static final int __ID_net_file_path = DBWorkSyncEntity_.net_file_path.id;
    private static final int __ID_sync_desc = DBWorkSyncEntity_.sync_desc.id;
    private static final int __ID_status = DBWorkSyncEntity_.status.id;

    @Internal
    static final class DBWorkSyncEntityCursorFactory implements CursorFactory<DBWorkSyncEntity> {
        @Override
        public Cursor<DBWorkSyncEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DBWorkSyncEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public DBWorkSyncEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DBWorkSyncEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DBWorkSyncEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DBWorkSyncEntity entity) {
        String local_file_path = entity.getLocal_file_path();
        // A null path gets id 0, which tells collect to skip the slot, so nothing is written for
        // that property.
        int __id3 = local_file_path != null ? __ID_local_file_path : 0;
        String net_file_path = entity.getNet_file_path();
        int __id4 = net_file_path != null ? __ID_net_file_path : 0;
        String sync_desc = entity.getSync_desc();
        int __id5 = sync_desc != null ? __ID_sync_desc : 0;

        // Strings fill the three string slots, then create_time, count and status fill the three
        // long slots, status widened from int; the byte-array, int, float and double slots are
        // unused with id 0.
        long __assignedId = Cursor.collect313311(cursor, entity._id, 3, __id3, local_file_path, __id4, net_file_path, __id5, sync_desc, 0, null, __ID_create_time, entity.getCreate_time(), __ID_count, entity.getCount(), __ID_status, entity.getStatus(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writing the id back makes a later put of the same object update this record instead of
        // adding another.
        entity._id = __assignedId;
        return __assignedId;
    }
}
