/*
 * Row click handler for ShipperListAdapter: when its listener is set, passes the JSON string of
 * the item captured at bind time and its position to onItemClick.
 */
package com.melmetro.uservices.adapter;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

class ShipperClickListener implements View.OnClickListener{
    final ShipperListAdapter adapter;
    final JSONObject item;
    final int position;

    ShipperClickListener(ShipperListAdapter adapter, JSONObject item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener!=null){
            adapter.itemClickListener.onItemClick(item.toJSONString(),position);
        }
    }
}
