/*
 * ObjectBox metadata for DBWorkServerEntity, with ten properties: the long key _id and nine values
 * stored as Strings. Two of these, pic and technician_list, are List fields that the store saves
 * through StringConverter and StringTecConverter. It also provides the entity name and id, the id
 * property, an id getter that reads _id, and the factory for DBWorkServerEntityCursor. The cursor
 * caches the property ids from these fields and uses them on every put.
 */
package com.melmetro.uservices.db.work.model;

import com.melmetro.uservices.db.work.StringConverter;
import com.melmetro.uservices.db.work.StringTecConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

public final class DBWorkServerEntity_ implements EntityInfo<DBWorkServerEntity> {
    public static final String __DB_NAME = "DBWorkServerEntity";
    /**
     * Entity id in the model; it has to stay fixed, or this class will no longer match the records
     * already stored under it.
     */
    public static final int __ENTITY_ID = 7;
    public static final String __ENTITY_NAME = "DBWorkServerEntity";

    public static final Class<DBWorkServerEntity> __ENTITY_CLASS = DBWorkServerEntity.class;

    /**
     * The store calls this factory to open a DBWorkServerEntityCursor for each transaction on this
     * entity.
     */
    public static final CursorFactory<DBWorkServerEntity>
            __CURSOR_FACTORY = new DBWorkServerEntityCursor.ServerEntityCursorFactory();

    @Internal
    static final ServerEntityIdGetter __ID_GETTER = new ServerEntityIdGetter();

    /**
     * Must come before the Property fields, which take it as their owner; if it were declared
     * after them, static initialisation would pass them null.
     */
    public static final DBWorkServerEntity_ __INSTANCE = new DBWorkServerEntity_();

    /**
     * Position 0, model id 1, flagged true as the id property.
     */
    public static final Property<DBWorkServerEntity>
            _id = new Property<>(__INSTANCE, 0, 1, long.class, "_id", true, "_id");

    public static final Property<DBWorkServerEntity> start_time = new Property<>(__INSTANCE, 1, 2, String.class, "start_time");

    public static final Property<DBWorkServerEntity> finish_time = new Property<>(__INSTANCE, 2, 3, String.class, "finish_time");

    /**
     * Position 3 but model id 8: ids do not follow positions, and only the id ties the property to
     * stored data.
     */
    public static final Property<DBWorkServerEntity> remark = new Property<>(__INSTANCE, 3, 8, String.class, "remark");

    public static final Property<DBWorkServerEntity> signature_url = new Property<>(__INSTANCE, 4, 5, String.class, "signature_url");

    /**
     * The property type is String, and StringConverter turns the entity's List into that String
     * and back again.
     */
    public static final Property<DBWorkServerEntity> pic = new Property<>(__INSTANCE, 5, 6, String.class, "pic", false, "pic",
            StringConverter.class, List.class);

    /**
     * The same scheme with StringTecConverter, for the List that DBWorkServerEntityCursor reads
     * from the technician_list field.
     */
    public static final Property<DBWorkServerEntity> technician_list = new Property<>(__INSTANCE, 6, 7, String.class, "technician_list", false, "technician_list",
            StringTecConverter.class, List.class);

    /** 自定义服务信息*/
    public static final Property<DBWorkServerEntity> diy_info = new Property<>(__INSTANCE, 7, 9, String.class, "diy_info");

    /** 编辑服务的json*/
    public static final Property<DBWorkServerEntity> edit_json = new Property<>(__INSTANCE, 8, 11, String.class, "edit_json");

    /**
     * Last position (9), with model id 12; the cursor writes it in its completing collect call
     * together with the entity id.
     */
    public static final Property<DBWorkServerEntity> view_json = new Property<>(__INSTANCE, 9, 12, String.class, "view_json");

    /**
     * The order must follow each Property's position argument, from 0 to 9.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DBWorkServerEntity>[] __ALL_PROPERTIES = new Property[]{
            _id,
            start_time,
            finish_time,
            remark,
            signature_url,
            pic,
            technician_list,
            diy_info,
            edit_json,
            view_json
    };

    /**
     * The same object as _id, so getIdProperty and the id-flagged entry in the array stay
     * consistent.
     */
    public static final Property<DBWorkServerEntity> __ID_PROPERTY = _id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<DBWorkServerEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<DBWorkServerEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DBWorkServerEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DBWorkServerEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DBWorkServerEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns the raw _id value, 0 for an unsaved object, and throws NullPointerException if the
     * object is null.
     */
    @Internal
    static final class ServerEntityIdGetter implements IdGetter<DBWorkServerEntity> {
        @Override
        public long getId(DBWorkServerEntity object) {
            return object._id;
        }
    }
}
