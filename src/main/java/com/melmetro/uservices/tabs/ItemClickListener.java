/*
 * Handles a click on one row of BfmListAdapter by reading that row's JSON from dataSource at the
 * captured position.
 */
package com.melmetro.uservices.tabs;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final BfmListAdapter owner;
    final int position;


    ItemClickListener(BfmListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        // The first callback gets the JSON as a string. The second gets the object itself with the
        // action "detail".
        if (owner.callback != null) {
            owner.callback.onItemClick(owner.dataSource.getJSONObject(position).toJSONString(), position);
        }
        if (owner.actionCallback != null) {
            owner.actionCallback.click("detail", owner.dataSource.getJSONObject(position));
        }
    }
}
