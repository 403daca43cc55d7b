/*
 * Stores a DBWorkEntity in ObjectBox by passing its properties to the native cursor in eight
 * fixed-layout collect calls. Six of these calls carry four Strings each, and two mixed calls
 * carry the converted marks, process and all numeric values. Property ids are read once from
 * DBWorkEntity_ into static constants. A null String or null marks is sent with id 0, so its slot
 * carries nothing, while numeric properties always go with their real id. Only the last call takes
 * the entity's _id as key and returns the id, which put writes back into the entity; Factory
 * builds a cursor for a given transaction.
 */
package com.melmetro.uservices.db.work.model;

import com.melmetro.uservices.db.work.StringObjectConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for DBWorkEntity.
 * 查询对象的cursor(游标),实现类
 */
public final class DBWorkEntityCursor extends Cursor<DBWorkEntity> {
    /**
     * Reads _id through the generated metadata; getId below delegates to it.
     */
    private static final DBWorkEntity_.DBWorkEntityIdGetter ID_GETTER = DBWorkEntity_.__ID_GETTER;

    // 以下都是对应 各个属性的ID(标记)
    private static final int __ID_domain_id = DBWorkEntity_.domain_id.id;
    /**
     * Each constant is resolved once when the class loads. put pairs each constant with its
     * matching value, or substitutes 0 to skip a null String.
     */
    private static final int __ID_uuid = DBWorkEntity_.uuid.id;
    private static final int __ID_work_nu = DBWorkEntity_.work_nu.id;
    private static final int __ID_third_work_nu = DBWorkEntity_.third_work_nu.id;
    private static final int __ID_server_type = DBWorkEntity_.server_type.id;
    private static final int __ID_server_type_id = DBWorkEntity_.server_type_id.id;
    private static final int __ID_theme = DBWorkEntity_.theme.id;
    private static final int __ID_plan_order = DBWorkEntity_.plan_order.id;
    private static final int __ID_add_time_order = DBWorkEntity_.add_time_order.id;
    private static final int __ID_update_time = DBWorkEntity_.update_time.id;
    private static final int __ID_plan_time = DBWorkEntity_.plan_time.id;
    private static final int __ID_plan_time_type = DBWorkEntity_.plan_time_type.id;
    private static final int __ID_contact = DBWorkEntity_.contact.id;
    private static final int __ID_contact_phone = DBWorkEntity_.contact_phone.id;
    private static final int __ID_address = DBWorkEntity_.address.id;
    private static final int __ID_lon = DBWorkEntity_.lon.id;
    private static final int __ID_lat = DBWorkEntity_.lat.id;
    private static final int __ID_remark = DBWorkEntity_.remark.id;
    private static final int __ID_diy_info = DBWorkEntity_.diy_info.id;
    private static final int __ID_group_id = DBWorkEntity_.group_id.id;
    private static final int __ID_chief_id = DBWorkEntity_.chief_id.id;
    private static final int __ID_help_id = DBWorkEntity_.help_id.id;
    private static final int __ID_status_name = DBWorkEntity_.status_name.id;
    private static final int __ID_status = DBWorkEntity_.status.id;
    private static final int __ID_is_self = DBWorkEntity_.is_self.id;
    private static final int __ID_self_name = DBWorkEntity_.self_name.id;
    private static final int __ID_product_title = DBWorkEntity_.product_title.id;
    private static final int __ID_radius = DBWorkEntity_.radius.id;
    private static final int __ID_discount = DBWorkEntity_.discount.id;
    private static final int __ID_technican_string = DBWorkEntity_.technican_string.id;
    private static final int __ID_marks = DBWorkEntity_.marks.id;
    private static final int __ID_mark_order = DBWorkEntity_.mark_order.id;
    private static final int __ID_is_op = DBWorkEntity_.is_op.id;
    private static final int __ID_finish_time_order = DBWorkEntity_.finish_time_order.id;
    private static final int __ID_sync_type = DBWorkEntity_.sync_type.id;
    private static final int __ID_process = DBWorkEntity_.process.id;
    private static final int __ID_my_enter = DBWorkEntity_.my_enter.id;
    private static final int __ID_my_sub_enter = DBWorkEntity_.my_sub_enter.id;
    private static final int __ID_my_department = DBWorkEntity_.my_department.id;
    private static final int __ID_my_author = DBWorkEntity_.my_author.id;

    /**
     * One converter per cursor, reused on every put through this cursor to turn marks into its
     * String column.
     */
    private final StringObjectConverter marksConverter = new StringObjectConverter();

    /**
     * The base class receives the transaction, the native cursor handle and the entity metadata
     * from DBWorkEntity_.__INSTANCE.
     */
    public DBWorkEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DBWorkEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DBWorkEntity entity) {
        // Returns whatever _id holds, which is 0 for an entity that has never been put.
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DBWorkEntity entity) {
        // The first batch starts the put (flag 1), the last one completes it (flag 2) and returns the id
        String domain_id = entity.getDomain_id();
        // A null domain_id sends id 0 with null. Only that slot is ignored; uuid, work_nu and
        // third_work_nu in the same call are still written.
        int __id1 = domain_id != null ? __ID_domain_id : 0;
        String uuid = entity.getUuid();
        int __id = uuid != null ? __ID_uuid : 0;
        String work_nu = entity.getWork_nu();
        int __id14 = work_nu != null ? __ID_work_nu : 0;
        String third_work_nu = entity.getThird_work_nu();
        int __id15 = third_work_nu != null ? __ID_third_work_nu : 0;

        // Key 0 here, because only the final call carries the real key.
        collect400000(cursor, 0, 1,
                __id1, domain_id, __id, uuid, __id14, work_nu, __id15, third_work_nu);

        String server_type = entity.getServer_type();
        int __id2 = server_type != null ? __ID_server_type : 0;
        String server_type_id = entity.getServer_type_id();
        int __id3 = server_type_id != null ? __ID_server_type_id : 0;
        String theme = entity.getTheme();
        int __id4 = theme != null ? __ID_theme : 0;
        String plan_time = entity.getPlan_time();
        int __id5 = plan_time != null ? __ID_plan_time : 0;

        // Every middle batch passes flag 0, neither starting nor finishing the put.
        collect400000(cursor, 0, 0,
                __id2, server_type, __id3, server_type_id, __id4, theme, __id5, plan_time);

        String plan_time_type = entity.getPlan_time_type();
        int __id6 = plan_time_type != null ? __ID_plan_time_type : 0;
        String contact = entity.getContact();
        int __id7 = contact != null ? __ID_contact : 0;
        String contact_phone = entity.getContact_phone();
        int __id8 = contact_phone != null ? __ID_contact_phone : 0;
        String address = entity.getAddress();
        int __id9 = address != null ? __ID_address : 0;

        collect400000(cursor, 0, 0,
                __id6, plan_time_type, __id7, contact, __id8, contact_phone, __id9, address);

        String lon = entity.getLon();
        int __id10 = lon != null ? __ID_lon : 0;
        String lat = entity.getLat();
        int __id11 = lat != null ? __ID_lat : 0;
        String remark = entity.getRemark();
        int __id12 = remark != null ? __ID_remark : 0;
        String diy_info = entity.getDiy_info();
        int __id13 = diy_info != null ? __ID_diy_info : 0;

        collect400000(cursor, 0, 0,
                __id10, lon, __id11, lat, __id12, remark, __id13, diy_info);


        String group_id = entity.getGroup_id();
        int __id16 = group_id != null ? __ID_group_id : 0;
        String chief_id = entity.getChief_id();
        int __id17 = chief_id != null ? __ID_chief_id : 0;
        String help_id = entity.getHelp_id();
        int __id18 = help_id != null ? __ID_help_id : 0;
        String status_name = entity.getStatus_name();
        int __id19 = status_name != null ? __ID_status_name : 0;

        collect400000(cursor, 0, 0,
                __id16, group_id, __id17, chief_id, __id18, help_id, __id19, status_name);

        String status = entity.getStatus();
        int __id20 = status != null ? __ID_status : 0;
        String self_name = entity.getSelf_name();
        int __id21 = self_name != null ? __ID_self_name : 0;
        String product_title = entity.getProduct_title();
        int __id22 = product_title != null ? __ID_product_title : 0;
        String technican_string = entity.getTechnican_string();
        int __id23 = technican_string != null ? __ID_technican_string : 0;




        // Last of the six four-String batches; the remaining Strings travel in the two mixed calls
        // below.
        collect400000(cursor, 0, 0,
                __id20, status, __id21, self_name, __id22, product_title, __id23, technican_string);

        Object marks = entity.getMarks();
        // marks gets a real id only when non-null, and the same test decides below whether the
        // converter runs at all.
        int __id24 = marks != null ? __ID_marks : 0;

        String process = entity.getProcess();
        int __id25 = process != null ? __ID_process: 0;

        // Slots in this call: three Strings (converted marks, process, one unused), an unused
        // byte-array slot, three longs, three ints, one float and one double. All numeric slots
        // carry real ids, so zero values are stored.
        collect313311(cursor, 0, 0, __id24, __id24 != 0 ? marksConverter.convertToDatabaseValue(marks) : null, __id25, process, 0, null, 0, null, __ID_plan_order, entity.getPlan_order(), __ID_add_time_order, entity.getAdd_time_order(), __ID_update_time, entity.getUpdate_time(), __ID_is_self, entity.getIs_self(), __ID_is_op, entity.getIs_op(), __ID_sync_type, entity.getSync_type(), __ID_discount, entity.getDiscount(), __ID_radius, entity.getRadius());

        // Final call: the key is the current _id and flag 2 ends the put. my_enter, an int, widens
        // into the third long slot, and the float and double slots are left at id 0. For an entity
        // whose _id is 0, the store assigns a new id, e.g. 7, which is returned here.
        long insertId = collect313311(cursor, entity._id, 2, 0, null, 0, null, 0, null, 0, null, __ID_mark_order, entity.getMark_order(), __ID_finish_time_order, entity.getFinish_time_order(),__ID_my_enter, entity.getMy_enter(),__ID_my_sub_enter, entity.getMy_sub_enter(),__ID_my_department, entity.getMy_department(),__ID_my_author, entity.getMy_author(), 0, 0, 0, 0);
        // With _id now 7, putting the same object again passes 7 as the key instead of 0.
        entity._id = insertId;
        return insertId;
    }

    /** Factory to create this cursor for a specific BoxStore. */
    @io.objectbox.annotation.apihint.Internal
    static final class Factory implements io.objectbox.internal.CursorFactory<DBWorkEntity> {
        @Override
        public Cursor<DBWorkEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            // Builds a cursor bound to the given transaction and native handle.
            return new DBWorkEntityCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
