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
import com.melmetro.uservices.util.ToastUtils2;
import com.melmetro.uservices.util.storage.StorageUtils;

import io.reactivex.Observable;

import io.objectbox.BoxStore;
import io.objectbox.n;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class WorkDbHelper {

    public static int pageSize = 10;

    /**
     * 删除所有 work 工单
     */
    public static void clearWorks() {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.a(DBWorkEntity.class).n();
    }

    public static void clearNetRequests() {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.a(DBNetReqModel.class).n();
    }

    /**
     * Nothing is removed when no work has this status.
     */
    public static void removeWorksByStatus(String status) {
        QueryBuilder<DBWorkEntity> builder = SoftApplication.instance.getBoxStore().a(DBWorkEntity.class).m();
        builder.c(DBWorkEntity_.status, status);
        List<DBWorkEntity> list = builder.b().d();
        if (list == null || list.size() == 0) {
            return;
        }

        SoftApplication.instance.getBoxStore().a(DBWorkEntity.class).b(list);
    }

    /**
     * Flags for upload the works whose status is 4, 5, 6, 7 or 555 and whose sync_type is still 0,
     * each compared against the start of today. Status 4 is compared by finish time; the others
     * are compared by add time. Matching rows are set to sync_type 1 and saved in one batch.
     */
    public static void markActiveWorksForSync() {

        BoxStore boxStore = SoftApplication.instance.getBoxStore();

        long todayTime = DateUtils.parseStartTime(DateUtils.getToday());

        Query<DBWorkEntity> query = boxStore.a(DBWorkEntity.class)
                .m()
                .c(DBWorkEntity_.status, "4")
                .a()
                .a(DBWorkEntity_.sync_type, 0L)  // sync_type = 0
                .c(DBWorkEntity_.finish_time_order, todayTime)
                .d()

                .c(DBWorkEntity_.status, "555")
                .a()
                .a(DBWorkEntity_.sync_type, 0L)
                .c(DBWorkEntity_.add_time_order, todayTime)
                .d()

                .c(DBWorkEntity_.status, "5")
                .a()
                .a(DBWorkEntity_.sync_type, 0L)
                .c(DBWorkEntity_.add_time_order, todayTime)
                .d()

                .c(DBWorkEntity_.status, "6")
                .a()
                .a(DBWorkEntity_.sync_type, 0L)
                .c(DBWorkEntity_.add_time_order, todayTime)
                .d()

                .c(DBWorkEntity_.status, "7")
                .a()
                .a(DBWorkEntity_.sync_type, 0L)
                .c(DBWorkEntity_.add_time_order, todayTime)
                .b();
        List<DBWorkEntity> list = query.d();
        if (list == null || list.size() == 0) {
            com.socks.library.b_2.e("活动工单数量"+":0");
            return;
        }
        com.socks.library.b_2.e("活动工单数量"+":"+list.size());
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSync_type(1);
        }
        boxStore.a(DBWorkEntity.class).a(list);

    }

    /**
     * Counts the works flagged by markActiveWorksForSync, meaning those with sync_type equal to 1.
     */
    public static long countSyncWorks() {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        Query<DBWorkEntity> query = boxStore.a(DBWorkEntity.class).m()
                .a(DBWorkEntity_.sync_type, 1L)
                .b();
        return query.b();
    }

    public static void saveWork(DBWorkEntity entity) {
        if (entity == null) return;
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.a(DBWorkEntity.class).c(entity);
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
        boxStore.a(DBWorkEntity.class).a(work_list);
    }

    /**
     * Deletion runs inside UnsyncedWorkDeleter as one transaction. An empty or null list does
     * nothing.
     */
    public static void deleteUnsyncedWorks(List<DBWorkEntity> work_list) {

        if (work_list == null || work_list.size() <= 0) {
            return;
        }

        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.c(new UnsyncedWorkDeleter(boxStore, work_list));
    }

    public static void updateWork(DBWorkEntity entity) {
        if (entity == null) return;
        SoftApplication.instance.getBoxStore().a(DBWorkEntity.class).c(entity);
    }

    public static long countAllWorks() {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        return boxStore.a(DBWorkEntity.class).m()
                .b().b();
    }
    public static DBWorkEntity findWorkByUuid(String uuid) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        Query<DBWorkEntity> builder = boxStore.a(DBWorkEntity.class).m()
                .c(DBWorkEntity_.uuid, uuid)
                .b();
        return builder.e();
    }

    public static void putWork(DBWorkEntity entity) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.a(DBWorkEntity.class).c(entity);
    }

    /**
     * Any failure is logged and swallowed, so touching the time never interrupts the caller.
     */
    public static void touchWorkUpdateTime(String uuid) {
        try {
            if (TextUtils.isEmpty(uuid))  {
                return;
            }

            DBWorkEntity work = findWorkByUuid(uuid);
            if (work == null) return;

            // The update time is stored in seconds, not milliseconds, which matches the other time
            // fields compared in seconds.
            work.setUpdate_time(System.currentTimeMillis()/1000);
            putWork(work);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取状态为 1 的工单，按距离排序
     * @return
     */
    public static List<DBWorkEntity> listPendingWorks() {
        // Pending works are ordered by stored distance, nearest first, excluding those whose
        // is_self is 3.
        QueryBuilder<DBWorkEntity> builder = SoftApplication.instance.getBoxStore().a(DBWorkEntity.class).m();
        builder.c(DBWorkEntity_.discount);

        builder.c(DBWorkEntity_.status, "1");
        builder.a();
        builder.d(DBWorkEntity_.is_self, 3L);

        List<DBWorkEntity> list = builder.b().d();
        return list;
    }

    public static int countWorks(String status, int sub_status) {

        int count = 0;
        QueryBuilder<DBWorkEntity> builder = SoftApplication.instance.getBoxStore().a(DBWorkEntity.class).m();

        /*==================================
                工单类型条件
          =================================*/

        applyFilters(builder);

        /*==================================
                工单状态条件
          =================================*/

        if (!TextUtils.isEmpty(status)) {
            // Same "999" rule as in queryWorks, so counts match the lists they label. The
            // sub_status argument is not used here.
            if (status.equals("999")) {
                builder.f(DBWorkEntity_.status, "555");
            } else {
                builder.c(DBWorkEntity_.status, status);
            }
        }

        count = (int) builder.b().b();

        return count;
    }

    /**
     * 获取置顶数据
     * @return
     */
    public static List<DBWorkEntity> listMarkedWorks() {
        // Marked works are ordered by mark_order.
        QueryBuilder<DBWorkEntity> builder = SoftApplication.instance.getBoxStore().a(DBWorkEntity.class).m();

        builder.b(DBWorkEntity_.marks);
        builder.d(DBWorkEntity_.mark_order);
        return builder.b().d();
    }

    /**
     * 查询工单
     * @param status
     * @param sub_status
     * @param keyword
     * @return
     */
    public static List<DBWorkEntity> queryWorks(String status, int sub_status, String keyword) {

        return queryWorks(status, sub_status, keyword,-1);
    }

    /**
     * Builds the shared list filters from the global AppConstants state, so every caller's results
     * depend on whatever filter the UI last stored there. This method is public and also used by
     * countWorks, so counts and lists stay in step.
     */
    public static void applyFilters(QueryBuilder<DBWorkEntity> builder) {


        /**
         * 服务类别
         */
        if (!TextUtils.isEmpty(AppConstants.serverType)) {
            builder.c(DBWorkEntity_.server_type, AppConstants.serverType);
            builder.a();
        }

        // A workScope outside 1 to 4 adds no ownership condition, so all scopes are shown.
        switch (AppConstants.workScope) {
            case 1:
                // 我的
                builder.a(DBWorkEntity_.my_enter, 1L);
                builder.a();
                break;
            case 2:
                // 关注
                builder.a(DBWorkEntity_.my_author, 1L);
                builder.a();
                break;
            case 3:
                // 部门
                builder.a(DBWorkEntity_.my_department, 1L);
                builder.a();
                break;
            case 4:
                builder.a(DBWorkEntity_.my_sub_enter, 1L);
                builder.a();
                break;
        }

        /**
         * 下单时间
         */
        if (TextUtils.isEmpty(AppConstants.addTimeStart) || TextUtils.isEmpty(AppConstants.addTimeEnd)) {
            // EMPTY
        } else {
            long start = DateUtils.parseStartTime(AppConstants.addTimeStart);
            long end = DateUtils.parseEndTime(AppConstants.addTimeEnd);

            // A zero from either parse is treated as an unparseable date, and this time filter is
            // skipped rather than applied with a zero bound.
            if (start == 0 || end == 0) {
                // 时间格式异常， 不转换
            } else {

                if (start == end) {
                    // When the start and end days parse to the same value, the window is stretched
                    // to cover that whole day. For example, a start of 1700000000 gives an end of
                    // 1700000000 + 86400 - 1 = 1700086399, the last second of that day in seconds.
                    end = start + 86400 - 1;
                }

                builder.a(DBWorkEntity_.add_time_order, start, end);
                builder.a();
            }
        }

        /**
         * 计划时间
         */
        if (TextUtils.isEmpty(AppConstants.planTimeStart) || TextUtils.isEmpty(AppConstants.planTimeEnd)) {
            // EMPTY
        } else {
            long start = DateUtils.parseStartTime(AppConstants.planTimeStart);
            long end = DateUtils.parseEndTime(AppConstants.planTimeEnd);

            if (start == 0 || end == 0) {
                // 时间格式异常， 不转换
            } else {
                if (start == end) {
                    end = start + 86400 - 1;
                }
                builder.a(DBWorkEntity_.plan_order, start, end);
                builder.a();
            }
        }

        /**
         * 完工时间
         */
        if (TextUtils.isEmpty(AppConstants.finishTimeStart) || TextUtils.isEmpty(AppConstants.finishTimeEnd)) {
            // EMPTY
        } else {
            long start = DateUtils.parseStartTime(AppConstants.finishTimeStart);
            long end = DateUtils.parseEndTime(AppConstants.finishTimeEnd);
            if (start == 0 || end == 0) {
                // 时间格式异常， 不转换
            } else {
                if (start == end) {
                    end = start + 86400 - 1;
                }
                builder.a(DBWorkEntity_.finish_time_order, start, end);
                builder.a();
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

        QueryBuilder<DBWorkEntity> builder = SoftApplication.instance.getBoxStore().a(DBWorkEntity.class).m();

        /*===================================
                固定师傅置顶
         ===================================*/
        int type = SoftApplication.instance.getUserInfo().getType();


        // User type 2 is excluded here because its pinned rows are added separately after the
        // query.
        if (type != 2) {
            if (TextUtils.isEmpty(keyword)) {
                // 如果有关键字， 不需要排序置顶
                builder.d(DBWorkEntity_.mark_order);
            }
        }

        /*==================================
                排序条件
         =================================*/
        switch (AppConstants.sortType) {
            case 0:
                builder.a(DBWorkEntity_.plan_order, 1);
                break;
            case 1:
                builder.a(DBWorkEntity_.plan_order, 4);
                break;
            case 2:
                builder.a(DBWorkEntity_.add_time_order, 1);
                break;
            case 3:
                builder.a(DBWorkEntity_.add_time_order, 4);
                break;
            case 4:
                builder.a(DBWorkEntity_.update_time, 1);
                break;
        }

        /*==================================
                工单状态条件
          =================================*/
        if (sub_status == -2) {
            builder.c(DBWorkEntity_.status, "1");
            builder.d();
            builder.c(DBWorkEntity_.status, "2");
            builder.d();
            builder.c(DBWorkEntity_.status, "3");

            if (!TextUtils.isEmpty(keyword)) {
                builder.a();
                builder.a(DBWorkEntity_.contact, keyword).d()
                        .a(DBWorkEntity_.contact_phone, keyword).d()
                        .a(DBWorkEntity_.address, keyword);
            }

        } else {

            if (type == 2) {

                if (TextUtils.isEmpty(keyword)) {
                    // For user type 2 with no keyword, this marks condition and the prepend of
                    // listMarkedWorks below keep the pinned rows out of the main query and add
                    // them at the top instead.
                    builder.a(DBWorkEntity_.marks);
                    builder.a();
                }
            }

            // A keyword search deliberately bypasses all stored filters, so a search covers every
            // work of the chosen status.
            if (TextUtils.isEmpty(keyword)) {
                applyFilters(builder);
            }

            if (!TextUtils.isEmpty(keyword)) {
                builder.a(DBWorkEntity_.contact, keyword)
                        .d()
                        .a(DBWorkEntity_.contact_phone, keyword)
                        .d()
                        .a(DBWorkEntity_.address, keyword);
            }

            if (!TextUtils.isEmpty(status)) {
                // "999" is a special status value meaning every work whose status is not the
                // excluded "555" value, rather than a literal match.
                if (status.equals("999")) {
                    builder.f(DBWorkEntity_.status, "555");
                } else {
                    builder.c(DBWorkEntity_.status, status);
                }
            }
        }

        List<DBWorkEntity> work_list = null;

        if (page != -1) {
            // The page number is 1-based. For example, page 3 with pageSize 10 skips (3-1)*10 = 20
            // rows and takes the next 10. A page of 0 would give a negative offset, so callers
            // pass 1 or more, or -1 for no paging.
            work_list = builder.b().a((page-1) * pageSize, pageSize);
        } else {
            work_list = builder.b().d();
        }

        // Only the first page, or an unpaged list, gets the marked works put in front. Later pages
        // return as they are, so the pinned rows are not repeated on every page.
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

            // When there are no normal results, the marked list itself is returned.
            if (work_list == null || work_list.size() == 0) {
               return marks_list;
            }

            // Marked works are inserted ahead of the normal results for user type 2. Rows present
            // in both lists are not removed, so the same work can appear twice.
            work_list.addAll(0, marks_list);
        }

        return work_list;
    }

    public static DBWorkInfoEntity findWorkInfo(String uuid) {
        QueryBuilder<DBWorkInfoEntity> builder = SoftApplication.instance.getBoxStore().a(DBWorkInfoEntity.class).m();
        builder.c(DBWorkInfoEntity_.uuid, uuid);

        Query<DBWorkInfoEntity> query = builder.b();

        return query.i();
    }

    public static void saveWorkInfo(DBWorkInfoEntity infoEntity) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();

        DBWorkInfoEntity isEntity = boxStore.a(DBWorkInfoEntity.class).m()
                .c(DBWorkInfoEntity_.uuid, infoEntity.getUuid())
                .b()
                .i();

        // A new uuid is inserted directly. An existing one is merged through WorkInfoSaver inside
        // a transaction.
        if (isEntity == null) {
            boxStore.a(DBWorkInfoEntity.class).c(infoEntity);
        } else {
            boxStore.c(new WorkInfoSaver(boxStore, isEntity, infoEntity));
        }
    }

    /**
     * 保存工单详情及其关联数据
     * @param infoEntity
     */
    public static void saveWorkInfoAll(DBWorkInfoEntity infoEntity) {

        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.a(DBWorkInfoEntity.class).c(infoEntity);
        boxStore.a(DBWorkServerEntity.class).c(infoEntity.getServer_info());
        boxStore.a(DBWorkBaseEntity.class).c(infoEntity.getBasic_info());

        for (DBWorkChargeEntity ch:infoEntity.getCharge()) {
            boxStore.a(DBWorkChargeEntity.class).c(ch);
        }

        for (DBWorkProductEntity entity:infoEntity.getProduct_info()) {
            boxStore.a(DBWorkProductEntity.class).c(entity);
        }

        for (DBWorkTecEntity entity: infoEntity.getServer_info().getTechnician_list()) {
            boxStore.a(DBWorkTecEntity.class).c(entity);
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
    public static List<DBWorkChargeEntity> listCharges(String wuuid) {
        // Only charges with cost_type 2 are returned.
        QueryBuilder<DBWorkChargeEntity> builder = SoftApplication.instance.getBoxStore().a(DBWorkChargeEntity.class).m();
        builder.c(DBWorkChargeEntity_.work_order_id, wuuid);
        builder.a(DBWorkChargeEntity_.cost_type, 2L);
        return builder.b().d();
    }

    /**
     * 顾客信息
     * @param baseEntity
     */
    public static void saveBaseInfo(DBWorkBaseEntity baseEntity) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.a(DBWorkBaseEntity.class).c(baseEntity);
    }

    /**
     * 更新服务信息
     * @param serverEntity
     */
    public static void saveServerInfo(DBWorkServerEntity serverEntity) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.a(DBWorkServerEntity.class).c(serverEntity);
    }

    /**
     * 插入新的产品
     * @param productEntity
     * @return
     */
    public static long saveProduct(DBWorkProductEntity productEntity) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        com.socks.library.b_2.b((Object) d.a.a.a_2.e(productEntity));
        return boxStore.a(DBWorkProductEntity.class).c(productEntity);
    }

    /**
     * 插入新的产品
     * @param productEntity
     */
    public static void addProductAsync(ProductReqModel model,DBWorkProductEntity productEntity, n<Void> listener) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.a(new AddProductToWork(boxStore, model, productEntity), listener);
    }

    /**
     * 新增或者插入费用
     * @param chargeEntity
     */
    public static void saveCharge(DBWorkChargeEntity chargeEntity) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.a(DBWorkChargeEntity.class).c(chargeEntity);
    }

    /**
     * The charge is attached through the parent's charge relation and saved with the parent. w_id
     * must refer to an existing info row.
     */
    public static void addChargeToWork(long w_id, DBWorkChargeEntity chargeEntity) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        DBWorkInfoEntity infoEntity = boxStore.a(DBWorkInfoEntity.class).b(w_id);
        infoEntity.charge.add(chargeEntity);
        boxStore.a(DBWorkInfoEntity.class).c(infoEntity);
    }

    public static void removeCharge(long _id) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.a(DBWorkChargeEntity.class).c(_id);
    }

    /*===================================
        增量上传提交
     ===================================*/

    /**
     * 通过 uuid 查询网络请求记录
     * @param uuid
     * @return
     */
    public static List<DBNetReqModel> listNetRequests(String uuid) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        QueryBuilder<DBNetReqModel> builder = boxStore.a(DBNetReqModel.class)
                .m();

        // An empty uuid returns every stored request.
        if (!TextUtils.isEmpty(uuid)) {
            builder.c(DBNetReqModel_.uuid, uuid);
        }
        return builder.b().d();
    }

    /**
     * Returns the first stored request, or null when the queue is empty.
     */
    public static DBNetReqModel firstNetRequest() {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        QueryBuilder<DBNetReqModel> builder = boxStore.a(DBNetReqModel.class)
                .m();
        return builder.b().e();
    }

    public static long saveNetRequest(DBNetReqModel gsonReqModel) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        return boxStore.a(DBNetReqModel.class).c(gsonReqModel);
    }
    public static void removeNetRequest(long _id) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.a(DBNetReqModel.class).c(_id);
    }

    /**
     * 返回一个场地
     * @return
     */
    public static DBWorkSketchEntity findSketch(String uuid, int type) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        QueryBuilder<DBWorkSketchEntity> builder = boxStore.a(DBWorkSketchEntity.class)
                .m();

        builder.a(DBWorkSketchEntity_.type, (long) type);

        // An empty uuid matches the first sketch of the given type for any work.
        if (!TextUtils.isEmpty(uuid)) {
            builder.a();
            builder.c(DBWorkSketchEntity_.wuuid, uuid);
        }

        return builder.b().e();
    }

    /**
     * 保存一个场地
     */
    public static void saveSketch(DBWorkSketchEntity entity) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.a(DBWorkSketchEntity.class).c(entity);
    }

    /**
     * 场地信息
     * @param _id
     */
    public static void removeSketch(long _id) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.a(DBWorkSketchEntity.class).c(_id);
    }

    /**
     * 更新配置表
     *
     * @param config_entity
     */
    public static void saveUiConfigs(List<DBUIConfigEntity> config_entity) {
        // Upserts without removing old entries; replaceUiConfigs replaces the whole set instead.
        if (config_entity == null || config_entity.size() == 0) return;
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.a(DBUIConfigEntity.class).a(config_entity);
    }

    /**
     * 更新配置表
     *
     * @param config_entity
     */
    public static void replaceUiConfigs(List<DBUIConfigEntity> config_entity) {
        // An empty list is still passed on, unlike saveUiConfigs, so the replacer runs even with
        // nothing to insert.
        if (config_entity == null) return;

        BoxStore boxStore = SoftApplication.instance.getBoxStore();

        boxStore.c(new UiConfigReplacer(boxStore, config_entity));
    }

    /**
     * 查找丢失的配置id
     * @param domain_ids
     * @return
     */
    public static List<String> findMissingDomainIds(List<String> domain_ids) {
        // An empty or null input returns null, while a non-empty input always returns a list,
        // possibly empty. Callers must handle both.
        if (domain_ids == null || domain_ids.size() == 0) {
            return null;
        }

        List<String> ret = new ArrayList<>();
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.b(new MissingDomainCollector(domain_ids, boxStore, ret));

        return ret;
    }

    /*==================================
        SELECT
     =================================*/

    public static String getConfig(String config_id) {
        return getConfig(config_id, null, null);
    }

    public static String getConfig(String config_id, String domain_id) {
        return getConfig(config_id, domain_id, null);
    }

    /**
     * An empty config_ext restricts the lookup to entries without an extension, so the plain and
     * extended variants of one config_id never mix. Types 1 and 2 return only the serialised data,
     * while any other type returns the whole entity as JSON.
     */
    public static String getConfig(String config_id, String domain_id, String config_ext) {
        String ret = null;

        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        QueryBuilder<DBUIConfigEntity> builder = boxStore.a(DBUIConfigEntity.class).m();

        if (!TextUtils.isEmpty(domain_id)) {
            builder.c(DBUIConfigEntity_.domain_id, domain_id);
            builder.a();
        }

        if (!TextUtils.isEmpty(config_ext)) {
            builder.c(DBUIConfigEntity_.config_ext, config_ext);
            builder.a();
        } else {
            builder.a(DBUIConfigEntity_.config_ext);
            builder.a();
        }

        DBUIConfigEntity ui_config = builder.c(DBUIConfigEntity_.config_id, config_id)
                .b().e();

        if (ui_config != null) {
            if (ui_config.getConfig_type() == 1) {

                ret = d.a.a.a_2.e(ui_config.getData());

            } else if (ui_config.getConfig_type() == 2) {

                ret = d.a.a.a_2.e(ui_config.getData());

            } else {
                ret = d.a.a.a_2.e(ui_config);
            }
        }

        return ret;
    }

    /*==================================
        ask-read
     =================================*/

    public static void refreshReadConfigs() {
        String json_read = getConfig("config_read_db");

        if (TextUtils.isEmpty(json_read)) return;

        d.a.a.e_2 data_obj = d.a.a.a_2.c(json_read);
        if (data_obj == null) return;

        String json_data = data_obj.r("data").a();

        if (TextUtils.isEmpty(json_data)) return;

        d.a.a.b_2 array = d.a.a.a_2.b(json_data);
        if (array == null || array.size() == 0) return;

        List<DBUIReadEntity> entityList = new ArrayList<>();

        for (int i = 0; i < array.size(); i++) {
            d.a.a.e_2 obj = array.o(i);
            String group_name = obj.x("group");

            d.a.a.b_2 list = obj.r("list");

            for (int m = 0; m < list.size(); m++) {
                d.a.a.e_2 list_obj = list.o(m);
                String json = list_obj.a();
                DBUIReadEntity entity = d.a.a.a_2.b(json, DBUIReadEntity.class);
                entity.setGroup(group_name);
                entityList.add(entity);
            }
        }

        if (entityList.size() == 0) return;

        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.c(new UiReadReplacer(boxStore, entityList));
    }

    public static DBUIReadEntity findReadConfig(String config_id) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        QueryBuilder<DBUIReadEntity> builder = boxStore.a(DBUIReadEntity.class).m();
        DBUIReadEntity ret = builder.c(DBUIReadEntity_.config_id, config_id).b().e();
        return ret;
    }

    /*===================================
        master-data
     ===================================*/

    public static void saveMasterData(DBMasterDataEntity data) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.a(DBMasterDataEntity.class).c(data);
    }

    /**
     * 根据师傅ID查询师傅的主数据排班
     * @param tec_id
     * @param dataTime
     * @return
     */
    public static List<DBMasterDataEntity> listMasterData(String tec_id, String dataTime) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        QueryBuilder<DBMasterDataEntity> builder = boxStore.a(DBMasterDataEntity.class).m();


        builder.c(DBMasterDataEntity_.tecId, tec_id);
        if (!TextUtils.isEmpty(dataTime)) {
            builder.a();
            builder.c(DBMasterDataEntity_.dateTime, dataTime);
        }

        // Results are ordered by timeLong. An empty dataTime returns all dates for the technician.
        builder.a(DBMasterDataEntity_.timeLong, 4);

        return builder.b().d();
    }

    /**
     * 获取角色的类型，找不到时返回 0
     * @param keyName        角色ID
     */
    public static int getDomainRoleType(String keyName) {
        int status_type = 0;

        String config_json_domain_role = getConfig("config_domain_role");
        if (TextUtils.isEmpty(config_json_domain_role)) {
            return status_type;
        }

        List<DBDomainRoleEntity> list = d.a.a.a_2.a(config_json_domain_role, DBDomainRoleEntity.class);
        if (list == null || list.size() == 0) {
            return status_type;
        }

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

        // An empty key counts as granted.
        if (TextUtils.isEmpty(keyName)) {
            return true;
        }

        // This key is checked under the depot_out_edit_good permission instead of its own entry.
        if (keyName.equals("depot_out_edit_shipper")) {
            keyName = "depot_out_edit_good";
        }

        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        QueryBuilder<DBRoleConfigModel> builder = boxStore.a(DBRoleConfigModel.class).m();
        DBRoleConfigModel ret = builder.c(DBRoleConfigModel_.describe, keyName).b().e();

        // Access is granted by default. It is refused only when a matching role entry exists and
        // its permission is exactly 0.
        if (ret == null || ret.getPermission() != 0) {
            return true;
        }
        return false;
    }

    /**
     * 更新权限
     * @param configModels
     */
    public static void replaceRoleConfigs(List<DBRoleConfigModel> configModels) {
        if (configModels == null) return;
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.c(new RoleConfigReplacer(boxStore, configModels));
    }

    public static void clearRoleConfigs() {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.a(DBRoleConfigModel.class).n();
    }

    /*==================================
        UI-CONFIG
     =================================*/

    public static void logDomainIds() {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();

        String[] jobs = boxStore.a(DBUIConfigEntity.class)
                .m()
                .b()
                .a(DBUIConfigEntity_.domain_id)
                .c()
                .t();

        com.socks.library.b_2.b((Object) ("testDis"+d.a.a.a_2.e(jobs)));
    }

    /**
     * 根据最新的坐标更新工单距离
     */
    public static void updateWorkDistances() {
        
        // Only status "1" works are refreshed. The AppConstants filters also apply here because no
        // keyword is given.
        List<DBWorkEntity> items = queryWorks("1", -1, null);
        if (items == null || items.size() == 0) { 
            return;
        }

        BoxStore boxStore = SoftApplication.instance.getBoxStore();

        for (int i = 0; i < items.size(); i++) {
            // A work with no coordinates, or a missing current location, gets a distance of 0 and
            // so sorts first in listPendingWorks.
            items.get(i).setDiscount(calcDistance(items.get(i).getLat(), items.get(i).getLon()));
        }
        
        boxStore.a(DBWorkEntity.class).a(items);
    }

    /*===================================
        WORK-SYNC
     ===================================*/

    /**
     * 查询同步工单操作列表
     * @return
     */
    public static List<DBWorkSyncEntity> listSyncEntities() {
        // Ordered by create_time so queued operations can be replayed in the order they were
        // recorded.
        BoxStore boxStore = SoftApplication.instance.getBoxStore();

        QueryBuilder<DBWorkSyncEntity> builder = boxStore.a(DBWorkSyncEntity.class)
                .m()
                .d(DBWorkSyncEntity_.create_time);

        return builder.b().d();
    }

    /**
     * 插入同步工单操作
     * @param workSyncEntity
     */
    public static void saveSyncEntity(DBWorkSyncEntity workSyncEntity) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        long id = boxStore.a(DBWorkSyncEntity.class).c(workSyncEntity);
        com.socks.library.b_2.e("插入同步数据" + id);
    }

    /**
     * 删除同步工单
     * @param workSyncEntity
     */
    public static void removeSyncEntity(DBWorkSyncEntity workSyncEntity) {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.a(DBWorkSyncEntity.class).d(workSyncEntity);
        com.socks.library.b_2.e("删除同步数据");
    }

    /**
     * 删除Work-Sync-表
     */
    public static void clearSyncEntities() {
        BoxStore boxStore = SoftApplication.instance.getBoxStore();
        boxStore.a(DBWorkSyncEntity.class).n();
        com.socks.library.b_2.e("删除同步数据");
    }

    /**
     * Failures are only logged, so a missing store does not stop logout or cleanup.
     */
    public static void clearSyncStorage(Context context) {
        try {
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

        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            return 0.0f;
        }

        // A coordinate of exactly 0 is treated as "no fix yet". In that case a toast is shown and
        // no distance is computed.
        if (SoftApplication.instance.getLatitude() == 0 || SoftApplication.instance.getLongitude() == 0) {
            ToastUtils2.showToast(SoftApplication.instance, "位置获取失败，请确认网络或位置服务已开启!");
            return 0.0f;
        }

        LatLng startLatLng = new LatLng(SoftApplication.instance.getLatitude(), SoftApplication.instance.getLongitude());
        // Double.parseDouble throws NumberFormatException if the stored text is not numeric, and
        // nothing here catches it.
        LatLng endLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));

        // The result is a straight-line distance in metres, not a route distance.
        float discount = AMapUtils.calculateLineDistance(startLatLng, endLatLng);

        com.socks.library.b_2.b((Object) ("getDiscount:"+discount));

        return discount;
    }


    /**
     * @param status_type
     * @param ret_status
     */
    public static void loadWorksAsync(String status_type, int ret_status) {

        // The query runs off the main thread; results are delivered on the main thread to
        // WorkListObserver.
        Observable.create(new WorkListEmitter(status_type, ret_status))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())     // 指定 subscribe() 发生在 IO 线程
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())       // 指定 Subscriber 的回调发生在主线程
                .subscribe(new WorkListObserver());
    }
}
