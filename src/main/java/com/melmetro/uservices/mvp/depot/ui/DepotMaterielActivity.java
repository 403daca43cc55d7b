/*
 * Lets the user edit a package of products. The package arrives as the "jsonStr" intent extra: a
 * JSON object holding a product_list array and a room_check_out flag. onCreate reads the extras
 * and wires up the list and click handlers, then initData parses the package and fills the title,
 * the bottom bar and the list. Products chosen on another screen come back as CODE_2019046
 * EventBus messages and are added or replaced by index. The all-out toggle and the first-row room
 * copy work on the same productArray. submitProducts writes the array and the flag back into the
 * parsed object, posts it as CODE_2019044 with the caller's index, and finishes.
 */
package com.melmetro.uservices.mvp.depot.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.adapter.DepotProductAdapter;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DepotMaterielActivity extends BaseActivity {

    private RecyclerView recyclerView;

    //adapter
    DepotProductAdapter adapter;

    TabItemModel tabItem;

    private LinearLayout bottomLayout;
    private int type;

    private ToolbarHelper toolbarHelper;
    private TextView copyRoomTx;
    private TextView allOutTx;

    /**
     * The package parsed from jsonStr. submitProducts writes into this same object, so any fields
     * this screen never touches go back to the caller unchanged.
     */
    private JSONObject jsonObject;
    private String relationUuid = "";
    private String jsonStr;
    /**
     * Holds the rows the adapter shows. It starts empty when no jsonStr was given; otherwise it is
     * the parsed product_list, which may be null.
     */
    JSONArray productArray;

    private String outRoomUuid;

    boolean isContract;
    /**
     * Position supplied by the caller, -1 when absent. It is sent back unchanged in the
     * CODE_2019044 message.
     */
    private int index = -1;
    /**
     * Mirrors room_check_out. The all-out button flips it, and submitProducts writes it back.
     */
    private boolean roomCheckOut;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_depot_materiel_list;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("物料包");
        this.toolbarHelper = toolbarHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        recyclerView = findViewById(R.id.bfm_rv);
        bottomLayout = findViewById(R.id.bottom_lv);
        copyRoomTx = findViewById(R.id.copy_room_tx);
        allOutTx = findViewById(R.id.all_out_tx);
        // All extras are read before initData runs, because initData depends on jsonStr and
        // relationUuid.
        index = getIntent().getIntExtra("index", -1);
        jsonStr = getIntent().getStringExtra("jsonStr");
        type = getIntent().getIntExtra("type", 0);
        relationUuid = getIntent().getStringExtra("relationUUid");
        isContract = getIntent().getBooleanExtra("isContract", false);
        String tabJson = getIntent().getStringExtra("tabJson");
        if (!TextUtils.isEmpty(tabJson)) {
            tabItem = JSON.parseObject(tabJson, TabItemModel.class);
        }
        //列表设置
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DepotProductAdapter(mContext);
        adapter.setMode(1);
        recyclerView.setAdapter(adapter);
        adapter.setData(new DepotMaterielItemEditListener(this));
        recyclerView.addItemDecoration(new LineItemDecoration(mContext));
        allOutTx.setOnClickListener(this);
        copyRoomTx.setOnClickListener(this);
        // Runs last because it uses the adapter, the all-out label and the bottom layout set up
        // above.
        initData();
    }

    /**
     * 初始化设置物料列表
     */
    private void initData() {
        // When a relation uuid was passed, the adapter's delete option is switched off.
        if (!TextUtils.isEmpty(relationUuid)) {
            if (adapter != null) {
                adapter.setShowDelete(false);
            }
        }
        // With no package JSON the list stays empty. The title, icon and bottom bar are then left
        // as the layout and toolbar set them.
        if (TextUtils.isEmpty(jsonStr)) {
            productArray = new JSONArray();
            return;
        }
        jsonObject = JSON.parseObject(jsonStr);
        if (jsonObject == null) {
            return;
        }
        // getBooleanValue gives false when the key is missing. True shows the unselected icon and
        // false shows the selected one, the same mapping onClick uses.
        roomCheckOut = jsonObject.getBooleanValue("room_check_out");
        if (roomCheckOut) {
            UiUtils.setDrawableLeft(mContext, allOutTx, R.mipmap.assign_tec_unsel);
        } else {
            UiUtils.setDrawableLeft(mContext, allOutTx, R.mipmap.assign_tec_sel);
        }
        initBottomView();
        toolbarHelper.setTitle(jsonObject.getString("product_name"));
        productArray = jsonObject.getJSONArray("product_list");
        // The bottom bar has already been added, so it still appears even when the list is hidden.
        if (productArray == null || productArray.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        adapter.setShowRed(true);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setData(productArray);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.all_out_tx) {
            //全部出库
            roomCheckOut = !roomCheckOut;
            if (roomCheckOut) {
                UiUtils.setDrawableLeft(mContext, allOutTx, R.mipmap.assign_tec_unsel);
                setAllOut(false);
            } else {
                UiUtils.setDrawableLeft(mContext, allOutTx, R.mipmap.assign_tec_sel);
                setAllOut(true);
            }
        } else if (v.getId() == R.id.copy_room_tx) {
            //首行复制
            copyRoom();
        }
    }

    /**
     * 提交物料包
     */
    public void submitProducts() {
        // Nothing is posted when there are no rows; only a toast is shown.
        if (productArray == null || productArray.size() == 0) {
            ToastUtils.showToast(mContext, "请添加产品！");
            return;
        }
        jsonObject.put("product_list", productArray);
        jsonObject.put("room_check_out", roomCheckOut);
        // The key, the caller's index and the serialized package go out in one message before the
        // screen closes.
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019044, index, jsonObject.toJSONString()));
        finish();
    }

    /**
     * 刷新产品列表
     */
    private void refreshProductList() {
        if (productArray == null || productArray.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setData(productArray);
        adapter.notifyDataSetChanged();
    }

    private void initEventBus() {
        // The check prevents a second registration if this runs again on the same instance.
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /*产品选择后的回调*/
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int transKey = msg.getKey();
        // This local index shadows the field. A value of -1 appends the product; any other value
        // replaces the row at that position.
        int index = msg.getIntValue();
        String value = msg.getStringValue();
        if (transKey == RequestCodes.CODE_2019046) {
            JSONObject jsonObject = JSON.parseObject(value);
            if (jsonObject == null) {
                return;
            }
            // Covers the case where the parsed package had no product_list, so the first selected
            // product still has an array to go into.
            if (productArray == null) {
                productArray = new JSONArray();
            }
            if (index == -1) {
                productArray.add(jsonObject);
            } else {
                productArray.set(index, jsonObject);
            }
            refreshProductList();
        }
    }


    /**
     * Sent as is_defective_product in every inventory request; nothing in this class changes it.
     */
    private int defectiveType = 2;

    /**
     * 以首行产品的库房查询所有产品的可用库存
     */
    private void copyRoom() {
        if (productArray == null || productArray.size() == 0) {
            ToastUtils.showToast(mContext, "没有产品，请重试！");
            return;
        }
        // Only the first row's room is used. Its name must be non-empty, but its uuid is not
        // checked here.
        String storageRoomUuid = productArray.getJSONObject(0).getString("storage_room_uuid");
        String storageRoom = productArray.getJSONObject(0).getString("storage_room");
        if (TextUtils.isEmpty(storageRoom)) {
            ToastUtils.showToast(mContext, "首行产品请选择库房！");
            return;
        }
        List<String> productIds = new ArrayList<>();
        // Collects the product_id of every row, the first included, in list order; duplicates are
        // kept.
        for (int i = 0; i < productArray.size(); i++) {
            productIds.add(productArray.getJSONObject(i).getString("product_id"));
        }
        requestInventory(storageRoomUuid, storageRoom, productIds);
    }

    private void initBottomView() {
        // When the config entry is empty, no bottom bar is added.
        String dataJson = StringUtils.getConfigJson(mContext, "depot", "config_depot_out_add_materiel_bottom");
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }
        DBUIConfigEntity configEntity = JSON.parseObject(dataJson, DBUIConfigEntity.class);
        // With config_type 1 the real view model sits under data, so that part is serialized again
        // and then parsed. Any other type parses the whole string as the model.
        if (configEntity.getConfig_type() == 1) {
            dataJson = JSON.toJSONString(configEntity.getData());
        }
        BFMViewModel model = JSON.parseObject(dataJson, BFMViewModel.class);
        //以下是底部view
        BFMBottomView2 bfmBaseView = new BFMBottomView2(mContext);
        bfmBaseView.setBottom_lv(bottomLayout);
        // Clicks on the bottom bar go to a listener that holds this activity.
        bfmBaseView.setClickLs(new DepotMaterielBottomClickListener(this));
        bfmBaseView.setDatas(model, null);
        bottomLayout.addView(bfmBaseView);
    }

    /**
     * 全部出库
     * @param isOut 是否全部出库
     */
    private void setAllOut(boolean isOut) {
        // An empty or missing list leaves the rows untouched, so the toggle only changes the flag
        // and the icon.
        if (productArray == null || productArray.size() == 0) {
            return;
        }
        for (int i = 0; i < productArray.size(); i++) {
            if (isOut) {
                // available_num is copied as stored. A row without it gets a null num.
                productArray.getJSONObject(i).put("num", productArray.getJSONObject(i).get("available_num"));
            } else {
                productArray.getJSONObject(i).put("num", 0);
            }
        }
        refreshProductList();
    }

    /**
     * Opens this screen. The argument named uuid is stored as "jsonStr" and is parsed in initData
     * as the package JSON. The tab model is serialized to "tabJson".
     */
    public static void start(Context context, int index, String uuid, TabItemModel tabItemModel, int type, String relationUuid, boolean isContract) {
        Intent intent = new Intent(context, DepotMaterielActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", uuid);
        bundle.putInt("index", index);
        bundle.putString("relationUUid", relationUuid);
        bundle.putInt("type", type);
        bundle.putBoolean("isContract", isContract);
        bundle.putString("tabJson", JSON.toJSONString(tabItemModel));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 查询指定库房下勾选产品的可用数量
     */
    private void requestInventory(final String storageRoomUuid, final String storageRoom, List<String> productIds) {
        // The request asks for the available stock of the listed product ids in one room.
        JSONObject params = new JSONObject();
        params.put("is_defective_product", defectiveType);
        params.put("product_ids", productIds);
        params.put("storage_room_uuid", storageRoomUuid);
        DBNetReqModel model = new DBNetReqModel().setDesc("获取库房批量产品可用数量")
                .setTime(System.currentTimeMillis())
                .setAction("get_inventory")
                .setUrlPath("depot-leave-warehouse/main");
        // The reply is handled asynchronously by a callback that holds this activity and the first
        // row's room uuid and name.
        RequestQueue.sendRequestWithCallback(mContext, model, params, new InventoryAvailableCallback(this, storageRoomUuid, storageRoom));
    }
}
