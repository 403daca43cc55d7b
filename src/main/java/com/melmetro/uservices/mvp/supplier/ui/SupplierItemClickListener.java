/*
 * Handles a tap on a supplier row in one of two ways. In pick mode the row's JSON goes back to the
 * caller; otherwise the supplier's detail screen opens using the row's uuid.
 */
package com.melmetro.uservices.mvp.supplier.ui;

import com.alibaba.fastjson.JSON;
import com.melmetro.uservices.adapter.WorkListAdapter;

class SupplierItemClickListener  implements WorkListAdapter.WorkButtonListener {
   final SupplierListFragment fragment;
    SupplierItemClickListener(SupplierListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemButtonClick(String jsonStr, final int index, int type) {
        // isGoBack comes from the fragment's arguments and is false unless newInstanceWithBack set
        // it.
        if(fragment.isGoBack){
            fragment.postResultAndFinish(jsonStr,type);
        }else {
            // fastjson parses the row string again here just to read "uuid"; a row without that
            // key gives a null uuid.
            final String uuid = JSON.parseObject(jsonStr).getString("uuid");
            SupplierInfoActivity.goTo(fragment.mContext,uuid);
        }
    }
}
