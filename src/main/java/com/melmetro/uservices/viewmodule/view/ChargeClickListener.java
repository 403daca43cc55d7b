package com.melmetro.uservices.viewmodule.view;

import android.view.View;

/**
 * Opens the charge dialog seeded with the text the label shows now.
 */
class ChargeClickListener implements View.OnClickListener {

    final BFMLable3 bfmLable3;

    ChargeClickListener(BFMLable3 bfmLable3) {
        this.bfmLable3 = bfmLable3;
    }

    @Override
    public void onClick(View v) {
        bfmLable3.showChargeDialog(bfmLable3.bgm_value_tx.getText().toString());
    }
}
