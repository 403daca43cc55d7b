/*
 * Lists either one account's finished cost entries or the waiting-cost entries, with
 * pull-to-refresh and load-more; the launching intent chooses which. onCreate reads the intent
 * extras before anything else, then initView wires the views, the adapter and the presenter, and
 * loadData requests page pageIndex. Results arrive through showAccounts or showWaitAccounts. Both
 * merge pages into their own held list and toggle the empty view. Both also turn load-more off
 * once a page holds fewer than 7 rows, and step pageIndex back after a failed load-more.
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
import com.melmetro.uservices.partmine.adapter.MineWalletAdapter;
import com.melmetro.uservices.mvp.partmine.model.MineWallet;
import com.melmetro.uservices.mvp.partmine.model.MineWalletAccountModel;
import com.melmetro.uservices.mvp.partmine.model.MineWalletWaitAccountModel;
import com.melmetro.uservices.mvp.partmine.presenter.MineWalletPresenter;
import com.melmetro.uservices.mvp.partmine.view.callback.WalletView;
import com.melmetro.uservices.util.LogUtil;

import java.util.List;

/**
 * 我的钱包：账户明细列表
 */

public class MineWalletDetailListActivity extends BaseActivity implements WalletView {


    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MineWalletPresenter presenter;
    private LinearLayoutManager layoutManager;
    private MineWalletAdapter adapter;
    private List<MineWalletAccountModel> accounts;
    /**
     * Rows held for the waiting-cost list; it shares the adapter with accounts.
     */
    List<MineWalletWaitAccountModel> waitAccounts;
    /**
     * The "id" extra, which only the detail-mode request uses.
     */
    private String accountId;
    private View emptyView;
    /**
     * Chooses the toolbar title and which presenter request loadData makes, and is handed to the
     * adapter.
     */
    boolean detailMode;
    /**
     * Only passed on to the adapter.
     */
    private boolean accountMode;
    private ImageView emptyImage;
    private TextView emptyMessage;
    /**
     * Page sent with each request; starts at 1 and is lowered by one after a failed load-more.
     */
    int pageIndex = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_wallet_detail_list;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        // Detail mode gets the account-detail title; otherwise the account title is used.
        if (detailMode) {
            toolbarHelper.setTitle(getString(R.string.mine_wallet_account_detail));
        } else {
            toolbarHelper.setTitle(getString(R.string.mine_wallet_account));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initIntent runs before super.onCreate and initView, so detailMode and accountMode
        // already hold their intent values when the base setup and the adapter use them.
        initIntent();
        super.onCreate(savedInstanceState);
        initView();
        loadData(true);
    }

    private void initIntent() {
        accountId = getIntent().getStringExtra("id");
        // Missing flags read as false, so an intent without extras lists the waiting costs.
        detailMode = getIntent().getBooleanExtra("isDetail", false);
        accountMode = getIntent().getBooleanExtra("isAccount", false);
    }

    final void loadData(boolean refresh) {
        // Only the detail request takes accountId. The waiting list is asked for by page alone.
        if (detailMode) {
            presenter.loadCostFinishList(mContext, accountId, pageIndex, refresh);
        }else {
            presenter.loadWaitCostList(mContext,pageIndex,refresh);
        }
    }

    private void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.mine_wallet_detail_recyclerview);

        emptyView = findViewById(R.id.empty_view);
        emptyImage = findViewById(R.id.item_empty_image);
        emptyMessage = findViewById(R.id.item_empty_msg);
        emptyImage.setImageResource(R.mipmap.empty_wallet);
        emptyMessage.setText(getString(R.string.empty_mine_wallet_account));

        // Load-more starts on; each non-empty page then switches it by its row count.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollBounce(false);
        ClassicsHeader classicsHeader = new ClassicsHeader(mContext);
        classicsHeader.setTextSizeTitle(15.0F);
        refreshLayout.setRefreshHeader(classicsHeader);
        ClassicsFooter classicsFooter = new ClassicsFooter(mContext);
        classicsFooter.setTextSizeTitle(15.0F);
        refreshLayout.setRefreshFooter(classicsFooter);

        refreshLayout.setOnRefreshListener(new WalletDetailRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new WalletDetailLoadMoreListener(this));

        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // The two mode flags are passed to the adapter.
        adapter = new MineWalletAdapter<>(mContext, detailMode, accountMode);
        adapter.setItemClickListener(new MineWalletChildClickListener(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The presenter is created last in initView, which still comes before loadData in
        // onCreate.
        presenter = new MineWalletPresenter(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The summary callback is not used on this screen.
     */
    @Override
    public void showWallet(boolean isSuccess, MineWallet data, boolean isRefresh) {

    }

    @Override
    public void showAccounts(boolean isSuccess, List<MineWalletAccountModel> content, boolean isRefresh) {
        // Both spinners stop before the result is examined, so they also stop on failure.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        if (isSuccess) {
            int size = 0;
            // On refresh the held rows are cleared, so the check below replaces them with the new
            // page.
            if (isRefresh && accounts != null) {
                accounts.clear();
                adapter.reload();
            }
            // size stays 0 when content is null.
            if (content != null) {
                size = content.size();
            }

            if (content != null && content.size() > 0) {
                emptyView.setVisibility(View.GONE);
                // A non-empty held list means a later page, so the rows are appended. Otherwise
                // the page becomes the held list.
                if (accounts != null && accounts.size() != 0) {
                    LogUtil.log("onAllOrderListRest       loadmore");
                    accounts.addAll(content);
                    adapter.reload();
                } else {
                    LogUtil.log("onAllOrderListRest       content.size:" + content.size());
                    accounts = content;
                    adapter.setItems(accounts);
                }
                //以拉取到数据的数量来判断是否还有更多数据
                if (size < 7) {
                    // Fewer than 7 rows, for example 5, is taken as the last page, so the
                    // load-more footer is switched off.
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    // A page of 7 or more rows keeps load-more on, and turns it back on after a
                    // refresh that had ended it.
                    refreshLayout.setEnableLoadMore(true);
                }

            } else {
                // An empty page leaves the load-more setting as it was and shows the empty view
                // only when no rows are held.
                if (accounts == null || accounts.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        } else if (!isRefresh) {
            // A failed load-more lowers pageIndex, for example from 3 to 2, so the next load-more
            // asks for that page again. A failed refresh leaves it unchanged.
            pageIndex--;
        }

    }

    /**
     * Same steps as showAccounts, applied to waitAccounts. Both methods share pageIndex, the
     * adapter, the empty view and the load-more switch.
     */
    @Override
    public void showWaitAccounts(boolean isSuccess, List<MineWalletWaitAccountModel> content, boolean isRefresh) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        if (isSuccess) {
            int size = 0;
            if (isRefresh && waitAccounts != null) {
                waitAccounts.clear();
                adapter.reload();
            }
            if (content != null) {
                size = content.size();
            }

            if (content != null && content.size() > 0) {
                emptyView.setVisibility(View.GONE);
                if (waitAccounts != null && waitAccounts.size() != 0) {
                    LogUtil.log("onAllOrderListRest       loadmore");
                    waitAccounts.addAll(content);
                    adapter.reload();
                } else {
                    LogUtil.log("onAllOrderListRest       content.size:" + content.size());
                    waitAccounts = content;
                    adapter.setItems(waitAccounts);
                }
                //以拉取到数据的数量来判断是否还有更多数据
                if (size < 7) {
                    // Fewer than 7 rows, for example 6, ends load-more. 7 or more keeps it on.
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }

            } else {
                if (waitAccounts == null || waitAccounts.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        } else if (!isRefresh) {
            pageIndex--;
        }

    }

}
