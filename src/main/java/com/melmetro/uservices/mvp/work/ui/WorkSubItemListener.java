/*
 * Opens the work detail screen for a tapped work list item, using the uuid read from the item's
 * JSON data. The position argument is not used, so the item is identified by its uuid alone.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.ui.work.adapter.WorkListAdapter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class WorkSubItemListener implements WorkListAdapter.OnSelectListener {

    final WorkSubListFramgent fragment;

    WorkSubItemListener(WorkSubListFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(String data, int position) {
        JSONObject obj = JSON.parseObject(data);
        String uuid = obj.getString("uuid");
        WorkInfoActivity.goTo(fragment.getActivity(), uuid);
    }
}
