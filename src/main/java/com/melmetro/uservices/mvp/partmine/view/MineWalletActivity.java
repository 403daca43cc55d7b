/*
 * Shows the wallet summary: a total-income line and a pull-to-refresh, load-more list of wallet
 * entries. onCreate builds the views and a MineWalletPresenter, then asks the presenter for the
 * summary page held in pageIndex. The presenter replies through the WalletView callbacks, and only
 * showWallet acts on this screen. The refresh and load-more listeners each receive this activity.
 * showWallet merges each page into walletModels, shows or hides the empty view, and steps
 * pageIndex back when a load-more fails. Tapping the account row asks the presenter to open the
 * detail list.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.partmine.adapter.MineWalletAdapter;
import com.melmetro.uservices.mvp.partmine.model.MineWallet;
import com.melmetro.uservices.mvp.partmine.model.MineWalletAccountModel;
import com.melmetro.uservices.mvp.partmine.model.MineWalletModel;
import com.melmetro.uservices.mvp.partmine.model.MineWalletWaitAccountModel;
import com.melmetro.uservices.mvp.partmine.presenter.MineWalletPresenter;
import com.melmetro.uservices.mvp.partmine.view.callback.WalletView;
import com.melmetro.uservices.util.LogUtil;

import java.util.List;

/**
 * 我的钱包
 */

public class MineWalletActivity extends BaseActivity implements WalletView {

    /**
     * Created in initView, so loadWallet can only run after initView.
     */
    MineWalletPresenter presenter;
    private RecyclerView incomeRecyclerView;
    private TextView totalIncomeText;
    private MineWallet wallet;
    /**
     * Rows the adapter shows. After the first non-empty page this is the list returned by
     * getChecklists itself, and later pages are appended into it.
     */
    List<MineWalletModel> walletModels;
    private LinearLayoutManager layoutManager;
    private MineWalletAdapter adapter;
    private RefreshLayout refreshLayout;
    private String keyword;
    private View accountLayout;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMessage;
    /**
     * Page number sent with each summary request. It starts at 1, and showWallet lowers it by one
     * when a load-more fails.
     */
    int pageIndex = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_wallet;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(getString(R.string.main_fragment_mine_wallet));
        toolbarHelper.setBackground(R.color.homefragment__title_bg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first: it creates the presenter that loadWallet calls.
        initView();
        loadWallet(true);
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
     * Puts the total between the yuan sign and 元, so a total of 12.5 shows as ￥12.5元. Until a
     * wallet has arrived, the text is left unchanged.
     */
    private void initViewData() {
        if (wallet != null) {
            totalIncomeText.setText("￥" + wallet.getTotal_amount() + "元");
        }

    }

    /**
     * The refresh flag travels through the presenter and comes back as isRefresh in showWallet,
     * where it decides whether the held rows are cleared.
     */
    final void loadWallet(boolean refresh) {
        presenter.loadWalletSummary(mContext, pageIndex, refresh);
    }

    private void initView() {
        totalIncomeText = findViewById(R.id.mine_wallet_total_incom);
        incomeRecyclerView = findViewById(R.id.mine_wallet_incom_rv);
        accountLayout = findViewById(R.id.mine_wallet_account_layout);

        emptyView = findViewById(R.id.empty_view);
        emptyImage = findViewById(R.id.item_empty_image);
        emptyMessage = findViewById(R.id.item_empty_msg);
        emptyImage.setImageResource(R.mipmap.empty_wallet);
        emptyMessage.setText(getString(R.string.empty_wallet_list));

        presenter = new MineWalletPresenter(this);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // MineWalletDetailListActivity passes its detailMode and accountMode as these two flags;
        // this screen passes false for both.
        adapter = new MineWalletAdapter<>(mContext, false, false);
        incomeRecyclerView.setLayoutManager(layoutManager);
        incomeRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new WalletItemClickListener(this));

        refreshLayout = findViewById(R.id.refreshLayout);
        // Load-more stays on here. The detail list instead switches it by page size.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollBounce(false);
        ClassicsHeader classicsHeader = new ClassicsHeader(mContext);
        classicsHeader.setTextSizeTitle(15.0F);
        refreshLayout.setRefreshHeader(classicsHeader);
        ClassicsFooter classicsFooter = new ClassicsFooter(mContext);
        classicsFooter.setTextSizeTitle(15.0F);
        refreshLayout.setRefreshFooter(classicsFooter);

        refreshLayout.setOnRefreshListener(new WalletRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new WalletLoadMoreListener(this));

        // The activity itself is the click listener; onClick below forwards to BaseActivity first.
        accountLayout.setOnClickListener(this);
    }

    @Override
    public void showWallet(boolean isSuccess, MineWallet mineWallet, boolean isRefresh) {
        // Both spinners are stopped before the result is examined, so they also stop on failure.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }

        // A reported success with a null wallet matches neither branch, so it changes nothing, not
        // even pageIndex.
        if (isSuccess && mineWallet != null) {
            LogUtil.log("mineWallet:" + mineWallet.toString());
            wallet = mineWallet;
            initViewData();

            List<MineWalletModel> content = mineWallet.getChecklists();
            if (isSuccess) {
                // On refresh the held rows are emptied first, so the size check below takes the
                // replace branch for the new page.
                if (isRefresh) {
                    if (walletModels != null) {
                        walletModels.clear();
                        adapter.reload();
                    }
                }
                if (content != null && content.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    // A non-empty held list means this is a later page, so the new rows are
                    // appended. Otherwise the page becomes the held list and is handed to the
                    // adapter.
                    if (walletModels != null && walletModels.size() != 0) {
                        LogUtil.log("onAllOrderListRest       loadmore");
                        walletModels.addAll(content);
                        adapter.reload();
                    } else {
                        LogUtil.log("onAllOrderListRest       refresh");
                        walletModels = content;
                        LogUtil.log("onAllOrderListRest       mineWalletBaseModels:" + walletModels.toString());
                        adapter.setItems(walletModels);

                    }
                } else {
                    // An empty page shows the empty view only when no rows are held; an empty
                    // later page keeps the existing rows.
                    if (walletModels == null || walletModels.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    }

                }
            }
        } else if (!isSuccess && !isRefresh) {
            // Undoes one page step after a failed load-more, for example pageIndex 3 becomes 2, so
            // a retry can ask for the same page again.
            pageIndex--;
        }
    }

    /**
     * The account callbacks are left empty here; MineWalletDetailListActivity handles them.
     */
    @Override
    public void showAccounts(boolean isSuccess, List<MineWalletAccountModel> data, boolean isRefresh) {

    }

    @Override
    public void showWaitAccounts(boolean isSuccess, List<MineWalletWaitAccountModel> data, boolean isRefresh) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.mine_wallet_account_layout) {
            // The arguments are an empty id, false and true.
            presenter.openWalletDetailList(mContext, "", false, true);
        }
    }
}
