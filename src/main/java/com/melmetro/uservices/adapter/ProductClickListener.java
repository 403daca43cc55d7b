/*
 * Row click handler for DepotProductAdapter: when a listener is registered, passes the JSON string
 * of the product captured at bind time and its position to onItemClick.
 */
package com.melmetro.uservices.adapter;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

class ProductClickListener implements View.OnClickListener{
    final DepotProductAdapter adapter;
    final JSONObject product;
    final int position;

    ProductClickListener(DepotProductAdapter adapter, JSONObject product, int position) {
        this.adapter = adapter;
        this.product = product;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener!=null){
            adapter.itemClickListener.onItemClick(product.toJSONString(),position);
        }
    }
}
