/*
 * Searches spare parts by keyword and lets the user add the results to the cart handed over by
 * SpareApplyListActivity. The cart arrives in a sticky EventBus message; eventBusTransMsg receives
 * it while onCreate registers and builds the views and adapter around it. Each search, pull-down
 * or pull-up goes through loadData to loadSpareApplies with the typed text and no group.
 * showSpareChildren then replaces or extends the children list for the adapter. The confirm button
 * sends the cart to SpareApplyActivity, and onDestroy unregisters from EventBus.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.partmine.adapter.RightSpareAdapter;
import com.melmetro.uservices.mvp.partmine.presenter.SpareApplyRecordPresenter;
import com.melmetro.uservices.mvp.partmine.view.callback.SpareApplyView;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.partmine.model.ShopCart;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyChildModel;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyDetailModel;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyGroupModel;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyListModel;
import com.melmetro.uservices.syncimage.callback.ViewActionCallback;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpareApplyListSearchActivity extends BaseActivity implements SpareApplyView, ViewActionCallback {
    /**
     * Also shows whether initView has run; onCreate checks it for null.
     */
    EditText searchInput;
    private View searchView;
    private RefreshLayout refreshLayout;
    // 购买、确定申请
    private TextView confirmButton;
    // 备件列表
    private RecyclerView resultList;
    private TextView rightMenuText;
    private LinearLayout rightMenuItem;
    // 底部购买栏
    private LinearLayout bottomBar;
    private RightSpareAdapter resultAdapter;
    /**
     * Set only from the sticky message, so it stays null when none was posted.
     */
    private ShopCart cart;
    private TextView totalText;
    /**
     * Same meanings and defaults as in SpareApplyListActivity, read from the same extra keys.
     */
    int applyType, fromPage;
    /**
     * Result rows. Page 1 replaces the reference, and later pages append to it.
     */
    List<SpareApplyChildModel> children = new ArrayList<>();
    private int returnType = -1;
    private SpareApplyRecordPresenter presenter;
    private Intent intent;
    private int packList = 1;
    private int defectiveFlag;
    private String storageRoomUuid;
    private int spareType;

    /**
     * 1-based result page. loadData(true) resets it, and a failed later page steps it back.
     */
    int pageNum = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_spare_apply_list_search;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }


    /**
     * The views and adapter are created here when a cart arrives with the sticky message; otherwise
     * onCreate creates them, with no cart.
     */
    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        LogUtil.debug("Search  eventBusTransMsg");
        int transKey = msg.getKey();
        LogUtil.debug("eventBusTransMsg   transKey:" + transKey);
        switch (transKey) {
            case RequestCodes.CODE_36882:
                LogUtil.debug("MessageTypeID.COST_ITEM_OPERATE");
                // SpareApplyListActivity posts spares and cart, so the second value is the cart.
                // The posted spares are not taken, so the results start from an empty list.
                cart = (ShopCart) msg.getObjectValue2();
                if (children != null && cart != null) {
                    initView();
                    initAdapter();
                    refreshCartTotal();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Registering on EventBus delivers the sticky message synchronously on the main thread, which
     * runs initView when it carries a cart; otherwise initView and initAdapter run here. searchInput
     * is therefore set before the hint and loadData below use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug("Search  onCreate");
        initIntent();
        initEventBus();
        if (searchInput == null) {
            initView();
            initAdapter();
        }
        // spareType 0, the default when the extra is absent, gets the product search hint.
        if (spareType == 0) searchInput.setHint("请输入产品名称/编号进行搜索");
        // The presenter has to exist before the first loadData, which searches with the input's
        // current text.
        presenter = new SpareApplyRecordPresenter(this);
        loadData(true);
        // SearchFocusRunnable runs 200 ms later on the main thread.
        new Handler().postDelayed(new SearchFocusRunnable(this), 200);
    }

    private void initEventBus() {
        // EventBus throws on a second register of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initIntent() {
        intent = getIntent();
        if (intent != null) {
            spareType = intent.getIntExtra("spareType", 0);
            fromPage = intent.getIntExtra("fromPage", -1);
            packList = intent.getIntExtra("pack_list", 1);
            returnType = intent.getIntExtra("return_type", -1);
            applyType = intent.getIntExtra("isApply", -1);
            defectiveFlag = intent.getIntExtra("is_defective_product", 0);
            storageRoomUuid = intent.getStringExtra("storage_room_uuid");
        }
    }

    /**
     * onCreate skips this when the sticky handler has already run it.
     */
    private void initView() {
        searchView = findViewById(R.id.seacher_tx);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        searchInput = (EditText) findViewById(R.id.search_et);
        confirmButton = (TextView) findViewById(R.id.shopping_cart_confirm);
        resultList = (RecyclerView) findViewById(R.id.right_menu_rv);
        rightMenuItem = (LinearLayout) findViewById(R.id.right_menu_item);
        rightMenuText = (TextView) findViewById(R.id.right_menu_tv);
        bottomBar = (LinearLayout) findViewById(R.id.shopping_cart_bottom);
        totalText = (TextView) findViewById(R.id.shopping_cart_total_num);
        resultList.setLayoutManager(new LinearLayoutManager(this));

        searchView.setOnClickListener(this);

        confirmButton.setOnClickListener(this);

        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollBounce(false);
        ClassicsHeader header = new ClassicsHeader(mContext);
        header.setTextSizeTitle(15);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(mContext);
        footer.setTextSizeTitle(15);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new SearchRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new SearchLoadMoreListener(this));
        // Modes 3 and 4 hide the bottom bar, as on the first screen.
        if (applyType == 3 || applyType == 4) {
            bottomBar.setVisibility(View.GONE);
        }

    }

    /**
     * Searches across all groups: classId is null and the input text is the keyword; mode 4 is
     * sent as 1. Needs searchInput and presenter to be set.
     */
    final void loadData(boolean isRefresh){
        if (isRefresh) pageNum = 1;
        presenter.loadSpareApplies(mContext, applyType == 4? 1 : applyType, returnType, null, searchInput.getText().toString(), pageNum, packList, defectiveFlag, storageRoomUuid);
    }

    private void initAdapter() {
        // The adapter holds the cart from the sticky message, or null if none came.
        resultAdapter = new RightSpareAdapter(this, cart, children, applyType);
        resultAdapter.setSpareType(spareType);
        resultAdapter.setItemClickListener(new SearchItemListener(this));
        resultList.setAdapter(resultAdapter);
        resultAdapter.setShopCartCallback(this);
    }

    private void initSearchBar() {

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 显示底部购物车
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemLongClick(View view, int position) {
        refreshCartTotal();
    }

    /**
     * 点击显示购物车结算情况
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        refreshCartTotal();
    }

    /**
     * With no cart, the total reads 0.
     */
    private void refreshCartTotal() {
        if (null != cart && cart.getShoppingAccount() > 0) {
            totalText.setVisibility(View.VISIBLE);
            totalText.setText("共选择" + cart.getShoppingAccount() + "个备件");
        } else {
            totalText.setText("共选择0个备件");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.seacher_tx:
                // A failure to hide the keyboard is only printed, so the search below still runs.
                try {
                    InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each new search restarts at page 1.
                loadData(true);
                break;

            case R.id.shopping_cart_confirm: // 结算
                // An empty cart only shows a toast. Otherwise the cart, mode and return type go to
                // SpareApplyActivity.
                int shoppingAccount = cart.getShoppingAccount();
                if (shoppingAccount <= 0) {
                    ToastUtils.showToast(mContext, "请选择备件");
                    return;
                }
                Intent intent = new Intent(mContext, SpareApplyActivity.class);
                intent.putExtra("isApply", applyType);
                intent.putExtra("shopCart", cart);
                intent.putExtra("return_type", returnType);
                startActivity(intent);
                break;
        }

    }

    /**
     * Left empty: this screen handles only part results.
     */
    @Override
    public void showSpareList(boolean isSuccess, boolean isRefresh, List<SpareApplyListModel> spareApplyRecords) {

    }

    @Override
    public void showSpareDetail(boolean isSuccess, SpareApplyDetailModel spareApplyDetailModel) {

    }

    @Override
    public void showApplyCancelResult(boolean isSuccess) {

    }

    @Override
    public void showApplyAddResult(boolean isSuccess) {

    }
    // 备件列表
    @Override
    public void showSpareChildren(boolean isSuccess, List<SpareApplyChildModel> orders) {
        // Both pull animations end first, whatever the outcome.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        // A failed later page rolls back, so page 2 failing leaves pageNum at 1. Any failure keeps
        // the rows already shown.
        if (!isSuccess && pageNum > 1) pageNum--;
        if (!isSuccess) return;

        // A null list changes nothing, on any page.
        if (orders == null) return;
        // An empty first page shows a not-found toast and still replaces the rows, clearing old
        // results. Later pages append, so an empty later page adds nothing.
        if (pageNum <= 1) {
            if (orders == null || orders.size() == 0) {
                ToastUtils.showToast(mContext, "没找到搜索的配件，换个名称重新搜索！");
            }
            children = orders;
        }
        if (pageNum > 1) {
            children.addAll(orders);
        }
        // The adapter gets the current reference each time, since page 1 swaps it.
        resultAdapter.setSpareList(children);
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * Left empty: this screen never asks for groups.
     */
    @Override
    public void showSpareGroups(boolean isSuccess, List<SpareApplyGroupModel> spareApplyGroupModels) {

    }
}
