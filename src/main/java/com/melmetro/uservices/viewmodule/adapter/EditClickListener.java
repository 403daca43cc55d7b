/*
 * Click handler that passes every click to the adapter's editListener.edit(); it does nothing
 * while that listener is null and ignores the view.
 */
package com.melmetro.uservices.viewmodule.adapter;

import android.view.View;

class EditClickListener  implements View.OnClickListener {


    final  BFMViewAdapter  adapter;

    EditClickListener(BFMViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.editListener != null) {
            adapter.editListener.edit();
        }
    }
}
