/*
 * Shows a configurable form for adding or editing a customer and sends it to the server. The form
 * layout and the bottom button bar come from JSON configs whose ids arrive in the Intent, and the
 * form is filled from the passed customer JSON or a placeholder. The bottom button's submit tag
 * triggers save, which collects the field values and sends an add or update request depending on
 * whether the record had an id.
 */
package com.melmetro.uservices.mvp.customer.ui;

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
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.net.request.RequestQueue;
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

//添加 && 编辑 客户
public class CustomerAddActivity extends BaseActivity implements BFMBottomView.clickListener {
  private RecyclerView recyclerView;
  private BFMViewAdapter adapter;
  private String title, jsonStr;
  private LinearLayout bottomLayout;
  private String configId, configBottomId;
  private int index = -1;

  /**
   * Id read from jsonStr; when it is non-empty, save sends an update carrying this id instead of
   * an add.
   */
  String customerId;

  @Override
  protected int getContentViewId() {
    return R.layout.activity_work_product;
  }

  private ToolbarHelper toolbarHelper;

  @Override
  protected void initToolbar(ToolbarHelper toolbarHelper) {
    toolbarHelper.setTitle("详情");
    this.toolbarHelper = toolbarHelper;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    title = getIntent().getStringExtra("title");
    jsonStr = getIntent().getStringExtra("jsonStr"); //编辑客户时的jsonStr
    configId = getIntent().getStringExtra("config_id");
    configBottomId = getIntent().getStringExtra("config_bottom_id");

    recyclerView = findViewById(R.id.bfm_rv);
    bottomLayout = findViewById(R.id.bottom_lv);

    if (!TextUtils.isEmpty(title)) {
      toolbarHelper.setTitle(title);
    }

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(linearLayoutManager);
    adapter = new BFMViewAdapter(this);
    recyclerView.setAdapter(adapter);

    initViewData();
    // Without a bottom config the list gets a white background and no dividers; with one it gets
    // dividers and the bottom bar.
    if (TextUtils.isEmpty(configBottomId)) {
      findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
    } else {
      recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
      initBottomView();
    }
  }

  private void initViewData() {

    //view配置
    String text = null;
    if (TextUtils.isEmpty(text)) {
      // text starts null, so the config is always loaded from getConfigJson.
      text = StringUtils.getConfigJson(mContext, configId);
    }
    if (TextUtils.isEmpty(text)) {
      return;
    }
    BFMViewModelGroup group = new Gson().fromJson(text, BFMViewModelGroup.class);
    adapter.setModels(group.getData());
    //数据
    if (TextUtils.isEmpty(jsonStr)) {
      // The placeholder has no "id" key, so customerId stays null and save adds a new customer.
      jsonStr = "{\"a\":\"a\"}";
    }
    customerId = JSON.parseObject(jsonStr).getString("id");
    adapter.setSourceJson(jsonStr);
    adapter.notifyDataSetChanged();
  }

  public static void goTo(Context context, String title, String jsonStr, String config_id, String config_bottom_id) {
    Intent intent = new Intent(context, CustomerAddActivity.class);
    intent.putExtra("jsonStr", jsonStr);
    intent.putExtra("title", title);
    intent.putExtra("config_id", config_id);
    intent.putExtra("config_bottom_id", config_bottom_id);
    context.startActivity(intent);
  }


  //配置底部
  private void initBottomView() {
    String dataJson = StringUtils.getConfigJson(mContext, configBottomId);
    if (TextUtils.isEmpty(dataJson)) {
      return;
    }
    DBUIConfigEntity configEntity = JSON.parseObject(dataJson, DBUIConfigEntity.class);
    // With config_type 1 the view model is nested under data; otherwise the whole string is the
    // model.
    if (configEntity.getConfig_type() == 1) {
      dataJson = JSON.toJSONString(configEntity.getData());
    }
    BFMViewModel model = JSON.parseObject(dataJson, BFMViewModel.class);

    BFMBaseView baseView = null;
    switch (model.getType()) {
      case 2006: {
        baseView = new BFMBottomView2(mContext);
        BFMBottomView2 bottomView2 = ((BFMBottomView2) baseView);
        bottomView2.setBottom_lv(bottomLayout);
        bottomView2.setClickLs(this);
        break;
      }
      case 2010: {
        bottomLayout.setPadding(0, 0, 0, 0);
        findViewById(R.id.bottom_line_view).setVisibility(View.GONE);

        baseView = new BFMBottomSingleButtonView(mContext);
        BFMBottomSingleButtonView singleButtonView = ((BFMBottomSingleButtonView) baseView);
        singleButtonView.setClickLs(this);
        break;
      }
    }
    // A bottom type other than 2006 or 2010 leaves the bar empty.
    if (baseView == null) {
      return;
    }
    baseView.setDatas(model, null);
    bottomLayout.addView(baseView);
  }


  @Override
  public void click(String tag) {
    switch (tag) {
      case "submitCustomerAdd": { //提交按钮
        save();
        break;
      }
    }
  }


  /**
   * 保存或编辑客户
   */
  private void save() {
    // params is built fresh rather than from jsonStr; it holds only the id when editing, and
    // applyViews then adds the form values to it.
    JSONObject params = new JSONObject();
    String desc = "添加客户";
    String action = "add";
    if (!TextUtils.isEmpty(customerId)) {
      params.put("id", customerId);
      desc = "编辑客户";
      action = "update";
    }

    params = BFMViewHelper.applyViews(mContext, params, adapter.getCreatedViews());
    // A null result means the form was not accepted, and nothing is sent.
    if (null == params) {
      return;
    }
    KLog.d(JSON.toJSONString(params));
    // The serialized params are stored in the request model and also passed to
    // sendRequestWithCallback, with the action add or update chosen above.
    DBNetReqModel reqModel = new DBNetReqModel()
        .setDesc(desc)
        .setTime(System.currentTimeMillis())
        .setNetJsonReq(JSON.toJSONString(params))
        .setAction(action)
        .setUrlPath("customer/main");

    RequestQueue.sendRequestWithCallback(mContext, reqModel, params, new CustomerAddCallback(this));
  }

}
