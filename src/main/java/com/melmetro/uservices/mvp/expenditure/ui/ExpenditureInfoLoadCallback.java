/*
 * On a successful detail load, stores the reply on ExpenditureInfoActivity as a JSONObject, copies
 * relation_uuid under a purchase or customer key chosen by relation_type, sets the title from
 * status_desc and then calls init with the edit flag; a failure shows the reply as a toast.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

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
            // Writing retObj to a JSON string and parsing it back turns whatever object it is into
            // a JSONObject.
            activity.infoEntity = JSON.parseObject(JSON.toJSONString(retObj));
            String relationType = activity.infoEntity.getJSONObject("basic").getString("relation_type");
            // relation_type "1" fills relation_puchase_uuid and "2" fills relation_customer_uuid;
            // other values add neither.
            if (StringUtils.isEqual("1", relationType)) {
                activity.infoEntity.getJSONObject("basic").put("relation_puchase_uuid",
                        activity.infoEntity.getJSONObject("basic").getString("relation_uuid"));
            } else if (StringUtils.isEqual("2", relationType)) {
                activity.infoEntity.getJSONObject("basic").put("relation_customer_uuid",
                        activity.infoEntity.getJSONObject("basic").getString("relation_uuid"));
            }
            activity.toolbarHelper.setTitle(activity.infoEntity.getJSONObject("basic").getString("status_desc"));
            activity.init(isEdit);
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(retObj));
        }
    }
}
