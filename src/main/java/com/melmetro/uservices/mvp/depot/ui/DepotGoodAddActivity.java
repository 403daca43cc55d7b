/*
 * Shows one depot goods line item as a form built from a stored UI config, prefilled from a JSON
 * string passed in the launch Intent. A bottom button, also built from config, either sends the
 * edited item to a depot endpoint through RequestQueue or posts it back over EventBus with its row
 * index and closes the screen. While open, the screen listens on EventBus for a storage-room
 * selection and writes the room and its available stock into fixed form rows. Launchers are the
 * static goTo variants, which differ only in which extras they set.
 */
package com.melmetro.uservices.mvp.depot.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;
import com.melmetro.uservices.viewmodule.view.BFMBottomSingleButtonView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the bottom view's click listener, so every button press arrives in click with the
 * button's key.
 */
public class DepotGoodAddActivity extends BaseActivity implements BFMBottomView.clickListener {

    private ToolbarHelper toolbarHelper;

    /**
     * configId picks the form config and configBottomId picks the bottom-bar config; both come
     * from Intent extras.
     */
    private String configId, title, configBottomId;
    private BFMViewModelGroup viewModelGroup;
    private BFMViewAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout bottomLayout;
    /**
     * 编辑商品标识
     */
    private final int depot_out_edit_good = 0;
    private final int depot_in_edit_good = 1;
    private final int depot_transfer_edit_good = 2;

    /**
     * Submit tags start at 3 so they cannot collide with the edit tags 0 to 2 in the single
     * dispatch switch in click.
     */
    private final int submitDepotInGoodAdd = 3;
    private final int submitDepotOutGoodAdd = 4;
    private final int submitDepotTransferGoodAdd = 5;
    /**
     * 引用的json数据源
     */
    private String jsonStr;
    /**
     * Stays -1 when the launcher gives no index; -999 makes submitGood send to the server, and any
     * other value is echoed back in the posted event.
     */
    private int index = -1;
    private JSONObject jsonObject;
    /**
     * isMateriel chooses which event code submitGood posts, and isContact stops row 7 from being
     * refreshed for outbound stock.
     */
    private boolean isMateriel,isContact;

    @Override
    protected int getContentViewId() {
        // The layout must hold the views looked up in onCreate: bfm_rv, bottom_lv, work_product_rv
        // and bottom_line_view.
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        // This default title stays unless onCreate receives a non-empty title extra.
        toolbarHelper.setTitle("详情");
        // Kept so onCreate can replace the title once the extras are read.
        this.toolbarHelper = toolbarHelper;
    }

    /**
     * Sent as "uuid" in the edit request body; it is null for launches through goTo, which do not
     * set it.
     */
    private String uuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering first lets storage-room selection events reach eventBusTransMsg, and
        // onDestroy undoes it.
        initEventBus();
        index = getIntent().getIntExtra("index", -1);
        title = getIntent().getStringExtra("title");
        isMateriel = getIntent().getBooleanExtra("isMateriel", false);
        jsonStr = getIntent().getStringExtra("jsonStr");
        isContact = getIntent().getBooleanExtra("isContact", false);
        configId = getIntent().getStringExtra("config_id");
        uuid = getIntent().getStringExtra("uuid");
        configBottomId = getIntent().getStringExtra("config_bottom_id");

        recyclerView = (RecyclerView) findViewById(R.id.bfm_rv);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lv);

        if (!TextUtils.isEmpty(title)) {
            toolbarHelper.setTitle(title);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        // The adapter must exist before initViewData runs, because initViewData fills it with
        // models and the source JSON.
        adapter = new BFMViewAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);

        initViewData();


        // Without a bottom config the container gets a white background and no buttons, so click
        // is never called.
        if (TextUtils.isEmpty(configBottomId)) {
            findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
        } else {
            initBottomView();
        }
    }

    /**
     * 初始化视图
     */
    private void initViewData() {

        // Only the purchase-return-link form is read from the "purchase_return" config group;
        // every other form id is read from "depot".
        String result = "";
        if (StringUtils.isEqual(configId, "config_depot_out_add_product_purchase_return_link")) {
            result = StringUtils.getConfigJson(mContext, "purchase_return", configId);
        } else {
            result = StringUtils.getConfigJson(mContext, "depot", configId);
        }
        // An empty config leaves the list empty and viewModelGroup null.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        viewModelGroup = new Gson().fromJson(result, BFMViewModelGroup.class);

        adapter.setModels(viewModelGroup.getData());
        // A new item with no source data starts from {"num":1}, so the quantity field opens at 1.
        if (TextUtils.isEmpty(jsonStr)) {
            jsonStr = "{\"num\":1}";
        }
        jsonObject = JSON.parseObject(jsonStr);
        // The adapter receives the raw string so the created views can prefill from it.
        adapter.setSourceJson(jsonStr);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets no index, so the screen sees -1 and submitting an add posts an event instead of calling
     * the server.
     */
    public static void goTo(Context context, String title, String jsonStr, String config_id, String config_bottom_id) {
        Intent intent = new Intent(context, DepotGoodAddActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", title);
        intent.putExtra("config_id", config_id);
        intent.putExtra("config_bottom_id", config_bottom_id);
        context.startActivity(intent);
    }

    /**
     * Passing -999 as index sends submitted adds to the server, while any other index is returned
     * in the event.
     */
    public static void goTo(Context context, String title, int index, String jsonStr, String config_id, String config_bottom_id) {
        Intent intent = new Intent(context, DepotGoodAddActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", title);
        intent.putExtra("index", index);
        intent.putExtra("config_id", config_id);
        intent.putExtra("config_bottom_id", config_bottom_id);
        context.startActivity(intent);
    }

    /**
     * Adds the document uuid that postEditRequest puts into the request body.
     */
    public static void goToWithUuid(Context context, String title, String uuid, int index, String jsonStr, String config_id, String config_bottom_id) {
        Intent intent = new Intent(context, DepotGoodAddActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", title);
        intent.putExtra("index", index);
        intent.putExtra("uuid", uuid);
        intent.putExtra("config_id", config_id);
        intent.putExtra("config_bottom_id", config_bottom_id);
        context.startActivity(intent);
    }

    /**
     * Adds isContact, which turns off the row-7 refresh for config_depot_out_add_product.
     */
    public static void goToWithContact(Context context, String title, boolean isContact, String uuid, int index, String jsonStr, String config_id, String config_bottom_id) {
        Intent intent = new Intent(context, DepotGoodAddActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", title);
        intent.putExtra("index", index);
        intent.putExtra("uuid", uuid);
        intent.putExtra("isContact", isContact);
        intent.putExtra("config_id", config_id);
        intent.putExtra("config_bottom_id", config_bottom_id);
        context.startActivity(intent);
    }

    /**
     * Adds isMateriel, which switches the event code used when the item is returned to the caller.
     */
    public static void goToWithMateriel(Context context, String title, boolean isMateriel, boolean isContact, String uuid, int index, String jsonStr, String config_id, String config_bottom_id) {
        Intent intent = new Intent(context, DepotGoodAddActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("isMateriel", isMateriel);
        intent.putExtra("title", title);
        intent.putExtra("index", index);
        intent.putExtra("uuid", uuid);
        intent.putExtra("isContact", isContact);
        intent.putExtra("config_id", config_id);
        intent.putExtra("config_bottom_id", config_bottom_id);
        context.startActivity(intent);
    }

    //初始化底部视图
    private void initBottomView() {
        // The bottom config is always read from the "depot" group, even for the purchase-return
        // form.
        String str = StringUtils.getConfigJson(mContext, "depot", configBottomId);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        DBUIConfigEntity configEntity = JSON.parseObject(str, DBUIConfigEntity.class);
        // With config_type 1 the view model sits inside data, so data is serialized again to parse
        // it as a BFMViewModel; for other types the whole string is the model.
        if (configEntity.getConfig_type() == 1) {
            str = JSON.toJSONString(configEntity.getData());
        }
        BFMViewModel viewModel = JSON.parseObject(str, BFMViewModel.class);
        BFMBaseView bfmBaseView = null;
        // Only types 2006 and 2010 are handled. Any other type leaves bfmBaseView null, and
        // no bottom view is added.
        switch (viewModel.getType()) {
            // Type 2006 gets the bottom layout handed to it and reports clicks to this activity.
            case 2006:
                bfmBaseView = new BFMBottomView2(mContext);
                ((BFMBottomView2) bfmBaseView).setBottom_lv(bottomLayout);
                ((BFMBottomView2) bfmBaseView).setClickLs(this);
                break;
            case 2010:
                // The single-button bar drops the container padding and hides the divider line.
                bottomLayout.setPadding(0, 0, 0, 0);
                findViewById(R.id.bottom_line_view).setVisibility(View.GONE);
                bfmBaseView = new BFMBottomSingleButtonView(mContext);
                ((BFMBottomSingleButtonView) bfmBaseView).setClickLs(this);
                break;
        }
        if (bfmBaseView == null) {
            return;
        }
        // Null is passed as the source data, so the bar shows only what its model defines.
        bfmBaseView.setDatas(viewModel, null);
        bottomLayout.addView(bfmBaseView);
    }

    @Override
    public void click(String key) {
        // Form values are gathered by BFMViewHelper.applyViews onto a fresh parse of jsonStr; when
        // it returns null nothing is sent and the screen stays open.
        JSONObject requestObject = BFMViewHelper.applyViews(mContext, JSON.parseObject(jsonStr), adapter.getCreatedViews());
        if (requestObject == null) {
            return;
        }

        // An unknown key leaves -1, which matches no case below, so the click does nothing.
        int clickTag = -1;
        switch (key) {
            case "depot_out_edit_good":
                clickTag = depot_out_edit_good;
                break;
            case "depot_in_edit_good":
                clickTag = depot_in_edit_good;
                break;
            case "depot_transfer_edit_good":
                clickTag = depot_transfer_edit_good;
                break;
            case "submitDepotInGoodAdd":
                clickTag = submitDepotInGoodAdd;
                break;
            case "submitDepotOutGoodAdd":
                clickTag = submitDepotOutGoodAdd;
                break;
            case "submitDepotTransferGoodAdd":
                clickTag = submitDepotTransferGoodAdd;
                break;
        }
        // Type numbering is 0 for outbound, 1 for inbound and 2 for transfer. Edit keys send code
        // 2, and submit keys go through submitGood; for example submitDepotInGoodAdd (tag 3)
        // becomes type 1.
        switch (clickTag) {
            case depot_out_edit_good:
                postEditRequest(requestObject, 0, 2);

                break;
            case depot_in_edit_good:
                postEditRequest(requestObject, 1, 2);

                break;
            case depot_transfer_edit_good:
                postEditRequest(requestObject, 2, 2);

                break;
            case submitDepotInGoodAdd:
                submitGood(1, requestObject);
                break;
            case submitDepotOutGoodAdd:
                submitGood(0, requestObject);
                break;
            case submitDepotTransferGoodAdd:
                submitGood(2, requestObject);
                break;
        }
    }


    /**
     * With index -999 the item goes to the server as code 1. Otherwise it is checked against the
     * purchase quantity, posted on EventBus with index and JSON, and the screen closes.
     */
    private void submitGood(int type, JSONObject requestObject) {
        if (index == -999) {
            postEditRequest(requestObject, type, 1);
        } else {
            // The check runs only when purchaseNum is present. For example num "5" against
            // purchaseNum "3" shows the toast and returns, so the screen stays open.
            if (!StringUtils.isEmpty(requestObject.getString("purchaseNum"))) {
                if (StringUtils.toDouble(requestObject.getString("num")) > StringUtils.toDouble(requestObject.getString("purchaseNum"))) {
                    ToastUtils.showToast(mContext, " 数量不能大于采购数");
                    return;
                }
            }
            // Code 2019046 carries materiel items and 2019044 carries the rest; both carry index
            // so the receiver can tell which row changed.
            if (isMateriel){
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019046, index, requestObject.toJSONString()));
            }else {
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019044, index, requestObject.toJSONString()));
            }
            // Reached only after the event is posted; a failed quantity check returns before this
            // point.
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage eventMessage) {
        int key = eventMessage.getKey();
        String dStr = eventMessage.getStringValue();
        if (TextUtils.isEmpty(dStr)) {
            return;
        }
        switch (key) {

            case RequestCodes.CODE_2019041602:
                break;
            case RequestCodes.CODE_2019060501:
                //如果是入库出库显示可用库存
                if (configId.equals("config_depot_out_add_product")
                        || configId.equals("config_depot_out_contract_add_product")
                        || configId.equals("config_depot_in_add_product")
                        || configId.equals("config_depot_in_edit_product")
                        || configId.equals("config_depot_out_add_product_purchase_return_link")
                        || configId.equals("config_sell_sales_return_depot_in_add_product")) {
                    // The selected room's uuid, name and available_num are renamed to the field
                    // names the form rows read: storage_room_uuid, storage_room and
                    // available_inventory.
                    JSONObject json = JSON.parseObject(dStr);
                    JSONObject leftJson = new JSONObject();
                    leftJson.put("storage_room_uuid", json.getString("uuid"));
                    leftJson.put("storage_room", json.getString("name"));
                    leftJson.put("available_inventory", json.getString("available_num"));
                    String str = leftJson.toJSONString();
                    // Events can arrive before the views or models exist; these guards drop the
                    // update in that case.
                    if (adapter == null) {
                        return;
                    }
                    if (adapter.getCreatedViews() == null) {
                        return;
                    }
                    if (viewModelGroup.getData() == null) {
                        return;
                    }
                    // Rows are addressed by fixed position, so both lists need at least 8 entries
                    // for index 7 to be valid.
                    if (viewModelGroup.getData().size() > 7 && adapter.getCreatedViews().size() > 7) {
                        if (configId.equals("config_sell_sales_return_depot_in_add_product")) {
                            // For the sales-return form only row 7 is refreshed with the room
                            // data.
                            adapter.getCreatedViews().get(7).setDatas(viewModelGroup.getData().get(7), str);
                        } else {
                            // Row 5 gets the room JSON and row 6 shows the stock text; for example
                            // available_num "12" shows "12".
                            adapter.getCreatedViews().get(5).setDatas(viewModelGroup.getData().get(5), str);
                            adapter.getCreatedViews().get(6).setValueText(json.getString("available_num"));
                            // Outbound forms also refresh row 7, except when launched with
                            // isContact.
                            if (configId.equals("config_depot_out_add_product") && !isContact){
                                adapter.getCreatedViews().get(7).setDatas(viewModelGroup.getData().get(7), str);
                            }
                        }

                    }
                }
                break;
        }
    }

    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with initEventBus, so a destroyed screen receives no more selection events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 修改商品
     */
    private void postEditRequest(JSONObject requestObject, int type, int code) {

        // The body is {productParams:[item], uuid, type:code}; code is 1 when a submit is sent
        // because of index -999 and 2 for the edit keys.
        JSONObject object = new JSONObject();

        JSONArray arrays = new JSONArray();
        // An empty materiel_id is added when the form produced none, so the key is always present
        // in the item.
        if (!requestObject.containsKey("materiel_id")){
            requestObject.put("materiel_id","");
        }
        arrays.add(requestObject);
        object.put("productParams", arrays);
        object.put("uuid", uuid);
        object.put("type", Integer.valueOf(code));
        String action = "edit_product";
        String urlPath = null;
        // Type 0, 1 or 2 picks the outbound, inbound or transfer endpoint; every shown caller
        // passes one of these three.
        switch (type) {
            case 0:
                urlPath = "depot-leave-warehouse/main";
                break;
            case 1:
                urlPath = "depot-in-warehouse/main";
                break;
            case 2:
                urlPath = "depot-allocation/main";
                break;
        }
        // The response goes to DepotGoodAddCallback with the same type; this method does not close
        // the screen.
        RequestQueue.sendRequestWithCallback(mContext, new DBNetReqModel().setAction(action).setUrlPath(urlPath), object, new DepotGoodAddCallback(this, type));
    }
}
