/*
 * Lists the work sync records from WorkDbHelper.queryWorkSyncList, or shows an empty view when
 * there are none. It follows the same steps as SyncImageFragment: register on the default
 * EventBus, build the RecyclerView, then load the data. It reloads on an EventMessage with key
 * RequestCodes.CODE_20190716 and unregisters in onDestroy.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBWorkSyncEntity;
import com.melmetro.uservices.partmine.adapter.WorkSyncAdapter;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.viewmodule.LineItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SyncWorkFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private View emptyView;
    private WorkSyncAdapter adapter;
    private LineItemDecoration itemDecoration;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sync;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEventBus();
        // initRecyclerView must run first because initViewData uses recyclerView, emptyView and
        // adapter.
        initRecyclerView();
        initViewData();
    }

    @Override
    protected void initToolbar(ToolbarHelper mHelper) {

    }


    private void initRecyclerView() {
        recyclerView = getView().findViewById(R.id.sync_rv);
        emptyView = getView().findViewById(R.id.empty_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The divider is added only while itemDecoration is null, so later calls on this fragment
        // instance do not add another.
        if (itemDecoration == null) {
            itemDecoration = new LineItemDecoration(mContext);
            recyclerView.addItemDecoration(itemDecoration);
        }

        adapter = new WorkSyncAdapter(mContext);
        recyclerView.setAdapter(adapter);
    }

    private void initViewData() {

        // Unlike SyncImageFragment, no user id is passed to this query.
        List<DBWorkSyncEntity> models = WorkDbHelper.queryWorkSyncList();

        // On an empty result the adapter keeps its previous items, and only the visibility of the
        // two views changes.
        if (models == null || models.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setItems(models);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 初始化EventBus
     */
    private void initEventBus() {
        // EventBus throws if this subscriber registers twice, so registration happens only when it
        // is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage message) {
        // The subscription runs on the main thread because the reload changes views.
        if (message.getKey() == RequestCodes.CODE_20190716) {
            //更新数据
            initViewData();
        }
    }


}
