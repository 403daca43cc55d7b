/*
 * Label callback for the stack label: item clicks open the mark dialog only when mType is 2,
 * passing the entity at the clicked position, or null when no entity list is set; long clicks are
 * ignored.
 */
package com.melmetro.uservices.viewmodule.view;

import android.view.View;

import com.melmetro.uservices.widget.stackLable.callback.LabelActionCallback;

class StackLableItemListener implements LabelActionCallback {

    final BFMStackLable owner;

    StackLableItemListener(BFMStackLable bfmStackLable) {
        this.owner = bfmStackLable;
    }

    @Override
    public void onStackItemClick(int position, View v, String name) {

        if (owner.mType != 2) return;

        if (owner.entities == null) {
            owner.showMarkDialog(null);
            return;
        }

        owner.showMarkDialog(owner.entities.get(position));
    }

    @Override
    public void onStackItemLongClick(int position, View v, String name) {

    }
}
