/*
 * Shows a form for one invoice line item, built from a stored view configuration, and either hands
 * the edited item back to the calling screen or sends it to the server. onCreate reads the intent
 * extras, fills the RecyclerView adapter through initViewData, then adds a bottom view whose click
 * listener holds this activity. save() merges the form values into the JSON held in jsonStr. With
 * isEdit set and a uuid present, it checks the amount against can_receive_money and calls
 * updateProduct; otherwise it checks against residue_price, posts the item on EventBus and
 * finishes.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.socks.library.KLog;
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
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加/编辑 发票明细-添加或编辑
 * 添加 - 添加明细后，返回界面
 * 编辑 - 编缉后，刷新当前编辑明细并向服务器发请求
 */
public class PaymentReceiptAddEditActivity extends BaseActivity {

    private BFMViewAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout bottomLayout;
    /**
     * Item JSON from the intent. initViewData may replace an empty value, and save() parses this
     * same field again as the base for the form values.
     */
    private String jsonStr;
    private String uuid;    // 操作id
    private int index;

    /**
     * Form layout key, looked up under the "payment_receipt" config group; the bottom key below is
     * looked up under "receipt".
     */
    private String productConfigKey = "config_payment_invoice_edit_product";
    private String bottomConfigKey = "config_receipt_product_edit_save_bottom";
    /**
     * Set only by startEdit. Together with a non-empty uuid, it sends save() down the server
     * update path.
     */
    private boolean isEdit;
    private ToolbarHelper toolbarHelper;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("");
        this.toolbarHelper = toolbarHelper;
    }

    /**
     * Add mode writes no uuid or isEdit extra, so onCreate reads isEdit as false and uuid as null.
     */
    public static void start(Context context, String title, int index, String jsonStr) {
        Intent intent = new Intent(context, PaymentReceiptAddEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * Same extras as start, plus uuid and isEdit=true, which make save() update the item on the
     * server.
     */
    public static void startEdit(Context context, String uuid, String title, int index, String jsonStr) {
        Intent intent = new Intent(context, PaymentReceiptAddEditActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("title", title);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("index", index);
        intent.putExtra("isEdit", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        jsonStr = getIntent().getStringExtra("jsonStr");
        uuid = getIntent().getStringExtra("uuid");
        index = getIntent().getIntExtra("index", -1);
        isEdit = getIntent().getBooleanExtra("isEdit",false);

        // Relies on initToolbar having stored the helper before this point.
        toolbarHelper.setTitle(getIntent().getStringExtra("title"));

        recyclerView = findViewById(R.id.bfm_rv);
        bottomLayout = findViewById(R.id.bottom_lv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(adapter);

        initViewData();

        // An empty bottom key gives a plain white list; otherwise rows get divider lines and the
        // bottom view is built.
        if (TextUtils.isEmpty(bottomConfigKey)) {
            findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
        } else {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext,R.dimen.bfm_line_height_1dp));
            initBottomView();
        }
    }

    private void initViewData() {
        String json = StringUtils.getConfigJson(mContext, "payment_receipt", productConfigKey);

        if (TextUtils.isEmpty(json)) {
            return;
        }

        Gson gson = new Gson();
        BFMViewModelGroup viewModelGroup = gson.fromJson(json, BFMViewModelGroup.class);
        adapter.setModels(viewModelGroup.getData());

        // A one-key placeholder gives parseObject and the put below an object to work on; save()
        // later reparses this same value.
        if (TextUtils.isEmpty(jsonStr)) {
            jsonStr = "{\"a\":\"a\"}";
        }
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        jsonObject.put("tax_money", StringUtils.formatMoney(StringUtils.toDouble(jsonObject.getString("invoiceMoney"))));
        adapter.setSourceJson(jsonObject.toJSONString());

        adapter.notifyDataSetChanged();
    }

    private void initBottomView() {
        String configJson = StringUtils.getConfigJson(mContext, "receipt", bottomConfigKey);
        if (TextUtils.isEmpty(configJson)) {
            return;
        }
        //config_type 为 1 时，配置取自 data 字段
        DBUIConfigEntity configEntity = JSON.parseObject(configJson, DBUIConfigEntity.class);

        if (configEntity.getConfig_type() == 1) {
            // Otherwise the whole config string is parsed as the bottom view model below.
            configJson = JSON.toJSONString(configEntity.getData());
        }


        BFMBottomView2 bottomView2 = new BFMBottomView2(this);
        bottomView2.setBottom_lv(bottomLayout);

        BFMViewModel bottomViewModel = JSON.parseObject(configJson, BFMViewModel.class);
        bottomView2.setDatas(bottomViewModel, null);

        // save() is package-private, so classes in this package can call it.
        bottomView2.setClickLs(new SubmitClickListener(this));

        bottomLayout.addView(bottomView2);

    }

    final void save() {

        JSONObject sourceJson = JSON.parseObject(jsonStr);
        // applyViews puts the current view values onto the parsed item; a null result ends save()
        // with nothing sent or posted.
        sourceJson = BFMViewHelper.applyViews(mContext, sourceJson, adapter.getCreatedViews());

        if (sourceJson == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("product_id",sourceJson.get("product_id"));
        jsonObject.put("invoiceMoneyPlan",sourceJson.getString("tax_money"));
        jsonObject.put("remark",sourceJson.getString("remark"));
        // Edit path, taken only after startEdit with a non-empty uuid. putAll adds every field of
        // the edited item on top of the three fields set above.
        if (isEdit && !StringUtils.isEmpty(uuid)) {
            //编辑发票明细-单条
            jsonObject.putAll(sourceJson);
            if (StringUtils.toDouble(sourceJson.getString("tax_money")) > StringUtils.toDouble(sourceJson.getString("can_receive_money"))) {
                ToastUtils.showToast(mContext, "计划开票金额不得大于剩余可开票金额");
                return ;
            }
            updateProduct(uuid,jsonObject);
            return ;
        }

        KLog.b(JSON.toJSONString(sourceJson));
        // The add path checks against residue_price instead; 500 against 800 passes and the item
        // is handed back.
        if (StringUtils.toDouble(sourceJson.getString("tax_money")) > StringUtils.toDouble(sourceJson.getString("residue_price"))) {
            ToastUtils.showToast(mContext, "计划开票金额不得大于剩余开票金额");
            return ;
        }
        // isNotifyAdapter is set only on this hand-back path. The item is posted as a JSON string
        // under CODE_2019122305, and the screen closes without a server call.
        jsonObject.put("isNotifyAdapter", true);
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019122305, jsonObject.toJSONString()));
        finish();
    }

    /** 编缉收款明细 - 单条产品
     * @param uuid uuid
     * @param data 提交数据
     */
    private void updateProduct(String uuid, JSONObject data) {
        if (data == null) return;
        String action = "update_product";
        // uuid is added before the copy below, so product_info carries it too.
        data.put("uuid", uuid);
        // product_info is a separate object parsed from the payload's own serialization, holding
        // the same fields data has at this point.
        data.put("product_info", JSON.parseObject(data.toJSONString()));

        DBNetReqModel model = new DBNetReqModel()
                .setDesc("费用类型")
                .setTime(System.currentTimeMillis())
                .setAction(action)
                .setUrlPath("depot-receipt/main");

        RequestQueue.sendRequestWithCallback(mContext, model, data, new EditSaveCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with initEventBus in onCreate, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        msg.getKey();
        msg.getStringValue();
    }

    private void initEventBus() {
        // The guard keeps the activity from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

}
