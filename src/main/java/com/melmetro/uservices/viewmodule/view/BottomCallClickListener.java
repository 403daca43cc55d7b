/*
 * Click listener for a bottom button view that places a call through CallUtils, using the owner's
 * context.
 */
package com.melmetro.uservices.viewmodule.view;

import android.view.View;

import com.melmetro.uservices.util.CallUtils;

class BottomCallClickListener implements View.OnClickListener {

    private final BFMBottomButtonView owner;

    BottomCallClickListener(BFMBottomButtonView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Reads tel when the click happens, not when the listener is built, so a number set later
        // is still used.
        CallUtils.call(owner.tel, owner.getContext());
    }
}
