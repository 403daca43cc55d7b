/*
 * Runnable posted by GoodTypeActivity.initData that hands the activity's current groupList to the
 * adapter and redraws the whole list.
 */
package com.melmetro.uservices.viewmodule.good;

class RefreshAdapterTask implements Runnable {
    final GoodTypeActivity owner;

    RefreshAdapterTask(GoodTypeActivity goodTypeActivity) {
        owner = goodTypeActivity;
    }

    @Override
    public void run() {
        owner.adapter.setGroups(owner.groupList);
        owner.adapter.notifyDataSetChanged();
    }
}
