/*
 * Opens the edit screen for a tapped row in GoodsListFragment. Rows with a non-zero materiel_id
 * (packages) go to DepotMaterielActivity together with their position and the owner's mode,
 * relation and contract flag. Other rows, including text that does not parse, go to the product
 * edit screen with a fixed config.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import com.melmetro.uservices.adapter.DepotProductAdapter;
import com.melmetro.uservices.mvp.depot.ui.DepotGoodAddActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotMaterielActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class ProductItemClickListener implements DepotProductAdapter.ProductItemClickListener {
    final GoodsListFragment owner;
    ProductItemClickListener(GoodsListFragment out) { this.owner = out; }

    @Override
    public void onItemClick(String jsonObject, int position) {
        JSONObject json = JSON.parseObject(jsonObject);
        if (json != null && json.getIntValue("materiel_id") != 0) {
            DepotMaterielActivity.start(owner.mContext, position, jsonObject, owner.tabItem, owner.type, owner.relationUuid, owner.isContract);
        } else {
            // owner.tabItem must be non-null to supply the bottom config id.
            DepotGoodAddActivity.goToWithContact(owner.mContext, "产品编辑", owner.isContract, null, position, jsonObject, "config_depot_out_add_product_purchase_return_link",owner.tabItem.getNext_config_bottom_id());
        }
    }
}
