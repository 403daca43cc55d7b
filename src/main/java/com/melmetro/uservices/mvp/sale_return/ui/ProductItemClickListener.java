/*
 * Routes a tap on a product row of SaleReturnDepotGoodFragment by row kind. A nonzero materiel_id
 * marks a material package and opens DepotMaterielActivity with the row's position, its JSON and
 * the fragment's tab, type, relation and contract flag. Any other row, including JSON that fails
 * to parse, opens DepotGoodAddActivity in product-edit mode with a fixed product config and the
 * tab's bottom config.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import com.melmetro.uservices.adapter.DepotProductAdapter;
import com.melmetro.uservices.mvp.depot.ui.DepotGoodAddActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotMaterielActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class ProductItemClickListener implements DepotProductAdapter.ProductItemClickListener {
    final SaleReturnDepotGoodFragment fragment;

    ProductItemClickListener(SaleReturnDepotGoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(String jsonData, int position) {
        JSONObject jsonObject = JSON.parseObject(jsonData);
        // A null parse result fails the first test and falls through to the plain-product editor.
        if (jsonObject != null && jsonObject.getIntValue("materiel_id") != 0) {
            DepotMaterielActivity.start(fragment.mContext, position, jsonData, fragment.tabItem, fragment.type, fragment.relationUuid, fragment.isContract);
        } else {
            DepotGoodAddActivity.goToWithContact(fragment.mContext, "产品编辑", fragment.isContract, null, position, jsonData, "config_sell_sales_return_depot_in_add_product", fragment.tabItem.getNext_config_bottom_id());
        }
    }
}
