/*
 * Click handler for one sign-type row: it keeps the row's model and, on click, passes it to the
 * adapter's item listener.
 */
package com.melmetro.uservices.partsign.adapter;

import android.view.View;

import com.melmetro.uservices.mvp.partsign.model.SignTypeModel;

class SignTypeClickListener implements View.OnClickListener{

    final SignTypeModel model;
    private final SignTypeAdapter adapter;

    SignTypeClickListener(SignTypeAdapter adapter, SignTypeModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The listener is read from the adapter at click time, so one set after binding still gets
        // the click; with none set, the click is ignored.
        if (adapter.listener != null){
            adapter.listener.onItemClick(model);
        }
    }
}
