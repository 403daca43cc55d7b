/*
 * Writes DBMasterDataEntity objects into ObjectBox. One native call cannot hold five strings and
 * two doubles, so put spreads the values over three chained calls: four strings first, then
 * dateTime, timeLong and lat, then lon with the id. It then copies the assigned id back onto the
 * object.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class DBMasterDataEntityCursor extends Cursor<DBMasterDataEntity> {
    @Internal
    static final class Factory implements CursorFactory<DBMasterDataEntity> {
        @Override
        public Cursor<DBMasterDataEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new DBMasterDataEntityCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final DBMasterDataEntity_.DBMasterDataEntityIdGetter ID_GETTER = DBMasterDataEntity_.__ID_GETTER;

    private final static int __ID_lat = DBMasterDataEntity_.lat.id;
    private final static int __ID_lon = DBMasterDataEntity_.lon.id;
    private final static int __ID_tecName = DBMasterDataEntity_.tecName.id;
    private final static int __ID_tecId = DBMasterDataEntity_.tecId.id;
    private final static int __ID_address = DBMasterDataEntity_.address.id;
    private final static int __ID_remark = DBMasterDataEntity_.remark.id;
    private final static int __ID_timeLong = DBMasterDataEntity_.timeLong.id;
    private final static int __ID_dateTime = DBMasterDataEntity_.dateTime.id;


    public DBMasterDataEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DBMasterDataEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DBMasterDataEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DBMasterDataEntity entity) {
        String tecName = entity.getTecName();
        // A 0 id skips the slot, so null strings are left out of the row, while the doubles and
        // the long are always written.
        int __id3 = tecName != null ? __ID_tecName : 0;
        String tecId = entity.getTecId();
        int __id4 = tecId != null ? __ID_tecId : 0;
        String address = entity.getAddress();
        int __id5 = address != null ? __ID_address : 0;
        String remark = entity.getRemark();
        int __id6 = remark != null ? __ID_remark : 0;

        // Flag 1 opens the put, and the key is 0 because only the last call carries the id.
        io.objectbox.Cursor.collect400000(this.cursor, 0, 1,
                __id3, tecName, __id4, tecId, __id5, address, __id6, remark);
        String dateTime = entity.getDateTime();
        int __id8 = dateTime != null ? __ID_dateTime : 0;

        // The middle call, with flags 0, puts dateTime in the first string slot, timeLong in the
        // first long slot and lat in the only double slot.
        io.objectbox.Cursor.collect313311(this.cursor, 0, 0,
                __id8, dateTime, 0, null, 0, null, 0, null, __ID_timeLong, entity.getTimeLong(), 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0f,
                __ID_lat, entity.getLat());
        // This call is needed only for lon, because each call has a single double slot. Flag 2
        // completes the put with entity._id, which is 0 for a new object and is replaced by the
        // assigned id.
        long __assignedId2 = io.objectbox.Cursor.collect313311(this.cursor, entity._id, 2,
                0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0f,
                __ID_lon, entity.getLon());
        entity._id = __assignedId2;
        return __assignedId2;
    }

}
