/*
 * Keeps the product list of a depot form as a fastjson JSONArray and shows it in a RecyclerView.
 * The arguments supply the initial list JSON, a tab model, a type (0, 1 or 2), a relation uuid and
 * a contract flag. initView builds the adapter, and lazyLoad runs initData to parse the list and
 * set which buttons show. EventBus messages add or replace rows, add picks from the spare list,
 * switch between good and defective stock, or change the out storage. The copy-room button spreads
 * the first row's storage room, or for type 0 queries stock that InventoryQueryCallback writes
 * back. getResult builds the submit payload. Package-private fields are shared with the listener
 * and callback classes.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.adapter.DepotProductAdapter;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.mvp.depot.ui.DepotGoodAddActivity;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyChildModel;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class SaleReturnDepotGoodFragment extends BaseLazyFragment {
    private RecyclerView recyclerView;
    private DepotProductAdapter productAdapter;
    /**
     * Selects behaviour. Type 0 shows red marks, queries stock on copy and flattens packages for
     * contracts. Type 1 defaults num to "1" and price to average cost. Type 2 needs an out storage
     * before adding and never shows the copy button.
     */
    int type;
    boolean isContract;
    private TextView addButton;
    private TextView copyRoomButton;
    private String jsonStr;
    /**
     * Each row has materiel_id 0 for a plain product; otherwise it is a material package whose
     * child products sit in product_list. It is null until initData or an event creates it.
     */
    JSONArray productList;
    TabItemModel tabItem;
    /**
     * When non-empty, it hides the add and delete controls and sends picked products through the
     * editor instead of adding them directly.
     */
    String relationUuid = "";
    /**
     * 2 by default and 1 after the "非良品出库" choice. It is sent as is_defective_product in the stock
     * query and passed to the spare list for type 0.
     */
    private int defectiveType = 2;
    /**
     * 调出仓库
     */
    private String outStorageUuid;


    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
    }

    /**
     * The tab model travels as JSON under "tabJson" and is parsed back in onCreate, so tabItem is
     * a new object. The relation key is spelled "relationUUid" on both sides.
     */
    public static SaleReturnDepotGoodFragment newDepotGoodInstance(String json,
                                                                   TabItemModel model, int type, String relationUuid,
                                                                   boolean isContract) {
        SaleReturnDepotGoodFragment framgent = new SaleReturnDepotGoodFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", json);
        bundle.putString("relationUUid", relationUuid);
        bundle.putInt("type", type);
        bundle.putBoolean("isContract", isContract);
        bundle.putString("tabJson", JSON.toJSONString(model));
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_depot_good;
    }

    @Override
    protected void lazyLoad() {
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        if (getArguments() != null) {
            jsonStr = getArguments().getString("jsonStr");
            type = getArguments().getInt("type", 0);
            relationUuid = getArguments().getString("relationUUid");
            isContract = getArguments().getBoolean("isContract", false);
            String tabJson = getArguments().getString("tabJson");
            if (!TextUtils.isEmpty(tabJson)) {
                // If tabJson is empty, tabItem stays null, but the row-click listener and the
                // spare-pick event dereference it.
                tabItem = JSON.parseObject(tabJson, TabItemModel.class);
            }
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.bfm_rv);
        addButton = view.findViewById(R.id.add_tx);
        copyRoomButton = view.findViewById(R.id.depot_good_room_copy_tx);
        // The fragment is its own click listener; onClick tells the buttons apart by view id.
        addButton.setOnClickListener(this);
        addButton.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        productAdapter = new DepotProductAdapter(getActivity());
        // Red marking is shown only for type 0.
        productAdapter.setShowRed(type == 0);
        recyclerView.setAdapter(productAdapter);
        // This overload registers the row-click handler, separate from the data overload used by
        // reData.
        productAdapter.setData(new ProductItemClickListener(this));
        LineItemDecoration mLineDecoration = new LineItemDecoration(mContext);
        recyclerView.addItemDecoration(mLineDecoration);
    }

    /**
     * Button rules run in order and the last one wins. For example, type 0 with isContract false
     * and a relationUuid first shows the copy button, then hides it and drops its listener.
     */
    private void initData() {
        if (!TextUtils.isEmpty(relationUuid)) {
            addButton.setVisibility(View.GONE);
            if (productAdapter != null) {
                productAdapter.setShowDelete(false);
            }
        }

        if (type != 2) {
            copyRoomButton.setVisibility(View.VISIBLE);
            copyRoomButton.setOnClickListener(this);
        }
        if (!isContract && !TextUtils.isEmpty(relationUuid)) {
            copyRoomButton.setVisibility(View.GONE);
            copyRoomButton.setOnClickListener(null);
        }
        // An empty argument still leaves a non-null list so later events can append to it; the
        // RecyclerView's visibility is not touched.
        if (TextUtils.isEmpty(jsonStr)) {
            productList = new JSONArray();
            return;
        }

        // Invalid or empty list JSON hides the RecyclerView, and productList may stay null.
        productList = JSON.parseArray(jsonStr);
        if (productList == null || productList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        productAdapter.setData(productList);
        productAdapter.notifyDataSetChanged();
    }

    /**
     * The first row decides the storage room: a plain product must have one, and a package takes
     * its first child's. Any other type copies that room only onto the top-level rows and redraws.
     * Type 0 instead collects product ids of plain rows and of every package child, then asks the
     * server for available stock.
     */
    private void checkStorageRoom() {
        if (productList == null || productList.size() == 0) {
            ToastUtils.showToast(mContext, "请添加产品！");
            return;
        }

        //首行仓库
        String storageRoomUuid = null;
        String storageRoom = null;
        // materiel_id is unboxed here, so the first row must carry it.
        if (productList.getJSONObject(0).getInteger("materiel_id") == 0) {
            //普通产品
            storageRoomUuid = productList.getJSONObject(0).getString("storage_room_uuid");
            storageRoom = productList.getJSONObject(0).getString("storage_room");
            if (TextUtils.isEmpty(storageRoomUuid)) {
                ToastUtils.showToast(mContext, "首行产品请选择库房！");
                return;
            }
        } else {
            //物料包
            JSONArray childArray = productList.getJSONObject(0).getJSONArray("product_list");
            if (childArray != null && childArray.size() > 0) {
                storageRoomUuid = childArray.getJSONObject(0).getString("storage_room_uuid");
                storageRoom = childArray.getJSONObject(0).getString("storage_room");
            }
            if (TextUtils.isEmpty(storageRoomUuid)) {
                ToastUtils.showToast(mContext, "物料包首行产品请选择库房！");
                return;
            }
        }
        if (type != 0) {
            for (int i = 0; i < productList.size(); i++) {
                productList.getJSONObject(i).put("storage_room_uuid", storageRoomUuid);
                productList.getJSONObject(i).put("storage_room", storageRoom);
            }
            reData();
        } else {
            //查询可用库存数量
            List<String> productIds = new ArrayList<>();
            // Ids are collected in row order and duplicates are kept; package children are listed
            // after their position in the scan.
            for (int i = 0; i < productList.size(); i++) {
                JSONObject jsonObject = productList.getJSONObject(i);
                if (jsonObject.getInteger("materiel_id") == 0) {
                    //普通产品
                    productIds.add(jsonObject.getString("product_id"));
                } else {
                    //物料包
                    JSONArray materielDatas = jsonObject.getJSONArray("product_list");
                    if (materielDatas != null && materielDatas.size() != 0) {
                        for (int j = 0; j < materielDatas.size(); j++) {
                            productIds.add(materielDatas.getJSONObject(j).getString("product_id"));
                        }
                    }
                }
            }
            requestInventory(storageRoomUuid, storageRoom, productIds);
        }
    }

    /**
     * Runs on the main thread, and each key reads only the parts of the message it needs.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int transKey = msg.getKey();
        int index = msg.getIntValue();
        String stringValue = msg.getStringValue();
        switch (transKey) {
            case RequestCodes.CODE_2019044:
                JSONObject dataObject = JSON.parseObject(stringValue);
                if (dataObject == null) {
                    return;
                }
                if (productList == null) {
                    productList = new JSONArray();
                }
                // An index of -1 appends the edited row; any other index replaces the row at that
                // position.
                if (index == -1) {
                    productList.add(dataObject);
                } else {
                    productList.set(index, dataObject);
                }
                reData();
                break;
            case RequestCodes.CODE_20190403:
                if (TextUtils.isEmpty(stringValue)) {
                    return;
                }
                // A pick from the spare list becomes a plain-product row (materiel_id 0) built
                // from the child model's fields.
                SpareApplyChildModel childModel = JSON.parseObject(stringValue, SpareApplyChildModel.class);
                if (childModel == null) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("materiel_id", 0);
                jsonObject.put("product_nu", childModel.getProd_no());
                jsonObject.put("product_id", childModel.getId());
                jsonObject.put("product_name", childModel.getName());
                jsonObject.put("product_brand", childModel.getBrand_name());
                jsonObject.put("product_model", childModel.getModel_name());
                jsonObject.put("product_unit", childModel.getUnit());
                jsonObject.put("price", childModel.getMarket_value());
                jsonObject.put("is_defective_product", childModel.getIs_defective_product());
                jsonObject.put("num", "");
                // Type 1 defaults the quantity to "1" and replaces the market value with the
                // average cost price.
                if (type == 1) {
                    jsonObject.put("num", "1");
                    jsonObject.put("price", childModel.getAverage_cost_price());
                }
                // With no relation and a type other than 2, the row is appended with num "1". For
                // example, type 0 appends it priced at market value. Otherwise the editor opens,
                // and this needs tabItem to be non-null.
                if (TextUtils.isEmpty(relationUuid) && type != 2) {
                    //直接加入列表，不进入产品编辑界面
                    jsonObject.put("num", "1");
                    if (productList == null) {
                        productList = new JSONArray();
                    }
                    productList.add(jsonObject);
                    reData();
                } else {
                    if (type == 2) {
                        //可用库存数量
                        double num = childModel.getStock();
                        jsonObject.put("available_inventory", num);
                    }
                    //跳入产品编辑界面
                    DepotGoodAddActivity.goTo(mContext, "产品添加", jsonObject.toJSONString(), tabItem.getNext_config_id(), tabItem.getNext_config_bottom_id());
                }
                break;
            // Switching stock kind clears the list, because existing rows belong to the other
            // kind. For example, with defectiveType 2, "非良品出库" clears the list and sets 1; a
            // second identical message leaves the list alone.
            case RequestCodes.CODE_2019060502:
                if (TextUtils.isEmpty(stringValue)) {
                    return;
                }
                if (stringValue.equals("非良品出库")) {
                    if (defectiveType == 2 && productList != null) {
                        productList.clear();
                        reData();
                    }
                    defectiveType = 1;
                } else {
                    if (defectiveType == 1 && productList != null) {
                        productList.clear();
                        reData();
                    }
                    defectiveType = 2;
                }
                break;
            // The list is cleared only when a previous out storage existed and the new value
            // differs, so the first selection keeps any rows.
            case RequestCodes.CODE_2019060504:
                //调出仓库选择提交
                if (!TextUtils.isEmpty(outStorageUuid) && !outStorageUuid.equals(stringValue) && productList != null) {
                    productList.clear();
                    reData();
                }
                outStorageUuid = stringValue;
                break;
        }
    }

    /**
     * 重新加载数据
     */
    final void reData() {
        // Called by the event handler and by InventoryQueryCallback after edits to productList. It
        // needs initView to have run, since recyclerView and productAdapter are used directly.
        if (productList == null || productList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        productAdapter.setData(productList);
        productAdapter.notifyDataSetChanged();
    }


    /**
     * 初始化eventBus
     */
    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取提交时产品列表
     *
     * @return
     */
    public JSONObject getResult() {
        // Returns null after a toast when there is nothing to submit. For a contract with type 0,
        // package rows are replaced by their children. For example, rows [A, package{B, C}] give
        // productParams [A, B, C]. A package with an empty product_list adds nothing. In every
        // other case the list itself is passed as productParams.
        if (productList == null || productList.size() == 0) {
            ToastUtils.showToast(mContext, "请添加产品！");
            return null;
        }
        if (isContract && type == 0) {
            //物料包展开为其中的产品
            JSONArray productArray = new JSONArray();
            for (int i = 0; i < productList.size(); i++) {
                JSONObject jsonObject = productList.getJSONObject(i);
                if (jsonObject.getInteger("materiel_id") == 0) {
                    //普通产品
                    productArray.add(jsonObject);
                } else {
                    //物料包
                    JSONArray childArray = jsonObject.getJSONArray("product_list");
                    if (childArray != null && childArray.size() > 0) {
                        productArray.addAll(childArray);
                    }
                }
            }
            JSONObject paramsObject = new JSONObject();
            paramsObject.put("productParams", productArray);
            return paramsObject;
        } else {
            JSONObject paramsObject = new JSONObject();
            paramsObject.put("productParams", productList);
            return paramsObject;
        }
    }

    /**
     * 库房批量的产品可用数量
     *
     * @param product_ids 产品ids
     */
    private void requestInventory(String storage_room_uuid, String storage_room, List<String> product_ids) {

        // Only the storage room uuid is sent. Its display name is handed to the callback so it can
        // be written onto the rows along with the returned quantities.
        JSONObject params = new JSONObject();
        params.put("is_defective_product", defectiveType);
        params.put("product_ids", product_ids);
        params.put("storage_room_uuid", storage_room_uuid);
        DBNetReqModel model = new DBNetReqModel()
                .setDesc("获取库房批量产品可用数量")
                .setTime(System.currentTimeMillis())
                .setAction("get_inventory")
                .setUrlPath("depot-leave-warehouse/main");

        RequestQueue.sendRequestWithCallback(mContext, model, params,
                new InventoryQueryCallback(this, storage_room_uuid, storage_room));

    }


    /**
     * Edits each child in place and returns the same array. Children without a product_id keep
     * their old values.
     */
    final JSONArray fillAvailableInventory(JSONArray materielDatas, JSONArray goodArray, String storageRoomUuid, String storageRoom) {
        for (int i = 0; i < materielDatas.size(); i++) {
            String productId = materielDatas.getJSONObject(i).getString("product_id");
            if (!TextUtils.isEmpty(productId)) {
                double avaNum = getAvailableNum(productId, goodArray);
                materielDatas.getJSONObject(i).put("available_inventory", avaNum);
                materielDatas.getJSONObject(i).put("storage_room_uuid", storageRoomUuid);
                materielDatas.getJSONObject(i).put("storage_room", storageRoom);
            }
        }
        return materielDatas;
    }

    /**
     * Scans the reply in order and returns available_num of the first entry whose product_id
     * matches. The scan stops at the first entry without a product_id, so later entries are not
     * reached. It returns 0 for a null or empty array or when there is no match. For example,
     * [{product_id:"7", available_num:3}] gives 3.0 for "7" and 0 for "8".
     */
    public static double getAvailableNum(String productId, JSONArray array) {
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject dataObject = array.getJSONObject(i);
                String nextProductId = dataObject.getString("product_id");
                if (TextUtils.isEmpty(nextProductId)) {
                    break;
                }
                if (productId.equals(nextProductId)) {
                    //可用库存数量
                    return dataObject.getDoubleValue("available_num");
                }
            }
        }
        return 0;
    }

    /**
     * The copy button runs checkStorageRoom. The add button opens the spare list: type 0 passes
     * defectiveType, type 1 passes 0, and type 2 first needs outStorageUuid and passes it on.
     * Other types do nothing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.depot_good_room_copy_tx) {
            checkStorageRoom();
        } else if (v.getId() == R.id.add_tx) {
            switch (type) {
                case 0:
                    SpareApplyListActivity.goTo(mContext, defectiveType, null);
                    break;
                case 1:
                    SpareApplyListActivity.goTo(mContext, 0, null);
                    break;
                case 2:
                    if (TextUtils.isEmpty(outStorageUuid)) {
                        ToastUtils.showToast(mContext, "请选择调出仓库！");
                        return;
                    }
                    SpareApplyListActivity.startWithSpareType(mContext, 0, outStorageUuid, 1);
                    break;
                default:
                    break;
            }
        }
    }
}
