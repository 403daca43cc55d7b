package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.ui.work.adapter.WorkListAdapter;
import d.a.a.a_2;
import d.a.a.e_2;

/**
 * Opens the work details for a selected sub-work, using the uuid read from the item's JSON.
 */
class WorkSubItemListener implements WorkListAdapter.OnSelectListener {

    final WorkSubListFramgent fragment;

    WorkSubItemListener(WorkSubListFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(String data, int position) {
        e_2 obj = a_2.c(data);
        String uuid = obj.x("uuid");
        WorkInfoActivity.goTo(fragment.getActivity(), uuid);
    }
}
