package com.melmetro.uservices.mvp.depot.ui;

import com.melmetro.uservices.adapter.DepotProductAdapter;

class DepotMaterielItemEditListener implements DepotProductAdapter.ProductItemClickListener {
    final DepotMaterielActivity activity;

    DepotMaterielItemEditListener(DepotMaterielActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the product editor for the row at pos, passing activity.isContract along. The
     * row's JSON is given as itemData.
     */
    @Override
    public void onItemClick(String itemData, int pos) {
        DepotGoodAddActivity.goToWithMateriel(activity.mContext, "产品编辑", true, activity.isContract, null, pos, itemData, activity.tabItem.getNext_config_id(), activity.tabItem.getNext_config_bottom_id());
    }
}
