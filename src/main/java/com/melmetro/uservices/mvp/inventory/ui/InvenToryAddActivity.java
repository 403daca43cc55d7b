/*
 * Screen for creating an inventory sheet. On creation it registers with EventBus and asks
 * inventory/main for the add options. InitDataCallback stores that reply in configJson and calls
 * initView, which builds the form rows from the local config "config_inventory_add_base" and the
 * bottom bar from "config_inventory_add_bottom". Other screens send a picked warehouse or goods
 * group back through EventBus, which rewrites the matching row. A bottom click tagged
 * "submitInventory" gathers the rows into JSON and posts it as an add request, which
 * SubmitCallback handles.
 */
package com.melmetro.uservices.mvp.inventory.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.work.model.GoodGroupReqModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;
import com.melmetro.uservices.viewmodule.view.BFMBottomSingleButtonView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 盘点单
 */
public class InvenToryAddActivity extends BaseActivity implements BFMBottomView.clickListener{
    private RecyclerView recyclerView;
    private LinearLayout bottomLayout;
    private ToolbarHelper toolbarHelper;

    private BFMViewAdapter adapter;
    /**
     * Form layout parsed in initViewData; event handling reads its data list and the adapter's
     * created views at the same index.
     */
    private BFMViewModelGroup viewModelGroup;
    /**
     * Raw add_option reply, set by InitDataCallback before initView runs; it seeds the adapter and
     * is the base object that submitData fills.
     */
    String configJson;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper mToolbarHelper) {
        mToolbarHelper.setTitle("创建盘点单");
        toolbarHelper = mToolbarHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        recyclerView=findViewById(R.id.bfm_rv);
        bottomLayout=findViewById(R.id.bottom_lv);
        // The form is built only after this request succeeds; on failure the screen stays empty
        // apart from a toast.
        loadAddOption();
    }

    /**
     * Called from InitDataCallback after configJson is stored, so the adapter gets the server data
     * on its first bind.
     */
    final void initView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        adapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(adapter);
        initViewData();
        initBottomView();
    }


    private void initViewData() {
        // The form layout comes from the local config store, not the server; without that config
        // the list stays empty and no source JSON is set.
        String mockJson= StringUtils.getConfigJson(mContext,"inventory","config_inventory_add_base");
        if(TextUtils.isEmpty(mockJson)) return;
        viewModelGroup =new Gson().fromJson(mockJson, BFMViewModelGroup.class);
        adapter.setModels(viewModelGroup.getData());
        // When the reply text is empty, the adapter still gets a parseable fixed one-key object.
        if(TextUtils.isEmpty(configJson)) configJson="{\"a\":1}";
        adapter.setSourceJson(configJson);
        adapter.notifyDataSetChanged();
    }

    public static void goTo(Context context){
        Intent intent = new Intent(context, InvenToryAddActivity.class);
        context.startActivity(intent);
    }

    private void initBottomView() {
        String mockJson= StringUtils.getConfigJson(mContext,"inventory","config_inventory_add_bottom");
        if(TextUtils.isEmpty(mockJson)) return;
        // A config_type of 1 means the view model is wrapped in the entity's data field, so that
        // part is re-serialized and parsed as the model; otherwise the whole text is the model.
        DBUIConfigEntity configEntity= JSON.parseObject(mockJson, DBUIConfigEntity.class);
        if(configEntity.getConfig_type()==1){
            mockJson= JSON.toJSONString(configEntity.getData());
        }
        BFMViewModel model=JSON.parseObject(mockJson,BFMViewModel.class);
        BFMBaseView view=null;
        // The model type picks the bottom widget: 2006 gets the shared bottom layout, and 2010 is
        // a single button for which the layout padding and divider line are removed; both report
        // clicks to this activity.
        switch (model.getType()){
            case 2006:
                view=new BFMBottomView2(mContext);
                ((BFMBottomView2)view).setBottom_lv(bottomLayout);
                ((BFMBottomView2)view).setClickLs(this);
                break;
            case 2010:
                bottomLayout.setPadding(0,0,0,0);
                findViewById(R.id.bottom_line_view).setVisibility(View.GONE);
                view=new BFMBottomSingleButtonView(mContext);
                ((BFMBottomSingleButtonView)view).setClickLs(this);
                break;
        }
        view.setDatas(model,null);
        bottomLayout.addView(view);
    }

    @Override
    public void click(String tag) {
        // Only the "submitInventory" tag acts; the switch ignores all other tags.
        switch (tag){
            case "submitInventory":
                submitData();
                break;
        }
    }

    /**
     * 接收其它页面数据变化通信
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage message) {
        int key = message.getKey();
        String reStrValue = message.getStringValue();
        int position = message.getIntValue();
        switch (key) {
            // Warehouse picked elsewhere: reStrValue is JSON with uuid and name, copied as
            // depot_id and depot_inventory_name into the fifth row (index 4).
            case RequestCodes.CODE_2019060501:
                if(adapter==null) return;
                // Events can arrive before initView has run, since that waits for the add_option
                // reply; these checks drop such events.
                if(adapter.getCreatedViews()==null||viewModelGroup.getData()==null) return;
                JSONObject object= JSON.parseObject(reStrValue);
                JSONObject exObject=new JSONObject();
                //设置仓库信息
                if(viewModelGroup.getData().size()>4) {
                    if(adapter.getCreatedViews().size()>4){
                        String uuid = object.getString("uuid");
                        String name = object.getString("name");
                        exObject.put("depot_id",uuid);
                        exObject.put("depot_inventory_name",name);
                        adapter.getCreatedViews().get(4)
                                .setDatas(viewModelGroup.getData().get(4),exObject.toJSONString());
                    }
                }
                break;
            // Goods group picked elsewhere: the int value is the row index, with -1 meaning no
            // row, and the object value is a GoodGroupReqModel serialized into that row.
            case RequestCodes.CODE_2019092401:
                if(adapter==null||adapter.getCreatedViews()==null) return;
                if(position!=-1){
                    GoodGroupReqModel model=(GoodGroupReqModel) message.getObjectValue();
                    adapter.getCreatedViews().get(position)
                            .setDatas(viewModelGroup.getData().get(position),JSON.toJSONString(model));
                }
                break;
        }
    }

    /**
     * 打开事件接受
     */
    private void initEventBus() {
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 关闭事件接受
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding and calling this destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 获取初始化字段
     */
    private void loadAddOption() {
        // Asks inventory/main for action add_option with no body; the reply goes to
        // InitDataCallback.
        DBNetReqModel reqModel= new DBNetReqModel()
                .setAction("add_option")
                .setUrlPath("inventory/main");
        RequestQueue.sendRequestWithCallback(mContext,reqModel,null,new InitDataCallback(this));
    }

    /**
     * 提交
     */
    private void submitData() {
        // applyViews builds the submit body from configJson and the created rows; a null result
        // ends the submit without a request.
        JSONObject jsonObject= BFMViewHelper.applyViews(mContext,JSON.parseObject(configJson),adapter.getCreatedViews());
        if(jsonObject==null) return;
        DBNetReqModel reqModel= new DBNetReqModel()
                .setAction("add")
                .setUrlPath("inventory/main");
        // Posted as action add; SubmitCallback opens the detail screen for the returned id.
        RequestQueue.sendRequestWithCallback(mContext,reqModel,jsonObject,new SubmitCallback(this));
    }
}
