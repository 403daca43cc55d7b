package com.melmetro.uservices.mvp.receipt.ui;

import android.view.View;

class ClearSearchClickListener2 implements View.OnClickListener {
    final ChargeDetailFragment fragment;

    ClearSearchClickListener2(ChargeDetailFragment this$0) {
        fragment = this$0;
    }

    @Override
    public void onClick(View v) {
        // Only clears the text; it does not reload the list.
        fragment.searchEdit.getText().clear();
    }
}
