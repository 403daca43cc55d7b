/*
 * Edits one fee-detail line through a config-driven RecyclerView of BFM views. onCreate reads the
 * extras and builds the list from the "cost_income" config, seeding it with the line JSON merged
 * with the cost-name JSON. It adds a save bar only when a parent uuid is present and requests the
 * type list for new costs. save either sends a detail_add or detail_edit request for a new cost,
 * or posts the edited line back over EventBus with its index and closes. An incoming
 * CODE_2019111509 event re-binds the first view with the event's string.
 */
package com.melmetro.uservices.mvp.charge.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 费用明细编辑
 */
public class ChargeAddEditActivity extends BaseActivity {

    BFMViewAdapter adapter;
    private LinearLayout bottomLayout;
    /**
     * Config id of the save bar. onCreate turns the list background white and stops early only if
     * this is empty.
     */
    private String saveBottomConfigId="config_cost_income_detail_edit_save_bottom";
    private RecyclerView recyclerView;
    private ToolbarHelper toolbarHelper;
    private String jsonStr;
    private String configId;
    private String title;
    /**
     * JSON object whose keys are merged over the line JSON before display.
     */
    private String costNameValues;
    /**
     * Position of the line in the caller's list, -1 when absent. It is echoed back in the
     * CODE_2019110601 event.
     */
    private int index;
    /**
     * Parent record id. A non-empty value enables the save bar and is sent as uuid in the save
     * parameters.
     */
    private String uuid;
    private boolean isNewCost;
    /**
     * Detail id. Empty means submitDetail adds a new line; otherwise it edits the line with this
     * id.
     */
    private String id;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarhelper) {
        toolbarhelper.setTitle("详情");
        this.toolbarHelper=toolbarhelper;
    }


    /**
     * costUuid is stored as the "id" extra, which selects detail_edit when non-empty.
     */
    public static void startNewCost(Context context, String configId, String costUuid, String uuid, String title, int index, String jsonStr, String temp_cost_names) {
        Intent intent = new Intent(context, ChargeAddEditActivity.class);
        intent.putExtra("jsonStr",jsonStr);
        intent.putExtra("configId",configId);
        //所有费用类型名称
        intent.putExtra("costNameValues",temp_cost_names);
        intent.putExtra("title",title);
        intent.putExtra("index",index);
        intent.putExtra("uuid",uuid);
        intent.putExtra("id",costUuid);
        intent.putExtra("isNewCost",true);
        context.startActivity(intent);
    }

    /**
     * No "id" extra is set, so id reads null and submitDetail chooses detail_add.
     */
    public static void startEditCost(Context context, String configId, String uuid, String title,int index, String jsonStr, String costNames) {
        Intent intent = new Intent(context, ChargeAddEditActivity.class);
        intent.putExtra("jsonStr",jsonStr);
        intent.putExtra("configId",configId);
        //所有费用类型名称
        intent.putExtra("costNameValues",costNames);
        intent.putExtra("title",title);
        intent.putExtra("uuid",uuid);
        intent.putExtra("index",index);
        intent.putExtra("isNewCost",true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        readIntentExtras();
        String manufacturer = android.os.Build.MANUFACTURER;
        String brand = android.os.Build.BRAND;
        LogUtil.log("manufacturer"+manufacturer+"\n"+brand);
        recyclerView=findViewById(R.id.bfm_rv);
        bottomLayout=findViewById(R.id.bottom_lv);
        if(!TextUtils.isEmpty(title)){
            toolbarHelper.setTitle(title);
        }
        // Vertical, non-reversed list of config-built views.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter=new BFMViewAdapter(this);
        recyclerView.setAdapter(adapter);
        initViewData();
        if (TextUtils.isEmpty(saveBottomConfigId)){
            findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
            return;
        }
        // A 1dp divider is drawn between rows.
        recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        // Without a uuid, no save bar is built.
        if(!StringUtils.isEmpty(uuid)){
            //新增没有底部
            bottomLayout=findViewById(R.id.bottom_lv);
            initBottomView();
        }
        // The type list is fetched only for new costs. The reply goes to
        // ChargeAddEditDataCallback.
        if (isNewCost){
            loadTypeList();
        }
    }

    private void readIntentExtras() {
        id=getIntent().getStringExtra("id");
        uuid=getIntent().getStringExtra("uuid");
        title=getIntent().getStringExtra("title");
        configId=getIntent().getStringExtra("configId");
        costNameValues=getIntent().getStringExtra("costNameValues");
        jsonStr =getIntent().getStringExtra("jsonStr");
        isNewCost=getIntent().getBooleanExtra("isNewCost",false);
        index=getIntent().getIntExtra("index",-1);
    }

    private void initViewData() {
        // With no stored config, the adapter keeps no models and no source JSON.
        String data = StringUtils.getConfigJson(mContext, "cost_income", configId);
        if(TextUtils.isEmpty(data))return ;
        //解析出model
        Gson gsonParser = new Gson();
        BFMViewModelGroup viewModelGroup = gsonParser.fromJson(data, BFMViewModelGroup.class);
        adapter.setModels(viewModelGroup.getData());
        // An empty line JSON is replaced by the one-key object {"a":"a"} so parsing yields an
        // object.
        if (TextUtils.isEmpty(jsonStr))jsonStr="{\"a\":\"a\"}";
        //合并数据
        JSONObject jsonObject= JSON.parseObject(jsonStr);
        JSONObject jsonName = JSON.parseObject(costNameValues);
        // Cost-name keys overwrite line keys with the same name. The merge is skipped if either
        // side parses to null.
        if(jsonObject!=null&&jsonName!=null){
            jsonObject.putAll(jsonName);
        }
        // The pay amount is preset to the full total. For total_amount "1200.5", maxReceivables is
        // 1200.5 and this_amount is formatMoney(1200.5).
        String totalAmount = jsonObject.getString("total_amount");
        double maxReceivables= StringUtils.toDouble(totalAmount);
        jsonObject.put("maxReceivables",maxReceivables);
        jsonObject.put("this_amount", StringUtils.formatMoney(maxReceivables));
        adapter.setSourceJson(jsonObject.toJSONString());
        //刷新
        adapter.notifyDataSetChanged();
    }


    /**
     * 初始化底部按钮
     */
    private void initBottomView() {
        String data= StringUtils.getConfigJson(mContext, "cost_income",saveBottomConfigId);
        if (TextUtils.isEmpty(data)){
            return;
        }
        DBUIConfigEntity uiConfigEntity = JSON.parseObject(data, DBUIConfigEntity.class);
        // For config_type 1 the view model sits inside data and is re-serialized before parsing.
        if (uiConfigEntity.getConfig_type()==1){
            data=JSON.toJSONString(uiConfigEntity.getData());
        }
        BFMBottomView2 bottomView= new BFMBottomView2(this);
        bottomView.setBottom_lv(bottomLayout);
        BFMViewModel dataModel = JSON.parseObject(data, BFMViewModel.class);
        bottomView.setDatas(dataModel,null);
        // Button clicks are handled by ChargeAddEditBottomClickListener, not by this activity
        // directly.
        bottomView.setClickLs(new ChargeAddEditBottomClickListener(this));
        bottomLayout.addView(bottomView);
    }

    final void save() {
        // New costs go to the server. Otherwise the edited JSON is returned to the opener over
        // EventBus.
        if(isNewCost){
            JSONObject params = buildSaveParams();
            if(params==null)return;
            submitDetail(params);
            return;
        }
        //替换json中的值,校验input的参数是否合法
        JSONObject jsonObject= JSON.parseObject(jsonStr);
       jsonObject=BFMViewHelper.applyViews(mContext,jsonObject,adapter.getCreatedViews());
       // A null result from applyViews ends the save without posting or closing.
       if(jsonObject==null)return;
        KLog.b(JSON.toJSONString(jsonObject));
        // The index lets the receiver replace the matching line. The screen closes right after
        // posting.
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019110601,index, jsonObject.toJSONString()));
        finish();
    }

    private JSONObject buildSaveParams(){
        JSONObject jsonStrObj = JSON.parseObject(jsonStr);
        JSONObject jsonObject = BFMViewHelper.applyViews(mContext, jsonStrObj, adapter.getCreatedViews());
        if(jsonObject==null)return null;
        // amount always mirrors payment_amount.
        jsonObject.put("amount",jsonObject.get("payment_amount"));
        // A name such as "Rent,15" is split into name "Rent" and product_id "15". A name with no
        // comma is kept as is, along with any existing product_id.
        String[] split = jsonObject.getString("name").split(",");
        if (split.length>1){
            jsonObject.put("name",split[0]);
            jsonObject.put("product_id",split[1]);
        }
        JSONObject jsonPro = new JSONObject();
        jsonPro.put("product_id", jsonObject.get("product_id"));
        jsonPro.put("name", jsonObject.get("name"));
        jsonPro.put("amount", jsonObject.get("amount"));
        jsonPro.put("remark", jsonObject.get("remark"));
        //费用收入id
        jsonPro.put("id",id);
        jsonPro.put("payment_amount", jsonObject.get("payment_amount"));
        JSONObject rootObj = new JSONObject();
        // Unlike the new-record form, detail_params here is a single object, not an array.
        rootObj.put("detail_params",jsonPro);
        rootObj.put("uuid",uuid);
        return rootObj;
    }

    /**
     * 保存费用类型详情
     */
    private void submitDetail(JSONObject jsonObject) {
        String action;
        // For an edit, the id is also copied to the request root.
        if(StringUtils.isEmpty(id)){
            action="detail_add";
        }else {
            action="detail_edit";
            jsonObject.put("id",id);
        }
        DBNetReqModel model = new DBNetReqModel().setDesc("费用类型")
                .setTime(System.currentTimeMillis())
                .setAction(action)
                .setUrlPath("cost-income/main");
        // The server response is handled by ChargeAddEditResultCallback.
        RequestQueue.sendRequestWithCallback(mContext,model,jsonObject,new ChargeAddEditResultCallback(this));
    }


    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage message) {
        int key = message.getKey();
        String stringValue = message.getStringValue();
        switch (key){
            // Re-binds the first created view with the first model and the message string, so at
            // least one view must already exist.
            case RequestCodes.CODE_2019111509:
                BFMBaseView highView = adapter.getCreatedViews().get(0);
                highView.setDatas(adapter.getModels().get(0),stringValue);
                break;
        }
    }


    private void loadTypeList() {
        DBNetReqModel model = new DBNetReqModel().setDesc("费用类型")
                .setTime(System.currentTimeMillis())
                .setAction("type_list")
                .setUrlPath("cost-income/main");
        RequestQueue.sendRequestWithCallback(mContext,model,null,new ChargeAddEditDataCallback(this));
    }


    private void initEventBus() {
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
