/*
 * Writes DBUIConfigEntity objects into the store in two steps. put first sends the four strings
 * with Cursor.collect400000. It then sends data, converted to a String, together with config_type
 * through Cursor.collect313311, which carries the object's key and returns the assigned one. The
 * calls must stay in this order, because the first opens the record and the second completes it.
 */
package com.melmetro.uservices.db.work.model;

import com.melmetro.uservices.db.work.StringObjectConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * ObjectBox entity cursor for DBUIConfigEntity.
 */
public final class DBUIConfigEntityCursor extends Cursor<DBUIConfigEntity> {
private static final DBUIConfigEntity_.DBUIConfigEntityIdGetter ID_GETTER = DBUIConfigEntity_.__ID_GETTER;
private final static int __ID_config_type = DBUIConfigEntity_.config_type.id;

private final static int __ID_domain_id = DBUIConfigEntity_.domain_id.id;

private final static int __ID_config_id = DBUIConfigEntity_.config_id.id;

private final static int __ID_config_desc = DBUIConfigEntity_.config_desc.id;

private final static int __ID_config_ext = DBUIConfigEntity_.config_ext.id;

private final static int __ID_data = DBUIConfigEntity_.data.id;


/**
 * Each cursor holds its own converter, used only in put and only for non-null data.
 */
private final StringObjectConverter dataConverter = new StringObjectConverter();

public DBUIConfigEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, DBUIConfigEntity_.__INSTANCE, boxStore);
}

@Override
public final long getId(DBUIConfigEntity entity) {
    return ID_GETTER.getId(entity);
}

/**
 * Writes the string properties first, then the converted data and config_type together with the id.
 */
@Override
public final long put(DBUIConfigEntity entity) {
    // Each string whose value is null gets id 0, so the collect call skips it.
    String domain_id = entity.getDomain_id();
    int __ID_domain_id_ = domain_id != null ? __ID_domain_id : 0;
    String config_id = entity.getConfig_id();
    int __ID_config_id_ = config_id != null ? __ID_config_id : 0;
    String config_desc = entity.getConfig_desc();
    int __ID_config_desc_ = config_desc != null ? __ID_config_desc : 0;
    String config_ext = entity.getConfig_ext();
    int __ID_config_ext_ = config_ext != null ? __ID_config_ext : 0;

    // Flag 1 starts the record. The key argument is 0 here; the real key goes with the completing
    // call.
    collect400000(cursor, 0, 1, __ID_domain_id_, domain_id, __ID_config_id_, config_id, __ID_config_desc_, config_desc, __ID_config_ext_, config_ext);
    Object data = entity.getData();
    int __ID_data_ = data != null ? __ID_data : 0;
    // Flag 2 completes the record started above. config_type is an int but goes through the first
    // long slot, always with its id.
    long __assignedId = collect313311(cursor, entity._id, 2, __ID_data_, __ID_data_ != 0 ? dataConverter.convertToDatabaseValue(data) : null, 0, null, 0, null, 0, null, __ID_config_type, entity.getConfig_type(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
    // Storing the assigned key means later puts of this object update the same record.
    entity._id = __assignedId;
    return __assignedId;
}

@io.objectbox.annotation.apihint.Internal
static final class DBUIConfigEntityCursorFactory implements io.objectbox.internal.CursorFactory<DBUIConfigEntity> {
    @Override
    public Cursor<DBUIConfigEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
        return new DBUIConfigEntityCursor(tx, cursorHandle, boxStoreForEntities);
    }
}
}
