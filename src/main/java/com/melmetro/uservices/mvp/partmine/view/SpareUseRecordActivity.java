/*
 * Shows the user's spare-part usage records in a paged list, with pull-to-refresh and load-more
 * through SmartRefreshLayout. Loads go through SpareManagerPresenter with the current page index,
 * and results come back in showSpareUses. That method stops the spinners, rolls back the page
 * after a failed load-more, and replaces or appends rows in a list it shares with
 * MineSpareUseAdapter. When nothing has been loaded, an empty-state view replaces the list.
 */
package com.melmetro.uservices.mvp.partmine.view;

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
import com.melmetro.uservices.partmine.adapter.MineSpareUseAdapter;
import com.melmetro.uservices.syncimage.callback.SpaceItemDecoration;
import com.melmetro.uservices.mvp.partmine.presenter.SpareManagerPresenter;
import com.melmetro.uservices.mvp.partmine.model.MineSpareModel;
import com.melmetro.uservices.mvp.partmine.model.MineSpareUseModel;
import com.melmetro.uservices.mvp.partmine.view.callback.SpareUseView;
import com.melmetro.uservices.util.LogUtil;

import java.util.List;

/**
 * 配件使用记录
 */

public class SpareUseRecordActivity extends BaseActivity implements SpareUseView {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private MineSpareUseAdapter adapter;
    private View emptyView;
    private TextView emptyMessage;
    private ImageView emptyImage;
    private SpareManagerPresenter sparePresenter;
    /**
     * The page index starts at 1 and is passed to the presenter on each load; a failed load-more
     * gives its page back.
     */
    int pageIndex = 1;
    /**
     * Holds the loaded rows; after the first successful load it is the same list object given to
     * the adapter, so clearing it or adding to it changes what the adapter shows once refresh is
     * called.
     */
    private List<MineSpareUseModel> useList;
    private TextView headerText;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_spare_use_record;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(getString(R.string.main_fragment_spare_use));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The first load counts as a refresh and uses page 1.
        loadData(true);
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.mine_spare_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.mine_spare_rv);
        emptyView = findViewById(R.id.empty_view);
        emptyImage = (ImageView) findViewById(R.id.item_empty_image);
        emptyMessage = (TextView) findViewById(R.id.item_empty_msg);

        emptyImage.setImageResource(R.mipmap.mine_spare_empty);
        emptyMessage.setText(getString(R.string.mine_spare_use_empty));

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setEnableOverScrollBounce(false);
        // Header and footer titles use a 15 text size; the pull-to-refresh bounce is turned off.
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setTextSizeTitle(15.0F));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setTextSizeTitle(15.0F));

        refreshLayout.setOnRefreshListener(new SpareUseRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new SpareUseLoadMoreListener(this));

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new MineSpareUseAdapter(this, false);
        adapter.setItemClickListener(new SpareUseOrderListener(this));
        // SpaceItemDecoration(30) spaces the rows apart.
        recyclerView.addItemDecoration(new SpaceItemDecoration(30));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        sparePresenter = new SpareManagerPresenter(this);
    }

    /**
     * 是刷新还是加载更多
     *
     */
    final void loadData(final boolean isRefresh) {
        // Sends the current pageIndex unchanged; this method neither resets nor advances it.
        sparePresenter.loadUsedSpares(mContext,pageIndex,isRefresh);
    }

    private void initViewData() {
    }

    @Override
    public void showSpares(boolean isLoadMore, boolean hasNext, List<MineSpareModel> mineSpareList) {

    }

    @Override
    public void showSpareUses(boolean isSuccess, boolean isRefresh, List<MineSpareUseModel> useList) {
        // Both spinners are stopped before any other check, so a failed load never leaves the
        // header or footer spinning.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        if (!isSuccess) {
            // A failed load-more gives its page number back so that the same page is asked for
            // again; a failed refresh changes nothing.
            if (!isRefresh) pageIndex--;
            return;
        }
        if (isSuccess && isRefresh) {
            // On a successful refresh the old rows are cleared first, so the size check below
            // treats the new page as the first one and replaces the list instead of appending to
            // it.
            if (this.useList != null) {
                this.useList.clear();
                adapter.refresh();
            }
        }
        // The parameter useList is the new page, while this.useList is the stored list. Example: a
        // first page of 10 rows is stored and handed to the adapter, a load-more of 10 is appended
        // for 20 rows, and a refresh of 5 clears the list and replaces it with those 5.
        if (useList != null && useList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            if (this.useList == null || this.useList.size() == 0) {
                LogUtil.log("onAllOrderListRest       refresh");
                this.useList = useList;
                adapter.setUseList(this.useList);
            } else {
                LogUtil.log("onAllOrderListRest       loadmore");
                this.useList.addAll(useList);
                adapter.refresh();
            }
        } else if (this.useList == null || this.useList.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
