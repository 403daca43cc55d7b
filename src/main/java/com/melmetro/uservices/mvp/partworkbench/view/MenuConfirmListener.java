/*
 * Receives the technicians picked from the bottom list menu and marks the first picked one as
 * responsible. It turns every selected technician into a request entry and serialises the list as
 * JSON. The result is stored on the activity in requestModels and serviceTecJson. Depending on the
 * activity's type, it is then either posted on the EventBus before the screen closes, or passed to
 * the presenter together with the work order.
 */
package com.melmetro.uservices.mvp.partworkbench.view;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.mvp.partworkbench.model.OrderDetailAssignTecModel;
import com.melmetro.uservices.mvp.work.model.AssignTecRequestModel;
import com.melmetro.uservices.picker.BottomListMenuFragment;
import com.melmetro.uservices.picker.MenuItem;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

class MenuConfirmListener implements BottomListMenuFragment.OnItemsSelectedListener {
    final OrderDetailAssignTecActivity activity;

    MenuConfirmListener(OrderDetailAssignTecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemsSelected(List<MenuItem> selMenuItems) {
        // An empty pick only shows a toast and leaves requestModels and serviceTecJson as they
        // were.
        if (selMenuItems.size() == 0){
            ToastUtils.showToast(this.activity, "请选择本工单负责人！");
            return;
        }

        LogUtil.print("tv_confirm menuItemList:" + selMenuItems.toString());

        this.activity.requestModels = new ArrayList<>();
        AssignTecRequestModel requestModel;
        OrderDetailAssignTecModel tecModel;
        int id;

        // Only the first picked item counts. If menu items 7 and 9 come back, 7 becomes the
        // responsible technician.
        int item_id = selMenuItems.get(0).getId();
        for (int i=0; i<this.activity.selectedModels.size(); i++){
            tecModel = this.activity.selectedModels.get(i);
            id = tecModel.getId();
            requestModel = new AssignTecRequestModel();
            requestModel.setId(tecModel.getId());
            requestModel.setName(tecModel.getName());
            // Example: selected ids 4, 7, 9 with item_id 7 give is_self values 3, 1, 3.
            if (id == item_id){
                requestModel.setIs_self(1);
            } else {
                requestModel.setIs_self(3);
            }

            this.activity.requestModels.add(requestModel);
        }

        this.activity.serviceTecJson = new Gson().toJson(this.activity.requestModels);
        LogUtil.print("tv_confirm service_tec:"+this.activity.serviceTecJson);

        // Types 2 and 3 hand the JSON back through the event bus instead of calling the presenter.
        if (this.activity.type == 3 || this.activity.type == 2){

            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_36886, this.activity.serviceTecJson));
            this.activity.finish();

        } else {
            this.activity.presenter.assignServiceTechnician(this.activity.mContext, this.activity.type, this.activity.workOrder, this.activity.serviceTecJson);

        }
    }
}
