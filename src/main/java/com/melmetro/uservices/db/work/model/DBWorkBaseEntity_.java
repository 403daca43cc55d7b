/*
 * Static ObjectBox metadata for DBWorkBaseEntity: entity name and ID, one Property descriptor per
 * stored field, the ID property, the ID getter and the cursor factory. The library reads these
 * through the EntityInfo methods. DBWorkBaseEntityCursor uses the Property IDs to label the values
 * it writes in put. Each Property records an ordinal, which equals its index in __ALL_PROPERTIES,
 * and a separate model ID. Column type and any converter are also recorded, and the two numbers
 * diverge from chief_id onward.
 */
package com.melmetro.uservices.db.work.model;

import com.melmetro.uservices.db.work.StringConverter;
import com.melmetro.uservices.db.work.StringObjectConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

public final class DBWorkBaseEntity_ implements EntityInfo<DBWorkBaseEntity> {
    /**
     * The database name and the entity name are the same string, so getDbName and getEntityName
     * return equal values.
     */
    public static final String __DB_NAME = "DBWorkBaseEntity";

    /**
     * Returned by getEntityId; it identifies this entity within the store's model, so it has to
     * match the model the store was built from.
     */
    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "DBWorkBaseEntity";

    public static final Class<DBWorkBaseEntity> __ENTITY_CLASS = DBWorkBaseEntity.class;

    /**
     * Created during static initialization, so every EntityInfo lookup shares one factory.
     */
    public static final CursorFactory<DBWorkBaseEntity> __CURSOR_FACTORY = new DBWorkBaseEntityCursor.Factory();

    @Internal
    static final DBWorkBaseEntityIdGetter __ID_GETTER = new DBWorkBaseEntityIdGetter();

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<DBWorkBaseEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Must stay above the Property fields: static initializers run in textual order, and a
     * Property built before this line would receive a null entity.
     */
    public final static DBWorkBaseEntity_ __INSTANCE = new DBWorkBaseEntity_();

    /**
     * Primary Key
     */
    public final static Property<DBWorkBaseEntity> _id =
            new Property<>(__INSTANCE, 0, 1, long.class, "_id", true, "_id");

    /**
     * Arguments are the owning entity, the ordinal (index in __ALL_PROPERTIES), the model ID used
     * by the cursor, the stored type and the name.
     */
    public final static Property<DBWorkBaseEntity> domain_id =
            new Property<>(__INSTANCE, 1, 2, String.class, "domain_id");

    public final static Property<DBWorkBaseEntity> uuid =
            new Property<>(__INSTANCE, 2, 3, String.class, "uuid");

    public final static Property<DBWorkBaseEntity> work_nu =
            new Property<>(__INSTANCE, 3, 4, String.class, "work_nu");

    public final static Property<DBWorkBaseEntity> server_type =
            new Property<>(__INSTANCE, 4, 5, String.class, "server_type");

    public final static Property<DBWorkBaseEntity> server_type_id =
            new Property<>(__INSTANCE, 5, 6, String.class, "server_type_id");

    public final static Property<DBWorkBaseEntity> theme =
            new Property<>(__INSTANCE, 6, 7, String.class, "theme");

    public final static Property<DBWorkBaseEntity> plan_time =
            new Property<>(__INSTANCE, 7, 8, String.class, "plan_time");

    public final static Property<DBWorkBaseEntity> contact =
            new Property<>(__INSTANCE, 8, 9, String.class, "contact");

    public final static Property<DBWorkBaseEntity> contact_phone =
            new Property<>(__INSTANCE, 9, 10, String.class, "contact_phone");

    public final static Property<DBWorkBaseEntity> address =
            new Property<>(__INSTANCE, 10, 11, String.class, "address");

    public final static Property<DBWorkBaseEntity> lon =
            new Property<>(__INSTANCE, 11, 12, String.class, "lon");

    public final static Property<DBWorkBaseEntity> lat =
            new Property<>(__INSTANCE, 12, 13, String.class, "lat");

    public final static Property<DBWorkBaseEntity> remark =
            new Property<>(__INSTANCE, 13, 14, String.class, "remark");

    public final static Property<DBWorkBaseEntity> diy_info =
            new Property<>(__INSTANCE, 14, 15, String.class, "diy_info");

    public final static Property<DBWorkBaseEntity> status_name =
            new Property<>(__INSTANCE, 15, 16, String.class, "status_name");

    public final static Property<DBWorkBaseEntity> status =
            new Property<>(__INSTANCE, 16, 17, String.class, "status");

    /**
     * Stored as an int here, but the cursor passes it through a long slot of its final collect
     * call.
     */
    public final static Property<DBWorkBaseEntity> is_self =
            new Property<>(__INSTANCE, 17, 18, int.class, "is_self");

    public final static Property<DBWorkBaseEntity> self_name =
            new Property<>(__INSTANCE, 18, 19, String.class, "self_name");

    /**
     * The only double property; it fills the cursor's single double slot.
     */
    public final static Property<DBWorkBaseEntity> radius =
            new Property<>(__INSTANCE, 19, 20, double.class, "radius");

    /**
     * Ordinal 20 but model ID 27: from here on, ordinal and ID no longer line up, so code must use
     * .id rather than position.
     */
    public final static Property<DBWorkBaseEntity> chief_id =
            new Property<>(__INSTANCE, 20, 27, String.class, "chief_id");

    /**
     * The stored column is String, while the entity field is a List converted by StringConverter;
     * the extra arguments mark it as not the ID and give its database name.
     */
    public final static Property<DBWorkBaseEntity> pic =
            new Property<>(__INSTANCE, 24, 21, String.class, "pic", false, "pic", StringConverter.class, List.class);

    public final static Property<DBWorkBaseEntity> create_order_person =
            new Property<>(__INSTANCE, 25, 22, String.class, "create_order_person");

    public final static Property<DBWorkBaseEntity> organization_name =
            new Property<>(__INSTANCE, 26, 23, String.class, "organization_name");

    public final static Property<DBWorkBaseEntity> third_work_nu =
            new Property<>(__INSTANCE, 27, 24, String.class, "third_work_nu");

    public final static Property<DBWorkBaseEntity> add_time =
            new Property<>(__INSTANCE, 28, 25, String.class, "add_time");

    /**
     * Stored as String, converted from an Object field by StringObjectConverter, mirroring
     * marksConverter in the cursor.
     */
    public final static Property<DBWorkBaseEntity> marks =
            new Property<>(__INSTANCE, 29, 26, String.class, "marks", false, "marks", StringObjectConverter.class, Object.class);

    public final static Property<DBWorkBaseEntity> customer_id =
            new Property<>(__INSTANCE, 30, 31, String.class, "customer_id");

    public final static Property<DBWorkBaseEntity> process =
            new Property<>(__INSTANCE, 31, 32, String.class, "process");

    /**
     * Declared late but holds ordinal 23; ordinals 21 to 23 belong to is_appoint_next, is_comment
     * and is_assign, which sit at those indices in __ALL_PROPERTIES.
     */
    public final static Property<DBWorkBaseEntity> is_assign =
            new Property<>(__INSTANCE, 23, 28, int.class, "is_assign");

    public final static Property<DBWorkBaseEntity> is_appoint_next =
            new Property<>(__INSTANCE, 21, 29, int.class, "is_appoint_next");

    public final static Property<DBWorkBaseEntity> is_comment =
            new Property<>(__INSTANCE, 22, 30, int.class, "is_comment");

    public final static Property<DBWorkBaseEntity> hasShowProcess =
            new Property<>(__INSTANCE, 32, 33, int.class, "hasShowProcess");

    public final static Property<DBWorkBaseEntity> view_json =
            new Property<>(__INSTANCE, 33, 34, String.class, "view_json");

    /**
     * All 34 properties, each at the index equal to its ordinal, for example pic with ordinal 24
     * at index 24 and is_appoint_next with ordinal 21 at index 21. A new property needs a matching
     * ordinal, an entry here and a slot in the cursor's put.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DBWorkBaseEntity>[] __ALL_PROPERTIES = (Property<DBWorkBaseEntity>[]) new Property<?>[]{
            _id,
            domain_id,
            uuid,
            work_nu,
            server_type,
            server_type_id,
            theme,
            plan_time,
            contact,
            contact_phone,
            address,
            lon,
            lat,
            remark,
            diy_info,
            status_name,
            status,
            is_self,
            self_name,
            radius,
            chief_id,
            is_appoint_next,
            is_comment,
            is_assign,
            pic,
            create_order_person,
            organization_name,
            third_work_nu,
            add_time,
            marks,
            customer_id,
            process,
            hasShowProcess,
            view_json
    };

    /**
     * The primary key is _id, the long property flagged true as the ID in its constructor.
     */
    public final static Property<DBWorkBaseEntity> __ID_PROPERTY = _id;

    @Override
    public Property<DBWorkBaseEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DBWorkBaseEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DBWorkBaseEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DBWorkBaseEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class DBWorkBaseEntityIdGetter implements IdGetter<DBWorkBaseEntity> {
        @Override
        public long getId(DBWorkBaseEntity object) {
            // Reads the field directly; DBWorkBaseEntityCursor.put writes the assigned ID back to
            // this same field.
            return object._id;
        }
    }
}
