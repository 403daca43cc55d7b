/*
 * Create-or-edit screen for a supplier. goTo and goToEdit pass a uuid and a title, and goToEdit
 * also passes the existing record as JSON. onCreate reads these extras, and initView hosts a
 * ContractListFragment form driven by a supplier config. The form is seeded with an empty object,
 * or with the record with its area copied into complete_address and city_str. A config-built
 * bottom bar calls click. The submit id reads the form result and sends it to the depot-supplier
 * endpoint, whose callback reports back.
 */
package com.melmetro.uservices.mvp.supplier.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupplierAddActivity extends BaseActivity implements BFMBottomView.clickListener {
  /**
   * Copied into the submitted JSON only when non-empty.
   */
  private String uuid;
  /**
   * Either the record passed by goToEdit or, when none is given, an empty JSON object; initView
   * rewrites it before the form reads it.
   */
  private String jsonStr;
  private ToolbarHelper toolbarHelper;
  private ContractListFragment formFragment;
  private LinearLayout bottomLayout;

  @Override
  protected int getContentViewId() {
    return R.layout.activity_contract_add;
  }

  @Override
  protected void initToolbar(ToolbarHelper toolbarHelper) {
    toolbarHelper.setTitle("详情");
    // Kept for onCreate, which uses it after super.onCreate to replace this title with the title
    // extra.
    this.toolbarHelper = toolbarHelper;
  }

  /**
   * no is stored under the uuid extra; no jsonStr is passed, so the form starts from an empty
   * object.
   */
  public static void goTo(Context context, String no) {
    Intent intent = new Intent(context, SupplierAddActivity.class);
    intent.putExtra("uuid", no);
    intent.putExtra("title", "创建供货商");
    context.startActivity(intent);
  }

  public static void goToEdit(Context context, String no, String jsonStr) {
    Intent intent = new Intent(context, SupplierAddActivity.class);
    intent.putExtra("uuid", no);
    intent.putExtra("title", "编辑供货商");
    intent.putExtra("jsonStr", jsonStr);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initEventBus();

    uuid = getIntent().getStringExtra("uuid");
    String title = getIntent().getStringExtra("title");
    jsonStr = getIntent().getStringExtra("jsonStr");
    toolbarHelper.setTitle(title);

    bottomLayout = findViewById(R.id.bottom_lv);

    initView();
  }

  private void initView() {
    // With no record, the form gets {}. Otherwise area is mirrored into two more keys before the
    // form reads it. For example, {"area":"X"} becomes
    // {"area":"X","complete_address":"X","city_str":"X"}.
    if (StringUtils.isEmpty(jsonStr)) {
      JsonObject jsonObject = new JsonObject();
      jsonStr = jsonObject.toString();
    } else {
      com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(jsonStr);
      jsonObject.put("complete_address", jsonObject.getString("area"));
      jsonObject.put("city_str", jsonObject.getString("area"));
      jsonStr = jsonObject.toJSONString();
    }
    formFragment = ContractListFragment.newInstance(jsonStr, "config_supplier_add");
    getSupportFragmentManager().beginTransaction().add(R.id.contract_base_fv, formFragment).commit();

    initBottomView();
  }

  private void initBottomView() {

    String configId = "config_cost_income_edit_save_bottom";
    String bottomconfigJson = StringUtils.getConfigJson(mContext, "receipt", configId);
    // An empty config leaves the screen with no bottom bar and so no way to reach click.
    if (TextUtils.isEmpty(bottomconfigJson)) {
      return;
    }

    DBUIConfigEntity localUIConfig = com.alibaba.fastjson.JSON.parseObject(bottomconfigJson, DBUIConfigEntity.class);

    // Config type 1 wraps the real view model in its data field, so that field is unwrapped and
    // re-serialized before parsing as BFMViewModel.
    if (localUIConfig.getConfig_type() == 1) {
      bottomconfigJson = com.alibaba.fastjson.JSON.toJSONString(localUIConfig.getData());
    }

    BFMViewModel model = com.alibaba.fastjson.JSON.parseObject(bottomconfigJson, BFMViewModel.class);
    BFMBottomView2 bottomView = null;
    // Only type 2006 builds a bar; any other type returns without adding a view.
    switch (model.getType()) {
      case 2006:
        bottomView = new BFMBottomView2(mContext);
        bottomView.setBottom_lv(bottomLayout);
        bottomView.setClickLs(this);
        break;
      default:
        break;
    }
    if (bottomView == null) {
      return;
    }
    bottomView.setDatas(model, null);
    bottomLayout.addView(bottomView);
    bottomLayout.setOnClickListener(this);

  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
  public void eventBusTransMsg(EventMessage msg) {
    msg.getKey();
    msg.getKey();
  }

  @Override
  public void click(String id) {
    // Only the submitInventory id submits, and other ids are ignored. A null result from checkData
    // stops the submit before anything is sent.
    if ("submitInventory".equals(id)) {
      /*
          判断数据是否完整
       */
      com.alibaba.fastjson.JSONObject resultObj = checkData();
      if (resultObj == null) {
        return;
      }
      /*
          提交数据
       */
      submitData(checkData());
    }
  }

  private com.alibaba.fastjson.JSONObject checkData() {
    // A null from the fragment is passed on as null, which click and submitData both treat as
    // stop.
    com.alibaba.fastjson.JSONObject baseObj = formFragment.getResult();
    if (baseObj == null) {
      return null;
    }
    KLog.e("baseObj=" + baseObj.toJSONString());
    return baseObj;
  }

  private void submitData(com.alibaba.fastjson.JSONObject contentJson) {
    if (contentJson == null) {
      return;
    }
    // The action is add for both create and edit; an edit differs only by carrying the uuid.
    String action = "add";
    if (!StringUtils.isEmpty(uuid)) {
      contentJson.put("uuid", uuid);
    }
    // city_str, seeded from area in initView, is copied back to area, so the form's city_str value
    // is what gets saved as area.
    contentJson.put("area", contentJson.getString("city_str"));
    KLog.e("供货商:" + contentJson.toJSONString());
    DBNetReqModel req = new DBNetReqModel()
        .setDesc("供货商")
        .setTime(System.currentTimeMillis())
        .setAction(action)
        .setUrlPath("depot-supplier/main");

    // On success the callback toasts, posts a reload event and finishes this screen; on failure it
    // shows the message and leaves the screen open.
    RequestQueue.sendRequestWithCallback(mContext, req, contentJson, new SupplierSubmitCallback(this));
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

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }


}
