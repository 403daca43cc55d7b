/*
 * Shows a paged list of schedule items with pull-to-refresh and load-more, and opens the batch
 * editing screen from the toolbar's right title. The activity asks ScheduleManagerPresenter for a
 * page through loadData, and the presenter replies through the BatchScheduleView method
 * showBatchSchedules. Each reply first closes any running refresh or load-more indicator. It then
 * replaces the list on a refresh or a first page, appends to it on later pages, or shows the empty
 * view when there is nothing to list.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.partmine.adapter.ScheduleAdapter;
import com.melmetro.uservices.mvp.partmine.model.BetchModifyScheduleModel;
import com.melmetro.uservices.mvp.partmine.model.GroupMemberModel;
import com.melmetro.uservices.mvp.partmine.model.ScheduleItemModel;
import com.melmetro.uservices.mvp.partmine.presenter.ScheduleManagerPresenter;
import com.melmetro.uservices.mvp.partmine.view.callback.BatchScheduleView;
import com.melmetro.uservices.syncimage.callback.SpaceItemDecoration;
import com.melmetro.uservices.util.LogUtil;

import java.util.List;

public class ScheduleManagerActivity extends BaseActivity implements BatchScheduleView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMsg;
    private TextView emptyTitle;
    private LinearLayoutManager layoutManager;
    private ScheduleAdapter adapter;
    private ScheduleManagerPresenter presenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_schedule_manager;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(getString(R.string.main_fragment_schedule_manager));
        toolbarHelper.setRightTitle(getResources().getString(R.string.schedule_manager_batch));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before loadData, because loadData calls the presenter created at the
        // end of initView, and the reply handler uses refreshLayout and the adapter.
        initView();
        loadData(true);
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.mine_spare_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.mine_spare_rv);
        emptyView = findViewById(R.id.empty_view);
        emptyImage = (ImageView) findViewById(R.id.item_empty_image);
        emptyMsg = (TextView) findViewById(R.id.item_empty_msg);
        emptyImage.setImageResource(R.mipmap.mine_paiban_empty);
        emptyMsg.setText(getString(R.string.mine_paiban_empty));

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setTextSizeTitle(15.0F));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setTextSizeTitle(15.0F));
        // Pull-down and pull-up gestures go to listener objects that are given this activity.
        refreshLayout.setOnRefreshListener(new ScheduleRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new ScheduleLoadMoreListener(this));

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new ScheduleAdapter(this);
        adapter.setItemClickListener(new ScheduleItemListener(this));

        recyclerView.addItemDecoration(new SpaceItemDecoration(3));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The presenter is created last and is the receiver for every loadData call.
        presenter = new ScheduleManagerPresenter(this);
    }

    int page = 1;

    /**
     * isRefresh is passed through to the presenter unchanged, and it comes back in
     * showBatchSchedules to decide whether the current list is cleared; onCreate passes true.
     */
    final void loadData(boolean isRefresh) {
        presenter.loadSchedules(mContext, isRefresh);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; this screen only reacts to the toolbar's
        // right title.
        super.onClick(v);
        if (v.getId() == R.id.toolbar_right_title) {
            Intent intent = new Intent(mContext, ScheduleManagerBatchActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Holds the first non-empty page's list object; later pages are added into this same object
     * and the adapter is only asked to refresh.
     */
    private List<ScheduleItemModel> scheduleItems;

    @Override
    public void showBatchSchedules(boolean isSuccess, boolean isRefresh, List<ScheduleItemModel> scheduleModels) {
        // The indicators are closed before the success check, so a failed request still stops the
        // spinner.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        if (!isSuccess) {
            return;
        }
        // Clearing on a refresh makes the size-zero test below take the replace path. Example: 20
        // items shown, a refresh returns 10, so the old list is emptied and the new 10-item list
        // becomes scheduleItems.
        if (isSuccess && isRefresh && this.scheduleItems != null) {
            this.scheduleItems.clear();
        }
        // An empty page during load-more, with items already listed, leaves both the list and the
        // views unchanged.
        if (scheduleModels != null && scheduleModels.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Example of load-more: 20 items shown and a page of 10 arrives, so addAll brings the
            // list to 30 and adapter.refresh redraws it.
            if (this.scheduleItems == null || this.scheduleItems.size() == 0) {
                LogUtil.log("onAllOrderListRest       refresh");
                this.scheduleItems = scheduleModels;
                adapter.setScheduleList(this.scheduleItems);
            } else {
                LogUtil.log("onAllOrderListRest       loadmore");
                this.scheduleItems.addAll(scheduleModels);
                adapter.refresh();
            }
        } else {
            // An empty page shows the empty view when nothing is loaded. After a refresh clears a
            // list that already exists, the adapter is told to redraw before the empty view shows.
            if (this.scheduleItems == null || this.scheduleItems.isEmpty()) {
                if (this.scheduleItems != null) {
                    adapter.refresh();
                }
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This screen uses only list replies, so the other BatchScheduleView callbacks do nothing.
     */
    @Override
    public void showBatchModify(boolean isSuccess, BetchModifyScheduleModel scheduleModels) {

    }

    @Override
    public void showGroupMembers(boolean isSuccess, boolean isRefresh, List<GroupMemberModel> scheduleModels) {

    }

    @Override
    public void showBatchSaveResult(boolean isSuccess) {

    }
}
