/*
 * Writes DBWorkInfoEntity objects into ObjectBox. put first stores any new or changed ToOne
 * targets, then sends the row in two collect calls, the first with the string columns and the
 * second with the converted button list, relation ids, flags and amount. It then records the
 * assigned id, attaches the store and applies pending ToMany changes. The Factory creates a cursor
 * for each transaction and native cursor handle the library passes in.
 */
package com.melmetro.uservices.db.work.model;

import com.melmetro.uservices.db.work.StringProcessButtonConverter;
import com.melmetro.uservices.viewmodule.model.BFMViewOpt;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import java.util.List;

/**
 * ObjectBox持久化DBWorkInfoEntity类Cursor具体实现
 */
public final class DBWorkInfoEntityCursor extends Cursor<DBWorkInfoEntity> {
    private static final DBWorkInfoEntity_.DBWorkInfoEntityIds_ ID_GETTER = DBWorkInfoEntity_.__ID_GETTER;
    /**
     * Column ids resolved once from the property metadata; a column sent with id 0 is left out of
     * the write, which is how null values are skipped.
     */
    private static final int __ID_domain_id = DBWorkInfoEntity_.domain_id.id;
    private static final int __ID_uuid = DBWorkInfoEntity_.uuid.id;
    private static final int __ID_work_nu = DBWorkInfoEntity_.work_nu.id;
    private static final int __ID_cost_pay_method = DBWorkInfoEntity_.cost_pay_method.id;
    private static final int __ID_cost_account = DBWorkInfoEntity_.cost_account.id;
    private static final int __ID_basic_infoId = DBWorkInfoEntity_.basic_infoId.id;
    private static final int __ID_server_infoId = DBWorkInfoEntity_.server_infoId.id;
    private static final int __ID_parent_infoId = DBWorkInfoEntity_.parent_infoId.id;
    private static final int __ID_isSign = DBWorkInfoEntity_.isSign.id;
    private static final int __ID_wxPay = DBWorkInfoEntity_.wxPay.id;
    private static final int __ID_aliPay = DBWorkInfoEntity_.aliPay.id;
    private static final int __ID_progress_button = DBWorkInfoEntity_.progress_button.id;
    /**
     * One converter per cursor instance, used only when progress_button is non-null.
     */
    private final StringProcessButtonConverter progress_buttonConverter = new StringProcessButtonConverter();

    public DBWorkInfoEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DBWorkInfoEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DBWorkInfoEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DBWorkInfoEntity entity) {
        Cursor<DBWorkBaseEntity> targetBasicInfo = null;
        Cursor<DBWorkServerEntity> targetServerInfo = null;
        Cursor<DBWorkLinkEntity> targetParentInfo = null;

        // Each ToOne target that needs storing is put through its own relation cursor, closed in
        // finally even if the put fails; this runs before the row is written so that getTargetId
        // below returns the target's assigned id rather than 0.
        ToOne<DBWorkBaseEntity> basic_info = entity.basic_info;
        if (basic_info != null && basic_info.internalRequiresPutTarget()) {
            targetBasicInfo = getRelationTargetCursor(DBWorkBaseEntity.class);
            try {
                basic_info.internalPutTarget(targetBasicInfo);
            } finally {
                targetBasicInfo.close();
            }
        }
        ToOne<DBWorkServerEntity> server_info = entity.server_info;
        if (server_info != null && server_info.internalRequiresPutTarget()) {
            targetServerInfo = getRelationTargetCursor(DBWorkServerEntity.class);
            try {
                server_info.internalPutTarget(targetServerInfo);
            } finally {
                targetServerInfo.close();
            }
        }
        ToOne<DBWorkLinkEntity> parent_info = entity.parent_info;
        if (parent_info != null && parent_info.internalRequiresPutTarget()) {
            targetParentInfo = getRelationTargetCursor(DBWorkLinkEntity.class);
            try {
                parent_info.internalPutTarget(targetParentInfo);
            } finally {
                targetParentInfo.close();
            }
        }

        String domain_id = entity.getDomain_id();
        int __id1 = domain_id != null ? __ID_domain_id : 0;
        String uuid = entity.getUuid();
        int __id2 = uuid != null ? __ID_uuid : 0;
        String work_nu = entity.getWork_nu();
        int __id3 = work_nu != null ? __ID_work_nu : 0;

        String cost_pay_method = entity.getCost_pay_method();
        int __id5 = cost_pay_method != null ? __ID_cost_pay_method : 0;

        // Flag 1 with key 0 opens the record and the later call with flag 2 completes it, so this
        // call must come first; null strings arrive with id 0 and are not written.
        collect400000(this.cursor, 0, 1,
                __id1, domain_id, __id2, uuid, __id3, work_nu,
               __id5, cost_pay_method);

        List<BFMViewOpt> progress_button = entity.getProgress_button();
        int __id9 = progress_button != null ? __ID_progress_button : 0;
        // Conversion runs only for a non-null list; otherwise null is passed with id 0.
        String __button = __id9 != 0 ? progress_buttonConverter.convertToDatabaseValue(progress_button) : null;

        // Unused slots are passed with id 0: two of the three string slots, the byte-array slot
        // and the float slot. The entity's _id is the key; for a new entity it is 0 and the
        // returned value is the id the store assigned.
        long __assignedId = collect313311(this.cursor, entity._id, 2, __id9, __button, 0, null, 0, null, 0, null, __ID_basic_infoId, entity.basic_info.getTargetId(), __ID_server_infoId, entity.server_info.getTargetId(), __ID_parent_infoId, entity.parent_info.getTargetId(), __ID_isSign, entity.getIsSign(), __ID_wxPay,
                entity.getWxPay(), __ID_aliPay, entity.getAliPay(), 0, 0, __ID_cost_account, entity.getCost_account());
        // Written back so later puts update the same row instead of inserting a new one.
        entity._id = __assignedId;

        // The id and the attached store must be in place before the ToMany step, which needs both
        // to link related records to this row; each list is only written when it has pending
        // changes.
        attachEntity(entity);
        checkApplyToManyToDb(entity.charge, DBWorkChargeEntity.class);
        checkApplyToManyToDb(entity.product_info, DBWorkProductEntity.class);
        checkApplyToManyToDb(entity.sub_order_info, DBWorkEntity.class);
        checkApplyToManyToDb(entity.dynamic, DBWorkDynamicEntity.class);
        checkApplyToManyToDb(entity.progress, DBWorkProgressEntity.class);

        return __assignedId;
    }

    private void attachEntity(DBWorkInfoEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * Called by the library with a transaction and native cursor handle; each call returns a new
     * cursor bound to them.
     */
    @Internal
    static final class Factory implements CursorFactory<DBWorkInfoEntity> {
        @Override
        public Cursor<DBWorkInfoEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new DBWorkInfoEntityCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
