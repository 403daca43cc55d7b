/*
 * Clear button for the choose-clear view: empties the shown value text first, then calls
 * initClearView, which therefore always runs on the emptied text.
 */
package com.melmetro.uservices.viewmodule.view;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

    final BFMChooseClerView bfmChooseClerView;

    ClearClickListener(BFMChooseClerView bfmChooseClerView) {
        this.bfmChooseClerView = bfmChooseClerView;
    }

    @Override
    public void onClick(View view) {
        bfmChooseClerView.bgm_value_tx.setText("");
        bfmChooseClerView.initClearView();
    }
}
