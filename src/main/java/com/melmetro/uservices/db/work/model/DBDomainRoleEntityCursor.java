/*
 * Writes DBDomainRoleEntity objects into ObjectBox with one native call per put. Three nullable
 * strings and the int type go in together, and the id the store returns is copied back so that
 * later puts update the same row.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class DBDomainRoleEntityCursor extends Cursor<DBDomainRoleEntity> {
    @Internal
    static final class Factory implements CursorFactory<DBDomainRoleEntity> {
        @Override
        public Cursor<DBDomainRoleEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new DBDomainRoleEntityCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final DBDomainRoleEntity_.DBDomainRoleEntityIdGetter ID_GETTER = DBDomainRoleEntity_.__ID_GETTER;

    private final static int __ID_domain_id = DBDomainRoleEntity_.domain_id.id;
    private final static int __ID_roleId = DBDomainRoleEntity_.roleId.id;
    private final static int __ID_roleName = DBDomainRoleEntity_.roleName.id;
    private final static int __ID_type = DBDomainRoleEntity_.type.id;


    public DBDomainRoleEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DBDomainRoleEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DBDomainRoleEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DBDomainRoleEntity entity) {
        String domain_id = entity.getDomain_id();
        // A property id of 0 drops the slot, so a null domain_id, roleId or roleName is left out
        // of the stored row.
        int __id1 = domain_id != null ? __ID_domain_id : 0;
        String roleId = entity.getRoleId();
        int __id2 = roleId != null ? __ID_roleId : 0;
        String roleName = entity.getRoleName();
        int __id3 = roleName != null ? __ID_roleName : 0;

        // Flag 3 makes this call both first and complete, and the byte-array slot stays empty. The
        // int type is widened into the first long slot. Unlike the strings, it is always written,
        // so a type of 0 is stored as a value.
        long __assignedId = io.objectbox.Cursor.collect313311(this.cursor, entity._id, 3,
                __id1, domain_id, __id2, roleId, __id3, roleName,
                0, null, __ID_type, entity.getType(), 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0.0f,
                0, 0);
        entity._id = __assignedId;
        return __assignedId;
    }

}
