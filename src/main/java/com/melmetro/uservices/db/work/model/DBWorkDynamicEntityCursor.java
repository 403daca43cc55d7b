/*
 * Writes a DBWorkDynamicEntity into the ObjectBox store using the same batched pattern as the
 * charge cursor, but with string data only. DBWorkDynamicEntity_ supplies the property ids and
 * builds this cursor through the nested factory. put first sends four strings in a call flagged as
 * the start, then four more in a plain call. It sends the last two in a completing call that
 * carries the entity's _dId and returns the assigned id.
 */
package com.melmetro.uservices.db.work.model;

import com.melmetro.uservices.db.work.StringConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;

import java.util.List;

public final class DBWorkDynamicEntityCursor extends Cursor<DBWorkDynamicEntity> {
    private static final DBWorkDynamicEntity_.DynamicEntityIdGetter ID_GETTER = DBWorkDynamicEntity_.__ID_GETTER;

    /**
     * Property ids are copied from DBWorkDynamicEntity_ at class load; desc, for example, resolves
     * to 12 even though it is the fifth property.
     */
    private static final int __ID_work_order_id = DBWorkDynamicEntity_.work_order_id.id;
    private static final int __ID_operate_type = DBWorkDynamicEntity_.operate_type.id;
    private static final int __ID_operate_type_desc = DBWorkDynamicEntity_.operate_type_desc.id;
    private static final int __ID_desc = DBWorkDynamicEntity_.desc.id;
    private static final int __ID_add_time = DBWorkDynamicEntity_.add_time.id;
    private static final int __ID_lon = DBWorkDynamicEntity_.lon.id;
    private static final int __ID_lat = DBWorkDynamicEntity_.lat.id;
    private static final int __ID_position = DBWorkDynamicEntity_.position.id;
    private static final int __ID_remark = DBWorkDynamicEntity_.remark.id;
    private static final int __ID_pic = DBWorkDynamicEntity_.pic.id;

    @Internal
    static final class DynamicEntityCursorFactory implements io.objectbox.internal.CursorFactory<DBWorkDynamicEntity> {
        @Override
        public Cursor<DBWorkDynamicEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DBWorkDynamicEntityCursor(tx, cursor, boxStore);
        }
    }

    /**
     * Each cursor owns its own converter and uses it only to turn the pic list into a stored
     * string.
     */
    private final StringConverter picConverter = new StringConverter();

    public DBWorkDynamicEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DBWorkDynamicEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DBWorkDynamicEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DBWorkDynamicEntity entity) {
        String work_order_id = entity.getWork_order_id();
        // A null string gets property id 0, which makes the native call skip that slot, so the
        // field stays unset; each string below follows the same pattern.
        int __id = work_order_id != null ? __ID_work_order_id : 0;
        String operate_type = entity.getOperate_type();
        int __id2 = operate_type != null ? __ID_operate_type : 0;
        String operate_type_desc = entity.getOperate_type_desc();
        int __id3 = operate_type_desc != null ? __ID_operate_type_desc : 0;
        String desc = entity.getDesc();
        int __id4 = desc != null ? __ID_desc : 0;

        // Flag 1 starts a new object and the key is 0, because the id is given only on the final
        // call.
        collect400000(cursor, 0, 1, __id, work_order_id,
                __id2, operate_type, __id3, operate_type_desc, __id4, desc);

        String add_time = entity.getAdd_time();
        int __id5 = add_time != null ? __ID_add_time : 0;
        String lon = entity.getLon();
        int __id6 = lon != null ? __ID_lon : 0;
        String lat = entity.getLat();
        int __id7 = lat != null ? __ID_lat : 0;
        String position = entity.getPosition();
        int __id8 = position != null ? __ID_position : 0;

        collect400000(cursor, 0, 0, __id5, add_time, __id6, lon, __id7, lat, __id8, position);

        String remark = entity.getRemark();
        int __id9 = remark != null ? __ID_remark : 0;
        List<String> pic = entity.getPic();
        int __id10 = pic != null ? __ID_pic : 0;

        // The wide call is used only for its first two string slots, remark and the converted pic,
        // with every numeric slot zeroed. Flag 2 finishes the object, and a _dId of 0 makes the
        // store assign a new id.
        long __assignedId = collect313311(cursor, entity._dId, 2, __id9, remark,
                __id10, __id10 != 0 ? picConverter.convertToDatabaseValue(pic) : null,
                0, null, 0, null, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0f, 0, 0.0);
        // Stored back so that a later put of this object updates the same entry instead of adding
        // another.
        entity._dId = __assignedId;
        return __assignedId;
    }
}
