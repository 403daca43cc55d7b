/*
 * Maps a DBWorkBaseEntity onto an ObjectBox cursor so the store can save it. put reads each getter
 * and sends the values to the native store through a chain of collect calls. It opens the chain
 * with a flag of 1, fills it with four-string batches, and closes it with one mixed-type call that
 * also returns the stored ID. Property IDs come from the static metadata in DBWorkBaseEntity_. The
 * nested Factory is the object that metadata class hands to the library for creating these
 * cursors.
 */
package com.melmetro.uservices.db.work.model;

import com.melmetro.uservices.db.work.StringConverter;
import com.melmetro.uservices.db.work.StringObjectConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.List;

public final class DBWorkBaseEntityCursor extends Cursor<DBWorkBaseEntity> {
    /**
     * Shared with DBWorkBaseEntity_; it reads the entity's _id field directly, so getId and put
     * agree on where the ID lives.
     */
    private static final DBWorkBaseEntity_.DBWorkBaseEntityIdGetter ID_GETTER = DBWorkBaseEntity_.__ID_GETTER;

    /**
     * Turns the List<String> pic field into the single string column it is stored as; each cursor
     * has its own instance.
     */
    private final StringConverter picConverter = new StringConverter();

    /**
     * Turns the untyped marks field into the string column it is stored as.
     */
    private final StringObjectConverter marksConverter = new StringObjectConverter();

    /**
     * These are model property IDs, the third Property constructor argument, not positions in the
     * property array: chief_id resolves to 27 while pic resolves to 21, so they cannot be inferred
     * from declaration order.
     */
    private static final int __ID_domain_id = DBWorkBaseEntity_.domain_id.id;
    private static final int __ID_uuid = DBWorkBaseEntity_.uuid.id;
    private static final int __ID_work_nu = DBWorkBaseEntity_.work_nu.id;
    private static final int __ID_server_type = DBWorkBaseEntity_.server_type.id;
    private static final int __ID_server_type_id = DBWorkBaseEntity_.server_type_id.id;
    private static final int __ID_theme = DBWorkBaseEntity_.theme.id;
    private static final int __ID_plan_time = DBWorkBaseEntity_.plan_time.id;
    private static final int __ID_contact = DBWorkBaseEntity_.contact.id;
    private static final int __ID_contact_phone = DBWorkBaseEntity_.contact_phone.id;
    private static final int __ID_address = DBWorkBaseEntity_.address.id;
    private static final int __ID_lon = DBWorkBaseEntity_.lon.id;
    private static final int __ID_lat = DBWorkBaseEntity_.lat.id;
    private static final int __ID_remark = DBWorkBaseEntity_.remark.id;
    private static final int __ID_diy_info = DBWorkBaseEntity_.diy_info.id;
    private static final int __ID_status_name = DBWorkBaseEntity_.status_name.id;
    private static final int __ID_status = DBWorkBaseEntity_.status.id;
    private static final int __ID_is_self = DBWorkBaseEntity_.is_self.id;
    private static final int __ID_self_name = DBWorkBaseEntity_.self_name.id;
    private static final int __ID_radius = DBWorkBaseEntity_.radius.id;
    private static final int __ID_chief_id = DBWorkBaseEntity_.chief_id.id;
    private static final int __ID_pic = DBWorkBaseEntity_.pic.id;
    private static final int __ID_create_order_person = DBWorkBaseEntity_.create_order_person.id;
    private static final int __ID_organization_name = DBWorkBaseEntity_.organization_name.id;
    private static final int __ID_third_work_nu = DBWorkBaseEntity_.third_work_nu.id;
    private static final int __ID_add_time = DBWorkBaseEntity_.add_time.id;
    private static final int __ID_marks = DBWorkBaseEntity_.marks.id;
    private static final int __ID_customer_id = DBWorkBaseEntity_.customer_id.id;
    private static final int __ID_process = DBWorkBaseEntity_.process.id;
    private static final int __ID_is_assign = DBWorkBaseEntity_.is_assign.id;
    private static final int __ID_is_appoint_next = DBWorkBaseEntity_.is_appoint_next.id;
    private static final int __ID_is_comment = DBWorkBaseEntity_.is_comment.id;
    private static final int __ID_hasShowProcess = DBWorkBaseEntity_.hasShowProcess.id;
    private static final int __ID_view_json = DBWorkBaseEntity_.view_json.id;


    /**
     * Normally reached through Factory with a native cursor handle; __INSTANCE tells the base
     * class which entity it serves.
     */
    public DBWorkBaseEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DBWorkBaseEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DBWorkBaseEntity entity) {
        // Delegates to the static getter, which returns the _id field as stored on the object.
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an entity into the box.
     *
     * @return The ID of the entity
     */
    @Override
    public final long put(DBWorkBaseEntity entity) {
        // Each value is paired with a property ID that becomes 0 when the value is null, and the
        // collect call skips slots whose ID is 0. For example, domain_id "A1" yields __id1 = 2 and
        // is written, while a null uuid yields __id2 = 0 and that slot is ignored.
        String domain_id = entity.getDomain_id();
        int __id1 = domain_id != null ? __ID_domain_id : 0;
        String uuid = entity.getUuid();
        int __id2 = uuid != null ? __ID_uuid : 0;
        String work_nu = entity.getWork_nu();
        int __id3 = work_nu != null ? __ID_work_nu : 0;
        String server_type = entity.getServer_type();
        int __id4 = server_type != null ? __ID_server_type : 0;

        // The flags argument of 1 marks the first call of a multi-call put; the middle batches
        // pass 0 for both key and flags, and only the last call passes the key and a flag of 2.
        collect400000(cursor, 0, 1, __id1, domain_id, __id2, uuid, __id3, work_nu, __id4, server_type);

        String server_type_id = entity.getServer_type_id();
        int __id5 = server_type_id != null ? __ID_server_type_id : 0;
        String theme = entity.getTheme();
        int __id6 = theme != null ? __ID_theme : 0;
        String plan_time = entity.getPlan_time();
        int __id7 = plan_time != null ? __ID_plan_time : 0;
        String contact = entity.getContact();
        int __id8 = contact != null ? __ID_contact : 0;
        collect400000(cursor, 0, 0, __id5, server_type_id, __id6, theme, __id7, plan_time, __id8, contact);

        String contact_phone = entity.getContact_phone();
        int __id9 = contact_phone != null ? __ID_contact_phone : 0;
        String address = entity.getAddress();
        int __id10 = address != null ? __ID_address : 0;
        String lon = entity.getLon();
        int __id11 = lon != null ? __ID_lon : 0;
        String lat = entity.getLat();
        int __id12 = lat != null ? __ID_lat : 0;
        collect400000(cursor, 0, 0, __id9, contact_phone, __id10, address, __id11, lon, __id12, lat);

        String remark = entity.getRemark();
        int __id13 = remark != null ? __ID_remark : 0;
        String diy_info = entity.getDiy_info();
        int __id14 = diy_info != null ? __ID_diy_info : 0;
        String status_name = entity.getStatus_name();
        int __id15 = status_name != null ? __ID_status_name : 0;
        String status = entity.getStatus();
        int __id16 = status != null ? __ID_status : 0;
        collect400000(cursor, 0, 0, __id13, remark, __id14, diy_info, __id15, status_name, __id16, status);

        String self_name = entity.getSelf_name();
        int __id17 = self_name != null ? __ID_self_name : 0;
        String chief_id = entity.getChief_id();
        int __id18 = chief_id != null ? __ID_chief_id : 0;
        List<String> pic = entity.getPic();
        int __id19 = pic != null ? __ID_pic : 0;
        String create_order_person = entity.getCreate_order_person();
        int __id20 = create_order_person != null ? __ID_create_order_person : 0;
        // The converter runs only when pic is non-null, because __id19 is 0 exactly when pic is
        // null, so it never receives null here.
        collect400000(cursor, 0, 0, __id17, self_name, __id18, chief_id, __id19, __id19 != 0 ? picConverter.convertToDatabaseValue(pic) : null, __id20, create_order_person);

        String organization_name = entity.getOrganization_name();
        int __id21 = organization_name != null ? __ID_organization_name : 0;
        String third_work_nu = entity.getThird_work_nu();
        int __id22 = third_work_nu != null ? __ID_third_work_nu : 0;
        String add_time = entity.getAdd_time();
        int __id23 = add_time != null ? __ID_add_time : 0;
        Object marks = entity.getMarks();
        int __id24 = marks != null ? __ID_marks : 0;
        // Same guard as pic: marks is converted only when present, otherwise both the ID and the
        // value sent are 0 and null.
        collect400000(cursor, 0, 0, __id21, organization_name, __id22, third_work_nu, __id23, add_time, __id24, __id24 != 0 ? marksConverter.convertToDatabaseValue(marks) : null);

        String customer_id = entity.getCustomer_id();
        int __id25 = customer_id != null ? __ID_customer_id : 0;
        String process = entity.getProcess();
        int __id26 = process != null ? __ID_process : 0;
        String view_json = entity.getView_json();
        // Named after property ID 34 rather than the running counter; IDs 27 to 33 are sent as
        // direct constants in the final call.
        int __id34 = view_json != null ? __ID_view_json : 0;

        // Final call, keyed by entity._id with flag 2 to complete the put. Its slots carry three
        // strings, an unused byte-array slot (0, null), and is_self, is_appoint_next and
        // is_comment in the three long slots. is_assign and hasShowProcess take two int slots, the
        // third int and the float slot are unused, and radius is the double. The int and double
        // fields are always sent, even when they are 0.
        long __assignedId = collect313311(cursor, entity._id, 2, __id25, customer_id, __id26, process, __id34, view_json, 0, null, __ID_is_self, entity.getIs_self(), __ID_is_appoint_next, entity.getIs_appoint_next(), __ID_is_comment, entity.getIs_comment(), __ID_is_assign, entity.getIs_assign(), __ID_hasShowProcess, entity.getHasShowProcess(), 0, 0, 0, 0.0F, __ID_radius, entity.getRadius());

        // Storing the returned ID back on the object means a later put of the same object carries
        // that key instead of 0.
        entity._id = __assignedId;
        return __assignedId;
    }

    /**
     * DBWorkBaseEntity_.__CURSOR_FACTORY holds one of these; the library calls createCursor with
     * the active transaction and native cursor handle.
     */
    @Internal
    static final class Factory implements CursorFactory<DBWorkBaseEntity> {
        @Override
        public Cursor<DBWorkBaseEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new DBWorkBaseEntityCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
