/*
 * Handles a tap on a sign-type row. The tapped type's cid goes to SignActivity.checkType, and then
 * the type adapter is notified so the list redraws to match that change.
 */
package com.melmetro.uservices.mvp.partsign.view;

import com.melmetro.uservices.mvp.partsign.model.SignTypeModel;
import com.melmetro.uservices.partsign.adapter.SignTypeAdapter;

class SignTypeSelectHandler implements SignTypeAdapter.OnItemClickListener {
    @Override
    public void onItemClick(SignTypeModel model) {
        activity.checkType(model.getCid());
        activity.typeAdapter.notifyDataSetChanged();
    }

    final SignActivity activity;

    SignTypeSelectHandler(SignActivity activity) {
        this.activity = activity;
    }
}
