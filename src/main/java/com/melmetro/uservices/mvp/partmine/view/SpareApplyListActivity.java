/*
 * Lets the user browse spare parts group by group and pick them into a ShopCart. The "isApply"
 * extra sets the mode. onCreate reads the extras, sets up the views and presenter, then asks for
 * groups. showSpareGroups selects the first group, and loadData fetches its parts page by page
 * into showSpareChildren, which replaces or extends the spares list that the right adapter shows.
 * Item taps only recount the cart total. The search bar hands the spares and cart to
 * SpareApplyListSearchActivity through a sticky EventBus message, and the confirm button passes
 * the cart to SpareApplyActivity.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.partmine.adapter.LeftMenuAdapter;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Two-pane picker: the left list holds spare part groups, the right list holds the parts of the
 * selected group, and the shared cart gathers what the user picks. Groups come from loadSpareClasses, and
 * each group change or page reloads the parts through loadSpareApplies.
 */
public class SpareApplyListActivity extends BaseActivity implements
        LeftMenuAdapter.OnMenuItemSelectedListener, SpareApplyView, ViewActionCallback {

    /**
     * Read from the "fromPage" extra, -1 when absent; this screen only forwards it to the search
     * screen.
     */
    int fromPage;
    /**
     * Mode from the "isApply" extra; it picks the title and bottom bar in initData and the request
     * type in loadData. Every launcher in this class passes 4.
     */
    int applyType;
    /**
     * Only startWithSpareType sets it, otherwise 0. It is handed to RightSpareAdapter.setSpareType
     * and to the search screen.
     */
    private int spareType;
    private TextView rightMenuText;
    private ToolbarHelper toolbarHelper;
    private String title;
    // 搜索条
    private View searchLayout;
    // 购买、确定申请
    private TextView confirmButton;
    // 分类列表
    private RecyclerView leftMenu;
    // 右侧列表
    private RecyclerView rightMenu;
    private LinearLayout rightMenuItem;
    // 底部购买栏
    private LinearLayout bottomBar;
    // 左侧适配
    private LeftMenuAdapter groupAdapter;
    // 右侧适配
    private RightSpareAdapter itemAdapter;
    // 购物车
    private ShopCart cart;
    // 已选配件数量显示框
    private TextView totalText;

    private SpareApplyRecordPresenter presenter;

    private View loadingView;

    private RefreshLayout refreshLayout;
    // 分组ID
    private String classId;

    private View emptyRightView;
    /**
     * From "return_type", -1 when absent; none of the launchers here set it. It is sent with the
     * group query and passed on to the part query, the search screen and the apply screen.
     */
    private int returnType = -1;
    /**
     * The intent default is 1, but the launchers set 0, or 2 in startForReturn; it is sent
     * unchanged as a loadSpareApplies argument.
     */
    int packList = 1;
    /**
     * From "is_defective_product", 0 when absent, and sent with every part request.
     */
    private int defectiveFlag;
    private String storageRoomUuid;
    Intent intent;

    /**
     * 1-based page of the part list. loadData(true) resets it to 1, and showSpareChildren steps it
     * back by one when a later page fails.
     */
    int pageNum = 1;

    /**
     * Rows of the right pane. showSpareChildren replaces it for page 1 and appends later pages,
     * then hands the current reference to itemAdapter again.
     */
    List<SpareApplyChildModel> spares = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_spare_apply_list;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        this.toolbarHelper = toolbarHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntent();
        initView();
        initData();
    }

    /**
     * Same extras as goTo plus "spareType", which reaches RightSpareAdapter.setSpareType and the
     * search screen.
     */
    public static void startWithSpareType(Context context, int is_defective_product, String storage_room_uuid, int spareType) {
        Intent intent = new Intent(context, SpareApplyListActivity.class);
        intent.putExtra("isApply", 4);
        intent.putExtra("pack_list", 0);
        intent.putExtra("spareType", spareType);
        intent.putExtra("is_defective_product", is_defective_product);
        intent.putExtra("storage_room_uuid", storage_room_uuid);
        context.startActivity(intent);

    }

    /**
     * This is the same as goTo except that "pack_list" is 2, and that value goes straight through
     * to loadSpareApplies.
     */
    public static void startForReturn(Context context, int is_defective_product, String storage_room_uuid) {
        Intent intent = new Intent(context, SpareApplyListActivity.class);
        intent.putExtra("isApply", 4);
        intent.putExtra("pack_list", 2);
        intent.putExtra("is_defective_product", is_defective_product);
        intent.putExtra("storage_room_uuid", storage_room_uuid);
        context.startActivity(intent);
    }


    /**
     * Default launcher: mode 4, pack_list 0 and no title, so initData shows the built-in title and
     * search hint.
     */
    public static void goTo(Context context, int is_defective_product, String storage_room_uuid) {
        Intent intent = new Intent(context, SpareApplyListActivity.class);
        intent.putExtra("isApply", 4);
        intent.putExtra("pack_list", 0);
        intent.putExtra("is_defective_product", is_defective_product);
        intent.putExtra("storage_room_uuid", storage_room_uuid);
        context.startActivity(intent);
    }
    /**
     * Same as goTo plus "fromPage", which this screen only forwards to the search screen.
     */
    public static void startFromPage(Context context, int fromPage, int is_defective_product, String storage_room_uuid) {
        Intent intent = new Intent(context, SpareApplyListActivity.class);
        intent.putExtra("fromPage", fromPage);
        intent.putExtra("isApply", 4);
        intent.putExtra("pack_list", 0);
        intent.putExtra("is_defective_product", is_defective_product);
        intent.putExtra("storage_room_uuid", storage_room_uuid);
        context.startActivity(intent);
    }

    /**
     * Copies the extras into fields before initView and initData use them; missing keys fall back
     * to the defaults given here. For example, no "pack_list" leaves packList at 1.
     */
    private void initIntent() {

        intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            spareType = intent.getIntExtra("spareType",0);
            packList = intent.getIntExtra("pack_list", 1);
            applyType = intent.getIntExtra("isApply", -1);
            returnType = intent.getIntExtra("return_type", -1);
            defectiveFlag = intent.getIntExtra("is_defective_product", 0);
            storageRoomUuid = intent.getStringExtra("storage_room_uuid");
            fromPage = getIntent().getIntExtra("fromPage", -1);
        }
    }

    /**
     * Requests one page of parts for classId with no keyword; mode 4 is sent as 1 and any other
     * mode unchanged. With isRefresh false, pageNum is sent as it stands, so a caller asking for
     * the next page must have advanced it first.
     */
    final void loadData(boolean isRefresh){
        if (isRefresh) pageNum = 1;
        presenter.loadSpareApplies(mContext,  applyType == 4? 1 : applyType,returnType, classId, null, pageNum, packList, defectiveFlag, storageRoomUuid);
    }

    private void initView() {
        // Runs first so that emptyRightView exists before any part result toggles it.
        initEmptyView();
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        loadingView = findViewById(R.id.loading_lv);

        searchLayout = findViewById(R.id.mine_spare_search_layout);
        confirmButton = (TextView) findViewById(R.id.shopping_cart_confirm);
        leftMenu = (RecyclerView) findViewById(R.id.left_menu);
        rightMenu = (RecyclerView) findViewById(R.id.right_menu);
        rightMenuText = (TextView) findViewById(R.id.right_menu_tv);
        rightMenuItem = (LinearLayout) findViewById(R.id.right_menu_item);
        bottomBar = (LinearLayout) findViewById(R.id.shopping_cart_bottom);
        totalText = (TextView) findViewById(R.id.shopping_cart_total_num);

        leftMenu.setLayoutManager(new LinearLayoutManager(this));
        rightMenu.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollBounce(false);
        ClassicsHeader header = new ClassicsHeader(mContext);
        header.setTextSizeTitle(15);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(mContext);
        footer.setTextSizeTitle(15);
        refreshLayout.setRefreshFooter(footer);

        refreshLayout.setOnRefreshListener(new SpareApplyListRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new SpareApplyListLoadMoreListener(this));

        searchLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Nothing in initView requests data; initData starts loading once the presenter exists.
        presenter = new SpareApplyRecordPresenter(this);
    }


    private void initData() {
        LogUtil.info("SpareApplyActivity isApply:" + applyType);

        // Relies on toolbarHelper having been set through initToolbar. Modes 3 and 4 hide the
        // bottom bar, and any other value, including the -1 default, falls back to the spare_apply
        // title.
        switch (applyType) {
            case 1:
                toolbarHelper.setTitle(getString(R.string.spare_apply));
                break;
            case 2:
                toolbarHelper.setTitle(getString(R.string.spare_return));
                break;
            case 3:
                toolbarHelper.setTitle(getString(R.string.spare_sel));
                bottomBar.setVisibility(View.GONE);
                break;
            case 4:
                // A "title" extra overrides the default title; the search hint text is replaced
                // only when no title is given.
                if (TextUtils.isEmpty(title)) {
                    toolbarHelper.setTitle("选择产品");
                    ((TextView) findViewById(R.id.share_tips_tx)).setText("请输入产品名称/编号进行搜索");
                } else {
                    toolbarHelper.setTitle(title);
                }
                bottomBar.setVisibility(View.GONE);
                break;
            default:
                toolbarHelper.setTitle(getString(R.string.spare_apply));
                break;
        }
        // The cart and adapters must exist before loadSpareClasses, because its group callback immediately
        // fills groupAdapter and loads parts.
        cart = new ShopCart();
        initAdapters();
        Map<String,Object> params = new HashMap<>();
        // return_type goes out as is, so -1 when the extra was absent.
        params.put("return_type", returnType);
        // The group query maps mode 4 to 1 and mode 3 to 2. For example, applyType 3 sends type 2,
        // while loadSpareApplies still receives 3.
        int type = applyType == 4? 1 : applyType == 3 ? 2 : applyType;
        params.put("type", type);
        presenter.loadSpareClasses(mContext, params);

    }

    /**
     * Both adapters start from lists that later callbacks refill. itemAdapter gets the same cart
     * object that refreshCartTotal and the confirm button read. This activity registers as the
     * group listener and as the adapter's cart callback, which leads to onItemSelected and the
     * item click methods.
     */
    private void initAdapters() {
        groupAdapter = new LeftMenuAdapter(this, new ArrayList<SpareApplyGroupModel>());
        itemAdapter = new RightSpareAdapter(this, cart, spares, applyType);
        itemAdapter.setSpareType(spareType);
        itemAdapter.setItemClickListener(new SpareApplyListItemListener(this));

        rightMenu.setAdapter(itemAdapter);
        leftMenu.setAdapter(groupAdapter);
        groupAdapter.addListener(this);
        itemAdapter.setShopCartCallback(this);
    }

    @Override
    protected void onRestart() {
        // On return to this screen, redraws the rows from the current cart state and recounts the
        // total.
        super.onRestart();
        if (itemAdapter != null) {
            itemAdapter.notifyDataSetChanged();
            refreshCartTotal();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches from groupAdapter so it no longer calls back into this destroyed activity.
        super.onDestroy();
        if (groupAdapter != null) {
            groupAdapter.removeListener(this);
        }
    }

    /**
     * 左侧条目被选择后变动对应右侧区域
     *
     * @param position
     */
    @Override
    public void onItemSelected(int position, SpareApplyGroupModel menu) {
        // The tapped group replaces classId, and the part list restarts at page 1.
        classId = menu.getClass_id();
        loadData(true);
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
     * Shows, for example, "共选择3个备件" for 3 selected parts. For 0 or no cart it resets the text but
     * leaves the view's visibility as it was.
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
            case R.id.mine_spare_search_layout:
                // Posted sticky so the search screen picks up the current spares and cart when it
                // registers, even though it starts after this post.
                EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_36882, spares, cart));
                Intent intentSearch = new Intent(mContext, SpareApplyListSearchActivity.class);
                intentSearch.putExtra("pack_list", packList);
                intentSearch.putExtra("return_type", returnType);
                intentSearch.putExtra("spareType", spareType);
                intentSearch.putExtra("isApply", applyType);
                intentSearch.putExtra("fromPage",fromPage);
                intentSearch.putExtra("is_defective_product",defectiveFlag);
                intentSearch.putExtra("storage_room_uuid",storageRoomUuid);
                startActivity(intentSearch);
                // In modes 3 and 4 this screen closes behind the search screen; in other modes it
                // stays on the back stack.
                if (applyType == 3 || applyType == 4) {
                    finish();
                    LogUtil.info("to search finish");
                }
                break;

            case R.id.shopping_cart_confirm: // 结算
                // An empty cart only shows a toast. Otherwise the cart goes to SpareApplyActivity
                // as an intent extra together with the mode and return type.
                int shoppingAccount = cart.getShoppingAccount();
                if (shoppingAccount <= 0) {
                    ToastUtils.showToast(mContext, "请选择备件");
                    return;
                }
                Intent intent = new Intent(mContext, SpareApplyActivity.class);
                intent.putExtra("isApply", applyType);
                intent.putExtra("return_type", returnType);
                intent.putExtra("shopCart", cart);
                startActivity(intent);
                break;
        }

    }

    /**
     * Left empty: this screen reacts only to showSpareChildren and showSpareGroups.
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
    public void showSpareChildren(boolean isSuccess, List<SpareApplyChildModel> spares) {
        // Both pull animations end first, whatever the outcome.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        if (isSuccess) {
            if (spares != null && spares.size() > 0) {
                // Page 1 replaces the list reference and swaps the empty view for the list; later
                // pages append. For example, 20 rows on page 1 then 5 on page 2 leave 25.
                if (pageNum <= 1) {
                    this.spares = spares;
                    rightMenu.setVisibility(View.VISIBLE);
                    emptyRightView.setVisibility(View.GONE);
                } else {
                    this.spares.addAll(spares);
                }
                itemAdapter.setSpareList(this.spares);
                itemAdapter.notifyDataSetChanged();


            } else {
                // An empty later page means there are no more rows, so the rows already shown stay
                // as they are.
                if (pageNum > 1) return;
                // An empty first page clears the rows and shows the right-pane empty view; mode 2
                // also shows a toast.
                this.spares = new ArrayList<>();
                itemAdapter.setSpareList(this.spares);
                itemAdapter.notifyDataSetChanged();
                // 备件归还库存为空
                if (applyType == 2) {
                    ToastUtils.showToast(mContext, "备件库空空如也，无法返还");
                }
                rightMenu.setVisibility(View.GONE);
                emptyRightView.setVisibility(View.VISIBLE);


            }
        } else if (pageNum > 1) {
            // A failed later page rolls the counter back, so a failed page 3 leaves pageNum at 2.
            // A failed first page leaves the old rows in place.
            pageNum--;
        }
    }

    @Override
    public void showSpareGroups(boolean isSuccess, List<SpareApplyGroupModel> spareApplyGroupModels) {
        // A failed or empty group query switches the whole screen to the empty state, and no part
        // request is made.
        if (!isSuccess) {
            showEmptyState();
            return;
        }
        if (spareApplyGroupModels != null && spareApplyGroupModels.size() > 0) {
            // The first group is selected and its parts loaded, the same as onItemSelected does
            // for a tap.
            classId = spareApplyGroupModels.get(0).getClass_id();
            groupAdapter.setMenus(spareApplyGroupModels);
            groupAdapter.setSelectedPosition(0);
            groupAdapter.notifyDataSetChanged();
            loadData(true);
        } else {
            showEmptyState();
        }
    }



    /**
     * Sets up the right-pane empty view once; showSpareChildren only toggles its visibility.
     */
    private void initEmptyView() {
        emptyRightView = findViewById(R.id.empty_view_right);
        ImageView itemEmptyImage = (ImageView) emptyRightView.findViewById(R.id.item_empty_image);
        TextView itemEmptyMsg = (TextView) emptyRightView.findViewById(R.id.item_empty_msg);
        itemEmptyImage.setImageResource(R.mipmap.mine_spare_empty);
        itemEmptyMsg.setText(getString(R.string.mine_spare_empty));
    }


    /**
     * 显示空状态样式
     */
    private void showEmptyState() {
        // Unlike the right-pane empty view, this hides the search bar, the list and the bottom bar
        // for a screen with no groups.
        searchLayout.setVisibility(View.GONE);

        findViewById(R.id.list_data_lv).setVisibility(View.GONE);

        View emptyView = findViewById(R.id.empty_view);
        emptyView.setVisibility(View.VISIBLE);
        ImageView itemEmptyImage = (ImageView) emptyView.findViewById(R.id.item_empty_image);
        TextView itemEmptyMsg = (TextView) emptyView.findViewById(R.id.item_empty_msg);

        itemEmptyImage.setImageResource(R.mipmap.mine_spare_empty);
        itemEmptyMsg.setText(getString(R.string.mine_spare_empty));

        bottomBar.setVisibility(View.GONE);
    }
}
