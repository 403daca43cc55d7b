/*
 * Keeps the product rows of a stock-in, stock-out or transfer slip as a fastjson array, shows them
 * in a RecyclerView and hands them to the host through getResult. Rows arrive as EventBus
 * messages. A product picked in the spare-part list is either appended at once or opened in
 * DepotGoodAddActivity, and another message adds or replaces a whole row at an index. The
 * room-copy button reads the first row's storage room. It then either stamps that room on every
 * row or, for type 0, requests available inventory in that room. Switching defective mode or
 * source warehouse clears the list, and each change ends in reData to redraw.
 */
package com.melmetro.uservices.mvp.depot.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.adapter.DepotProductAdapter;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyChildModel;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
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

/**
 * 构建出入库单产品列表的界面方案
 */

public class DepotGoodFragment extends BaseLazyFragment {

    /**
     * Slip kind, read once in onCreate. Type 0 turns on red marking and the inventory request.
     * Type 1 defaults new rows to quantity 1 at average cost price. Type 2 needs a source
     * warehouse and records stock on picked rows.
     */
    int type;
    private RecyclerView recyclerView;
    private TextView addTx;
    private TextView roomCopyTx; // 统一设置库房
    /**
     * Rows shared by all handlers. Each row is either a single product (materiel_id 0) or a
     * package whose product_list holds products. It stays null until initData or the first add
     * message.
     */
    JSONArray productArray;
    private DepotProductAdapter adapter;
    /**
     * Initial rows as JSON text; only initData parses it.
     */
    private String jsonStr;
    /**
     * Set only by CODE_2019060504 messages. While it is empty, the add button refuses to open the
     * picker for type 2.
     */
    private String outRoomUuid; //调出仓库uuid

    // 关联库单uuid
    String relationUuid = "";
    /**
     * Decoded from the tabJson argument. Its next config ids are passed to DepotGoodAddActivity
     * when a picked product opens the add page.
     */
    TabItemModel tabItem;
    boolean isContract; //是否是合同
    /**
     * Sent as is_defective_product in the inventory request, and used as the picker filter when
     * type is 0.
     */
    private int defectiveType = 2;  //    1：非良品，2：良品

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    public DepotGoodFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments travel in a Bundle so they survive fragment re-creation; tabItem is stored as JSON
     * text and parsed back in onCreate.
     */
    public static DepotGoodFragment newInstance(String jsonStr, TabItemModel tabItem, int type) {
        DepotGoodFragment framgent = new DepotGoodFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        bundle.putInt("type", type);
        bundle.putString("tabJson", JSON.toJSONString(tabItem));
        framgent.setArguments(bundle);
        return framgent;
    }

    /**
     * Like newInstance, plus a linked slip uuid; initData then hides the add button and the
     * adapter's delete controls.
     */
    public static DepotGoodFragment newInstanceWithRelation(String jsonStr, TabItemModel tabItem, int type, String relationUuid) {
        DepotGoodFragment framgent = new DepotGoodFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        bundle.putString("relationUUid", relationUuid);
        bundle.putInt("type", type);
        bundle.putString("tabJson", JSON.toJSONString(tabItem));
        framgent.setArguments(bundle);
        return framgent;
    }

    /**
     * Also sets isContract. A contract keeps the room-copy button on a linked slip, and with type
     * 0 it makes getResult flatten packages.
     */
    public static DepotGoodFragment newContractInstance(String jsonStr, TabItemModel tabItem, int type, String relationUuid, boolean isContract) {
        DepotGoodFragment framgent = new DepotGoodFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        bundle.putString("relationUUid", relationUuid);
        bundle.putInt("type", type);
        bundle.putBoolean("isContract", isContract);
        bundle.putString("tabJson", JSON.toJSONString(tabItem));
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_depot_good;
    }

    @Override
    protected void lazyLoad() {
        // Rows are bound on the first lazy load, after initView has created the views and adapter
        // that initData uses.
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so messages reach the fragment for its
        // whole lifetime.
        initEventBus();
        if (getArguments() != null) {
            jsonStr = getArguments().getString("jsonStr");
            type = getArguments().getInt("type", 0);
            // Bundle.getString gives null when the key is absent, replacing the "" default; later
            // checks use TextUtils.isEmpty, which covers both.
            relationUuid = getArguments().getString("relationUUid");
            isContract = getArguments().getBoolean("isContract", false);
            String tabStr = getArguments().getString("tabJson");
            if (!TextUtils.isEmpty(tabStr)) {
                tabItem = JSON.parseObject(tabStr, TabItemModel.class);
            }
        }
    }


    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        recyclerView = rootView.findViewById(R.id.bfm_rv);
        addTx = rootView.findViewById(R.id.add_tx);
        roomCopyTx = rootView.findViewById(R.id.depot_good_room_copy_tx);
        // Both buttons route to this fragment's onClick; the room-copy button only gets its
        // listener in initData.
        addTx.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DepotProductAdapter(getActivity());
        adapter.setShowRed(type == 0);
        recyclerView.setAdapter(adapter);
        // setData is overloaded: this call installs the row click callback, while the JSONArray
        // overload supplies the rows.
        adapter.setData(new DepotItemClickCallback(this));
        recyclerView.addItemDecoration(new LineItemDecoration(mContext));
    }

    private void initData() {
        // A linked slip has a fixed product set, so adding and deleting are both turned off.
        if (!TextUtils.isEmpty(relationUuid)) {
            addTx.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.setShowDelete(false);
            }
        }
        // Order matters: the copy button is first shown for types 0 and 1, then hidden again for a
        // linked non-contract slip.
        if (type != 2) {
            roomCopyTx.setVisibility(View.VISIBLE);
            roomCopyTx.setOnClickListener(this);
        }
        if(!isContract && !TextUtils.isEmpty(relationUuid)){
            roomCopyTx.setVisibility(View.GONE);
            roomCopyTx.setOnClickListener(null);
        }
        // Empty text yields an empty list and leaves visibility alone; text that parses to no rows
        // hides the list.
        if (TextUtils.isEmpty(jsonStr)) {
            productArray = new JSONArray();
        } else {
            productArray = JSON.parseArray(jsonStr);
            if (productArray == null || productArray.size() == 0) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setData(productArray);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void submitProducts() {
        if (productArray == null || productArray.size() == 0) {
            ToastUtils.showToast(mContext, "请添加产品！");
            return;
        }

        String storageRoomUUid = null;
        String storageRoomName = null;
        // The first row decides the room to copy. A plain product (materiel_id 0) holds the room
        // itself, while a package holds it on its first inner product.
        int inType = productArray.getJSONObject(0).getIntValue("materiel_id");
        if (inType == 0) {
            storageRoomUUid = productArray.getJSONObject(0).getString("storage_room_uuid");
            storageRoomName = productArray.getJSONObject(0).getString("storage_room");
            if (TextUtils.isEmpty(storageRoomUUid)) {
                ToastUtils.showToast(mContext, "首行产品请选择库房！");
                return;
            }
        } else {
            JSONArray array = productArray.getJSONObject(0).getJSONArray("product_list");
            if (array != null && array.size() > 0) {
                storageRoomUUid = array.getJSONObject(0).getString("storage_room_uuid");
                storageRoomName = array.getJSONObject(0).getString("storage_room");
            }
            if (TextUtils.isEmpty(storageRoomUUid)) {
                ToastUtils.showToast(mContext, "物料包首行产品请选择库房！");
                return;
            }
        }

        // Types 1 and 2 copy the first row's room onto each top-level row and stop; for example,
        // rows A (room R) and B (no room) both end up with R. Inner package products are left as
        // they are.
        if (type != 0) {
            for (int i = 0; i < productArray.size(); i++) {
                productArray.getJSONObject(i).put("storage_room_uuid", storageRoomUUid);
                productArray.getJSONObject(i).put("storage_room", storageRoomName);
            }
            reData();
            return;
        }

        // Type 0 collects every product id and flattens packages. For example, [P1,
        // package{P2,P3}] gives [P1,P2,P3], and an empty package adds nothing. The room goes to
        // the inventory request instead of being copied here.
        List<String> productIds = new ArrayList<>();
        for (int i = 0; i < productArray.size(); i++) {
            JSONObject object = productArray.getJSONObject(i);
            inType = object.getIntValue("materiel_id");
            if (inType == 0) {
                productIds.add(object.getString("product_id"));
            } else {
                JSONArray innArray = object.getJSONArray("product_list");
                if (innArray == null || innArray.size() == 0) {
                    continue;
                }
                for (int j = 0; j < innArray.size(); j++) {
                    JSONObject innerObj = innArray.getJSONObject(j);
                    productIds.add(innerObj.getString("product_id"));
                }
            }
        }

        requestInventory(storageRoomUUid, storageRoomName, productIds);

    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        // The key picks the action below, the int carries a row index and the string carries a
        // JSON payload or a mode name.
        int key = msg.getKey();
        int index = msg.getIntValue();
        String data = msg.getStringValue();
        switch (key) {
            // 新增或替换指定位置的产品
            case RequestCodes.CODE_2019044:
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject == null) {
                    return;
                }
                if (productArray == null) {
                    productArray = new JSONArray();
                }
                // -1 appends; any other index replaces an existing row and must lie within
                // 0..size-1.
                if (index == -1) {
                    productArray.add(jsonObject);
                } else {
                    productArray.set(index, jsonObject);
                }
                reData();
                break;
            // 添加产品至库单的回调
            case RequestCodes.CODE_20190403:
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                SpareApplyChildModel productModel = JSON.parseObject(data, SpareApplyChildModel.class);
                if (productModel == null) {
                    return;
                }
                //有重复先不加
                if (hasProduct(productModel.getId())) {
                    ToastUtils.showToast(mContext, "此产品已添加过了~");
                    return;
                }

                JSONObject object = new JSONObject();
                object.put("materiel_id", 0); // 选产品时用来跟物料包的分开
                object.put("product_nu", productModel.getProd_no());
                object.put("product_id", productModel.getId());
                object.put("product_name", productModel.getName());
                object.put("product_brand", productModel.getBrand_name());
                object.put("product_model", productModel.getModel_name());
                object.put("product_unit", productModel.getUnit());
                object.put("price", productModel.getMarket_value());
                object.put("is_defective_product", productModel.getIs_defective_product());
                // An empty num is kept for rows sent to the add page, and the direct-append branch
                // below sets it to 1.
                object.put("num", "");

                // num 默认为 1，并用返回的成本价
                if (type == 1) {
                    object.put("num", "1");
                    object.put("price", productModel.getAverage_cost_price());
                }

                // Linked slips and type 2 open DepotGoodAddActivity with the row as JSON, and type
                // 2 also records the picked stock; any other case appends the row at once.
                if (!TextUtils.isEmpty(relationUuid) || type == 2) {
                    if (type == 2) {
                        object.put("available_inventory", productModel.getStock());
                    }
                    DepotGoodAddActivity.goTo(mContext, "产品添加", object.toJSONString(), tabItem.getNext_config_id(), tabItem.getNext_config_bottom_id());
                } else {
                    object.put("num", "1");
                    productArray.add(object);
                    reData();
                }
                break;
            // 良品/非良品切换时清空列表
            case RequestCodes.CODE_2019060502:
                if (TextUtils.isEmpty(data)) return;
                // Only a real switch clears the rows, going from 2 to 1 or from 1 to 2, and
                // repeating the same mode keeps them. Any text other than 非良品出库 counts as good
                // products.
                if (data.equals("非良品出库")) {
                    if(defectiveType == 2){
                        productArray.clear();
                        reData();
                    }
                    defectiveType = 1;
                } else {
                    if(defectiveType == 1){
                        productArray.clear();
                        reData();
                    }
                    defectiveType = 2;
                }
                break;
            // 调出仓库变更时清空列表
            case RequestCodes.CODE_2019060504:
                // The first room choice, made while outRoomUuid is empty, keeps existing rows. A
                // later, different room clears them, because the picker draws from outRoomUuid.
                if (!TextUtils.isEmpty(outRoomUuid) && !outRoomUuid.equals(data)) {
                    productArray.clear();
                    reData();
                }
                outRoomUuid = data;
                break;
        }
    }

    private boolean hasProduct(String pId) {
        if (productArray == null || productArray.size() == 0) {
            return false;
        }
        for (int i = 0; i < productArray.size(); i++) {
            // Only top-level rows are compared. A null pId matches a row without product_id, if
            // StringUtils.isEqual treats two nulls as equal.
            if (StringUtils.isEqual(pId, productArray.getJSONObject(i).getString("product_id"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Single redraw point: it hides the list when there are no rows and otherwise rebinds the
     * whole array.
     */
    final void reData() {
        if (productArray == null || productArray.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setData(productArray);
        adapter.notifyDataSetChanged();
    }


    private void initEventBus() {
        // The guard avoids registering twice, which EventBus rejects with an exception.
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
     * Called by the host to collect rows. It returns null after a toast when there are none,
     * otherwise {productParams: rows}.
     */
    public JSONObject getResult() {
        if (productArray == null || productArray.size() == 0) {
            ToastUtils.showToast(mContext, "请添加产品！");
            return null;
        }

        // 合同来源时展开物料包中的产品
        if (isContract && type == 0) {
            // For example, [P1, package{P2,P3}] becomes [P1,P2,P3]; packages with an empty or
            // missing product_list contribute nothing.
            JSONArray array = new JSONArray();
            for (int i = 0; i < productArray.size(); i++) {
                JSONObject object = productArray.getJSONObject(i);
                int inType = object.getIntValue("materiel_id");
                if (inType == 0) {
                    array.add(object);
                } else {
                    JSONArray innArray = object.getJSONArray("product_list");
                    if (innArray != null && innArray.size() > 0) {
                        array.addAll(innArray);
                    }
                }
            }
            JSONObject result = new JSONObject();
            result.put("productParams", array);
            return result;
        }


        JSONObject result = new JSONObject();
        // The live array is put in the result, so later changes to the fragment's rows show up in
        // it.
        result.put("productParams", productArray);
        return result;
    }


    // 请求库房中各产品的可用数量
    private void requestInventory(String roomUuid, String roomName, List<String> productIds) {
        JSONObject result = new JSONObject();
        // The defective mode decides whether counts are asked for good or defective stock.
        result.put("is_defective_product", defectiveType);
        result.put("product_ids", productIds);
        result.put("storage_room_uuid", roomUuid);

        DBNetReqModel model = new DBNetReqModel
                ()
                .setDesc("获取库房批量产品可用数量")
                .setTime(System.currentTimeMillis())
                .setAction("get_inventory")
                .setUrlPath("depot-leave-warehouse/main");

        // The callback receives this fragment together with the room id and name that were read
        // from the first row.
        RequestQueue.sendRequestWithCallback(mContext, model, result, new InventoryCallback
                (this, roomUuid, roomName));
    }

    /**
     * Writes available_inventory, the room uuid and the room name onto each row of outArray in
     * place, and returns that same array. Rows without product_id are skipped. For example, row P2
     * with inventory [{product_id:P2, available_num:5}] gets 5.0.
     */
    JSONArray fillInventory(JSONArray outArray, JSONArray inventoryArray, String
            roomUuid, String roomName) {
        for (int i = 0; i < outArray.size(); i++) {
            String cPId = outArray.getJSONObject(i).getString("product_id");
            if (TextUtils.isEmpty(cPId)) continue;
            double inventoryNum = getAvailableNum(cPId, inventoryArray);
            outArray.getJSONObject(i).put("available_inventory", inventoryNum);
            outArray.getJSONObject(i).put("storage_room_uuid", roomUuid);
            outArray.getJSONObject(i).put("storage_room", roomName);
        }
        return outArray;
    }

    /**
     * Returns available_num of the entry whose product_id equals pId, or 0 when the array is null
     * or empty or has no match. pId must not be null.
     */
    public static double getAvailableNum(String pId, JSONArray array) {
        if (array == null || array.size() <= 0) {
            return 0.00;
        }
        for (int j = 0; j < array.size(); j++) {
            JSONObject innObj = array.getJSONObject(j);
            String id = innObj.getString("product_id");
            if (TextUtils.isEmpty(id)) break;
            if (pId.equals(id)) {
                return innObj.getDoubleValue("available_num");
            }
        }
        return 0d;
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.depot_good_room_copy_tx) {
            submitProducts();
        } else if (view.getId() == R.id.add_tx) {
            // Type 0 filters the picker by the current defective mode, type 1 passes 0, and type 2
            // picks from the source warehouse only after one has been chosen.
            switch (type){
                case 0:
                    SpareApplyListActivity.goTo(mContext, defectiveType, null);
                    break;
                case 1:
                    SpareApplyListActivity.goTo(mContext, 0, null);
                    break;
                case 2:
                    if (TextUtils.isEmpty(outRoomUuid)) {
                        ToastUtils.showToast(mContext, "请选择调出仓库！");
                        break;
                    }
                    SpareApplyListActivity.startWithSpareType(mContext, 0, outRoomUuid, 1);
                    break;
            }

        }
    }


}
