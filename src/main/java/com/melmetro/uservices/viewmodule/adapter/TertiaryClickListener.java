/*
 * Click handler that passes every click to the adapter's deleteListener.onDelete(); it does
 * nothing while that listener is null and ignores the view.
 */
package com.melmetro.uservices.viewmodule.adapter;

import android.view.View;

class TertiaryClickListener  implements View.OnClickListener  {

    final  BFMViewAdapter  adapter;

    TertiaryClickListener(BFMViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.deleteListener != null) {
            adapter.deleteListener.onDelete();
        }
    }
}
