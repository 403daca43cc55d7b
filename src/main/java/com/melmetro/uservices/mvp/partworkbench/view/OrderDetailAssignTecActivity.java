/*
 * Screen for choosing service technicians for a work order and naming one of them as responsible.
 * An integer type read from the intent sets the title, the bottom buttons and the source of the
 * list. Type 3 builds the list from technicians delivered by a sticky event, while other types ask
 * OrderAssignTecPresenter, which answers through onTecListLoaded. Row taps from the list or the
 * map arrive in onViewClicked and are tracked in checkedPositions. confirmAssign then branches on
 * how many rows are checked, and listener classes in this package read and write the
 * package-private fields to build and send the request JSON.
 */
package com.melmetro.uservices.mvp.partworkbench.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.flip.ClickCallback;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.partworkbench.model.OrderDetailAssignTecModel;
import com.melmetro.uservices.mvp.partworkbench.view.callback.AssignTecCallback;
import com.melmetro.uservices.mvp.partworkbench.view.map.WorkerMapFragment;
import com.melmetro.uservices.mvp.work.model.AllOrderServiceTec;
import com.melmetro.uservices.mvp.work.model.AssignTecRequestModel;
import com.melmetro.uservices.picker.BottomListMenuFragment;
import com.melmetro.uservices.picker.MenuItem;
import com.melmetro.uservices.syncimage.callback.SpaceItemDecoration;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;
import com.melmetro.uservices.workorder.adapter.OrderAssignTecAdapter;
import com.melmetro.uservices.workorder.presenter.OrderAssignTecPresenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailAssignTecActivity extends BaseActivity implements AssignTecCallback, ClickCallback {
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMsg;

    private LinearLayoutManager layoutManager;
    OrderAssignTecAdapter adapter;
    OrderAssignTecPresenter presenter;
    String workOrder;
    private ToolbarHelper toolbarHelper;
    /**
     * Technicians currently shown. List positions index into it, and SingleTecConfirmListener
     * reads it at selectedPosition.
     */
    List<OrderDetailAssignTecModel> tecModels;
    /**
     * Rebuilt from checkedPositions on every toggle or preselection. It feeds buildMenuItems and
     * MenuConfirmListener.
     */
    List<OrderDetailAssignTecModel> selectedModels;
    private MaterialDialog dialog;
    /**
     * Read from the intent, with -1 when absent. Types 2 and 3 return results by event; any other
     * type goes through the presenter.
     */
    int type;
    private List<MenuItem> menuItems;
    /**
     * Written by the confirm listeners just before the result is sent.
     */
    List<AssignTecRequestModel> requestModels;
    String serviceTecJson;
    /**
     * Filled by the sticky CODE_36885 event and read only when type is 3.
     */
    private List<AllOrderServiceTec> eventTecs;
    View mapContainer;
    WorkerMapFragment mapFragment;
    private TabLayout tabLayout;
    /**
     * Technician ids as strings, parsed from the intent's JSON for types 2 and 3. They are matched
     * against each model's id converted to a string.
     */
    private List<String> selectedTecIds;
    /**
     * Checked list positions. Key and value are always the same position, so the map works as a
     * set.
     */
    private Map<Integer,Integer> checkedPositions = new HashMap<>();
    View leftLine;
    View rightLine;
    /**
     * Row used by the one-technician confirm. It is set by toggles and by preselection when
     * exactly one id was passed in.
     */
    int selectedPosition;

    private LinearLayout bottomLayout;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_detail_assign_tec;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        this.toolbarHelper = toolbarHelper;
    }

    /**
     * Sticky, so a technician list posted before this screen registered is still delivered when
     * register runs in initEventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void eventBusTransMsg(EventMessage msg) {
        int transKey = msg.getKey();
        LogUtil.log("eventBusTransMsg   transKey:" + transKey);

        switch (transKey) {
            case RequestCodes.CODE_36885: //确认指派
                LogUtil.log("MessageTypeID.ORDER_CONFIRM_ASSIGN_TEC_MSG");
                // Unchecked cast of the payload to a list of AllOrderServiceTec.
                eventTecs = (List<AllOrderServiceTec>) msg.getObjectValue();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters. initIntent sets type and the preselected ids, which initView and initData
        // use, and registering delivers the sticky list before initData reads eventTecs.
        initIntent();
        initEventBus();
        initView();
        initData();
    }

    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null){
            workOrder = intent.getStringExtra("workOrder");
            // A missing extra gives -1, which matches no case below, so no title is set and the
            // bottom bar gets no buttons.
            type = intent.getIntExtra("type", -1);

            if (type == 2 || type == 3) {
                String jsonData = intent.getStringExtra("jsonData");
                if (!TextUtils.isEmpty(jsonData)) {
                    // Parsed with OrderTecIdsTypeToken so Gson keeps the List<String> element
                    // type.
                    selectedTecIds = new Gson().fromJson(jsonData, (new OrderTecIdsTypeToken(this)).getType());
                }
            }

        }

    }

    private void initView() {
        bottomLayout = (LinearLayout)findViewById(R.id.bottom_lv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.mine_wallet_detail_recyclerview);

        emptyView = findViewById(R.id.empty_view);
        emptyImage = (ImageView)findViewById(R.id.item_empty_image);
        emptyMsg = (TextView) findViewById(R.id.item_empty_msg);

        emptyImage.setImageResource(R.mipmap.empty_wallet);
        emptyMsg.setText("暂无技师");

        tabLayout = (TabLayout) findViewById(R.id.assign_order_tablayout);
        leftLine = findViewById(R.id.view_lone_left);
        rightLine = findViewById(R.id.view_lone_right);
        mapContainer = findViewById(R.id.assign_fv);
        // Needs tabLayout already found, because initTabLayout reaches into its first child.
        initTabLayout();

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setTextSizeTitle(15.0F));

        // Pull to refresh reruns initData; load more is turned off above.
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // The adapter is given the type, and it reports row taps back to onViewClicked.
        adapter = new OrderAssignTecAdapter(mContext, type);
        adapter.setClickListener(this);

        recyclerView.addItemDecoration(new SpaceItemDecoration(3));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        presenter = new OrderAssignTecPresenter(this);

        switch (type) {
            case 1:
                toolbarHelper.setTitle(getString(R.string.all_order_assign_tec));
                break;
            case 2: //指派修改
                toolbarHelper.setTitle(getString(R.string.all_order_update_tec));
                break;
            case 3:
                toolbarHelper.setTitle(getString(R.string.all_order_assign_tec));
                break;
        }

        initBottomView();
    }

    private void initBottomView() {
        BFMBottomView2 bottomView = new BFMBottomView2(this);
        bottomView.setBottom_lv(bottomLayout);
        BFMViewModel viewModel = new BFMViewModel();
        // The view model type and the icon numbers are passed through as given. Each option's id
        // must match a string BottomClickListener checks.
        viewModel.setType(2006);
        viewModel.setKeyValue("操作按钮");

        JSONArray jsonArray = new JSONArray();
        JSONObject tecGroupOpt = new JSONObject();
        JSONObject tecSubmitOpt = new JSONObject();
        // Types 1 and 3 get a single confirm button. Type 2 puts a tec_group button before its
        // confirm button, and any other type leaves the array empty.
        switch (type) {
            case 1:
            case 3:
                tecSubmitOpt.put("id", "tec_submit");
                tecSubmitOpt.put("title", "确认指派");
                tecSubmitOpt.put("icon", 20);
                jsonArray.add(tecSubmitOpt);
                break;
            case 2: //指派修改
                tecGroupOpt.put("id", "tec_group");
                tecGroupOpt.put("title", "暂不指派");
                tecGroupOpt.put("icon", 19);

                tecSubmitOpt.put("id", "tec_submit");
                tecSubmitOpt.put("title", "确认改派");
                tecSubmitOpt.put("icon", 20);

                jsonArray.add(tecGroupOpt);
                jsonArray.add(tecSubmitOpt);

                break;

        }
        viewModel.setData_opt(jsonArray);
        bottomView.setDatas(viewModel, null);
        bottomView.setClickLs(new BottomClickListener(this));
        bottomLayout.addView(bottomView);

    }

    private void initTabLayout() {
        // The tab strip is the TabLayout's first child, so the middle dividers and their 10 dp
        // padding are set on that LinearLayout.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.assign_tab_divider_shape));
        linearLayout.setDividerPadding(UiUtils.dpToPx(this, 10));
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
    }

    /**
     * Package-private because RefreshListener calls it on pull to refresh.
     */
    final void initData() {

        // Type 3 never calls the presenter. It rebuilds the list from eventTecs and leaves
        // everything as is when that list is null or empty.
        if (type == 3) {
            if (null != eventTecs && eventTecs.size() > 0) {
                tecModels = new ArrayList<>();
                OrderDetailAssignTecModel assignTecModel;
                String jsonStr;
                for (AllOrderServiceTec serviceTec : eventTecs) {
                    // Each technician is converted by a Gson round trip, so fields carry over
                    // where the JSON names match.
                    jsonStr = new Gson().toJson(serviceTec);
                    assignTecModel = new Gson().fromJson(jsonStr, OrderDetailAssignTecModel.class);
                    tecModels.add(assignTecModel);
                }

                if (selectedTecIds != null) {
                    for (int i=0; i<tecModels.size(); i++) {
                        // Ids are compared as strings, so a model id of 12 matches the entry "12".
                        if (selectedTecIds.contains(""+tecModels.get(i).getId())) {
                            tecModels.get(i).setChecked(1);
                            checkedPositions.put(i, i);
                            // With exactly one preselected id, selectedPosition points at that row
                            // for the one-technician confirm.
                            if (selectedTecIds.size() == 1)
                                selectedPosition = i;
                        }
                    }
                    // Fills selectedModels and menuItems from the preselection, so confirm works
                    // without any tap.
                    showCheckedItems(tecModels);
                }
                adapter.setData(tecModels);
            }

        } else if (!TextUtils.isEmpty(workOrder)) {
            // Other types need a work order; with an empty one nothing is loaded. The result
            // arrives in onTecListLoaded.
            presenter.loadGroupTechnicians(mContext, type, workOrder);
        }
    }

    /**
     * Builds one unselected menu entry per selected technician, from its id and name, for the
     * responsible-person picker.
     */
    private void buildMenuItems(){
        menuItems = new ArrayList<>();

        for (int i=0; i< selectedModels.size(); i++){
            OrderDetailAssignTecModel tec = selectedModels.get(i);
            MenuItem menuItem = new MenuItem();
            menuItem.setId(tec.getId());
            menuItem.setStatus(false);
            menuItem.setName(tec.getName());
            menuItems.add(menuItem);
        }
    }

    /**
     * Shows the entries from the most recent buildMenuItems call.
     */
    public void showBottomMenu() {
        BottomListMenuFragment bottomMenuFragment = new BottomListMenuFragment();
        bottomMenuFragment.setTitle("请选择本工单负责人");

        LogUtil.print("menuTravelToolItems:" + menuItems.toString());

        bottomMenuFragment.setMenuItems(menuItems);
        bottomMenuFragment.setOnItemsSelectedListener(new MenuConfirmListener(this));
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    //点击确定按钮，弹出对话框，选择本工单负责技师
    final void confirmAssign() {
        // No checked rows shows a toast. One checked row opens a dialog whose positive button runs
        // SingleTecConfirmListener. Two or more open the menu for picking the responsible
        // technician.
        int num = checkedPositions.size();
        switch (num) {
            case 0:
                ToastUtils.showToast(mContext, "请选择技师");
                break;
            case 1:
                dialog = new MaterialDialog.Builder(mActivity)
                        .content((CharSequence) getString(R.string.order_detail_assign_tec_respon_tip))
                        .contentColor(Color.BLACK)
                        .contentGravity(GravityEnum.CENTER)
                        .positiveText(R.string.order_detail_assign_tec_respon_tip_confirm)
                        .positiveColor(getResources().getColor(R.color.homefragment_tx_color))
                        .onPositive(new SingleTecConfirmListener(this))
                        .negativeText(R.string.cancle)
                        .negativeColor(getResources().getColor(R.color.homefragment_tx_color))
                        .build();
                dialog.show();
                break;
            default:
                showBottomMenu();
                break;
        }
    }

    /**
     * Presenter callback. A running refresh is always stopped first, and a failed load changes
     * nothing else.
     */
    @Override
    public void onTecListLoaded(boolean isSuccess, List<OrderDetailAssignTecModel> dataOrders) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        if (isSuccess) {
            if (null != tecModels) {
                // The previous list is emptied before dataOrders replaces it.
                tecModels.clear();
            }

            if (null != dataOrders && dataOrders.size() > 0) {
                emptyView.setVisibility(View.GONE);
                // Same preselection as the type 3 path in initData, applied to the loaded list.
                if (selectedTecIds != null) {
                    for (int i=0; i<dataOrders.size(); i++) {
                        if (selectedTecIds.contains(""+dataOrders.get(i).getId())) {
                            dataOrders.get(i).setChecked(1);
                            checkedPositions.put(i, i);
                            if (selectedTecIds.size() == 1)
                                selectedPosition = i;
                        }
                    }
                    showCheckedItems(dataOrders);
                }
                tecModels = dataOrders;
                adapter.setData(tecModels);
            } else {
                // tecModels was just cleared when it existed, so an empty successful load always
                // shows the empty view.
                if (null == tecModels || tecModels.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean isSuccess) {

    }

    @Override
    protected void onDestroy() {
        // Pairs with initEventBus in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewClicked(View view, int position, int pos) {
        // Toggles the tapped row: a second tap unchecks it. Example: taps on 2, then 5, then 2
        // leave only 5 checked.
        boolean b = checkedPositions.containsKey(position);
        if (b) {
            checkedPositions.remove(position);
        } else {
            selectedPosition = position;
            checkedPositions.put(position, position);
        }

        // selectedModels is rebuilt from every checked position, not only the one just tapped.
        selectedModels = new ArrayList<>();
        Integer key;
        for (Map.Entry<Integer, Integer> entry:checkedPositions.entrySet()){
            key = entry.getKey();
            LogUtil.print("     key:"+key);
            if (tecModels != null){
                // selectedPosition ends as the last key the HashMap iterates. With one checked
                // row, that is the row itself.
                selectedPosition = key;
                selectedModels.add(tecModels.get(key));
            }
        }

        // When every row is unchecked, menuItems keeps its previous entries, and confirmAssign
        // then stops at the zero case.
        if (null != selectedModels && selectedModels.size() > 0) {
            buildMenuItems();
        }
    }

    @Override
    public void onValueChanged(int position, String orderCode) {

    }

    /**
     * Mirrors the loop in onViewClicked but indexes the list it is given. When called from
     * onTecListLoaded, that list is not yet stored in tecModels.
     */
    private void showCheckedItems(List<OrderDetailAssignTecModel> dataOrders){
        if (checkedPositions == null) return;

        selectedModels = new ArrayList<>();
        Integer key;
        for (Map.Entry<Integer, Integer> entry:checkedPositions.entrySet()){
            key = entry.getKey();

            LogUtil.print("   555  key:"+key);
            if (dataOrders != null){
               // Keys are positions in dataOrders, put there by the preselection loop.
               selectedModels.add(dataOrders.get(key));
            }
        }

        if (null != selectedModels && selectedModels.size() > 0) {
            buildMenuItems();
        }
    }
}
