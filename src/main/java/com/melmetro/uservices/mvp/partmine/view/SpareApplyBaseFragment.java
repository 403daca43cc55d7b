/*
 * Shared base for the paged spare-apply record lists. Subclasses supply the apply type, list type
 * and tag, and the base creates the presenter, adapter and listeners in onViewCreated. Every
 * onResume reloads page 1. The refresh and load-more listeners call loadOrders, and pages come
 * back through showSpareList. That method replaces the held list after a head load, appends rows
 * after a load-more, and rolls the shared page counter back when a load-more fails.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.partmine.adapter.SpareApplyAdapter;
import com.melmetro.uservices.mvp.partmine.presenter.SpareApplyRecordPresenter;
import com.melmetro.uservices.flip.ItemDecoration;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyChildModel;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyDetailModel;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyListModel;
import com.melmetro.uservices.mvp.partmine.view.callback.SpareApplyView;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.StringSplitter;

import java.util.List;

public abstract class SpareApplyBaseFragment extends BaseLazyFragment implements SpareApplyView {

    /**
     * Current page, starting at 1; every head load resets it to 1.
     */
    int page = 1;
    int applyType;
    /**
     * listType and fragmentTag are read from the subclass during construction, so those overrides
     * must return constants that do not depend on subclass fields.
     */
    int listType = getListType();
    private String fragmentTag = getTagName();

    MaterialDialog dialog;

    SpareApplyRecordPresenter presenter;
    private SpareApplyAdapter adapter;
    private com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TextView emptyMessage;
    private View emptyView, loadingView;
    private ImageView emptyImage;
    /**
     * The list the adapter shows. It starts null, is cleared in place on a successful head load,
     * and adopts the first non-empty result by reference.
     */
    private List<SpareApplyListModel> orders;
    private String pageKey;
    public String getFragmentTag() {
        return fragmentTag;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_allorder_total;
    }

    @Override
    protected void initView(View convertView, Bundle savedInstanceState) {
        // applyType comes from the subclass, which reads the fragment argument, and it is passed
        // to the presenter on every load.
        applyType = getApplyType();
        refreshLayout = (com.scwang.smartrefresh.layout.api.RefreshLayout) convertView.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) convertView.findViewById(R.id.all_order_recyclerview);
        emptyView = convertView.findViewById(R.id.empty_view);
        emptyImage = (ImageView) convertView.findViewById(R.id.item_empty_image);
        emptyMessage = (TextView) convertView.findViewById(R.id.item_empty_msg);
        loadingView = convertView.findViewById(R.id.loading_lv);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15));

        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setTextSizeTitle(15));

        recyclerView.addItemDecoration(new ItemDecoration());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogUtil.log("onViewCreated    isApply:" + applyType);
        super.onViewCreated(view, savedInstanceState);
        presenter = new SpareApplyRecordPresenter(this);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        adapter = new SpareApplyAdapter(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        emptyImage.setImageResource(R.mipmap.mine_spare_empty);
        switch (applyType) {
            case 1:
                emptyMessage.setText(getString(R.string.mine_spare_apply_empty));
                break;
            case 2:
                emptyMessage.setText(getString(R.string.mine_spare_return_empty));
                break;
            default:
                emptyMessage.setText(getString(R.string.empty_data));
                break;
        }
        adapter.setType(listType);
        adapter.setItemClickListener(new SpareApplyItemListener(this));
        refreshLayout.setOnRefreshListener(new FragmentRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new FragmentLoadMoreListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        String name = this.getClass().getName();
        pageKey = StringSplitter.lastDotSegment(name);
        // Reloading on each resume means the list shows fresh data from page 1 after returning
        // from the detail screen.
        loadOrders(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    abstract int getApplyType();

    abstract String getTagName();

    abstract int getListType();

    final void loadOrders(boolean isHead) {
        // A head load always restarts at page 1; a load-more uses the page that the listener has
        // already advanced.
        if (isHead) page = 1;
        presenter.loadApplyRecords(mContext, applyType, listType, page, isHead);
    }

    @Override
    public void showSpareList(boolean isSuccess, boolean isHead, List<SpareApplyListModel> orders) {
        LogUtil.log("onAllOrderListRest");
        // finishRefresh runs first so the spinner stops on both success and failure, and so a
        // successful head load empties the old list before the new rows arrive.
        finishRefresh(isSuccess, isHead);
        // A failed load-more undoes the increment. For example, if page 3 fails, page goes back to
        // 2, and the next load-more asks for 3 again.
        if (!isSuccess && !isHead) page--;
        if (!isSuccess) return;
        loadingView.setVisibility(View.GONE);
        // On an empty result the empty view appears when there is no list yet or the list was just
        // cleared by a head load; an empty load-more after existing rows changes nothing.
        if (orders == null || orders.size() <= 0) {
            if (this.orders == null) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                if (this.orders.size() == 0) {
                    adapter.setApplyList(this.orders);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            emptyView.setVisibility(View.GONE);
            // A null or empty held list means this is the first data, so the incoming list becomes
            // the adapter's list; otherwise the rows are appended and the adapter is redrawn. For
            // example, a head load of 10 rows is adopted, then a load-more of 10 grows it to 20.
            if (this.orders == null || this.orders.size() == 0) {
                LogUtil.log("onAllOrderListRest       refresh");
                this.orders = orders;
                adapter.setApplyList(this.orders);
            } else {
                LogUtil.log("onAllOrderListRest       loadmore");
                this.orders.addAll(orders);
                adapter.refresh();
            }
        }
    }

    private void finishRefresh(boolean isSuccess, boolean isHead) {
        LogUtil.log("refreshLayout.isRefreshing():" + refreshLayout.isRefreshing());
        LogUtil.log("refreshLayout.isLoading():" + refreshLayout.isLoading());
        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
        if (refreshLayout.isLoading()) refreshLayout.finishLoadMore();
        // Only a successful head load clears the list, so a failed refresh keeps the old rows on
        // screen.
        if (isSuccess && isHead && this.orders != null) {
            this.orders.clear();
        }
    }

    @Override
    public void showSpareDetail(boolean isSuccess, SpareApplyDetailModel spareApplyDetailModel) {

    }

    @Override
    public void showApplyCancelResult(boolean isSuccess) {
        // A successful cancel reloads from page 1 so the list reflects the cancellation.
        if (isSuccess) loadOrders(true);
    }

    @Override
    public void showSpareChildren(boolean isSuccess, List<SpareApplyChildModel> orders) {

    }

    @Override
    public void showApplyAddResult(boolean isSuccess) {

    }
}
