/*
 * Writes DBWorkProgressEntity objects into ObjectBox through a native cursor handle. put reads
 * each String through its getter and passes the values in two collect calls that make up one put.
 * The first call opens the put and carries four strings; the second closes it with the entity's
 * current id and the last two strings, then returns the id that was stored. The nested factory is
 * what DBWorkProgressEntity_ registers, so the store can build this cursor inside a transaction.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class DBWorkProgressEntityCursor extends Cursor<DBWorkProgressEntity> {

    /**
     * Shared with DBWorkProgressEntity_, so getId and the metadata read the key the same way.
     */
    private static final DBWorkProgressEntity_.ProgressEntityIdGetter ID_GETTER = DBWorkProgressEntity_.__ID_GETTER;

    /**
     * Model property ids, cached once so put does not look them up on each call; they change only
     * if the metadata in DBWorkProgressEntity_ changes.
     */
    private final static int __ID_uuid = DBWorkProgressEntity_.uuid.id;
    private final static int __ID_action_name = DBWorkProgressEntity_.action_name.id;
    private final static int __ID_action_uuid = DBWorkProgressEntity_.action_uuid.id;
    private final static int __ID_create_identity_alias = DBWorkProgressEntity_.create_identity_alias.id;
    private final static int __ID_approval_status_desc = DBWorkProgressEntity_.approval_status_desc.id;
    private final static int __ID_create_time = DBWorkProgressEntity_.create_time.id;


    public DBWorkProgressEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DBWorkProgressEntity_.__INSTANCE, boxStore);
    }


    @Override
    public final long getId(DBWorkProgressEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DBWorkProgressEntity entity) {
        String uuid = entity.getUuid();
        // An id of 0 makes the collect call skip the slot, so a null uuid is not written; the same
        // pattern holds for each field below.
        int __id1 = uuid != null ? __ID_uuid : 0;
        String action_name = entity.getAction_name();
        int __id2 = action_name != null ? __ID_action_name : 0;
        String action_uuid = entity.getAction_uuid();
        int __id3 = action_uuid != null ? __ID_action_uuid : 0;
        String create_identity_alias = entity.getCreate_identity_alias();
        int __id4 = create_identity_alias != null ? __ID_create_identity_alias : 0;

        // Flag 1 opens the put, and 0L is passed as the id because this first call does not yet
        // know the final key.
        collect400000(this.cursor, 0L, 1, __id1, uuid, __id2, action_name, __id3, action_uuid, __id4, create_identity_alias);

        String approval_status_desc = entity.getApproval_status_desc();
        int __id5 = approval_status_desc != null ? __ID_approval_status_desc : 0;
        String create_time = entity.getCreate_time();
        int __id6 = create_time != null ? __ID_create_time : 0;

        // Flag 2 completes the put and passes entity.db_id: 0 asks for a new id, and a non-zero
        // value updates that record; the remaining zero and null slots are unused.
        long db_id = collect313311(this.cursor, entity.db_id, 2, __id5, approval_status_desc, __id6, create_time, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        // Storing the returned id back means a later put of the same object updates it rather than
        // inserting a duplicate.
        entity.db_id = db_id;

        return db_id;
    }

    /**
     * 创建Cursor的Factory
     */
    @Internal
    static final class ProgressEntityCursorFactory implements CursorFactory<DBWorkProgressEntity> {
        /**
         * Called by the store with a transaction and a native cursor handle; each call returns a
         * new cursor bound to that transaction.
         */
        @Override
        public Cursor<DBWorkProgressEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new DBWorkProgressEntityCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
