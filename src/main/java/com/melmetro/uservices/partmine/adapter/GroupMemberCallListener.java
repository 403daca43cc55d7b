/*
 * Click listener tied to one group member. On click it passes the member's mobile, turned into a
 * string, plus an empty second argument to the adapter's itemClickListener.
 */
package com.melmetro.uservices.partmine.adapter;

import android.view.View;

import com.melmetro.uservices.mvp.partmine.model.GroupMemberModel;

class GroupMemberCallListener implements View.OnClickListener {

    final GroupMemberAdapter adapter;
    final GroupMemberModel model;

    GroupMemberCallListener(GroupMemberAdapter adapter, GroupMemberModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        adapter.itemClickListener.onItemSelected(model.getMobile() + "", "");
    }
}
