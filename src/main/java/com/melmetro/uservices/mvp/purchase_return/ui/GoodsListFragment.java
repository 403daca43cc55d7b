/*
 * Keeps the editable product list of a return or outbound form and shows it through
 * DepotProductAdapter. Rows are either plain products or material packages that hold their own
 * nested product_list. The arguments supply the initial JSON array, a mode type (0, 1 or 2), a
 * relation uuid, a contract flag and the tab model, and lazyLoad parses the array and sets up the
 * add and copy buttons. Rows arrive or are replaced through EventBus messages. The copy button
 * spreads the first row's storage room across the list; in mode 0 it first queries stock, and
 * InventoryQueryCallback writes the result. productList is shared, changed in place by this class
 * and its callbacks, and each change is followed by reData. getResult wraps the list under
 * "productParams".
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsListFragment extends BaseLazyFragment {
    private RecyclerView recyclerView;
    private TextView addButton;
    private TextView copyButton;
    private DepotProductAdapter adapter;
    /**
     * Row array. materiel_id 0 marks a plain product, and any other value marks a package whose
     * products sit in "product_list". It is package-visible so the callback classes can read and
     * update it.
     */
    JSONArray productList;
    private String jsonStr;
    /**
     * Mode switch. 0 shows red marks and queries stock before copying a room; 1 starts picked rows
     * at num "1" with the average cost price; 2 needs an outbound room before adding and sends
     * picked items through the add screen.
     */
    int type;
    /**
     * A non-empty value makes the list read-only in initData.
     */
    String relationUuid = "";
    boolean isContract;
    TabItemModel tabItem;
    /**
     * Last room received on CODE_2019060504. Changing it to a different room empties the list.
     */
    private String outRoomUuid;
    // 1 after the defective outbound type is chosen, otherwise 2
    private int defectiveType = 2;

    public static GoodsListFragment newInstance(String jsonStr, TabItemModel tabItemModel, int type, String relationUUid, boolean isContract) {
        GoodsListFragment framgent = new GoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        bundle.putString("relationUUid", relationUUid);
        bundle.putInt("type", type);
        bundle.putBoolean("isContract", isContract);
        bundle.putString("tabJson", JSON.toJSONString(tabItemModel));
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
                tabItem = JSON.parseObject(tabJson, TabItemModel.class);
            }
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.bfm_rv);
        addButton = view.findViewById(R.id.add_tx);
        copyButton = view.findViewById(R.id.depot_good_room_copy_tx);
        // The fragment is its own click listener. onClick tells the add and copy buttons apart by
        // view id.
        addButton.setOnClickListener(this);
        addButton.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DepotProductAdapter(getActivity());
        // Red marks appear only in mode 0.
        adapter.setShowRed(type == 0);
        recyclerView.setAdapter(adapter);
        // Registers the listener that opens the package or product edit screen for a tapped row.
        adapter.setData(new ProductItemClickListener(this));
        recyclerView.addItemDecoration(new LineItemDecoration(mContext));
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    private void initData() {
        // With a relation uuid, rows can no longer be added or deleted.
        if (!TextUtils.isEmpty(relationUuid)) {
            addButton.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.setShowDelete(false);
            }
        }
        // The copy button is shown for modes 0 and 1. The next check hides it again for a related
        // record that is not a contract; for example, type 1 with a relation uuid and isContract
        // false ends hidden.
        if (type != 2) {
            copyButton.setVisibility(View.VISIBLE);
            copyButton.setOnClickListener(this);
        }
        if (!isContract && !TextUtils.isEmpty(relationUuid)) {
            copyButton.setVisibility(View.GONE);
            copyButton.setOnClickListener(null);
        }
        // An empty argument starts an empty list and leaves the list view's visibility as it is. A
        // string that parses to no rows hides the view.
        if (TextUtils.isEmpty(jsonStr)) {
            productList = new JSONArray();
        } else {
            productList = JSON.parseArray(jsonStr);
            if (productList == null || productList.size() == 0) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setData(productList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Takes the storage room from the first row, or from the first nested product when that row is
     * a package. It stops with a toast when the list is empty or that room is missing.
     */
    private void applyStorageRoom() {
        if (productList == null || productList.size() == 0) {
            ToastUtils.showToast(mContext, "请添加产品！");
            return;
        }
        String storageRoomUuid = null;
        String storageRoom = null;
        int materiel_id = productList.getJSONObject(0).getInteger("materiel_id");
        if (materiel_id == 0) {
            storageRoomUuid = productList.getJSONObject(0).getString("storage_room_uuid");
            storageRoom = productList.getJSONObject(0).getString("storage_room");
            if (TextUtils.isEmpty(storageRoomUuid)) {
                ToastUtils.showToast(mContext, "首行产品请选择库房！");
                return;
            }
        } else {
            JSONArray array = productList.getJSONObject(0).getJSONArray("product_list");
            if (array != null && array.size() > 0) {
                storageRoomUuid = array.getJSONObject(0).getString("storage_room_uuid");
                storageRoom = array.getJSONObject(0).getString("storage_room");
            }
            if (TextUtils.isEmpty(storageRoomUuid)) {
                ToastUtils.showToast(mContext, "物料包首行产品请选择库房！");
                return;
            }
        }
        // Modes 1 and 2 write the room directly onto each top-level row, and package contents are
        // left as they are. Mode 0 collects the product ids instead and lets the stock query write
        // the room.
        if (type != 0) {
            for (int index = 0; index < productList.size(); index++) {
                productList.getJSONObject(index).put("storage_room_uuid", storageRoomUuid);
                productList.getJSONObject(index).put("storage_room", storageRoom);
            }
            reData();
        } else {
            // Ids are taken from plain rows and from every nested package product. For rows [P1,
            // package{P2, P3}], the request gets [P1, P2, P3].
            List<String> productIds = new ArrayList<>();
            for (int i = 0; i < productList.size(); i++) {
                JSONObject itemObj = productList.getJSONObject(i);
                int materielId = itemObj.getInteger("materiel_id");
                if (materielId == 0) {
                    productIds.add(itemObj.getString("product_id"));
                } else {
                    JSONArray product_list = itemObj.getJSONArray("product_list");
                    if (product_list != null && product_list.size() != 0) {
                        for (int index = 0; index < product_list.size(); index++) {
                            productIds.add(product_list.getJSONObject(index).getString("product_id"));
                        }
                    }
                }
            }
            requestInventory(storageRoomUuid, storageRoom, productIds);
        }
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage event) {
        int key = event.getKey();
        String stringValue = event.getStringValue();
        int intValue = event.getIntValue();
        JSONObject itemObj;
        switch (key) {
            // Edited or new row. intValue -1 appends it, and any other value replaces the row at
            // that index.
            case RequestCodes.CODE_2019044:
                itemObj = JSON.parseObject(stringValue);
                if (itemObj == null) {
                    return;
                }
                if (productList == null) {
                    productList = new JSONArray();
                }
                if (intValue == -1) {
                    productList.add(itemObj);
                } else {
                    productList.set(intValue, itemObj);
                }
                reData();
                break;
            case RequestCodes.CODE_20190403:
                if (TextUtils.isEmpty(stringValue)){
                    return;
                }
                // A picked spare part becomes a plain row (materiel_id 0) built from the part's
                // fields.
                SpareApplyChildModel applyChildModel = JSON.parseObject(stringValue, SpareApplyChildModel.class);
                if (applyChildModel == null){
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("materiel_id", 0);
                jsonObject.put("product_nu", applyChildModel.getProd_no());
                jsonObject.put("product_id", applyChildModel.getId());
                jsonObject.put("product_name", applyChildModel.getName());
                jsonObject.put("product_brand", applyChildModel.getBrand_name());
                jsonObject.put("product_model", applyChildModel.getModel_name());
                jsonObject.put("product_unit", applyChildModel.getUnit());
                jsonObject.put("price", applyChildModel.getMarket_value());
                jsonObject.put("is_defective_product", applyChildModel.getIs_defective_product());
                jsonObject.put("num", "");
                // Mode 1 prices the row at average cost instead of market value and starts num at
                // "1".
                if (type == 1){
                    jsonObject.put("num", "1");
                    jsonObject.put("price", applyChildModel.getAverage_cost_price());
                }
                // Without a relation uuid and outside mode 2, the row is appended at once with num
                // "1". Otherwise the add screen opens prefilled, and mode 2 also passes the part's
                // stock as available_inventory.
                if (TextUtils.isEmpty(relationUuid) && type != 2){
                    jsonObject.put("num", "1");
                    if (productList == null) {
                        productList = new JSONArray();
                    }
                    productList.add(jsonObject);
                    reData();
                } else {
                    if (type == 2){
                        jsonObject.put("available_inventory", applyChildModel.getStock());
                    }
                    // tabItem must be set here. onCreate sets it only when the tab JSON argument
                    // is non-empty.
                    DepotGoodAddActivity.goTo(mContext, "产品添加", jsonObject.toJSONString(), tabItem.getNext_config_id(),tabItem.getNext_config_bottom_id());
                }
                break;
            case RequestCodes.CODE_2019060502:
                if (TextUtils.isEmpty(stringValue)) {
                    return;
                }
                // Switching between the defective outbound type and any other type empties the
                // list, because the picker and the stock query use defectiveType. For example,
                // with defectiveType 2 the defective text clears the rows and sets 1; the same
                // text sent again changes nothing.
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
            case RequestCodes.CODE_2019060504:
                // The list is cleared only when a room was already chosen and the new one differs.
                // The first choice keeps the existing rows.
                if (!TextUtils.isEmpty(outRoomUuid) && !outRoomUuid.equals(stringValue) && productList != null) {
                    productList.clear();
                    reData();
                }
                outRoomUuid = stringValue;
                break;
        }
    }

    /**
     * Hides the list when there are no rows, and otherwise binds the whole array again. Every
     * change to productList needs this call to become visible.
     */
    final void reData() {
        if (productList == null || productList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setData(productList);
        adapter.notifyDataSetChanged();
    }

    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns null after a toast when there are no rows.
     */
    public JSONObject getResult() {
        if (productList == null || productList.size() == 0) {
            ToastUtils.showToast(mContext, "请添加产品！");
            return null;
        }
        // Contracts in mode 0 are flattened so that packages are replaced by their nested
        // products. For example, [P1, package{P2, P3}] gives productParams [P1, P2, P3]. Every
        // other case puts the productList instance itself under the key.
        if (isContract && type == 0) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < productList.size(); i++) {
                JSONObject itemObj = productList.getJSONObject(i);
                int materielId = itemObj.getInteger("materiel_id");
                if (materielId == 0) {
                    array.add(itemObj);
                } else {
                    JSONArray product_list = itemObj.getJSONArray("product_list");
                    if (product_list != null && product_list.size() > 0) {
                        array.addAll(product_list);
                    }
                }
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("productParams", array);
            return jsonObject;
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("productParams", productList);
            return jsonObject;
        }
    }

    private void requestInventory(String storage_room_uuid, String storage_room, List<String> product_ids) {
        JSONObject jsonObject = new JSONObject();
        // The stock lookup covers defective or regular goods according to defectiveType. The
        // callback gets the room uuid and name so it can write them onto the rows.
        jsonObject.put("is_defective_product", defectiveType);
        jsonObject.put("product_ids", product_ids);
        jsonObject.put("storage_room_uuid", storage_room_uuid);
        DBNetReqModel model = new DBNetReqModel()
                .setDesc("获取库房批量产品可用数量")
                .setTime(System.currentTimeMillis())
                .setAction("get_inventory")
                .setUrlPath("depot-leave-warehouse/main");
        RequestQueue.sendRequestWithCallback(mContext, model, jsonObject, new InventoryQueryCallback(this, storage_room_uuid, storage_room));
    }

    /**
     * Changes the nested rows in place and returns the same array. Rows without a product_id get
     * neither stock nor room.
     */
    final JSONArray fillInventory(JSONArray materielDatas, JSONArray array, String storageRoomUuid, String storageRoom) {
        for (int i = 0; i < materielDatas.size(); i++) {
            JSONObject materiel = materielDatas.getJSONObject(i);
            String product_id = materiel.getString("product_id");
            if (!TextUtils.isEmpty(product_id)) {
                double availableNum = getAvailableNum(product_id, array);
                materielDatas.getJSONObject(i).put("available_inventory", availableNum);
                materielDatas.getJSONObject(i).put("storage_room_uuid", storageRoomUuid);
                materielDatas.getJSONObject(i).put("storage_room", storageRoom);
            }
        }
        return materielDatas;
    }

    /**
     * Scans goodArray in order and returns the "available_num" of the first entry whose id
     * matches. The scan ends at the first entry that has no product_id. When nothing matches, or
     * the array is null or empty, the result is 0. For [{product_id "A", available_num 3}], "A"
     * gives 3.0 and "B" gives 0.0.
     */
    public static double getAvailableNum(String product_id, JSONArray goodArray) {
        double availableNum = 0d;
        if (goodArray != null && goodArray.size() > 0) {
            for (int j = 0; j < goodArray.size(); j++) {
                JSONObject itemObj = goodArray.getJSONObject(j);
                String productId = itemObj.getString("product_id");
                if (TextUtils.isEmpty(productId)) {
                    break;
                }
                if (product_id.equals(productId)) {
                    availableNum = itemObj.getDoubleValue("available_num");
                    break;
                }
            }
        }
        return availableNum;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.depot_good_room_copy_tx) {
            applyStorageRoom();
        } else if (v.getId() == R.id.add_tx) {
            // The picker opens per mode. Mode 2 needs an outbound room and passes it; mode 1
            // passes 0; mode 0 passes defectiveType, which is 1 or 2.
            switch (type) {
                case 2:
                    if (TextUtils.isEmpty(outRoomUuid)){
                        ToastUtils.showToast(mContext, "请选择调出仓库！");
                        return;
                    }
                    SpareApplyListActivity.startWithSpareType(mContext, 0, outRoomUuid, 1);
                    break;
                case 1:
                    SpareApplyListActivity.goTo(mContext, 0, null);
                    break;
                case 0:
                    SpareApplyListActivity.goTo(mContext, defectiveType, null);
                    break;
            }
        }
    }
}
