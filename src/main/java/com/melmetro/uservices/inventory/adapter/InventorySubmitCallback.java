/*
 * Applies the server's answer to an inventory submit. On success it shows a toast, then either
 * stores the remark or stores the new real_num with the returned calcNum and rewrites the row's
 * count texts. On failure it shows the returned data as a toast.
 */
package com.melmetro.uservices.inventory.adapter;

import android.text.TextUtils;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.mvp.inventory.model.InventoryGoodModel;
import com.melmetro.uservices.util.ToastUtils;

class InventorySubmitCallback implements RequestQueue.DataCallback {
    final InventoryGoodsAdapter adapter;
    final InventoryGoodModel goodModel;
    final String remark;
    final InventoryGoodsAdapter.GoodViewHolder holder;
    final double realNum;

    InventorySubmitCallback(InventoryGoodsAdapter adapter, InventoryGoodModel goodModel, String remark, InventoryGoodsAdapter.GoodViewHolder holder, double realNum) {
        this.adapter = adapter;
        this.goodModel = goodModel;
        this.remark = remark;
        this.holder = holder;
        this.realNum = realNum;
    }

    @Override
    public void onResult(boolean success, Object data) {
        if (success) {
            ToastUtils.showToast(adapter.context, "提交成功！");
            // Without a model there is nothing to update beyond the toast.
            if (goodModel == null){
                return;
            }
            // A remark submit leaves the counts alone, since its request carried the unchanged
            // real_num.
            if (!TextUtils.isEmpty(remark)) {
                goodModel.setRemark(remark);
                holder.remarkText.setText(remark);
                return;
            }
            // The data is serialized and reparsed so calcNum can be read whatever object type
            // RequestQueue returns; fastjson's getDoubleValue yields 0 when the key is absent.
            double calcNum = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(data)).getDoubleValue("calcNum");
            goodModel.setReal_num(realNum);
            goodModel.setCalc_num(calcNum);
            holder.countText.setText(adapter.formatNumber(realNum));
            holder.firmCountText.setText("实盘数量：" + adapter.formatNumber(realNum));
            holder.lossCountText.setText(adapter.formatNumber(calcNum));
            adapter.setCountColor(holder.lossCountText, calcNum);
        } else {
            ToastUtils.showToast(adapter.context, String.valueOf(data));
        }
    }
}
