/*
 * Reports a tap on a product card to the NestedProductAdapter's listener with the row's JSON, its
 * position and its type_id.
 */
package com.melmetro.uservices.ui.work.adapter;

import android.view.View;

class ProductCardClickListener implements View.OnClickListener {
    final NestedProductAdapter adapter;
    final int position;

    ProductCardClickListener(NestedProductAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            // getIntValue gives 0 when the row has no type_id.
            int type_id = adapter.datas.getJSONObject(position).getIntValue("type_id");
            adapter.listener.onNestedItemAction(adapter.datas.getJSONObject(position).toJSONString(), position, type_id);
        }
    }
}
