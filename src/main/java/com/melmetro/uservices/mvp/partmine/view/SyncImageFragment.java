/*
 * Lists the logged-in user's locally stored image records, newest first, and shows an empty view
 * when there are none. onViewCreated registers the fragment on the default EventBus, builds the
 * RecyclerView, then loads the data. The list reloads whenever an EventMessage with key
 * RequestCodes.CODE_32921 arrives, and the registration ends in onDestroy.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.database.DatabaseManager;
import com.melmetro.uservices.db.dao.ImageModelDao;
import com.melmetro.uservices.db.model.ImageModel;
import com.melmetro.uservices.partmine.adapter.SyncImageAdapter;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.viewmodule.LineItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SyncImageFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private View emptyView;
    private SyncImageAdapter adapter;
    private LineItemDecoration itemDecoration;

    @Override
    protected int getLayoutResId() {
        // Shares this layout with SyncWorkFragment; both look up sync_rv and empty_view in it.
        return R.layout.fragment_sync;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEventBus();
        // The view and adapter must exist before initViewData, which writes to both.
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

        // The divider is added only while itemDecoration is still null, so later calls on this
        // fragment instance do not stack another one.
        if (itemDecoration == null) {
            itemDecoration = new LineItemDecoration(mContext);
            recyclerView.addItemDecoration(itemDecoration);
        }

        adapter = new SyncImageAdapter(mContext);
        recyclerView.setAdapter(adapter);
    }

    private void initViewData() {
        String tid = SoftApplication.instance.getUserInfo().getId();
        // Rows are filtered by the current user's id and ordered by id descending, so higher ids
        // come first.
        List<ImageModel> models = DatabaseManager.getDaoSession(mContext).getImageModelDao().queryBuilder()
                .where(ImageModelDao.Properties.tid.eq(tid))
                .orderDesc(ImageModelDao.Properties.id)
                .list();

        // On an empty result the adapter keeps its previous items; only the visibility of the two
        // views changes.
        if (models == null || models.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setImageModels(models);
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * 初始化EventBus
     */
    private void initEventBus() {
        // EventBus throws when an already registered subscriber registers again, so the check
        // guards against a repeated onViewCreated.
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
        // The subscription runs on the main thread because initViewData changes views.
        if (message.getKey() == RequestCodes.CODE_32921) {
            //更新数据
            initViewData();
        }
    }


}
