/*
 * Row action handler for the product list. It opens SaleReturnAddEditActivity for the row at
 * index, passing that row from fragment.productArray as a JSON string along with the index.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import com.melmetro.uservices.tabs.pager.ContractListAdapter;

class SaleReturnProductClickListener implements ContractListAdapter.ContractActionListener {

    final SaleReturnProductFragment fragment;

    SaleReturnProductClickListener(SaleReturnProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(String json, int index, int type) {

        SaleReturnAddEditActivity.goTo(fragment.mContext, index, fragment.productArray.getJSONObject(index).toJSONString());

    }
}
