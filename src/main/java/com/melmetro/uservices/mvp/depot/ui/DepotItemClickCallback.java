/*
 * Routes a product row tap in DepotGoodFragment to an editing screen, reading the fragment's
 * fields at click time. Rows whose JSON does not parse, or whose materiel_id is 0, open
 * DepotGoodAddActivity with the current tab's next config ids. All other rows open
 * DepotMaterielActivity with the row data, tab, type and relation uuid.
 */
package com.melmetro.uservices.mvp.depot.ui;

import com.melmetro.uservices.adapter.DepotProductAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class DepotItemClickCallback implements DepotProductAdapter.ProductItemClickListener {
    final DepotGoodFragment host;

    DepotItemClickCallback(DepotGoodFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(String data, int position) {
        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject == null || jsonObject.getInteger("materiel_id") == 0) {
            DepotGoodAddActivity.goToWithContact(host.mContext, "产品编辑",
                    host.isContract, null, position, data,
                    host.tabItem.getNext_config_id(), host.tabItem.getNext_config_bottom_id());
            return;
        }

        DepotMaterielActivity.start(host.mContext, position, data, host.tabItem, host.type,
                host.relationUuid, host.isContract);
    }
}
