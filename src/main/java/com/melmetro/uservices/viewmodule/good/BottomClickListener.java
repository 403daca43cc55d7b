/*
 * Reacts to taps on GoodTypeActivity's configurable bottom bar, and only the menu id
 * submitGoodType does anything. It collects the checked categories from the adapter and refuses an
 * empty choice with a toast. Otherwise it caches the whole category list as JSON, posts the
 * selection on the default EventBus and closes the activity.
 */
package com.melmetro.uservices.viewmodule.good;

import com.blankj.utilcode.util.SPUtils;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.mvp.work.model.GoodGroupReqModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;
import com.alibaba.fastjson.JSON;
import org.greenrobot.eventbus.EventBus;

class BottomClickListener implements BFMBottomView.clickListener {
    final GoodTypeActivity owner;

    BottomClickListener(GoodTypeActivity goodTypeActivity) {
        owner = goodTypeActivity;
    }

    @Override
    public void click(String menuId) {
        if(menuId.equals("submitGoodType")){
            if(owner.adapter ==null){

            }else {
                GoodGroupReqModel reqModel = owner.adapter.getSelectedRequest();
                if(reqModel == null || reqModel.getGoodGroupIds()==null ||
                        reqModel.getGoodGroupIds().size()==0){
                    ToastUtils.showToast(owner.mContext,"请选择！");
                    return;
                }
                // The full list is cached with its check and expand flags, so a later open with
                // isFirst false restores this selection without a request.
                SPUtils.getInstance().put(AppConstants.goodTypeModelsKey,
                        JSON.toJSONString(owner.groupList));
                // The index given to GoodTypeActivity.start is sent back with the selection so the
                // receiver can tell which request the result answers.
                EventBus.getDefault().post(EventMessage.create(
                        RequestCodes.CODE_2019092401,owner.index,reqModel));
                owner.finish();
            }
        }
    }
}
