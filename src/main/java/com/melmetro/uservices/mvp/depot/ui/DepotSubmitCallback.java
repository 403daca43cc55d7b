/*
 * Handles the reply to a depot form submit and decides where the user goes next. It branches on
 * the add screen's type. Types 0, 1 and 2 open the detail screen with the tab and bottom configs
 * for that type. Type 2 in mode 4 instead opens a new outbound add screen linked to the returned
 * record. Type 3 posts a refresh event. The add screen is finished in every successful branch.
 */
package com.melmetro.uservices.mvp.depot.ui;

import android.text.TextUtils;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;

class DepotSubmitCallback implements RequestQueue.DataCallback {

    final int mode;
    final DepotAddActivity activity;

    DepotSubmitCallback(DepotAddActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            // The success toast is shown before parsing, so it appears even when no uuid comes
            // back.
            ToastUtils.showToast(activity.mContext, "提交成功！");
            JSONObject json = JSON.parseObject(JSON.toJSONString(object));
            // When the reply parses to no object, the method returns without finishing, so the add
            // screen stays open.
            if (json == null) {
                ToastUtils.showToast(activity.mContext, "提交成功,没有返回uuid！");
                return;
            }
            String uuid = json.getString("uuid");
            // A type not listed here skips navigation and falls through to finish.
            switch (activity.type) {
                case 0: //出库单
                    DepotInfoActivity.goTo(activity.mContext, uuid,
                            "config_depot_out_tab", "config_depot_out_info_bottom");
                    break;
                case 1: //入库单
                    DepotInfoActivity.goTo(activity.mContext, uuid,
                            "config_depot_in_tab", "config_depot_in_info_bottom");
                    break;
                case 2: //移动单
                    // Mode 4 chains straight into creating an outbound record that uses the
                    // returned uuid, theme and nu.
                    if (mode == 4) {
                        String relation_theme = json.getString("theme");
                        String relation_nu = json.getString("nu");
                        // With no theme, nu is passed in the theme-name slot so the new screen
                        // still has a label. The empty theme still goes in the next slot.
                        if (TextUtils.isEmpty(relation_theme)) {
                            DepotAddActivity.goToWithTheme(activity.mContext, "创建出库单", 0, uuid, relation_nu,
                                    relation_theme, "", "config_depot_out_add_bottom");
                        } else {
                            DepotAddActivity.goToWithTheme(activity.mContext, "创建出库单", 0, uuid, relation_theme,
                                    relation_theme, "", "config_depot_out_add_bottom");
                        }
                        // Finishing and returning here keeps the shared finish below from running
                        // a second time.
                        activity.finish();
                        return;
                    } else {
                        DepotInfoActivity.goTo(activity.mContext, uuid,
                                "config_depot_transfer_tab", "config_depot_transfer_info_bottom");
                    }
                    break;
                // No screen is opened for type 3. Listeners of this event code are told to
                // refresh, with the value "5".
                case 3:
                    //发送事件更新
                    EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020022602, "5"));
                    break;
            }
            // This closes the add screen after navigation, so pressing back from the detail screen
            // skips the submitted form.
            activity.finish();
            return;
        }
        ToastUtils.showToast(activity.mContext, String.valueOf(object));
    }
}
