package com.melmetro.uservices.partmine.contract;

import android.content.Context;

import java.util.Map;

/**
 * Spare-part applies: load the apply records, the parts to apply for, one apply's detail or the
 * spare classes, cancel an apply, or add one.
 */
public interface SpareApplyActions {
    void loadApplyRecords(Context context, int type, int status, int page, boolean isRefresh);

    void loadSpareApplies(Context context, int typeId, int returnType, String classId, String name, int page, int packList, int isDefectiveProduct, String storageRoomUuid);

    void cancelApply(Context context, String id, int type);

    void loadApplyDetail(Context context, String id, String applyNum, int type);

    void addApply(Context context, String remarks, String apply, int type, int returnType);

    void loadSpareClasses(Context context, Map<String, Object> params);
}
