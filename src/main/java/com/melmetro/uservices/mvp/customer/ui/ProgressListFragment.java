/*
 * Lists the progress entries of the customer loaded by the hosting CustomerInfoActivity. Once the
 * view exists, it reads the work number from its arguments, registers on EventBus and fills the
 * list from the activity's info entity. A CODE_20190301 message refills it from the same source.
 * Taps on an entry go to ProgressItemClickListener, which uses workNo. It registers in
 * onViewCreated and unregisters in onDestroy.
 */
package com.melmetro.uservices.mvp.customer.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBWorkProgressEntity;
import com.melmetro.uservices.ui.work.adapter.WorkProgressAdapter;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.viewmodule.LineItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class ProgressListFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    /**
     * Package-visible so ProgressItemClickListener can pass it on. It stays null when no arguments
     * were supplied.
     */
    String workNo;
    private View emptyView;
    private TextView emptyMessage;
    private ImageView emptyImage;
    private WorkProgressAdapter adapter;

    public static ProgressListFragment newInstance(String work_no){
        ProgressListFragment framgent = new ProgressListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("work_no", work_no);
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_progress_dynamic_list;
    }

    /**
     * initData runs after registration and uses the views and adapter bound in initView, so those
     * must already be set.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            workNo = getArguments().getString("work_no");
        }
        initEventBus();
        initData();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.bfm_rv);
        emptyView = view.findViewById(R.id.empty_view);
        emptyImage = view.findViewById(R.id.item_empty_image);
        emptyMessage = view.findViewById(R.id.item_empty_msg);
        // The empty view's icon and text are set once here. initData only switches visibility
        // between it and the list.
        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        emptyMessage.setText("无进度信息");

        LinearLayoutManager mlayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mlayoutManager);
        recyclerView.addItemDecoration(new LineItemDecoration(mContext,R.dimen.bfm_line_height));
        adapter = new WorkProgressAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ProgressItemClickListener(this));
    }

    // Shows the progress entries of the customer loaded by the hosting activity
    private void initData() {
        // The cast ties this fragment to CustomerInfoActivity. Any other host throws
        // ClassCastException here.
        CustomerInfoActivity activity = (CustomerInfoActivity) getActivity();
        JSONObject data = activity.getInfoEntity();
        // With no data or no "progress" array, the method returns without changing visibility, so
        // whatever was shown before stays.
        if (data == null || data.getJSONArray("progress") == null) {
            return;
        }
        // The array is reserialised so fastjson can bind each element to DBWorkProgressEntity. An
        // empty array gives an empty list, which shows the empty view.
        List<DBWorkProgressEntity> list = JSON.parseArray(data.getJSONArray("progress").toJSONString(), DBWorkProgressEntity.class);
        if (list == null || list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setModels(list);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage eventMessage) {
        int what = eventMessage.getKey();
        switch (what) {
            case RequestCodes.CODE_20190301:
                initData();
                break;

        }
    }

    /**
     * EventBus.register throws if the subscriber is already registered, so the check lets this run
     * more than once.
     */
    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
