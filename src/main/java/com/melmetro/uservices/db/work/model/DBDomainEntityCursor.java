/*
 * Writes DBDomainEntity objects into ObjectBox. The nested factory builds this cursor, and put
 * reads both strings through the getters, sends them in one native call, and copies the returned
 * id back onto the object.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class DBDomainEntityCursor extends Cursor<DBDomainEntity> {
    @Internal
    static final class Factory implements CursorFactory<DBDomainEntity> {
        @Override
        public Cursor<DBDomainEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new DBDomainEntityCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final DBDomainEntity_.DBDomainEntityIdGetter ID_GETTER = DBDomainEntity_.__ID_GETTER;

    private final static int __ID_domain_id = DBDomainEntity_.domain_id.id;
    private final static int __ID_host_url = DBDomainEntity_.host_url.id;


    public DBDomainEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DBDomainEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DBDomainEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DBDomainEntity entity) {
        String domain_id = entity.getDomain_id();
        // A property id of 0 leaves that slot unused, so a null domain_id is left out of the row.
        // The same holds for host_url.
        int __id1 = domain_id != null ? __ID_domain_id : 0;
        String host_url = entity.getHost_url();
        int __id2 = host_url != null ? __ID_host_url : 0;

        // Flag 3 marks this single call as both first and complete, because two strings fit in one
        // call. An entity._id of 0 makes the store assign a new id.
        long __assignedId = io.objectbox.Cursor.collect313311(this.cursor, entity._id, 3,
                __id1, domain_id, __id2, host_url,
                0, null, 0, null, 0, 0L, 0, 0L,
                0, 0L, 0, 0, 0, 0, 0, 0,
                0, 0.0f, 0, 0.0);
        // Writing the id back means a later put of the same object updates its row instead of
        // adding a new one.
        entity._id = __assignedId;
        return __assignedId;
    }

}
