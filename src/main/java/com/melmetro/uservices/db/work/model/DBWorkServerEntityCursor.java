/*
 * Writes DBWorkServerEntity objects into ObjectBox through a native cursor handle. put splits the
 * nine data fields over three collect calls that make up one put. The first call opens it with
 * four strings. The second carries the pic and technician_list lists, each turned into a String by
 * its converter, along with two more strings. The third closes it with the entity's id and
 * view_json, then returns the stored id, which put writes back into the entity.
 */
package com.melmetro.uservices.db.work.model;

import com.melmetro.uservices.db.work.StringConverter;
import com.melmetro.uservices.db.work.StringTecConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.List;

/**
 * 服务信息的Cursor类
 */
public final class DBWorkServerEntityCursor extends Cursor<DBWorkServerEntity> {

    /**
     * The same getter instance that DBWorkServerEntity_ exposes, so both read _id the same way.
     */
    private static final DBWorkServerEntity_.ServerEntityIdGetter ID_GETTER = DBWorkServerEntity_.__ID_GETTER;

    /**
     * Model property ids copied from DBWorkServerEntity_ once, at class load; a null field is sent
     * with id 0 instead of one of these.
     */
    private final static int __ID_start_time = DBWorkServerEntity_.start_time.id;
    private final static int __ID_finish_time = DBWorkServerEntity_.finish_time.id;
    private final static int __ID_remark = DBWorkServerEntity_.remark.id;
    private final static int __ID_signature_url = DBWorkServerEntity_.signature_url.id;
    private final static int __ID_pic = DBWorkServerEntity_.pic.id;
    private final static int __ID_technician_list = DBWorkServerEntity_.technician_list.id;
    private final static int __ID_diy_info = DBWorkServerEntity_.diy_info.id;
    private final static int __ID_edit_json = DBWorkServerEntity_.edit_json.id;
    private final static int __ID_view_json = DBWorkServerEntity_.view_json.id;

    /**
     * One converter of each kind per cursor, reused on every put; StringConverter handles the
     * String list and StringTecConverter handles the DBWorkTecEntity list.
     */
    private final StringConverter picConverter = new StringConverter();
    private final StringTecConverter technician_listConverter = new StringTecConverter();


    public DBWorkServerEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DBWorkServerEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DBWorkServerEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DBWorkServerEntity entity) {
        String start_time = entity.getStart_time();
        int __id1 = start_time != null ? __ID_start_time : 0;
        String finish_time = entity.getFinish_time();
        int __id2 = finish_time != null ? __ID_finish_time : 0;
        String remark = entity.getRemark();
        int __id3 = remark != null ? __ID_remark : 0;
        String signature_url = entity.getSignature_url();
        int __id4 = signature_url != null ? __ID_signature_url : 0;

        // Flag 1 opens the put; 0L is passed as the id because the key is only settled by the last
        // call.
        collect400000(this.cursor, 0L, 1, __id1, start_time, __id2, finish_time, __id3, remark, __id4, signature_url);

        // A null list is skipped; an empty list still gets a non-zero id and is passed to the
        // converter.
        List<String> pic = entity.getPic();
        int __id5 = pic != null ? __ID_pic : 0;
        // Read from the field rather than through a getter; the null check and conversion are the
        // same as for pic.
        List<DBWorkTecEntity> technician_list = entity.technician_list;
        int __id6 = technician_list != null ? __ID_technician_list : 0;
        String diy_info = entity.getDiy_info();
        int __id7 = diy_info != null ? __ID_diy_info : 0;
        String edit_json = entity.getEdit_json();
        int __id8 = edit_json != null ? __ID_edit_json : 0;

        // Flag 0 continues the open put; each converter runs only when its id is non-zero, so it
        // is never handed a null list.
        collect400000(
                this.cursor, 0L, 0,
                __id5, __id5 != 0 ? picConverter.convertToDatabaseValue(pic) : null,
                __id6, __id6 != 0 ? technician_listConverter.convertToDatabaseValue(technician_list) : null,
                __id7, diy_info,
                __id8, edit_json
        );

        String view_json = entity.getView_json();
        int __id9 = view_json != null ? __ID_view_json : 0;

        // Flag 2 completes the put with entity._id: 0 asks for a new id, and a non-zero value
        // updates that record; the remaining slots are unused zeros and nulls.
        long _id = collect313311(this.cursor, entity._id, 2, __id9, view_json, 0, null, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        // Writing the id back lets a later put of the same object update the stored record.
        entity._id = _id;

        return _id;
    }


    /**
     * 创建Cursor的Factory
     */
    @Internal
    static final class ServerEntityCursorFactory implements CursorFactory<DBWorkServerEntity> {

        /**
         * The store calls this with a transaction and a native cursor handle, and each call
         * returns a new cursor bound to that transaction.
         */
        @Override
        public Cursor<DBWorkServerEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new DBWorkServerEntityCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
