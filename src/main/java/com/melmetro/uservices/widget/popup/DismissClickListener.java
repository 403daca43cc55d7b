/*
 * Closes the owning PriceHistoryPopup's window when its clear button is clicked. It reads the
 * popup field at click time, and show sets that field before attaching this listener.
 */
package com.melmetro.uservices.widget.popup;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final PriceHistoryPopup owner;

    DismissClickListener(PriceHistoryPopup priceHistoryPopup) {
        owner = priceHistoryPopup;
    }

    @Override
    public void onClick(View view) {
        owner.popup.dismiss();
    }
}
