/*
 * Deletes a product row from ProductAdapter's array by the position captured at bind time.
 */
package com.melmetro.uservices.ui.work.adapter;

import android.view.View;

class ProductDeleteClickListener implements View.OnClickListener {
    final ProductAdapter adapter;
    final int position;

    ProductDeleteClickListener(ProductAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.dataList.remove(position);
        // A full refresh rebinds every row, so the remaining rows get listeners with their new
        // positions.
        adapter.notifyDataSetChanged();
    }
}
