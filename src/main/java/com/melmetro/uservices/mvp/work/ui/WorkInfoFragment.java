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
import com.google.gson.Gson;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBWorkInfoEntity;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Info tab of WorkInfoActivity: tab 2 shows the service record (config_work_finish_info), every
 * other tab the basic info (config_work_info_base), both from the host's infoEntity.
 */
public class WorkInfoFragment extends BaseLazyFragment {

    private RecyclerView bfm_rv;
    private View empty_view;
    private BFMViewAdapter adapter;

    int tabId;
    String work_no;

    public static WorkInfoFragment newInstance(int id, String work_no) {
        WorkInfoFragment fragment = new WorkInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("work_no", work_no);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bfm;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        bfm_rv = view.findViewById(R.id.bfm_rv);
        empty_view = view.findViewById(R.id.empty_view);
        ImageView item_empty_image = view.findViewById(R.id.item_empty_image);
        TextView item_empty_msg = view.findViewById(R.id.item_empty_msg);
        item_empty_image.setImageResource(R.drawable.icon_new_not_data);
        item_empty_msg.setText("暂无数据");
        bfm_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        bfm_rv.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        adapter = new BFMViewAdapter(getActivity());
        bfm_rv.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            tabId = getArguments().getInt("id");
            work_no = getArguments().getString("work_no");
        }
        initEventBus();
        initData();
    }

    private void initData() {
        empty_view.setVisibility(View.VISIBLE);
        bfm_rv.setVisibility(View.GONE);
        DBWorkInfoEntity infoEntity = ((WorkInfoActivity) getActivity()).getInfoEntity();
        if (infoEntity == null) {
            return;
        }
        String domain_id = infoEntity.getDomain_id();
        String config;
        String sourceJson;
        if (tabId == 2) {
            String server_type = infoEntity.getBasic_info().getServer_type();
            config = WorkDbHelper.getConfig("config_work_finish_info", domain_id, server_type);
            if (TextUtils.isEmpty(config)) {
                config = WorkDbHelper.getConfig("config_work_finish_info", domain_id);
            }
            if (TextUtils.isEmpty(config)) {
                config = WorkDbHelper.getConfig("config_work_finish_info");
            }
            sourceJson = JSON.toJSONString(infoEntity.getServer_info());
        } else {
            config = WorkDbHelper.getConfig("config_work_info_base", domain_id);
            if (TextUtils.isEmpty(config)) {
                config = WorkDbHelper.getConfig("config_work_info_base");
            }
            sourceJson = JSON.toJSONString(infoEntity.getBasic_info());
        }
        if (TextUtils.isEmpty(config)) {
            return;
        }
        BFMViewModelGroup group = new Gson().fromJson(config, BFMViewModelGroup.class);
        adapter.setModels(group.getData());
        adapter.setSourceJson(sourceJson);
        adapter.notifyDataSetChanged();
        empty_view.setVisibility(View.GONE);
        bfm_rv.setVisibility(View.VISIBLE);
    }

    /**
     * 20190102: the host reloaded the work order or its UI configs were saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void eventBusTransMsg(EventMessage msg) {
        if (msg.getKey() == RequestCodes.CODE_20190102 && adapter != null) {
            initData();
        }
    }

    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
