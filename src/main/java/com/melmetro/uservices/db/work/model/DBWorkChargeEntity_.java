/*
 * Describes the DBWorkChargeEntity model to ObjectBox: its names, entity id, id getter, cursor
 * factory and one Property per stored field. DBWorkChargeEntityCursor reads each Property's id
 * when writing, and the getters below give these constants to the library. Static fields
 * initialize from top to bottom, so __INSTANCE must stay above the Property fields that take it as
 * an argument.
 */
package com.melmetro.uservices.db.work.model;

import com.melmetro.uservices.db.work.StringConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

public final class DBWorkChargeEntity_ implements EntityInfo<DBWorkChargeEntity> {

    public static final String __DB_NAME = "DBWorkChargeEntity";

    /**
     * Returned by getEntityId to identify this entity type in the store's model.
     */
    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "DBWorkChargeEntity";

    public static final Class<DBWorkChargeEntity> __ENTITY_CLASS = DBWorkChargeEntity.class;

    /**
     * The one factory the library uses to build DBWorkChargeEntityCursor instances for
     * transactions.
     */
    public static final CursorFactory<DBWorkChargeEntity> __CURSOR_FACTORY = new DBWorkChargeEntityCursor.ChargeEntityCursorFactory();

    @Internal
    static final ChargeEntityIdGetter __ID_GETTER = new ChargeEntityIdGetter();

    /**
     * Must be declared before the Property fields, because they receive __INSTANCE during static
     * initialization and would get null if it came later.
     */
    public final static DBWorkChargeEntity_ __INSTANCE = new DBWorkChargeEntity_();

    /**
     * The arguments are owner, ordinal, property id, Java type and name; the trailing true marks
     * _id as the id property.
     */
    public final static Property<DBWorkChargeEntity> _id = new Property<>(__INSTANCE, 0, 1, long.class, "_id", true, "_id");

    public final static Property<DBWorkChargeEntity> work_order_id = new Property<>(__INSTANCE, 1, 2, String.class, "work_order_id");

    public final static Property<DBWorkChargeEntity> uuid = new Property<>(__INSTANCE, 2, 3, String.class, "uuid");

    public final static Property<DBWorkChargeEntity> pay_person = new Property<>(__INSTANCE, 3, 4, String.class, "pay_person");

    public final static Property<DBWorkChargeEntity> product_name = new Property<>(__INSTANCE, 4, 5, String.class, "product_name");

    public final static Property<DBWorkChargeEntity> product_id = new Property<>(__INSTANCE, 5, 6, String.class, "product_id");

    /**
     * Ordinal and property id differ here: ordinal 6 is the position in __ALL_PROPERTIES, while 25
     * is the id the cursor writes with. Keep ids unchanged when editing, since they decide which
     * stored property a value goes to.
     */
    public final static Property<DBWorkChargeEntity> product_num = new Property<>(__INSTANCE, 6, 25, String.class, "product_num");

    public final static Property<DBWorkChargeEntity> brand = new Property<>(__INSTANCE, 7, 7, String.class, "brand");

    public final static Property<DBWorkChargeEntity> model = new Property<>(__INSTANCE, 8, 8, String.class, "model");

    public final static Property<DBWorkChargeEntity> serial = new Property<>(__INSTANCE, 9, 9, String.class, "serial");

    public final static Property<DBWorkChargeEntity> unit_price = new Property<>(__INSTANCE, 10, 10, double.class, "unit_price");

    public final static Property<DBWorkChargeEntity> num = new Property<>(__INSTANCE, 11, 11, int.class, "num");

    public final static Property<DBWorkChargeEntity> cost_amount = new Property<>(__INSTANCE, 12, 12, double.class, "cost_amount");

    public final static Property<DBWorkChargeEntity> unit = new Property<>(__INSTANCE, 13, 13, String.class, "unit");

    public final static Property<DBWorkChargeEntity> is_recycle = new Property<>(__INSTANCE, 14, 14, String.class, "is_recycle");

    public final static Property<DBWorkChargeEntity> recycle_product_id = new Property<>(__INSTANCE, 15, 15, String.class, "recycle_product_id");

    public final static Property<DBWorkChargeEntity> recycle_product_name = new Property<>(__INSTANCE, 16, 16, String.class, "recycle_product_name");

    public final static Property<DBWorkChargeEntity> remark = new Property<>(__INSTANCE, 17, 17, String.class, "remark");

    public final static Property<DBWorkChargeEntity> pay_item = new Property<>(__INSTANCE, 18, 18, String.class, "pay_item");

    public final static Property<DBWorkChargeEntity> cost_type = new Property<>(__INSTANCE, 19, 19, int.class, "cost_type");

    /**
     * Stored as a String in the database but held as a List on the entity; StringConverter
     * converts between the two, and the cursor applies it on put.
     */
    public final static Property<DBWorkChargeEntity> pic = new Property<>(__INSTANCE, 20, 20, String.class, "pic", false, "pic", StringConverter.class, List.class);

    /**
     * The ids jump again here: ordinal 21 has id 23 and type_name at ordinal 22 has id 24, so an
     * id cannot be inferred from its position.
     */
    public final static Property<DBWorkChargeEntity> type_id = new Property<>(__INSTANCE, 21, 23, int.class, "type_id");

    public final static Property<DBWorkChargeEntity> type_name = new Property<>(__INSTANCE, 22, 24, String.class, "type_name");

    /**
     * Listed in ordinal order, 0 through 22, so each Property's ordinal matches its index in this
     * array.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DBWorkChargeEntity>[] __ALL_PROPERTIES = new Property[]{
            _id,
            work_order_id,
            uuid,
            pay_person,
            product_name,
            product_id,
            product_num,
            brand,
            model,
            serial,
            unit_price,
            num,
            cost_amount,
            unit,
            is_recycle,
            recycle_product_id,
            recycle_product_name,
            remark,
            pay_item,
            cost_type,
            pic,
            type_id,
            type_name
    };

    public final static Property<DBWorkChargeEntity> __ID_PROPERTY = _id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<DBWorkChargeEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<DBWorkChargeEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DBWorkChargeEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DBWorkChargeEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DBWorkChargeEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns the _id field directly; DBWorkChargeEntityCursor.getId delegates here, and put
     * writes the assigned id into the same field.
     */
    @Internal
    static final class ChargeEntityIdGetter implements IdGetter<DBWorkChargeEntity> {
        @Override
        public long getId(DBWorkChargeEntity object) {
            return object._id;
        }
    }
}
