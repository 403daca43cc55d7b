/*
 * Writes the scope picked in a row's radio group into the product at this position in
 * ProductAdapter's dataList, stored as a string.
 */
package com.melmetro.uservices.ui.work.adapter;

import android.widget.RadioGroup;

import com.melmetro.uservices.R;

class ScopeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ProductAdapter outer;
    final int position;

    ScopeCheckListener(ProductAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than these three falls through, so the stored scope keeps its last
        // value.
        switch (checkedId) {
            case R.id.radio_1:
                outer.dataList.getJSONObject(position).put("scope", "1");
                break;
            case R.id.radio_2:
                outer.dataList.getJSONObject(position).put("scope", "2");
                break;
            case R.id.radio_3:
                outer.dataList.getJSONObject(position).put("scope", "0");
                break;
        }
    }
}
