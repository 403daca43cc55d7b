/*
 * Stores and queries the app's local ObjectBox data: work orders, their detail records and child
 * rows (charges, products, server, basic and technician info), queued network requests, sketches,
 * UI and read configs, role permissions, master-data schedules and sync records. Every method
 * fetches the BoxStore from SoftApplication.instance on each call, and apart from pageSize this
 * class holds no state of its own. Work lists and counts take their filters and sort order from
 * static fields in AppConstants, so whatever the UI last stored there shapes both. The sync_type
 * field splits works: resetWorkState sets it to 1 on stale active works, the no-argument
 * getWorkCount counts those rows and clearSyncWorks deletes them. prepareWorkList writes each
 * work's distance from the current location into discount through calcDistance, and getWorkList
 * sorts by that field.
 */
package com.melmetro.uservices.db.work;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.db.work.model.DBDomainRoleEntity;
import com.melmetro.uservices.db.work.model.DBMasterDataEntity;
import com.melmetro.uservices.db.work.model.DBMasterDataEntity_;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBNetReqModel_;
import com.melmetro.uservices.db.work.model.DBRoleConfigModel;
import com.melmetro.uservices.db.work.model.DBRoleConfigModel_;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity_;
import com.melmetro.uservices.db.work.model.DBUIReadEntity;
import com.melmetro.uservices.db.work.model.DBUIReadEntity_;
import com.melmetro.uservices.db.work.model.DBWorkBaseEntity;
import com.melmetro.uservices.db.work.model.DBWorkChargeEntity;
import com.melmetro.uservices.db.work.model.DBWorkChargeEntity_;
import com.melmetro.uservices.db.work.model.DBWorkEntity;
import com.melmetro.uservices.db.work.model.DBWorkEntity_;
import com.melmetro.uservices.db.work.model.DBWorkInfoEntity;
import com.melmetro.uservices.db.work.model.DBWorkInfoEntity_;
import com.melmetro.uservices.db.work.model.DBWorkProductEntity;
import com.melmetro.uservices.db.work.model.DBWorkServerEntity;
import com.melmetro.uservices.db.work.model.DBWorkSketchEntity;
import com.melmetro.uservices.db.work.model.DBWorkSketchEntity_;
import com.melmetro.uservices.db.work.model.DBWorkSyncEntity;
import com.melmetro.uservices.db.work.model.DBWorkSyncEntity_;
import com.melmetro.uservices.db.work.model.DBWorkTecEntity;
import com.melmetro.uservices.mvp.work.model.ProductReqModel;
import com.melmetro.uservices.util.DateUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.storage.StorageUtils;

import io.reactivex.Observable;

import io.objectbox.BoxStore;
import io.objectbox.TxCallback;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class WorkDbHelper {

    /**
     * Rows per page when queryWorks gets a page other than -1; page 1 reads offsets 0 to 9 and
     * page 3 reads 20 to 29. It is public and mutable, so changing it changes every later paged
     * query.
     */
    public static int pageSize = 10;

    /**
     * 删除所有 work 工单
     */
    public static void clearWorkTable() {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        // Only DBWorkEntity rows go; the DBWorkInfoEntity detail records stay until
        // clearWorkInfoTable runs.
        boxStore.boxFor(DBWorkEntity.class).removeAll();
    }

    /**
     * 清空本地数据库
     */
    public static void reset() {
        // Empties every box in the store, including UI configs, role permissions and queued
        // network requests, not just work data.
        SoftApplication.instance.getBoxStore().removeAllObjects();
    }

    /**
     * 删除所有工单详情
     */
    public static void clearWorkInfoTable() {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.boxFor(DBWorkInfoEntity.class).removeAll();
    }

    /**
     * 删除同步文件导入的工单（sync_type 为 1）
     */
    public static void clearSyncWorks() {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        // The rows are deleted by the query itself without being loaded, and only rows whose
        // sync_type is 1 are removed; rows with 0 stay.
        boxStore.boxFor(DBWorkEntity.class).query()
                .equal(DBWorkEntity_.sync_type, 1L)
                .build()
                .remove();
    }

    public static void clearMessages() {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        // Drops every queued DBNetReqModel, so getNextNetReq returns null afterward and any
        // pending upload is lost.
        boxStore.boxFor(DBNetReqModel.class).removeAll();
    }

    public static void removeWorksByStatus(String status) {
        QueryBuilder<DBWorkEntity> builder = SoftApplication.instance.getBoxStore().boxFor(DBWorkEntity.class).query();
        // Status is stored as a string and compared exactly, so "4" does not match "04".
        builder.equal(DBWorkEntity_.status, status);
        List<DBWorkEntity> list = builder.build().find();
        // With no matching rows the method returns without calling remove.
        if (list == null || list.size() == 0) {
            return;
        }

        SoftApplication.instance.getBoxStore().boxFor(DBWorkEntity.class).remove(list);
    }

    /** The statuses that resetWorkState compares by add time. */
    private static final String[] ADD_TIME_STATUSES = {"555", "5", "6", "7"};

    public static void resetWorkState() {

        BoxStore boxStore = SoftApplication.instance.getBoxStore();

        // Start of the current day; a work whose add_time_order or finish_time_order is below this
        // value dates from an earlier day.
        long todayTime = DateUtils.parseStartTime(DateUtils.getCurrentDate());

        Query<DBWorkEntity> query = boxStore.boxFor(DBWorkEntity.class)
                .query()
                .equal(DBWorkEntity_.sync_type, 0L)  // sync_type = 0
                // and()/or() join only the conditions beside them, and separate groups are ANDed, so
                // (5/6/7/555 added before today) or (4 finished before today) is written out as
                // ((5/6/7/555 and added before today) or 4) and ((4 and finished before today) or 5/6/7/555).
                .in(DBWorkEntity_.status, ADD_TIME_STATUSES)
                .and()
                .less(DBWorkEntity_.add_time_order, todayTime)
                .or()
                .equal(DBWorkEntity_.status, "4")

                .equal(DBWorkEntity_.status, "4")
                .and()
                .less(DBWorkEntity_.finish_time_order, todayTime)
                .or()
                .in(DBWorkEntity_.status, ADD_TIME_STATUSES)
                .build();
        // Each row found here is active work from an earlier day that has not yet been flagged,
        // since only sync_type 0 rows are matched.
        List<DBWorkEntity> list = query.find();
        if (list == null || list.size() == 0) {
            com.socks.library.KLog.e("活动工单数量"+":0");
            return;
        }
        com.socks.library.KLog.e("活动工单数量"+":"+list.size());
        // The flag is changed in memory first and all rows are written in one put, so after this
        // step getWorkCount() and clearSyncWorks see them.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSync_type(1);
        }
        boxStore.boxFor(DBWorkEntity.class).put(list);

    }

    /**
     * Counts the works flagged by resetWorkState, meaning those with sync_type equal to 1.
     */
    public static long getWorkCount() {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        Query<DBWorkEntity> query = boxStore.boxFor(DBWorkEntity.class).query()
                .equal(DBWorkEntity_.sync_type, 1L)
                .build();
        // Counts without loading rows; the result covers every row with sync_type 1, whatever set
        // it.
        return query.count();
    }

    public static void saveWork(DBWorkEntity entity) {
        // A null entity is ignored; put inserts when _id is 0 and otherwise overwrites the row
        // with that _id.
        if (entity == null) return;
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.boxFor(DBWorkEntity.class).put(entity);
    }

    /**
     * 保存从网络获取过来的数据
     * @param work_list
     */
    public static void saveWorks(List<DBWorkEntity> work_list) {

        if (work_list == null || work_list.size() <= 0) {
            return;
        }

        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        // One uuid lookup per incoming work. Example: of three works, one whose uuid is stored
        // takes that row's _id and is overwritten, and the other two are inserted. Two incoming
        // works with the same stored uuid both take its _id, so the later one in the list wins.
        for (DBWorkEntity work : work_list) {
            DBWorkEntity stored = queryWorkEntity(work.getUuid());
            if (stored != null) work._id = stored._id; // an order already stored is updated in place
        }
        boxStore.boxFor(DBWorkEntity.class).put(work_list);
    }

    public static void saveAll(List<DBWorkEntity> work_list) {

        if (work_list == null || work_list.size() <= 0) {
            return;
        }

        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        // The callback and the list run inside one write transaction, so an exception inside rolls
        // back all of its changes.
        boxStore.runInTx(new UnsyncedWorkDeleter(boxStore, work_list));
    }

    public static void updateWorkEntity(DBWorkEntity entity) {
        if (entity == null) return;
        // Same write as saveWork: null is skipped, otherwise the row is inserted or updated by
        // _id.
        SoftApplication.instance.getBoxStore().boxFor(DBWorkEntity.class).put(entity);
    }

    public static long countAllWorks() {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        return boxStore.boxFor(DBWorkEntity.class).query()
                .build().count();
    }
    public static DBWorkEntity queryWorkEntity(String uuid) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        Query<DBWorkEntity> builder = boxStore.boxFor(DBWorkEntity.class).query()
                .equal(DBWorkEntity_.uuid, uuid)
                .build();
        // Returns the first row with this uuid or null; saveWorks and saveWorkInfo use the null to
        // decide between inserting and reusing an existing _id.
        return builder.findFirst();
    }

    public static void putWork(DBWorkEntity entity) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        // Unlike saveWork there is no null check here.
        boxStore.boxFor(DBWorkEntity.class).put(entity);
    }

    public static void updateWork(String uuid) {
        try {
            if (TextUtils.isEmpty(uuid))  {
                return;
            }

            DBWorkEntity work = queryWorkEntity(uuid);
            if (work == null) return;

            // update_time is kept in whole seconds, so 1,234,567 ms becomes 1,234; sortType 4 in
            // queryWorks orders by this field.
            work.setUpdate_time(System.currentTimeMillis()/1000);
            putWork(work);
        } catch (Exception e) {
            // Any exception is printed and swallowed, so callers cannot tell whether the timestamp
            // was saved.
            e.printStackTrace();
        }
    }

    /**
     * 获取状态为 1 的工单，按距离排序
     * @return
     */
    public static List<DBWorkEntity> getWorkList() {
        QueryBuilder<DBWorkEntity> builder = SoftApplication.instance.getBoxStore().boxFor(DBWorkEntity.class).query();
        // Ascending by discount, the distance prepareWorkList stores, so the nearest works come
        // first.
        builder.order(DBWorkEntity_.discount);

        builder.equal(DBWorkEntity_.status, "1");
        builder.and();
        // Works with is_self equal to 3 are left out even when their status is "1".
        builder.notEqual(DBWorkEntity_.is_self, 3L);

        return builder.build().find();
    }

    /**
     * Counts with the same AppConstants filters as queryWorks and the same status rule: "999"
     * means every status except "555", and an empty status means any status.
     */
    public static int getWorkCount(String status, int sub_status) {

        int count = 0;
        QueryBuilder<DBWorkEntity> builder = SoftApplication.instance.getBoxStore().boxFor(DBWorkEntity.class).query();

        /*==================================
                工单类型条件
          =================================*/

        applyFilters(builder);

        /*==================================
                工单状态条件
          =================================*/

        if (!TextUtils.isEmpty(status)) {
            if (status.equals("999")) {
                builder.notEqual(DBWorkEntity_.status, "555");
            } else {
                builder.equal(DBWorkEntity_.status, status);
            }
        }

        // The long count is cast to int.
        count = (int) builder.build().count();

        return count;
    }

    /**
     * 获取置顶数据
     * @return
     */
    public static List<DBWorkEntity> listMarkedWorks() {
        QueryBuilder<DBWorkEntity> builder = SoftApplication.instance.getBoxStore().boxFor(DBWorkEntity.class).query();

        // Every row with non-null marks is returned, with no status or AppConstants filter,
        // highest mark_order first.
        builder.notNull(DBWorkEntity_.marks);
        builder.orderDesc(DBWorkEntity_.mark_order);
        return builder.build().find();
    }

    /**
     * 查询工单
     * @param status
     * @param sub_status
     * @param keyword
     * @return
     */
    public static List<DBWorkEntity> queryWorks(String status, int sub_status, String keyword) {

        // A page of -1 returns every matching row without paging.
        return queryWorks(status, sub_status, keyword,-1);
    }

    /**
     * Builds the shared list filters from the global AppConstants state, so every caller's results
     * depend on whatever filter the UI last stored there. This method is public and also used by
     * getWorkCount, so counts and lists stay in step.
     */
    public static void applyFilters(QueryBuilder<DBWorkEntity> builder) {


        /**
         * 服务类别
         */
        if (!TextUtils.isEmpty(AppConstants.serverType)) {
            // Each filter is followed by and(), which ties it to the next condition the caller
            // adds, such as the status or keyword condition.
            builder.equal(DBWorkEntity_.server_type, AppConstants.serverType);
            builder.and();
        }

        // workScope 1 to 4 each require one ownership flag to equal 1; any other value adds no
        // scope condition.
        switch (AppConstants.workScope) {
            case 1:
                // 我的
                builder.equal(DBWorkEntity_.my_enter, 1L);
                builder.and();
                break;
            case 2:
                // 关注
                builder.equal(DBWorkEntity_.my_author, 1L);
                builder.and();
                break;
            case 3:
                // 部门
                builder.equal(DBWorkEntity_.my_department, 1L);
                builder.and();
                break;
            case 4:
                builder.equal(DBWorkEntity_.my_sub_enter, 1L);
                builder.and();
                break;
        }

        /**
         * 下单时间
         */
        if (TextUtils.isEmpty(AppConstants.addTimeStart) || TextUtils.isEmpty(AppConstants.addTimeEnd)) {
            // EMPTY
        } else {
            // parseStartTime and parseEndTime return 0 for text they cannot read, and a 0 on
            // either side drops the whole date filter.
            long start = DateUtils.parseStartTime(AppConstants.addTimeStart);
            long end = DateUtils.parseEndTime(AppConstants.addTimeEnd);

            if (start == 0 || end == 0) {
                // 时间格式异常， 不转换
            } else {

                // When both ends parse to the same value the range is widened to a full day: start
                // S and end S become S to S + 86399. between includes both ends.
                if (start == end) {
                    end = start + 86400 - 1;
                }

                builder.between(DBWorkEntity_.add_time_order, start, end);
                builder.and();
            }
        }

        /**
         * 计划时间
         */
        if (TextUtils.isEmpty(AppConstants.planTimeStart) || TextUtils.isEmpty(AppConstants.planTimeEnd)) {
            // EMPTY
        } else {
            // Plan-time range, read the same way as the add-time range: both bounds must parse,
            // and equal bounds widen to one day.
            long start = DateUtils.parseStartTime(AppConstants.planTimeStart);
            long end = DateUtils.parseEndTime(AppConstants.planTimeEnd);

            if (start == 0 || end == 0) {
                // 时间格式异常， 不转换
            } else {
                if (start == end) {
                    end = start + 86400 - 1;
                }
                builder.between(DBWorkEntity_.plan_order, start, end);
                builder.and();
            }
        }

        /**
         * 完工时间
         */
        if (TextUtils.isEmpty(AppConstants.finishTimeStart) || TextUtils.isEmpty(AppConstants.finishTimeEnd)) {
            // EMPTY
        } else {
            // Finish-time range, handled like the other two ranges.
            long start = DateUtils.parseStartTime(AppConstants.finishTimeStart);
            long end = DateUtils.parseEndTime(AppConstants.finishTimeEnd);
            if (start == 0 || end == 0) {
                // 时间格式异常， 不转换
            } else {
                if (start == end) {
                    end = start + 86400 - 1;
                }
                builder.between(DBWorkEntity_.finish_time_order, start, end);
                builder.and();
            }
        }
    }

    /**
     * 查询工单
     * @param status
     * @param sub_status
     * @param keyword
     * @param page 页码，-1 表示不分页
     * @return
     */
    public static List<DBWorkEntity> queryWorks(String status, int sub_status, String keyword, int page) {

        QueryBuilder<DBWorkEntity> builder = SoftApplication.instance.getBoxStore().boxFor(DBWorkEntity.class).query();

        /*===================================
                固定师傅置顶
         ===================================*/
        int type = SoftApplication.instance.getUserInfo().getType();


        if (type != 2) {
            if (TextUtils.isEmpty(keyword)) {
                // 如果有关键字， 不需要排序置顶
                builder.orderDesc(DBWorkEntity_.mark_order);
            }
        }

        /*==================================
                排序条件
         =================================*/
        switch (AppConstants.sortType) {
            case 0:
                builder.order(DBWorkEntity_.plan_order, 1);
                break;
            case 1:
                builder.order(DBWorkEntity_.plan_order, 4);
                break;
            case 2:
                builder.order(DBWorkEntity_.add_time_order, 1);
                break;
            case 3:
                builder.order(DBWorkEntity_.add_time_order, 4);
                break;
            case 4:
                builder.order(DBWorkEntity_.update_time, 1);
                break;
        }

        /*==================================
                工单状态条件
          =================================*/
        if (sub_status == -2) {
            builder.equal(DBWorkEntity_.status, "1");
            builder.or();
            builder.equal(DBWorkEntity_.status, "2");
            builder.or();
            builder.equal(DBWorkEntity_.status, "3");

            if (!TextUtils.isEmpty(keyword)) {
                builder.and();
                builder.contains(DBWorkEntity_.contact, keyword).or()
                        .contains(DBWorkEntity_.contact_phone, keyword).or()
                        .contains(DBWorkEntity_.address, keyword);
            }

        } else {

            // For type 2 without a keyword, marked rows are excluded here because listMarkedWorks
            // puts them back at the top, so they are not listed twice.
            if (type == 2) {

                if (TextUtils.isEmpty(keyword)) {
                    builder.isNull(DBWorkEntity_.marks);
                    builder.and();
                }
            }

            // A keyword search skips every AppConstants filter, so it searches across all scopes
            // and date ranges.
            if (TextUtils.isEmpty(keyword)) {
                applyFilters(builder);
            }

            if (!TextUtils.isEmpty(keyword)) {
                // The keyword is matched as a substring of the contact name, contact phone or
                // address.
                builder.contains(DBWorkEntity_.contact, keyword)
                        .or()
                        .contains(DBWorkEntity_.contact_phone, keyword)
                        .or()
                        .contains(DBWorkEntity_.address, keyword);
            }

            // "999" means every status except "555"; an empty status adds no status condition.
            if (!TextUtils.isEmpty(status)) {
                if (status.equals("999")) {
                    builder.notEqual(DBWorkEntity_.status, "555");
                } else {
                    builder.equal(DBWorkEntity_.status, status);
                }
            }
        }

        List<DBWorkEntity> work_list = null;

        if (page != -1) {
            // The offset is (page - 1) * pageSize, so page 2 with a pageSize of 10 reads rows 10
            // to 19.
            work_list = builder.build().find((page-1) * pageSize, pageSize);
        } else {
            work_list = builder.build().find();
        }

        // Later pages are returned as they are, so marked works appear only once, at the top of
        // page 1 or of the unpaged list.
        if (page > 1) {
            return work_list;
        }

        /*==================================
                特别的置顶工单
         =================================*/
        if (sub_status != -2 && type == 2 && TextUtils.isEmpty(keyword)) {
            List<DBWorkEntity> marks_list = listMarkedWorks();

            if (marks_list == null || marks_list.size()== 0) {
                return work_list;
            }

            if (work_list == null || work_list.size() == 0) {
               // The marks list itself is returned when the main query found nothing.
               return marks_list;
            }

            // Marked rows are placed ahead of the page, so page 1 can be longer than pageSize: 3
            // marked works and 10 rows give 13.
            work_list.addAll(0, marks_list);
        }

        return work_list;
    }

    public static DBWorkInfoEntity queryWorkInfo(String uuid) {
        QueryBuilder<DBWorkInfoEntity> builder = SoftApplication.instance.getBoxStore().boxFor(DBWorkInfoEntity.class).query();
        builder.equal(DBWorkInfoEntity_.uuid, uuid);

        Query<DBWorkInfoEntity> query = builder.build();

        // findUnique returns null when no row matches and throws when more than one row shares the
        // uuid, so each uuid must stay unique in DBWorkInfoEntity.
        return query.findUnique();
    }

    public static void saveWorkInfo(DBWorkInfoEntity infoEntity) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();

        DBWorkInfoEntity isEntity = boxStore.boxFor(DBWorkInfoEntity.class).query()
                .equal(DBWorkInfoEntity_.uuid, infoEntity.getUuid())
                .build()
                .findUnique();
        // sub_order_info is read without a null check. Each sub-order with a stored uuid takes
        // that row's _id, so it overwrites the row instead of adding a copy.
        for (DBWorkEntity sub : infoEntity.sub_order_info) {
            DBWorkEntity stored = queryWorkEntity(sub.getUuid());
            if (stored != null) sub._id = stored._id; // a sub-order already listed is that row, as in saveWorks
        }

        // A new detail record is put directly. An existing one is handed with the incoming record
        // to WorkInfoSaver inside one write transaction, which rolls back if it throws.
        if (isEntity == null) {
            boxStore.boxFor(DBWorkInfoEntity.class).put(infoEntity);
        } else {
            boxStore.runInTx(new WorkInfoSaver(boxStore, isEntity, infoEntity));
        }
    }

    /**
     * 保存工单详情及其关联数据
     * @param infoEntity
     */
    public static void saveWorkInfoAll(DBWorkInfoEntity infoEntity) {

        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        // Each put commits on its own, in this order: the info record, server and basic info, then
        // each charge, product and technician row.
        boxStore.boxFor(DBWorkInfoEntity.class).put(infoEntity);
        boxStore.boxFor(DBWorkServerEntity.class).put(infoEntity.getServer_info());
        boxStore.boxFor(DBWorkBaseEntity.class).put(infoEntity.getBasic_info());

        for (DBWorkChargeEntity ch:infoEntity.getCharge()) {
            boxStore.boxFor(DBWorkChargeEntity.class).put(ch);
        }

        for (DBWorkProductEntity entity:infoEntity.getProduct_info()) {
            boxStore.boxFor(DBWorkProductEntity.class).put(entity);
        }

        // Technicians are read from the server info, so getServer_info() must be non-null here, as
        // it already is for the put above.
        for (DBWorkTecEntity entity: infoEntity.getServer_info().getTechnician_list()) {
            boxStore.boxFor(DBWorkTecEntity.class).put(entity);
        }
    }

    /*===================================
        工单费用
     ===================================*/

    /**
     * 查询类型为2的工单费用列表
     * @param wuuid
     * @return
     */
    public static List<DBWorkChargeEntity> getChargeList(String wuuid) {
        // Conditions added without and() or or() are combined with AND, so this keeps rows for the
        // given work whose cost_type is 2.
        QueryBuilder<DBWorkChargeEntity> builder = SoftApplication.instance.getBoxStore().boxFor(DBWorkChargeEntity.class).query();
        builder.equal(DBWorkChargeEntity_.work_order_id, wuuid);
        builder.equal(DBWorkChargeEntity_.cost_type, 2L);
        return builder.build().find();
    }

    /**
     * 顾客信息
     * @param baseEntity
     */
    public static void updateWorkBase(DBWorkBaseEntity baseEntity) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.boxFor(DBWorkBaseEntity.class).put(baseEntity);
    }

    /**
     * 更新服务信息
     * @param serverEntity
     */
    public static void updateWorkServer(DBWorkServerEntity serverEntity) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.boxFor(DBWorkServerEntity.class).put(serverEntity);
    }

    /**
     * 插入新的产品
     * @param productEntity
     * @return
     */
    public static long saveProduct(DBWorkProductEntity productEntity) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        com.socks.library.KLog.b(com.alibaba.fastjson.JSON.toJSONString(productEntity));
        // put returns the row's id, a newly assigned one when the product had no _id.
        return boxStore.boxFor(DBWorkProductEntity.class).put(productEntity);
    }

    /**
     * 插入新的产品
     * @param productEntity
     */
    public static void saveSerialProduct(ProductReqModel model,DBWorkProductEntity productEntity, TxCallback<Void> listener) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        // AddProductToWork runs in a write transaction on a background thread, and listener gets
        // the result or error once it ends, so the product is not yet stored when this method
        // returns.
        boxStore.runInTxAsync(new AddProductToWork(boxStore, model, productEntity), listener);
    }

    /**
     * 新增或者插入费用
     * @param chargeEntity
     */
    public static void updateCharge(DBWorkChargeEntity chargeEntity) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.boxFor(DBWorkChargeEntity.class).put(chargeEntity);
    }

    /**
     * w_id is the _id of a DBWorkInfoEntity, not a uuid.
     */
    public static void insertCharge(long w_id, DBWorkChargeEntity chargeEntity) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        DBWorkInfoEntity infoEntity = boxStore.boxFor(DBWorkInfoEntity.class).get(w_id);
        infoEntity.charge.add(chargeEntity);
        // Putting the info record also stores the charge just added to its charge relation.
        boxStore.boxFor(DBWorkInfoEntity.class).put(infoEntity);
    }

    public static void deleteById(long _id) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        // Removes only the charge row with this _id; the detail record is not put again here.
        boxStore.boxFor(DBWorkChargeEntity.class).remove(_id);
    }

    /*===================================
        增量上传提交
     ===================================*/

    /**
     * 通过 uuid 查询网络请求记录
     * @param uuid
     * @return
     */
    public static List<DBNetReqModel> queryNetReqModels(String uuid) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        QueryBuilder<DBNetReqModel> builder = boxStore.boxFor(DBNetReqModel.class)
                .query();

        // An empty uuid adds no condition and returns every queued request.
        if (!TextUtils.isEmpty(uuid)) {
            builder.equal(DBNetReqModel_.uuid, uuid);
        }
        return builder.build().find();
    }

    public static DBNetReqModel getNextNetReq() {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        QueryBuilder<DBNetReqModel> builder = boxStore.boxFor(DBNetReqModel.class)
                .query();
        // No order is set on this query; an empty queue gives null.
        return builder.build().findFirst();
    }

    public static long saveNetReq(DBNetReqModel gsonReqModel) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        // Queues a request for getNextNetReq to return; the returned id is what deleteNetReq later
        // takes.
        return boxStore.boxFor(DBNetReqModel.class).put(gsonReqModel);
    }
    public static void deleteNetReq(long _id) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.boxFor(DBNetReqModel.class).remove(_id);
    }

    /**
     * 返回一个场地
     * @return
     */
    public static DBWorkSketchEntity querySketch(String uuid, int type) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        QueryBuilder<DBWorkSketchEntity> builder = boxStore.boxFor(DBWorkSketchEntity.class)
                .query();

        // The type is always matched; the uuid, when given, narrows the match to one work's
        // sketch.
        builder.equal(DBWorkSketchEntity_.type, (long) type);

        if (!TextUtils.isEmpty(uuid)) {
            builder.and();
            builder.equal(DBWorkSketchEntity_.wuuid, uuid);
        }

        // Returns the first match or null.
        return builder.build().findFirst();
    }

    /**
     * 保存一个场地
     */
    public static void saveSketch(DBWorkSketchEntity entity) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.boxFor(DBWorkSketchEntity.class).put(entity);
    }

    /**
     * 场地信息
     * @param _id
     */
    public static void removeSketch(long _id) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.boxFor(DBWorkSketchEntity.class).remove(_id);
    }

    /**
     * 更新配置表
     *
     * @param config_entity
     */
    public static void saveUiConfig(List<DBUIConfigEntity> config_entity) {
        // A null or empty list is ignored; rows are inserted or updated by _id.
        if (config_entity == null || config_entity.size() == 0) return;
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.boxFor(DBUIConfigEntity.class).put(config_entity);
    }

    /**
     * 更新配置表
     *
     * @param config_entity
     */
    public static void replaceUiConfigs(List<DBUIConfigEntity> config_entity) {
        // An empty list is still passed on, unlike saveUiConfig, so the replacer runs even with
        // nothing to insert.
        if (config_entity == null) return;

        BoxStore boxStore = SoftApplication.instance.getBoxStore();

        // UiConfigReplacer runs in a single write transaction with the given list, so an exception
        // inside rolls back all of its changes.
        boxStore.runInTx(new UiConfigReplacer(boxStore, config_entity));
    }

    /**
     * 查找丢失的配置id
     * @param domain_ids
     * @return
     */
    public static List<String> filterDomainIds(List<String> domain_ids) {
        if (domain_ids == null || domain_ids.size() == 0) {
            // Empty or null input returns null rather than an empty list, so callers must check
            // for null.
            return null;
        }

        List<String> ret = new ArrayList<>();
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        // The collector runs inside a read transaction and adds its results to ret, which is
        // returned after the transaction ends.
        boxStore.runInReadTx(new MissingDomainCollector(domain_ids, boxStore, ret));

        return ret;
    }

    /*==================================
        SELECT
     =================================*/

    public static String getConfig(String config_id) {
        // Looks up the row with no domain and no config_ext.
        return getConfig(config_id, null, null);
    }

    public static String getConfig(String config_id, String domain_id) {
        return getConfig(config_id, domain_id, null);
    }

    public static String getConfig(String config_id, String domain_id, String config_ext) {
        String ret = null;

        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        QueryBuilder<DBUIConfigEntity> builder = boxStore.boxFor(DBUIConfigEntity.class).query();

        if (!TextUtils.isEmpty(domain_id)) {
            // Without a domain_id, rows of any domain can match, and the first one found is used.
            builder.equal(DBUIConfigEntity_.domain_id, domain_id);
            builder.and();
        }

        if (!TextUtils.isEmpty(config_ext)) {
            builder.equal(DBUIConfigEntity_.config_ext, config_ext);
            builder.and();
        } else {
            // With no config_ext, only rows whose config_ext is null match, so a row that stores
            // an empty string is not found.
            builder.isNull(DBUIConfigEntity_.config_ext);
            builder.and();
        }

        DBUIConfigEntity ui_config = builder.equal(DBUIConfigEntity_.config_id, config_id)
                .build().findFirst();

        if (ui_config != null) {
            // Types 1 and 2 return their data payload as JSON. Any other type returns the whole
            // entity as JSON. With no matching row the result is null.
            if (ui_config.getConfig_type() == 1) {

                ret = com.alibaba.fastjson.JSON.toJSONString(ui_config.getData());

            } else if (ui_config.getConfig_type() == 2) {

                ret = com.alibaba.fastjson.JSON.toJSONString(ui_config.getData());

            } else {
                ret = com.alibaba.fastjson.JSON.toJSONString(ui_config);
            }
        }

        return ret;
    }

    /*==================================
        ask-read
     =================================*/

    public static void refreshReadConfigs() {
        // The stored config is expected to be an object whose "data" array holds groups shaped
        // like {"group": name, "list": [...]}.
        String json_read = getConfig("config_read_db");

        if (TextUtils.isEmpty(json_read)) return;

        com.alibaba.fastjson.JSONObject data_obj = com.alibaba.fastjson.JSON.parseObject(json_read);
        if (data_obj == null) return;

        String json_data = data_obj.getJSONArray("data").toJSONString();

        if (TextUtils.isEmpty(json_data)) return;

        com.alibaba.fastjson.JSONArray array = com.alibaba.fastjson.JSON.parseArray(json_data);
        if (array == null || array.size() == 0) return;

        List<DBUIReadEntity> entityList = new ArrayList<>();

        for (int i = 0; i < array.size(); i++) {
            com.alibaba.fastjson.JSONObject obj = array.getJSONObject(i);
            String group_name = obj.getString("group");

            com.alibaba.fastjson.JSONArray list = obj.getJSONArray("list");

            for (int m = 0; m < list.size(); m++) {
                com.alibaba.fastjson.JSONObject list_obj = list.getJSONObject(m);
                String json = list_obj.toJSONString();
                // Each list item is turned back into JSON text and parsed as a DBUIReadEntity,
                // then stamped with its group's name.
                DBUIReadEntity entity = com.alibaba.fastjson.JSON.parseObject(json, DBUIReadEntity.class);
                entity.setGroup(group_name);
                entityList.add(entity);
            }
        }

        // With no entries the stored read configs are left as they are.
        if (entityList.size() == 0) return;

        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        // UiReadReplacer runs with the parsed entries inside one write transaction, which rolls
        // back if it throws.
        boxStore.runInTx(new UiReadReplacer(boxStore, entityList));
    }

    public static DBUIReadEntity queryEntity(String config_id) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        QueryBuilder<DBUIReadEntity> builder = boxStore.boxFor(DBUIReadEntity.class).query();
        // Returns the first read config with this config_id, or null.
        return builder.equal(DBUIReadEntity_.config_id, config_id).build().findFirst();
    }

    /*===================================
        master-data
     ===================================*/

    public static void insert(DBMasterDataEntity data) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.boxFor(DBMasterDataEntity.class).put(data);
    }

    /**
     * 根据师傅ID查询师傅的主数据排班
     * @param tec_id
     * @param dataTime
     * @return
     */
    public static List<DBMasterDataEntity> getMasterDataList(String tec_id, String dataTime) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        QueryBuilder<DBMasterDataEntity> builder = boxStore.boxFor(DBMasterDataEntity.class).query();


        // The technician id is always matched; the date string narrows the result only when
        // non-empty.
        builder.equal(DBMasterDataEntity_.tecId, tec_id);
        if (!TextUtils.isEmpty(dataTime)) {
            builder.and();
            builder.equal(DBMasterDataEntity_.dateTime, dataTime);
        }

        // Orders by timeLong with flag 4.
        builder.order(DBMasterDataEntity_.timeLong, 4);

        return builder.build().find();
    }

    /**
     * 获取角色的类型，找不到时返回 0
     * @param keyName        角色ID
     */
    public static int getFunctionState(String keyName) {
        int status_type = 0;

        String config_json_domain_role = getConfig("config_domain_role");
        if (TextUtils.isEmpty(config_json_domain_role)) {
            return status_type;
        }

        // The config_domain_role value is parsed as a JSON array of DBDomainRoleEntity.
        List<DBDomainRoleEntity> list = com.alibaba.fastjson.JSON.parseArray(config_json_domain_role, DBDomainRoleEntity.class);
        if (list == null || list.size() == 0) {
            return status_type;
        }

        // The first entry whose roleId equals keyName decides the result; a missing config, an
        // empty list or no match gives 0.
        for (DBDomainRoleEntity entity: list) {
            if (entity.getRoleId().equals(keyName)) {
                return entity.getType();
            }
        }
        return status_type;
    }

    /*==================================
        ROLE-CONFIG
     =================================*/

    /**
     * 判断是否有权限
     * @param keyName
     * @return
     */
    public static boolean hasPermission(String keyName) {

        // An empty key needs no permission.
        if (TextUtils.isEmpty(keyName)) {
            return true;
        }

        // "depot_out_edit_shipper" is checked under the "depot_out_edit_good" key.
        if (keyName.equals("depot_out_edit_shipper")) {
            keyName = "depot_out_edit_good";
        }

        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        QueryBuilder<DBRoleConfigModel> builder = boxStore.boxFor(DBRoleConfigModel.class).query();
        DBRoleConfigModel ret = builder.equal(DBRoleConfigModel_.describe, keyName).build().findFirst();

        // A missing row grants the permission, and only a stored permission of exactly 0 denies
        // it; 1 or -1 both grant.
        if (ret == null || ret.getPermission() != 0) {
            return true;
        }
        return false;
    }

    /**
     * 更新权限
     * @param configModels
     */
    public static void saveRoleConfigs(List<DBRoleConfigModel> configModels) {
        // Null is ignored, but an empty list still runs RoleConfigReplacer inside a write
        // transaction.
        if (configModels == null) return;
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.runInTx(new RoleConfigReplacer(boxStore, configModels));
    }

    public static void clearSchedules() {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        // Removes every DBRoleConfigModel row, after which hasPermission returns true for every
        // key.
        boxStore.boxFor(DBRoleConfigModel.class).removeAll();
    }

    /*==================================
        UI-CONFIG
     =================================*/

    public static void logDomainIds() {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();

        // Collects each distinct domain_id across all UI configs as strings; the result is only
        // logged.
        String[] jobs = boxStore.boxFor(DBUIConfigEntity.class)
                .query()
                .build()
                .property(DBUIConfigEntity_.domain_id)
                .distinct()
                .findStrings();

        com.socks.library.KLog.b("testDis"+com.alibaba.fastjson.JSON.toJSONString(jobs));
    }

    /**
     * 根据最新的坐标更新工单距离
     */
    public static void prepareWorkList() {
        
        // Sub-status -1 with no keyword applies the current AppConstants filters, so only status-1
        // works that pass them get new distances. For type 2 users the prepended marked works are
        // updated too, whatever their status.
        List<DBWorkEntity> items = queryWorks("1", -1, null);
        if (items == null || items.size() == 0) { 
            return;
        }

        BoxStore boxStore = SoftApplication.instance.getBoxStore();

        for (int i = 0; i < items.size(); i++) {
            // A work with no coordinates, or a missing current location, gets a distance of 0 and
            // so sorts first in getWorkList.
            items.get(i).setDiscount(calcDistance(items.get(i).getLat(), items.get(i).getLon()));
        }
        
        // All updated distances are written back in one put.
        boxStore.boxFor(DBWorkEntity.class).put(items);
    }

    /*===================================
        WORK-SYNC
     ===================================*/

    /**
     * 查询同步工单操作列表
     * @return
     */
    public static List<DBWorkSyncEntity> queryWorkSyncList() {
        // Newest first, as the sync history screen lists these import records; nothing replays
        // them.
        BoxStore boxStore = SoftApplication.instance.getBoxStore();

        QueryBuilder<DBWorkSyncEntity> builder = boxStore.boxFor(DBWorkSyncEntity.class)
                .query()
                .orderDesc(DBWorkSyncEntity_.create_time);

        // Returns every sync record, newest create_time first.
        return builder.build().find();
    }

    /**
     * 插入同步工单操作
     * @param workSyncEntity
     */
    public static void saveSyncRecord(DBWorkSyncEntity workSyncEntity) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        // put returns the new row's id, which is logged.
        long id = boxStore.boxFor(DBWorkSyncEntity.class).put(workSyncEntity);
        com.socks.library.KLog.e("插入同步数据" + id);
    }

    /**
     * 删除同步工单
     * @param workSyncEntity
     */
    public static void deleteWorkSync(DBWorkSyncEntity workSyncEntity) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        // Removes the row whose id the entity holds.
        boxStore.boxFor(DBWorkSyncEntity.class).remove(workSyncEntity);
        com.socks.library.KLog.e("删除同步数据");
    }

    /**
     * 删除Work-Sync-表
     */
    public static void clearSpareParts() {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        // Removes every DBWorkSyncEntity row.
        boxStore.boxFor(DBWorkSyncEntity.class).removeAll();
        com.socks.library.KLog.e("删除同步数据");
    }

    public static void clearUserData(Context context) {
        try {
            // Clears storage under the "SYNC" key; any exception is printed and ignored.
            StorageUtils.clear(context, "SYNC");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算与当前位置的距离
     * @param lat
     * @param lon
     * @return
     */
    public static float calcDistance(String lat, String lon) {

        // A work with no coordinates is given a distance of 0.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            return 0.0f;
        }

        // A current latitude or longitude of exactly 0 is treated as no fix. The toast appears on
        // each call, so prepareWorkList can show it once per work.
        if (SoftApplication.instance.getLatitude() == 0 || SoftApplication.instance.getLongitude() == 0) {
            ToastUtils.showToast(SoftApplication.instance, "位置获取失败，请确认网络或位置服务已开启!");
            return 0.0f;
        }

        LatLng startLatLng = new LatLng(SoftApplication.instance.getLatitude(), SoftApplication.instance.getLongitude());
        // lat and lon must be decimal strings; a non-numeric value throws NumberFormatException
        // out of this method and out of prepareWorkList.
        LatLng endLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));

        // The straight-line distance between the current position and the work.
        float discount = AMapUtils.calculateLineDistance(startLatLng, endLatLng);

        com.socks.library.KLog.b("getDiscount:"+discount);

        return discount;
    }


    /**
     * @param status_type
     * @param ret_status
     */
    public static void loadWorksAsync(String status_type, int ret_status) {

        // WorkListEmitter gets the status and return code. The method returns before any query
        // runs, and since the subscription is not kept there is no handle to cancel it.
        Observable.create(new WorkListEmitter(status_type, ret_status))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())     // 指定 subscribe() 发生在 IO 线程
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())       // 指定 Subscriber 的回调发生在主线程
                .subscribe(new WorkListObserver());
    }
}
