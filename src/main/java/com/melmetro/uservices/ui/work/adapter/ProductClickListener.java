package com.melmetro.uservices.ui.work.adapter;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

/**
 * Single-select click handler for CustomerProductAdapter. It passes the product, serialized to JSON text,
 * to the listener along with its position.
 */
class ProductClickListener implements View.OnClickListener {
    final CustomerProductAdapter outer;
    final int position;
    final JSONObject entity;

    ProductClickListener(CustomerProductAdapter outer, int position, JSONObject entity) {
        this.outer = outer;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // Having no listener is allowed; the click is then ignored.
        if (outer.listener != null)
            outer.listener.onSelect(position, entity.toJSONString());
    }
}
