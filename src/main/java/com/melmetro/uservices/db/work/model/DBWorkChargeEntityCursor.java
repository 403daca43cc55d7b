/*
 * Writes a DBWorkChargeEntity into the ObjectBox store by passing its fields to the library's
 * native collect calls in fixed-size batches. DBWorkChargeEntity_ supplies the property ids, and
 * it creates this cursor through the nested factory whenever a transaction needs one. Inside put,
 * the first batch is flagged to start the object and only the last batch is flagged to finish it
 * and carries the entity's id, so the calls must keep that order. The assigned id is then written
 * back to the entity. String fields are sent only when non-null, and the pic list is first turned
 * into a single string by a converter.
 */
package com.melmetro.uservices.db.work.model;

import com.melmetro.uservices.db.work.StringConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;

import java.util.List;

public final class DBWorkChargeEntityCursor extends Cursor<DBWorkChargeEntity> {
    /**
     * Shared with DBWorkChargeEntity_; it reads the entity's _id field directly.
     */
    private static final DBWorkChargeEntity_.ChargeEntityIdGetter ID_GETTER = DBWorkChargeEntity_.__ID_GETTER;

    /**
     * These are property ids, not ordinals, because the native calls expect ids; they are copied
     * from DBWorkChargeEntity_ once at class load, so product_num, for example, resolves to 25.
     */
    private static final int __ID_work_order_id = DBWorkChargeEntity_.work_order_id.id;
    private static final int __ID_uuid = DBWorkChargeEntity_.uuid.id;
    private static final int __ID_pay_person = DBWorkChargeEntity_.pay_person.id;
    private static final int __ID_product_name = DBWorkChargeEntity_.product_name.id;
    private static final int __ID_product_id = DBWorkChargeEntity_.product_id.id;
    private static final int __ID_product_num = DBWorkChargeEntity_.product_num.id;
    private static final int __ID_brand = DBWorkChargeEntity_.brand.id;
    private static final int __ID_model = DBWorkChargeEntity_.model.id;
    private static final int __ID_serial = DBWorkChargeEntity_.serial.id;
    private static final int __ID_unit_price = DBWorkChargeEntity_.unit_price.id;
    private static final int __ID_num = DBWorkChargeEntity_.num.id;
    private static final int __ID_cost_amount = DBWorkChargeEntity_.cost_amount.id;
    private static final int __ID_unit = DBWorkChargeEntity_.unit.id;
    private static final int __ID_is_recycle = DBWorkChargeEntity_.is_recycle.id;
    private static final int __ID_recycle_product_id = DBWorkChargeEntity_.recycle_product_id.id;
    private static final int __ID_recycle_product_name = DBWorkChargeEntity_.recycle_product_name.id;
    private static final int __ID_remark = DBWorkChargeEntity_.remark.id;
    private static final int __ID_pay_item = DBWorkChargeEntity_.pay_item.id;
    private static final int __ID_cost_type = DBWorkChargeEntity_.cost_type.id;
    private static final int __ID_pic = DBWorkChargeEntity_.pic.id;
    private static final int __ID_type_id = DBWorkChargeEntity_.type_id.id;
    private static final int __ID_type_name = DBWorkChargeEntity_.type_name.id;

    /**
     * DBWorkChargeEntity_ creates one instance as its cursor factory; the library calls it with
     * the native cursor handle of an open transaction.
     */
    @Internal
    static final class ChargeEntityCursorFactory implements io.objectbox.internal.CursorFactory<DBWorkChargeEntity> {
        @Override
        public Cursor<DBWorkChargeEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DBWorkChargeEntityCursor(tx, cursor, boxStore);
        }
    }

    /**
     * Each cursor owns its own converter and uses it only for the pic list.
     */
    private final StringConverter picConverter = new StringConverter();

    public DBWorkChargeEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DBWorkChargeEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DBWorkChargeEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Sends all twenty-two non-id fields across six collect calls: four calls of four strings, one
     * wide call for type_name plus the numbers, and a final wide call for cost_amount that also
     * completes the object.
     */
    @Override
    public final long put(DBWorkChargeEntity entity) {
        String work_order_id = entity.getWork_order_id();
        // A property id of 0 makes the native call skip that slot, so a null string stays unset
        // instead of being stored; every string below follows the same pattern.
        int __id = work_order_id != null ? __ID_work_order_id : 0;
        String uuid = entity.getUuid();
        int __id2 = uuid != null ? __ID_uuid : 0;
        String pay_person = entity.getPay_person();
        int __id3 = pay_person != null ? __ID_pay_person : 0;
        String product_name = entity.getProduct_name();
        int __id4 = product_name != null ? __ID_product_name : 0;

        // Flag 1 marks this as the first batch of a new object; the key stays 0 because the id is
        // supplied only on the completing call.
        collect400000(cursor, 0, 1, __id, work_order_id, __id2, uuid, __id3, pay_person,
                __id4, product_name);

        String product_id = entity.getProduct_id();
        int __id5 = product_id != null ? __ID_product_id : 0;
        String product_num = entity.getProduct_num();
        int __id6 = product_num != null ? __ID_product_num : 0;
        String brand = entity.getBrand();
        int __id7 = brand != null ? __ID_brand : 0;
        String model = entity.getModel();
        int __id8 = model != null ? __ID_model : 0;

        collect400000(cursor, 0, 0, __id5, product_id, __id6, product_num, __id7, brand, __id8, model);

        String serial = entity.getSerial();
        int __id9 = serial != null ? __ID_serial : 0;
        String unit = entity.getUnit();
        int __id13 = unit != null ? __ID_unit : 0;
        String is_recycle = entity.getIs_recycle();
        int __id14 = is_recycle != null ? __ID_is_recycle : 0;
        String recycle_product_id = entity.getRecycle_product_id();
        int __id15 = recycle_product_id != null ? __ID_recycle_product_id : 0;

        collect400000(cursor, 0, 0, __id9, serial, __id13, unit, __id14, is_recycle, __id15, recycle_product_id);

        String recycle_product_name = entity.getRecycle_product_name();
        int __id16 = recycle_product_name != null ? __ID_recycle_product_name : 0;
        String remark = entity.getRemark();
        int __id17 = remark != null ? __ID_remark : 0;
        String pay_item = entity.getPay_item();
        int __id18 = pay_item != null ? __ID_pay_item : 0;
        List<String> pic = entity.getPic();
        int __id20 = pic != null ? __ID_pic : 0;

        // The fourth slot carries pic after conversion, and the converter runs only when the list
        // is non-null, so it is never given null.
        collect400000(cursor, 0, 0, __id16, recycle_product_name, __id17, remark,
                __id18, pay_item, __id20, __id20 != 0 ? picConverter.convertToDatabaseValue(pic) : null);

        String type_name = entity.getType_name();
        int __id22 = type_name != null ? __ID_type_name : 0;

        // collect313311 offers three strings, a byte array, three longs, three ints, a float and
        // one double; the int fields num, cost_type and type_id go in the long slots, and
        // unit_price takes the only double slot.
        collect313311(cursor, 0, 0, __id22, type_name, 0, null,
                0, null, 0, null, __ID_num, entity.getNum(), __ID_cost_type,
                entity.getCost_type(), __ID_type_id, entity.getType_id(), 0, 0, 0, 0,
                0, 0, 0, 0.0f, __ID_unit_price, entity.getUnit_price());

        // A second wide call is needed because cost_amount is a second double and each call has
        // only one double slot. Flag 2 completes the object; passing entity._id updates that
        // object, while an id of 0 lets the store assign a new one, which is returned here.
        long __assignedId = collect313311(cursor, entity._id, 2, 0, null, 0, null,
                0, null, 0, null, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0.0f, __ID_cost_amount, entity.getCost_amount());
        // Written back so that a later put of the same object updates it instead of inserting a
        // new one.
        entity._id = __assignedId;
        return __assignedId;
    }
}
