/*
 * Shows a group's members in a paged list with pull-to-refresh and load-more. onCreate sets the
 * toolbar title from the intent, builds the views and the presenter, then asks for the first page.
 * The presenter answers through showGroupMembers. That method stops the refresh widgets, then
 * either replaces the member list or appends to it, depending on whether the load was a refresh.
 * pageIndex is the page number read by loadData on every request.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.partmine.adapter.GroupMemberAdapter;
import com.melmetro.uservices.syncimage.callback.SpaceItemDecoration;
import com.melmetro.uservices.mvp.partmine.presenter.ScheduleManagerPresenter;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.partmine.model.BetchModifyScheduleModel;
import com.melmetro.uservices.mvp.partmine.model.GroupMemberModel;
import com.melmetro.uservices.mvp.partmine.model.ScheduleItemModel;
import com.melmetro.uservices.mvp.partmine.view.callback.BatchScheduleView;
import com.melmetro.uservices.util.LogUtil;

import java.util.List;

public class GroupActivity extends BaseActivity implements BatchScheduleView {

    private ToolbarHelper toolbarHelper;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private GroupMemberAdapter adapter;
    private ScheduleManagerPresenter presenter;
    private List<GroupMemberModel> members;

    /**
     * Starts at 1. In this class it only changes in showGroupMembers, which lowers it after a
     * failed load-more.
     */
    int pageIndex = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_group;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        this.toolbarHelper = toolbarHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initIntent uses toolbarHelper, which only initToolbar sets, so that callback must
        // already have run. initView must also come before loadData, because it creates the
        // presenter.
        initIntent();
        initView();
        loadData(true);
    }

    private void initView() {
        refreshLayout = findViewById(R.id.mine_spare_refresh);
        recyclerView = findViewById(R.id.mine_spare_rv);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setTextSizeTitle(15.0F));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setTextSizeTitle(15.0F));
        refreshLayout.setOnRefreshListener(new GroupRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new GroupLoadMoreListener(this));

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new GroupMemberAdapter(this);
        adapter.setItemClickListener(new GroupActionListener(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(3));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        presenter = new ScheduleManagerPresenter(this);
    }

    /**
     * Sends the current pageIndex without changing it, so a caller that wants another page must
     * set pageIndex first.
     */
    final void loadData(boolean isRefresh) {
        presenter.loadGroupMembers(mContext, isRefresh, pageIndex);
    }

    private void initIntent() {
        Intent intent = getIntent();
        // If the extra is missing, getStringExtra gives null and the title is set to null.
        if (intent != null) {
            String group_name = intent.getStringExtra("group_name");
            toolbarHelper.setTitle(group_name);
        }
    }

    @Override
    public void showBatchSchedules(boolean isSuccess, boolean isRefresh, List<ScheduleItemModel> datas) {

    }

    @Override
    public void showGroupMembers(boolean isSuccess, boolean isRefresh, List<GroupMemberModel> datas) {
        // Both widget states are finished before any branch, so the spinner also stops when a load
        // fails.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        if (!isSuccess) {
            // A failed load-more lowers pageIndex by one: a failed request for page 3 leaves it at
            // 2. A failed refresh leaves pageIndex alone, and the old rows stay shown.
            if (!isRefresh) pageIndex--;
            return;
        }
        if (isSuccess && isRefresh) {
            // On a successful refresh the old rows are cleared first, so the branch below finds an
            // empty list and replaces it.
            if (members != null) {
                members.clear();
                adapter.refresh();
            }
        }

        if (datas != null && datas.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            // The first non-empty page becomes the backing list itself, so later pages are
            // appended into the same list object the presenter delivered.
            if (members == null || members.size() == 0) {
                LogUtil.debug("onAllOrderListRest       refresh");
                members = datas;
                adapter.setMembers(members);
            } else {
                LogUtil.debug("onAllOrderListRest       loadmore");
                members.addAll(datas);
                adapter.refresh();
            }
        } else {
            // Empty or null data hides the list only when nothing was ever loaded. After a refresh
            // has cleared the rows, members is empty but not null, so the layout stays visible
            // with no rows.
            if (members == null) {
                refreshLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showBatchModify(boolean isSuccess, BetchModifyScheduleModel scheduleModels) {

    }

    @Override
    public void showBatchSaveResult(boolean isSuccess) {

    }
}
