/*
 * Writes the text a row's view reports into the BFMViewModel at the bound position in the
 * adapter's shared list, so code reading those models sees what the user typed.
 */
package com.melmetro.uservices.viewmodule;

import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.IBaseViewListener;

class BFMValueListener implements IBaseViewListener {

    BFMValueListener(BFMAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    final BFMAdapter adapter;
    final int position;

    @Override
    public void getValueText(String value) {
        adapter.viewModels.get(position).setValue(value);
    }
}
