/*
 * ObjectBox metadata for DBWorkProductEntity: it maps each entity field to a Property and gives
 * the store the entity's name, id, id getter and cursor factory. Each Property takes the shared
 * __INSTANCE, its position in __ALL_PROPERTIES, its model property id, its Java type and its name.
 * The id property is flagged true. The pic and entities properties also name a converter and a
 * List custom type, so those lists are stored as String values. The getters only return the static
 * constants, which the store reads as the schema for this entity.
 */
package com.melmetro.uservices.db.work.model;

import com.melmetro.uservices.db.work.StringConverter;
import com.melmetro.uservices.db.work.StringGoodsConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

public final class DBWorkProductEntity_ implements EntityInfo<DBWorkProductEntity> {
    public static final String __DB_NAME = "DBWorkProductEntity";
    /**
     * Model-wide entity id; it has to stay the same as the id the rest of the model gives this
     * entity, or the store will not match the stored data to this class.
     */
    public static final int __ENTITY_ID = 6;
    public static final String __ENTITY_NAME = "DBWorkProductEntity";

    public static final Class<DBWorkProductEntity> __ENTITY_CLASS = DBWorkProductEntity.class;

    public static final CursorFactory<DBWorkProductEntity>
            __CURSOR_FACTORY = new DBWorkProductEntityCursor.Factory();

    /**
     * Reads _id straight from the entity field; it is used wherever the store needs an object's id
     * without reflection.
     */
    @Internal
    static final ProductEntityIdGetter __ID_GETTER = new ProductEntityIdGetter();

    /**
     * Must be declared before the Property fields, because each of them passes __INSTANCE as its
     * owner; if it were declared later, static initialisation would hand them null.
     */
    public static final DBWorkProductEntity_ __INSTANCE = new DBWorkProductEntity_();

    /** 表id*/
    public static final Property<DBWorkProductEntity> _id = new Property<>(__INSTANCE, 0, 1, long.class, "_id", true, "_id");

    /** 产品信息id*/
    public static final Property<DBWorkProductEntity> uuid = new Property<>(__INSTANCE, 1, 2, String.class, "uuid");

    /** 产品名称*/
    public static final Property<DBWorkProductEntity> product_name = new Property<>(__INSTANCE, 2, 3, String.class, "product_name");

    /** 数量*/
    public static final Property<DBWorkProductEntity> num = new Property<>(__INSTANCE, 3, 4, int.class, "num");

    /**
     * The second number is the position in __ALL_PROPERTIES (4) and the third is the model
     * property id (19); the two do not have to be equal, and the id is the one tied to stored
     * data.
     */
    public static final Property<DBWorkProductEntity> type_id = new Property<>(__INSTANCE, 4, 19, int.class, "type_id");

    public static final Property<DBWorkProductEntity> type_name = new Property<>(__INSTANCE, 5, 20, String.class, "type_name");

    /** 品牌*/
    public static final Property<DBWorkProductEntity> brand = new Property<>(__INSTANCE, 6, 6, String.class, "brand");

    /** 是否是保内*/
    public static final Property<DBWorkProductEntity> is_scope = new Property<>(__INSTANCE, 7, 7, String.class, "is_scope");

    /** 保内状态*/
    public static final Property<DBWorkProductEntity> scope_status = new Property<>(__INSTANCE, 8, 8, String.class, "scope_status");

    /** 机型*/
    public static final Property<DBWorkProductEntity> model = new Property<>(__INSTANCE, 9, 9, String.class, "model");

    /** 购买日期*/
    public static final Property<DBWorkProductEntity> buy_time = new Property<>(__INSTANCE, 10, 10, String.class, "buy_time");

    /** 保内时长*/
    public static final Property<DBWorkProductEntity> warranty = new Property<>(__INSTANCE, 11, 11, String.class, "warranty");

    /**
     * Has no converter, so the value is stored exactly as the entity's String holds it.
     */
    public static final Property<DBWorkProductEntity> diy_info = new Property<>(__INSTANCE, 12, 12, String.class, "diy_info");

    /** 序列号*/
    public static final Property<DBWorkProductEntity> serial = new Property<>(__INSTANCE, 13, 21, String.class, "serial");

    /** 备注*/
    public static final Property<DBWorkProductEntity> remark = new Property<>(__INSTANCE, 14, 14, String.class, "remark");

    /** 过程记录*/
    public static final Property<DBWorkProductEntity> process = new Property<>(__INSTANCE, 15, 18, String.class, "process");

    /** 图片地址*/
    public static final Property<DBWorkProductEntity> pic = new Property<>(__INSTANCE, 16, 16, String.class, "pic", false, "pic",
            StringConverter.class, List.class);

    /** 配件列表*/
    public static final Property<DBWorkProductEntity> entities = new Property<>(__INSTANCE, 17, 22, String.class, "entities", false, "entities",
            StringGoodsConverter.class, List.class);

    /**
     * Last position (18) with model id 23, the highest property id in this entity.
     */
    public static final Property<DBWorkProductEntity> product_warning_info = new Property<>(__INSTANCE, 18, 23, String.class, "product_warning_info");

    /**
     * The order here must follow each Property's position argument, from 0 for _id up to 18 for
     * product_warning_info, since the position indexes this array.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DBWorkProductEntity>[] __ALL_PROPERTIES = new Property[]{
            _id,
            uuid,
            product_name,
            num,
            type_id,
            type_name,
            brand,
            is_scope,
            scope_status,
            model,
            buy_time,
            warranty,
            diy_info,
            serial,
            remark,
            process,
            pic,
            entities,
            product_warning_info
    };

    /**
     * The same object as _id, so getIdProperty and the id-flagged entry in the array always agree.
     */
    public static final Property<DBWorkProductEntity> __ID_PROPERTY = _id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<DBWorkProductEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<DBWorkProductEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DBWorkProductEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DBWorkProductEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DBWorkProductEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns the raw field value; by ObjectBox convention, 0 marks an object that has not been
     * stored yet.
     */
    @Internal
    static final class ProductEntityIdGetter implements IdGetter<DBWorkProductEntity> {
        @Override
        public long getId(DBWorkProductEntity object) {
            // Dereferences object with no null check, so a null entity throws
            // NullPointerException.
            return object._id;
        }
    }
}
