/*
 * Writes DBWorkSketchEntity objects into an ObjectBox store. The nested factory builds this cursor
 * for a transaction, and put flattens wuuid, content and type into one native collect call keyed
 * by the entity id. Property ids are read from DBWorkSketchEntity_, so both files must agree on
 * them.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class DBWorkSketchEntityCursor extends Cursor<DBWorkSketchEntity> {
    private static final DBWorkSketchEntity_.DBWorkSketchEntityIdGetter ID_GETTER = DBWorkSketchEntity_.__ID_GETTER;

    private static final int __ID_wuuid = DBWorkSketchEntity_.wuuid.id;
    private static final int __ID_content = DBWorkSketchEntity_.content.id;
    private static final int __ID_type = DBWorkSketchEntity_.type.id;

    @Internal
    static final class DBWorkSketchEntityCursorFactory implements CursorFactory<DBWorkSketchEntity> {
        @Override
        public Cursor<DBWorkSketchEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DBWorkSketchEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public DBWorkSketchEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DBWorkSketchEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DBWorkSketchEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DBWorkSketchEntity entity) {
        String wuuid = entity.getWuuid();
        // A null string gets property id 0, so collect ignores its slot and nothing is written for
        // that property.
        int __id1 = wuuid != null ? __ID_wuuid : 0;
        String content = entity.getContent();
        int __id2 = content != null ? __ID_content : 0;

        // Unused slots carry id 0, and type, an int, travels in the first long slot. An _id of 0
        // asks the store to assign a new id.
        long __assignedId = Cursor.collect313311(cursor, entity._id, 3, __id1, wuuid, __id2, content, 0, null, 0, null, __ID_type, entity.getType(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writing the assigned id back makes a later put of the same object update this record
        // instead of adding another.
        entity._id = __assignedId;
        return __assignedId;
    }
}
