package com.melmetro.uservices.mvp.expenditure.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.StringUtils2;
import com.melmetro.uservices.util.ToastUtils2;

import d.a.a.a_2;

/**
 * Handles the detail load result; on success it replaces the activity's entity and rebuilds the
 * screen, on failure it only shows the returned message.
 */
class ExpenditureInfoLoadCallback implements RequestQueue.DataCallback {

    final ExpenditureInfoActivity activity;
    final boolean isEdit;

    ExpenditureInfoLoadCallback(ExpenditureInfoActivity activity, boolean isEdit) {
        this.activity = activity;
        this.isEdit = isEdit;
    }

    @Override
    public void onResult(boolean success, Object retObj) {
        if (success) {
            activity.infoEntity = a_2.c(a_2.e(retObj));
            String relationType = activity.infoEntity.s("basic").x("relation_type");
            // The generic relation_uuid is copied into a type-specific key: "1" fills
            // relation_puchase_uuid, "2" fills relation_customer_uuid, any other value copies
            // nothing.
            if (StringUtils2.isEqual("1", relationType)) {
                activity.infoEntity.s("basic").put("relation_puchase_uuid",
                        activity.infoEntity.s("basic").x("relation_uuid"));
            } else if (StringUtils2.isEqual("2", relationType)) {
                activity.infoEntity.s("basic").put("relation_customer_uuid",
                        activity.infoEntity.s("basic").x("relation_uuid"));
            }
            activity.toolbarHelper.setTitle(activity.infoEntity.s("basic").x("status_desc"));
            // Runs last so init sees the copied relation key and the new entity.
            activity.init(isEdit);
        } else {
            ToastUtils2.showToast(activity.mContext, String.valueOf(retObj));
        }
    }
}
