package com.melmetro.uservices.adapter2;

import android.view.View;

import d.a.a.e_2;

/**
 * Row tap handler that passes the bound product, serialized by a(), to the adapter's item
 * listener.
 */
class ProductClickListener implements View.OnClickListener{
    final DepotProductAdapter adapter;
    final e_2 product;
    final int position;

    ProductClickListener(DepotProductAdapter adapter, e_2 product, int position) {
        this.adapter = adapter;
        this.product = product;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is optional, so a tap with none set does nothing.
        if (adapter.itemClickListener!=null){
            adapter.itemClickListener.onItemClick(product.a(),position);
        }
    }
}
