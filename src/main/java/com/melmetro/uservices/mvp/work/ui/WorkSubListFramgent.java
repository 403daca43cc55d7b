/*
 * Fragment that lists the sub-orders of the work order shown by its host WorkInfoActivity.
 * initView builds a vertical RecyclerView backed by WorkListAdapter and sets up an empty-state
 * message. onViewCreated reads the work_no argument, applies the stored list layout config and
 * loads the host's sub_order_info into the adapter. initConfig and initData both rely on the
 * adapter and views created in initView. The empty view stays visible unless the sub-order array
 * has at least one entry.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBWorkInfoEntity;
import com.melmetro.uservices.ui.work.adapter.WorkListAdapter;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

public class WorkSubListFramgent extends BaseLazyFragment {

    private RecyclerView bfm_rv;
    private View empty_view;

    private String work_no;
    private WorkListAdapter adapter;
    private ImageView item_empty_image;
    private TextView item_empty_msg;

    /**
     * work_no is passed in the argument Bundle, which Android keeps when it re-creates the
     * fragment.
     */
    public static WorkSubListFramgent newInstance(String work_no) {
        WorkSubListFramgent fragment = new WorkSubListFramgent();
        Bundle args = new Bundle();
        args.putString("work_no", work_no);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_charge_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, work_no stays null.
        if (getArguments() != null) {
            work_no = getArguments().getString("work_no");
        }
        initConfig();
        initData();
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        bfm_rv = view.findViewById(R.id.bfm_rv);
        empty_view = view.findViewById(R.id.empty_view);
        item_empty_image = view.findViewById(R.id.item_empty_image);
        item_empty_msg = view.findViewById(R.id.item_empty_msg);
        item_empty_image.setImageResource(R.drawable.icon_new_not_data);
        item_empty_msg.setText("无子工单");
        LinearLayoutManager fansLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        bfm_rv.setLayoutManager(fansLayoutManager);
        bfm_rv.addItemDecoration(new LineItemDecoration(mContext));
        adapter = new WorkListAdapter(getActivity());
        bfm_rv.setAdapter(adapter);
        adapter.setListener(new WorkSubItemListener(this));
    }

    /**
     * The list layout comes from the stored config_work_list JSON, parsed with Gson into a
     * BFMViewModelGroup. When nothing is stored, setModels is never called.
     */
    private void initConfig() {
        String config = WorkDbHelper.getConfig("config_work_list");
        if (TextUtils.isEmpty(config)) {
            return;
        }
        Gson gson = new Gson();
        BFMViewModelGroup group = gson.fromJson(config, BFMViewModelGroup.class);
        adapter.setModels(group.getData());
    }

    /**
     * Starts in the empty state and switches to the list only for a non-empty array. The cast
     * assumes the host is WorkInfoActivity; any other host throws ClassCastException.
     */
    private void initData() {
        empty_view.setVisibility(View.VISIBLE);
        bfm_rv.setVisibility(View.GONE);
        DBWorkInfoEntity infoEntity = ((WorkInfoActivity) getActivity()).getInfoEntity();
        if (infoEntity == null) {
            return;
        }
        // sub_order_info is written to JSON text and parsed back, so the adapter gets a fastjson
        // JSONArray whatever the field's declared type.
        JSONArray array = JSON.parseArray(JSON.toJSONString(infoEntity.sub_order_info));

        if (array != null && array.size() > 0) {
            empty_view.setVisibility(View.GONE);
            bfm_rv.setVisibility(View.VISIBLE);
        }
        // The adapter gets the array even when it is empty, while the empty view stays shown.
        adapter.setDatas(array);
        adapter.notifyDataSetChanged();
    }

}
