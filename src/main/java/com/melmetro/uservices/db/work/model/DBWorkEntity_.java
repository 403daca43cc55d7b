/*
 * Describes how DBWorkEntity is stored in ObjectBox: the entity's database name and model id, one
 * Property per persisted field, the id property, an IdGetter and the factory that creates its
 * cursors. The EntityInfo methods at the bottom hand these static objects to the library, and
 * other code can reference the Property constants to name fields in conditions. Every Property
 * points back to the shared __INSTANCE, so the singleton and the properties form one fixed
 * description built once when the class loads.
 */
package com.melmetro.uservices.db.work.model;

import com.melmetro.uservices.db.work.StringObjectConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox持久化DBWorkEntity类相关Meta信息
 */
public final class DBWorkEntity_ implements EntityInfo<DBWorkEntity> {
    /**
     * The name constants and the entity id are repeated as literals in getEntityName, getDbName
     * and getEntityId, so a change here must be copied there or the two views of the entity
     * disagree.
     */
    public static final String __DB_NAME = "DBWorkEntity";
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "DBWorkEntity";
    public static final Class<DBWorkEntity> __ENTITY_CLASS = DBWorkEntity.class;
    /**
     * A single factory is shared by every use of this entity info; the library calls it whenever
     * it needs a cursor over DBWorkEntity records.
     */
    public static final CursorFactory<DBWorkEntity> __CURSOR_FACTORY = new DBWorkEntityCursor.Factory();
    /**
     * Package-private; the library reaches it through getIdGetter.
     */
    @Internal
    static final DBWorkEntityIdGetter __ID_GETTER = new DBWorkEntityIdGetter();
    /**
     * Must stay above the Property fields: static fields initialise in textual order and each
     * Property captures __INSTANCE when built, so moving this line lower would hand them null.
     */
    public static final DBWorkEntity_ __INSTANCE = new DBWorkEntity_();
    /**
     * Arguments are the owning info, the ordinal (its index in __ALL_PROPERTIES), the model
     * property id, the Java type and the field name; _id also passes true to mark it as the id,
     * plus its database name. Ordinal and model id differ for several fields, e.g. domain_id has
     * ordinal 1 but id 26, so neither number may be renumbered to match the other.
     */
    public static final Property<DBWorkEntity> _id = new Property<>(__INSTANCE, 0, 1, long.class, "_id", true, "_id");
    public static final Property<DBWorkEntity> domain_id = new Property<>(__INSTANCE, 1, 26, String.class, "domain_id");
    public static final Property<DBWorkEntity> uuid = new Property<>(__INSTANCE, 2, 2, String.class, "uuid");
    public static final Property<DBWorkEntity> work_nu = new Property<>(__INSTANCE, 3, 3, String.class, "work_nu");
    public static final Property<DBWorkEntity> third_work_nu = new Property<>(__INSTANCE, 4, 4, String.class, "third_work_nu");
    public static final Property<DBWorkEntity> server_type = new Property<>(__INSTANCE, 5, 5, String.class, "server_type");
    public static final Property<DBWorkEntity> server_type_id = new Property<>(__INSTANCE, 6, 6, String.class, "server_type_id");
    public static final Property<DBWorkEntity> theme = new Property<>(__INSTANCE, 7, 7, String.class, "theme");
    public static final Property<DBWorkEntity> plan_order = new Property<>(__INSTANCE, 8, 8, long.class, "plan_order");
    public static final Property<DBWorkEntity> add_time_order = new Property<>(__INSTANCE, 9, 29, long.class, "add_time_order");
    public static final Property<DBWorkEntity> update_time = new Property<>(__INSTANCE, 10, 30, long.class, "update_time");
    public static final Property<DBWorkEntity> plan_time = new Property<>(__INSTANCE, 11, 9, String.class, "plan_time");
    public static final Property<DBWorkEntity> plan_time_type = new Property<>(__INSTANCE, 12, 10, String.class, "plan_time_type");
    public static final Property<DBWorkEntity> contact = new Property<>(__INSTANCE, 13, 11, String.class, "contact");
    public static final Property<DBWorkEntity> contact_phone = new Property<>(__INSTANCE, 14, 12, String.class, "contact_phone");
    public static final Property<DBWorkEntity> address = new Property<>(__INSTANCE, 15, 13, String.class, "address");
    public static final Property<DBWorkEntity> lon = new Property<>(__INSTANCE, 16, 14, String.class, "lon");
    public static final Property<DBWorkEntity> lat = new Property<>(__INSTANCE, 17, 15, String.class, "lat");
    public static final Property<DBWorkEntity> remark = new Property<>(__INSTANCE, 18, 16, String.class, "remark");
    public static final Property<DBWorkEntity> diy_info = new Property<>(__INSTANCE, 19, 17, String.class, "diy_info");
    public static final Property<DBWorkEntity> group_id = new Property<>(__INSTANCE, 20, 18, String.class, "group_id");
    public static final Property<DBWorkEntity> chief_id = new Property<>(__INSTANCE, 21, 19, String.class, "chief_id");
    public static final Property<DBWorkEntity> help_id = new Property<>(__INSTANCE, 22, 20, String.class, "help_id");
    public static final Property<DBWorkEntity> status_name = new Property<>(__INSTANCE, 23, 21, String.class, "status_name");
    public static final Property<DBWorkEntity> status = new Property<>(__INSTANCE, 24, 22, String.class, "status");
    public static final Property<DBWorkEntity> is_self = new Property<>(__INSTANCE, 25, 23, int.class, "is_self");
    public static final Property<DBWorkEntity> self_name = new Property<>(__INSTANCE, 26, 24, String.class, "self_name");
    public static final Property<DBWorkEntity> product_title = new Property<>(__INSTANCE, 27, 25, String.class, "product_title");
    /**
     * radius and discount are the only floating-point columns, stored as double and float
     * respectively.
     */
    public static final Property<DBWorkEntity> radius = new Property<>(__INSTANCE, 28, 27, double.class, "radius");
    public static final Property<DBWorkEntity> discount = new Property<>(__INSTANCE, 29, 28, float.class, "discount");
    public static final Property<DBWorkEntity> technican_string = new Property<>(__INSTANCE, 30, 41, String.class, "technican_string");
    /**
     * marks is held on the entity as an Object and written to the database as a String, with
     * StringObjectConverter translating in both directions; the extra arguments name that
     * converter and the entity-side type.
     */
    public static final Property<DBWorkEntity> marks = new Property<>(__INSTANCE, 31, 31, String.class, "marks", false, "marks", StringObjectConverter.class, Object.class);
    public static final Property<DBWorkEntity> mark_order = new Property<>(__INSTANCE, 32, 32, long.class, "mark_order");
    public static final Property<DBWorkEntity> is_op = new Property<>(__INSTANCE, 33, 33, int.class, "is_op");
    public static final Property<DBWorkEntity> finish_time_order = new Property<>(__INSTANCE, 34, 34, long.class, "finish_time_order");
    public static final Property<DBWorkEntity> sync_type = new Property<>(__INSTANCE, 35, 35, int.class, "sync_type");
    public static final Property<DBWorkEntity> process = new Property<>(__INSTANCE, 36, 36, String.class, "process");
    public static final Property<DBWorkEntity> my_enter = new Property<>(__INSTANCE, 37, 37, int.class, "my_enter");
    public static final Property<DBWorkEntity> my_sub_enter = new Property<>(__INSTANCE, 38, 38, int.class, "my_sub_enter");
    public static final Property<DBWorkEntity> my_department = new Property<>(__INSTANCE, 39, 39, int.class, "my_department");
    public static final Property<DBWorkEntity> my_author = new Property<>(__INSTANCE, 40, 40, int.class, "my_author");
    /**
     * Lists all 41 properties in ordinal order, so index i holds the property with ordinal i; a
     * new property needs both a field above and an entry here in the matching position.
     */
    public static final Property<DBWorkEntity>[] __ALL_PROPERTIES = new Property[]{
            _id,
            domain_id,
            uuid,
            work_nu,
            third_work_nu,
            server_type,
            server_type_id,
            theme,
            plan_order,
            add_time_order,
            update_time,
            plan_time,
            plan_time_type,
            contact,
            contact_phone,
            address,
            lon,
            lat,
            remark,
            diy_info,
            group_id,
            chief_id,
            help_id,
            status_name,
            status,
            is_self,
            self_name,
            product_title,
            radius,
            discount,
            technican_string,
            marks,
            mark_order,
            is_op,
            finish_time_order,
            sync_type,
            process,
            my_enter,
            my_sub_enter,
            my_department,
            my_author
    };
    /**
     * The _id property doubles as the id property returned by getIdProperty; it has to be declared
     * after _id or it would be read as null during class initialisation.
     */
    public static final Property<DBWorkEntity> __ID_PROPERTY = _id;

    @Override
    public String getEntityName() {
        return "DBWorkEntity";
    }

    @Override
    public int getEntityId() {
        return 1;
    }

    @Override
    public Class<DBWorkEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "DBWorkEntity";
    }

    /**
     * Returns the shared array itself, so a caller that writes into it changes the metadata for
     * every user.
     */
    @Override
    public Property<DBWorkEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DBWorkEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DBWorkEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DBWorkEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the public _id field directly; a null object makes this throw NullPointerException,
     * and an unsaved object yields whatever _id holds, 0 by default for a long field.
     */
    @Internal
    static final class DBWorkEntityIdGetter implements IdGetter<DBWorkEntity> {
        @Override
        public long getId(DBWorkEntity object) {
            return object._id;
        }
    }
}
