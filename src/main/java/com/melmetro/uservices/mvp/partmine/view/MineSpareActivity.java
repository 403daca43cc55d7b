/*
 * Lists the technician's spare parts page by page, with pull-to-refresh and load-more. loadSpares
 * sends pageIndex to the presenter, and showSpares either replaces the list (refresh) or appends
 * to it (load more). It switches between the list and an empty view that offers to apply for
 * parts. The toolbar's search icon opens MineSpareSearchActivity.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.content.Context;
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
import com.melmetro.uservices.partmine.adapter.MineSpareAdapter;
import com.melmetro.uservices.syncimage.callback.SpaceItemDecoration;
import com.melmetro.uservices.mvp.partmine.presenter.SpareManagerPresenter;
import com.melmetro.uservices.mvp.partmine.model.MineSpareModel;
import com.melmetro.uservices.mvp.partmine.model.MineSpareUseModel;
import com.melmetro.uservices.mvp.partmine.view.callback.SpareUseView;
import com.melmetro.uservices.util.LogUtil;

import java.util.List;

/**
 *         MineSpare page, lists the spare parts
 */

public class MineSpareActivity extends BaseActivity implements SpareUseView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMsgText;
    private TextView emptyButton;
    private LinearLayoutManager layoutManager;
    private MineSpareAdapter spareAdapter;

    private SpareManagerPresenter presenter;

    private List<MineSpareModel> spareList;

    /**
     * Page requested by the next loadSpares call; starts at 1.
     */
    int pageIndex = 1;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_spare;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(getString(R.string.main_fragment_mine_spare));
        toolbarHelper.setRightIcon(R.mipmap.icon_work_bench_seacher);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        // The first load counts as a refresh.
        loadSpares(true);
    }

    public static void goTo(Context context) {

        Intent intent = new Intent(context, MineSpareActivity.class);
        context.startActivity(intent);
    }


    private void initView() {

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.mine_spare_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.mine_spare_rv);

        emptyView = findViewById(R.id.empty_view);
        emptyImage = (ImageView) findViewById(R.id.item_empty_image);
        emptyMsgText = (TextView) findViewById(R.id.item_empty_msg);
        emptyButton = (TextView) findViewById(R.id.item_empty_btn);

        emptyImage.setImageResource(R.mipmap.mine_spare_empty);
        emptyMsgText.setText(getString(R.string.mine_spare_empty));
        emptyButton.setText("申请备件");

        // The empty view shows until a load returns rows.
        emptyView.setVisibility(View.VISIBLE);
        emptyButton.setOnClickListener(this);


        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setTextSizeTitle(15.0F));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setTextSizeTitle(15.0F));

        // Both listeners live in this package and call back into this activity.
        refreshLayout.setOnRefreshListener(new SpareRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new SpareLoadMoreListener(this));

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        spareAdapter = new MineSpareAdapter(this,true);
        spareAdapter.setDisplayFlag(1);
        recyclerView.addItemDecoration(new SpaceItemDecoration(4));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(spareAdapter);


        presenter = new SpareManagerPresenter(this);

    }

    /**
     * Package-private so the refresh and load-more listeners can trigger loads.
     */
    final void loadSpares(boolean isRefresh) {
        presenter.loadMySpares(mContext,pageIndex,isRefresh);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.item_empty_btn:
                Intent applyIntent = new Intent(mContext, SpareApplyListActivity.class);
                // Opens the part list in apply mode, marked by "isApply" = 1.
                applyIntent.putExtra("isApply",1);
                startActivity(applyIntent);
                break;

            case R.id.toolbar_right_icon://search
                Intent intent = new Intent(mContext, MineSpareSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showSpares(boolean isSuccess, boolean isRefresh, List<MineSpareModel> datas) {
        // Stops both indicators before any other check, so a failed load also ends the spinner.
        if (refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()){
            refreshLayout.finishLoadMore();
        }

        if (!isSuccess){
            // A failed load-more steps pageIndex back by one. A failed refresh leaves it as it is.
            if (!isRefresh) pageIndex--;
            return;
        }

        // A successful refresh clears the old rows first, so the data that follows replaces them.
        if (isSuccess && isRefresh){
            if (spareList != null) {
                spareList.clear();
                spareAdapter.refresh();
            }
        }

        //have data
        if (datas!= null && datas.size() > 0){
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // An empty spareList takes the new page as its backing list; otherwise the page is
            // appended to it and the adapter redrawn.
            if (spareList == null || spareList.size() == 0){
                LogUtil.debug("onAllOrderListRest       refresh");
                spareList = datas;
                spareAdapter.setItems(spareList);
            }else{
                LogUtil.debug("onAllOrderListRest       loadmore");
                spareList.addAll(datas);
                spareAdapter.refresh();
            }

            //no data
        }else{
            // An empty load-more page keeps the old rows; the empty view shows when no rows are
            // left.
            if (spareList == null || spareList.size() == 0){
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showSpareUses(boolean isSuccess, boolean isRefresh, List<MineSpareUseModel> datas) {

    }
}
