/*
 * Row-click handler for SpareListFragment: when the tab model names a next screen, the clicked
 * row's JSON is parsed for its uuid. Only the next key name work_info opens WorkInfoActivity with
 * that uuid; any other name does nothing.
 */
package com.melmetro.uservices.mvp.spare.ui;

import android.text.TextUtils;

import com.melmetro.uservices.spare.adapter.SpareItemAdapter;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;

class SpareItemClickListener implements SpareItemAdapter.OnSpareClickListener {
    final SpareListFragment owner;

    SpareItemClickListener(SpareListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSpareClick(String jsonStr, int index, int type) {
        if (TextUtils.isEmpty(owner.tabItem.getNext_keyName())) {
            return;
        }
        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(jsonStr);
        String uuid = object.getString("uuid");
        String nextKeyName = owner.tabItem.getNext_keyName();
        int c = -1;
        // The hash match is confirmed with equals, so another name with the same hash is not taken
        // for work_info.
        switch (nextKeyName.hashCode()) {
            case 1090197788:
                if (nextKeyName.equals("work_info")) {
                    c = 0;
                    break;
                }
                break;
            default:
                break;
        }
        switch (c) {
            case 0:

                WorkInfoActivity.goTo(owner.getActivity(), uuid);
                break;
        }
    }
}
