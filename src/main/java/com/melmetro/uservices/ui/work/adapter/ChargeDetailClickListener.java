/*
 * Forwards a tap on a charge summary's pay control to the NestedProductAdapter's listener, passing
 * the summary serialized as JSON with position -1 and status 0.
 */
package com.melmetro.uservices.ui.work.adapter;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.melmetro.uservices.mvp.work.model.ChargeBottomModel;

class ChargeDetailClickListener implements View.OnClickListener {
    final NestedProductAdapter adapter;
    final ChargeBottomModel model;

    ChargeDetailClickListener(NestedProductAdapter adapter, ChargeBottomModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // Nothing happens while the adapter has no listener set.
            adapter.listener.onNestedItemAction(JSON.toJSONString(model), -1, 0);
        }
    }
}
