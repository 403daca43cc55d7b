/*
 * Lists the network-request records stored in the local work database, or shows an empty view when
 * there are none. Once the view exists it registers on EventBus, builds a vertical list with
 * dividers and loads the records. A CODE_32920 event reloads them on the main thread, and
 * onDestroy removes the registration.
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
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.partmine.adapter.NetReqAdapter;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.viewmodule.LineItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SyncFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private NetReqAdapter adapter;
    private View emptyView;
    private LineItemDecoration decoration;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sync;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration comes before initViews. Because delivery happens on the main thread, an
        // event posted from another thread runs only after onViewCreated returns, when the views
        // exist.
        initEventBus();
        initViews();
        initViewData();
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
    }

    private void initViews() {
        recyclerView = getView().findViewById(R.id.sync_rv);
        emptyView = getView().findViewById(R.id.empty_view);
        // Items are laid out vertically and not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        //添加分割线
        if (decoration == null) {
            decoration = new LineItemDecoration(mContext);
            recyclerView.addItemDecoration(decoration);
        }
        adapter = new NetReqAdapter(mContext);
        recyclerView.setAdapter(adapter);
    }

    private void initViewData() {
        List<DBNetReqModel> models = WorkDbHelper.queryNetReqModels("");
        // A null or empty result hides the list and shows emptyView. Otherwise the adapter
        // receives the models and is refreshed with notifyDataSetChanged.
        if (models != null && models.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setModels(models);
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void initEventBus() {
        // Guarded because EventBus rejects a second registration of the same subscriber, and
        // onViewCreated can run more than once for one fragment instance while onDestroy runs only
        // once.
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
    public void eventBusTransMsg(EventMessage msg) {
        int transKey = msg.getKey();
        if (transKey == RequestCodes.CODE_32920) {
            initViewData();
        }
    }
}
