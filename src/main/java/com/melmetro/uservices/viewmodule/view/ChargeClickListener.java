/*
 * Click listener that opens the number label's charge dialog, seeding it with whatever text the
 * label's value field shows at the moment of the click.
 */
package com.melmetro.uservices.viewmodule.view;

import android.view.View;

class ChargeClickListener implements View.OnClickListener {

    final BFMNumberInputLable numberInputLable;

    ChargeClickListener(BFMNumberInputLable numberInputLable) {
        this.numberInputLable = numberInputLable;
    }

    @Override
    public void onClick(View v) {
        numberInputLable.showChargeDialog(numberInputLable.bgm_value_tx.getText().toString());
    }
}
