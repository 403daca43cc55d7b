/*
 * Picks a spare part from the search results when applyType is 3 or 4: it announces the chosen
 * model on the event bus and closes the search screen; for other types a tap does nothing.
 */
package com.melmetro.uservices.mvp.partmine.view;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.syncimage.callback.ItemCallback;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyChildModel;
import com.melmetro.uservices.util.EventMessage;
import org.greenrobot.eventbus.EventBus;

class SearchItemListener implements ItemCallback {

    final SpareApplyListSearchActivity activity;

    SearchItemListener(SpareApplyListSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String state, String orderCode) {
        if ((activity.applyType == 3 || activity.applyType == 4)) {
            // state must hold a decimal index into activity.children, or Integer.parseInt throws.
            SpareApplyChildModel dishByPosition = activity.children.get(Integer.parseInt(state));
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_36883, dishByPosition));
            // Two events go out: CODE_36883 carries the model object, and CODE_20190403 carries it
            // as JSON together with fromPage.
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190403, com.alibaba.fastjson.JSON.toJSONString(dishByPosition), activity.fromPage));
            activity.finish();
        }
    }

    @Override
    public void onItemAction(String id, int position) {

    }
}
