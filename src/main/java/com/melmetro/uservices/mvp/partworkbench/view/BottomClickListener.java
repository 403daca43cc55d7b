/*
 * Handles taps on the assignment screen's bottom button bar. It branches on the id string that
 * initBottomView put into each button option. Ids other than these two are ignored.
 */
package com.melmetro.uservices.mvp.partworkbench.view;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;

import org.greenrobot.eventbus.EventBus;

class BottomClickListener implements BFMBottomView.clickListener {
    final OrderDetailAssignTecActivity activity;
    BottomClickListener(OrderDetailAssignTecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String id) {
        if (id.equals("tec_group")){

            // The event carries a null payload, unlike the confirm paths, which post the
            // technician JSON. The screen closes right after.
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_36886, null));
            this.activity.finish();

        } else if (id.equals("tec_submit")) {  //确认指派

            this.activity.confirmAssign();

        }
    }
}
