/*
 * Returns a chosen spare part from SpareApplyListActivity to its caller, both as an activity
 * result (code 101 with a "dishByPosition" extra) and as an event bus message, then closes the
 * screen.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.text.TextUtils;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.syncimage.callback.ItemCallback;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyChildModel;
import com.melmetro.uservices.util.EventMessage;
import org.greenrobot.eventbus.EventBus;

class SpareApplyListItemListener implements ItemCallback {

    final SpareApplyListActivity activity;

    SpareApplyListItemListener(SpareApplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String state, String orderCode) {
        // packList 2 takes precedence over applyType and uses event CODE_2020030401. Otherwise
        // only applyType 3 or 4 returns a selection, using CODE_20190403.
        if (activity.packList == 2) {
            // An empty state is ignored; a non-empty one must be a decimal index into
            // activity.spares, or Integer.parseInt throws.
            if (!TextUtils.isEmpty(state)) {
                SpareApplyChildModel dishByPosition = activity.spares.get(Integer.parseInt(state));
                activity.intent.putExtra("dishByPosition", dishByPosition);
                // setResult comes before finish so the caller receives the result when this screen
                // closes.
                activity.mActivity.setResult(101, activity.intent);
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020030401, com.alibaba.fastjson.JSON.toJSONString(dishByPosition), activity.fromPage));
                activity.finish();
            }
        } else {
            if ((activity.applyType == 3 || activity.applyType == 4)) {
                if (!TextUtils.isEmpty(state)) {
                    SpareApplyChildModel dishByPosition = activity.spares.get(Integer.parseInt(state));
                    activity.intent.putExtra("dishByPosition", dishByPosition);
                    activity.mActivity.setResult(101, activity.intent);
                    EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190403, com.alibaba.fastjson.JSON.toJSONString(dishByPosition), activity.fromPage));
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onItemAction(String id, int position) {

    }
}
