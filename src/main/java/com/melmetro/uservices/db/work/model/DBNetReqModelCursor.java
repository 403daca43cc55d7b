/*
 * Writes DBNetReqModel objects into ObjectBox in two chained native calls, because its seven
 * strings exceed what one call carries. The first call passes four strings; the second passes the
 * other three plus time and the id. The assigned id is then copied back onto the object.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class DBNetReqModelCursor extends Cursor<DBNetReqModel> {
    @Internal
    static final class Factory implements CursorFactory<DBNetReqModel> {
        @Override
        public Cursor<DBNetReqModel> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new DBNetReqModelCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final DBNetReqModel_.DBNetReqModelIdGetter ID_GETTER = DBNetReqModel_.__ID_GETTER;

    private final static int __ID_action = DBNetReqModel_.action.id;
    private final static int __ID_uuid = DBNetReqModel_.uuid.id;
    private final static int __ID_urlPath = DBNetReqModel_.urlPath.id;
    private final static int __ID_netJsonReq = DBNetReqModel_.netJsonReq.id;
    private final static int __ID_domain_id = DBNetReqModel_.domain_id.id;
    private final static int __ID_desc = DBNetReqModel_.desc.id;
    private final static int __ID_time = DBNetReqModel_.time.id;
    private final static int __ID_only_activity = DBNetReqModel_.only_activity.id;


    public DBNetReqModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DBNetReqModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DBNetReqModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DBNetReqModel entity) {
        String action = entity.getAction();
        // A property id of 0 skips the slot, so a null string is left out of the row.
        int __id1 = action != null ? __ID_action : 0;
        String uuid = entity.getUuid();
        int __id2 = uuid != null ? __ID_uuid : 0;
        String urlPath = entity.getUrlPath();
        int __id3 = urlPath != null ? __ID_urlPath : 0;
        String netJsonReq = entity.getNetJsonReq();
        int __id4 = netJsonReq != null ? __ID_netJsonReq : 0;

        // Flag 1 opens the put with key 0, because the id is supplied only in the closing call.
        io.objectbox.Cursor.collect400000(this.cursor, 0, 1,
                __id1, action, __id2, uuid, __id3, urlPath, __id4, netJsonReq);
        String domain_id = entity.getDomain_id();
        int __id5 = domain_id != null ? __ID_domain_id : 0;
        String desc = entity.getDesc();
        int __id6 = desc != null ? __ID_desc : 0;
        String only_activity = entity.getOnly_activity();
        // There is no __id7, because the seventh property, time, is a long that is always written
        // with __ID_time directly.
        int __id8 = only_activity != null ? __ID_only_activity : 0;

        // Flag 2 completes the put. time goes in the first long slot, and the remaining slots stay
        // at 0.
        long __assignedId4 = io.objectbox.Cursor.collect313311(this.cursor, entity._id, 2,
                __id5, domain_id, __id6, desc, __id8, only_activity,
                0, null, __ID_time, entity.getTime(), 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0.0f,
                0, 0);
        // Storing the assigned id lets the same object be put again as an update of its row.
        entity._id = __assignedId4;
        return __assignedId4;
    }

}
