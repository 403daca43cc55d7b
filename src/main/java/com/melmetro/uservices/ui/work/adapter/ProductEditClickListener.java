/*
 * Opens ProductAdapter's quantity dialog for a row when its quantity text is tapped, passing that
 * text view so a confirmed value can be shown in it directly.
 */
package com.melmetro.uservices.ui.work.adapter;

import android.view.View;

class ProductEditClickListener implements View.OnClickListener {
    final ProductAdapter adapter;
    final ProductAdapter.ProductViewHolder holder;
    final int position;

    ProductEditClickListener(ProductAdapter adapter, ProductAdapter.ProductViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.showQuantityDialog(holder.numText,position);
    }
}
