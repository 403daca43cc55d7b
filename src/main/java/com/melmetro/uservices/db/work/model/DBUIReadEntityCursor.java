/*
 * Writes DBUIReadEntity objects into the store with one Cursor.collect313311 call per object. It
 * uses property ids copied from DBUIReadEntity_ into static fields and writes the returned key
 * back to _id. The nested factory builds this cursor for the store.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * ObjectBox entity cursor for DBUIReadEntity.
 */
public final class DBUIReadEntityCursor extends Cursor<DBUIReadEntity> {
private static final DBUIReadEntity_.DBUIReadEntityIdGetter ID_GETTER = DBUIReadEntity_.__ID_GETTER;
private final static int __ID_config_id = DBUIReadEntity_.config_id.id;

private final static int __ID_desc = DBUIReadEntity_.desc.id;

private final static int __ID_group = DBUIReadEntity_.group.id;

private final static int __ID_domain_flag = DBUIReadEntity_.domain_flag.id;

private final static int __ID_ext_flag = DBUIReadEntity_.ext_flag.id;



public DBUIReadEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, DBUIReadEntity_.__INSTANCE, boxStore);
}

@Override
public final long getId(DBUIReadEntity entity) {
    return ID_GETTER.getId(entity);
}

/**
 * Booleans are stored as long values 1 or 0.
 */
@Override
public final long put(DBUIReadEntity entity) {
    // A null string is sent with id 0 and so is left out of the record.
    String config_id = entity.getConfig_id();
    int __ID_config_id_ = config_id != null ? __ID_config_id : 0;
    String desc = entity.getDesc();
    int __ID_desc_ = desc != null ? __ID_desc : 0;
    String group = entity.getGroup();
    int __ID_group_ = group != null ? __ID_group : 0;

    // Flag 3 writes the whole record at once. The three strings fill all the string slots, and the
    // two flags take the first two long slots. For example, domain_flag true and ext_flag false go
    // as 1 and 0.
    long __assignedId = collect313311(cursor, entity._id, 3, __ID_config_id_, config_id, __ID_desc_, desc, __ID_group_, group, 0, null, __ID_domain_flag, entity.isDomain_flag() ? 1L : 0L, __ID_ext_flag, entity.isExt_flag() ? 1L : 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
    entity._id = __assignedId;
    return __assignedId;
}

@io.objectbox.annotation.apihint.Internal
static final class DBUIReadEntityCursorFactory implements io.objectbox.internal.CursorFactory<DBUIReadEntity> {
    @Override
    public Cursor<DBUIReadEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
        return new DBUIReadEntityCursor(tx, cursorHandle, boxStoreForEntities);
    }
}
}
