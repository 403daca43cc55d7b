/*
 * Reports a row tap to the owning RightSpareAdapter's item listener. It passes the position
 * captured at creation as a string and an empty second argument.
 */
package com.melmetro.uservices.partmine.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final RightSpareAdapter owner;
    final int position;

    PositionClickListener(RightSpareAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }


    @Override
    public void onClick(View v) {

        owner.itemClickListener.onItemSelected(position + "", "");
    }
}
