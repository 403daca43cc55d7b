/*
 * Opens the edit screen for a tapped product row. It passes the row's position and that row's JSON
 * taken from the fragment's goodsArray, not the jsonStr the adapter supplies.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import com.melmetro.uservices.tabs.pager.ContractListAdapter;

class GoodsItemClickListener implements ContractListAdapter.ContractActionListener{

        final PurchaseReturnProductAddFragment fragment;

        GoodsItemClickListener(PurchaseReturnProductAddFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAction(String jsonStr, int position, int type) {
            PurchaseReturnAddEditActivity.goTo(fragment.mContext, position, fragment.goodsArray.getJSONObject(position).toJSONString());
        }
    }
