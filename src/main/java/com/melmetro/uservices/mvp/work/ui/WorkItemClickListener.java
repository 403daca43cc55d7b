/*
 * Handles taps on the work list.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.content.Intent;

import com.melmetro.uservices.db.work.model.DBWorkEntity;
import com.melmetro.uservices.ui.work.adapter.WorkListAdapter;

class WorkItemClickListener implements WorkListAdapter.OnSelectListener {

    final WorkListFramgent fragment;

    WorkItemClickListener(WorkListFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(String data, int position) {

        // A seacher_from of 2 is picking mode. The work is parsed from data; its server type and
        // product title, joined by a tab, become "title", its uuid becomes "workNo", and the host
        // activity finishes with result 1004.
        if (fragment.seacher_from == 2) {
            DBWorkEntity dbWorkEntity = com.alibaba.fastjson.JSON.parseObject(data, DBWorkEntity.class);

            Intent intent = new Intent();
            intent.putExtra("title", dbWorkEntity.getServer_type() + "\t" + dbWorkEntity.getProduct_title());
            intent.putExtra("workNo", dbWorkEntity.getUuid());
            fragment.getActivity().setResult(1004, intent);
            fragment.getActivity().finish();
        } else {
            // Otherwise, only the uuid is read and the work detail screen opens.
            String uuid = com.alibaba.fastjson.JSON.parseObject(data).getString("uuid");
            WorkInfoActivity.goTo(fragment.getActivity(), uuid);
        }

    }
}
