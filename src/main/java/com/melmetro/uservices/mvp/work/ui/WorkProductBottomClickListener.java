/*
 * Handles the bottom bar of WorkProductActivity. saveProduce saves the product, and addSn opens a
 * new WorkProductActivity prefilled from the current product. Each flag is first mapped to an int;
 * an unknown flag becomes -1 and does nothing.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class WorkProductBottomClickListener implements BFMBottomView.clickListener{

    final WorkProductActivity activity;

    WorkProductBottomClickListener(WorkProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String funFlag) {
        int fun;
        switch (funFlag) {
            case "saveProduce":
                fun = 0;
                break;
            case "addSn":
                fun = 1;
                break;
            default:
                fun = -1;
                break;
        }
        switch (fun) {
            case 0:
                activity.save();
                break;
            case 1:
                // The copy drops _id so it becomes a new product, resets num to 1 and clears
                // remark and serial. For example, {_id: 5, num: 3, serial: "A1"} is sent as {num:
                // 1, remark: "", serial: ""} with 5 as the old product id.
                JSONObject jo = JSON.parseObject(activity.jsonData);
                long old = jo.getLongValue("_id");
                jo.remove("_id");
                jo.put("num", 1);
                jo.put("remark", "");
                jo.put("serial", "");
                // The old _id travels on reqModel through setOld_product_id, and that setter's
                // return value is passed on as the request model.
                WorkProductActivity.goTo(activity.mActivity, activity.domain_id, jo.toJSONString(), activity.reqModel.setOld_product_id(old));
                break;
        }
    }
}
