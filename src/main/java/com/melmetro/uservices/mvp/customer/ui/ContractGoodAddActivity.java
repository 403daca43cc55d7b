/*
 * Shows a configurable form for adding, editing or deleting one contract product and keeps its
 * price fields consistent. The form layout and the bottom button bar are both built from JSON
 * configs looked up by the ids passed in the Intent, and the record starts from the passed JSON or
 * from a zero-priced default. Form fields post their edited values over EventBus; each value
 * updates a shared ContractGoodPriceModel, and recalculatePrice then derives the dependent prices,
 * writes them into jsonStr and redraws the list. On submit, the merged JSON goes to the server
 * when a contract uuid was given, or back to the caller as an EventBus message otherwise.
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
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.customer.model.ContractGoodPriceModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;
import com.melmetro.uservices.viewmodule.view.BFMBottomSingleButtonView;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//添加合同子产品(销售) && 详情
public class ContractGoodAddActivity extends BaseActivity implements BFMBottomView.clickListener {
  private RecyclerView recyclerView;
  private BFMViewAdapter adapter;
  /**
   * Position of the item in the caller's list, or -1 when launched without one; it decides whether
   * the delete icon is shown and is sent back with the save and delete messages.
   */
  private int index;
  /**
   * jsonStr is the record being edited; every recalculation replaces it with a copy that includes
   * the computed fields, so submit reads the latest numbers.
   */
  private String title, jsonStr;
  private LinearLayout bottomLayout;
  /**
   * When configBottomId is empty there is no bottom bar and no initial price calculation.
   */
  private String configId, configBottomId; //子产品 表格

  /**
   * Numeric state that the price events change; recalculatePrice reads all of its fields and
   * writes the derived ones back.
   */
  private ContractGoodPriceModel priceModel;

  /**
   * Parsed copy of the initial data, used here only to read the record id.
   */
  private JSONObject jsonObject;

  private String goodId;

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
    // Registering here lets the form's value events reach eventBusTransMsg; onDestroy unregisters.
    initEventBus();

    // Stays -1 when launched through either goTo overload that does not pass an index.
    index = getIntent().getIntExtra("index", -1);
    title = getIntent().getStringExtra("title");
    jsonStr = getIntent().getStringExtra("jsonStr");

    configId = getIntent().getStringExtra("config_id");
    // Only the second goTo overload sets contract_uuid; when it is present, submit saves to the
    // server instead of returning the JSON by EventBus.
    contractUuid = getIntent().getStringExtra("contract_uuid");

    configBottomId = getIntent().getStringExtra("config_bottom_id");

    recyclerView = findViewById(R.id.bfm_rv);
    bottomLayout = findViewById(R.id.bottom_lv);

    if (!TextUtils.isEmpty(title)) {
      toolbarHelper.setTitle(title);
    }
    // Only an item that already has a list position can be deleted.
    if (index != -1) {
      toolbarHelper.setRightIcon(R.mipmap.icon_del);
    }

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));

    adapter = new BFMViewAdapter(this, recyclerView);
    recyclerView.setAdapter(adapter);

    // initViewData must run before recalculatePrice, since it creates priceModel and fills the
    // adapter whose views applyViews reads.
    initViewData();
    if (TextUtils.isEmpty(configBottomId)) {
      findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
    } else {
      initBottomView();
      // An empty after_price makes recalculatePrice derive the after-discount price from the
      // discount rather than take a typed value.
      recalculatePrice("");
    }
  }

  private void initViewData() {
    //view配置
    String text = StringUtils.getConfigJson(mContext, configId);
    if (TextUtils.isEmpty(text)) {
      return;
    }
    BFMViewModelGroup group = new Gson().fromJson(text, BFMViewModelGroup.class);
    adapter.setModels(group.getData());

    //数据
    if (TextUtils.isEmpty(jsonStr)) {
      // Default record: zero quantity and price with a 100% discount, which means full price, so
      // the first calculation gives zero totals.
      jsonStr = "{\"num\":0,\"price\":0,\"discount\":100,\"total_price\":0.00}";
    }
    priceModel = JSON.parseObject(jsonStr, ContractGoodPriceModel.class);
    // The exchange rate is reset to 1 on every open, whatever the record holds, until a rate event
    // changes it.
    priceModel.setRate(1);
    jsonObject = JSON.parseObject(jsonStr);
    goodId = jsonObject.getString("id");

    adapter.setSourceJson(jsonStr);
    adapter.notifyDataSetChanged();
  }

  public static void goTo(Context context, String title, String jsonStr, String config_id, String config_bottom_id) {
    Intent intent = new Intent(context, ContractGoodAddActivity.class);
    intent.putExtra("jsonStr", jsonStr);
    intent.putExtra("title", title);
    intent.putExtra("config_id", config_id);
    intent.putExtra("config_bottom_id", config_bottom_id);
    context.startActivity(intent);
  }

  public static void goTo(Context context, String title, String contract_uuid, String jsonStr, String config_id, String config_bottom_id) {
    Intent intent = new Intent(context, ContractGoodAddActivity.class);
    intent.putExtra("jsonStr", jsonStr);
    intent.putExtra("title", title);
    intent.putExtra("contract_uuid", contract_uuid);
    intent.putExtra("config_id", config_id);
    intent.putExtra("config_bottom_id", config_bottom_id);
    context.startActivity(intent);
  }


  public static void goTo(Context context, String title, int index, String jsonStr, String config_id, String config_bottom_id) {
    Intent intent = new Intent(context, ContractGoodAddActivity.class);
    intent.putExtra("jsonStr", jsonStr);
    intent.putExtra("title", title);
    intent.putExtra("index", index);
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
    // With config_type 1 the view model is nested under data; otherwise the whole string is parsed
    // as the model.
    if (configEntity.getConfig_type() == 1) {
      dataJson = JSON.toJSONString(configEntity.getData());
    }
    BFMViewModel model = JSON.parseObject(dataJson, BFMViewModel.class);

    BFMBaseView baseView = null;
    switch (model.getType()) {
      // Type 2006 uses the two-part bottom view, bound to bottomLayout; type 2010 uses a single
      // button, removes the layout padding and hides the divider line. Both report taps through
      // click(String).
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
    baseView.setDatas(model, null);
    bottomLayout.addView(baseView);
  }


  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      // Posts CODE_2019045 with the item position so the list owner can remove it, then closes.
      case R.id.toolbar_right_icon: {
        if (index == -1) {
          return;
        }
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019045, index));
        finish();
        break;
      }
    }
  }

  //底部提交
  @Override
  public void click(String tag) {
    switch (tag) {
      case "submitContractGoodAdd": {
        // applyViews returns null when the form is not accepted. Nothing is sent in that
        // case.
        JSONObject jsonObject = BFMViewHelper.applyViews(mContext, JSON.parseObject(jsonStr), adapter.getCreatedViews());
        if (null == jsonObject) {
          return;
        }

        // With a contract uuid, the product is wrapped as product_info and saved to the server,
        // and the screen is not closed here; otherwise the merged JSON returns under CODE_2019044
        // with the index (-1 for a new item) and the screen closes.
        if (!TextUtils.isEmpty(contractUuid)) {
          JSONObject params = new JSONObject();
          params.put("product_info", jsonObject);
          submitProduct(params);
          return;
        }
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019044, index, jsonObject.toJSONString()));
        finish();
        break;
      }
    }
  }


  /**
   * Runs on the main thread, and empty values are dropped. Each code sets one model field and
   * recalculates, except the after-price code, which first back-derives the discount, and the
   * tax-amount code, which only stores the value.
   */
  @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
  public void eventBusTransMsg(EventMessage eventMessage) {
    int messageKey = eventMessage.getKey();
    final String value = eventMessage.getStringValue();
    if (TextUtils.isEmpty(value)) {
      return;
    }

    switch (messageKey) {
      case RequestCodes.CODE_2019041601: {
        priceModel.setNum(Double.parseDouble(value));
        recalculatePrice("");
        break;
      }
      case RequestCodes.CODE_2020021801: {
        priceModel.setRate(Double.parseDouble(value));
        recalculatePrice("");
        break;
      }
      case RequestCodes.CODE_2020021701: {
        priceModel.setTax(Double.parseDouble(value));
        recalculatePrice("");
        break;
      }
      case RequestCodes.CODE_2020021703: {
        priceModel.setDiscount(Double.parseDouble(value));
        recalculatePrice("");
        break;
      }
      case RequestCodes.CODE_2020021702: {
        priceModel.setPrice(Double.parseDouble(value));
        recalculatePrice("");
        break;
      }
      case RequestCodes.CODE_2020021704: {
        priceModel.setAfter_price(Double.parseDouble(value));
        recalculateDiscount(value);
        break;
      }
      case RequestCodes.CODE_2020021705: {
        priceModel.setTax_amount(Double.parseDouble(value));
        // No recalculation follows, so the next recalculation overwrites this value from the
        // totals.
        break;
      }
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
    EventBus.getDefault().unregister(this);
  }


  /**
   * @param after_price 折后单价(手动修改此项才会设置成功)
   */
  private void recalculatePrice(String after_price) {
    // Merges the current field values into jsonStr. If applyViews returns null, the method stops
    // before anything is derived or written, though priceModel keeps whatever the event already
    // set.
    JSONObject jsonObject = BFMViewHelper.applyViews(mContext, JSON.parseObject(jsonStr), adapter.getCreatedViews());
    if (null == jsonObject) {
      return;
    }

    BigDecimal priceP = new BigDecimal(priceModel.getPrice());//单价
    BigDecimal priceR = new BigDecimal(priceModel.getRate());//汇率 默认1
    // Price before discount in local currency = unit price × rate, e.g. 200 × 1 = 200.
    BigDecimal priceHL = priceP.multiply(priceR);//折前本币单价(汇率后单价)
    priceModel.setHl_price(priceHL.doubleValue());

    //折后本币单价 = 折前本币单价 * 折扣(%)/100
    if (StringUtils.isEmpty(after_price)) {
      BigDecimal priceD = new BigDecimal(priceModel.getDiscount());//折扣
      BigDecimal priceD2 = new BigDecimal(100);
      // The discount percent becomes a fraction rounded HALF_UP to three decimals: 90 gives 0.900,
      // so the after-discount price is 200 × 0.900 = 180; 33.33 gives 0.333.
      BigDecimal priceD3 = priceD.divide(priceD2, 3, BigDecimal.ROUND_HALF_UP);
      BigDecimal price6 = priceHL.multiply(priceD3);//折后单价(折扣前单价*折扣比)
      priceModel.setAfter_price(price6.doubleValue());
    } else {
      // A typed after-discount price is kept as entered instead of being derived.
      priceModel.setAfter_price(StringUtils.toDouble(after_price));
    }
    jsonObject.put("after_price", StringUtils.formatMoney(priceModel.getAfter_price()));

    //未折扣不含税单价 = 折前本币单价 / (1 + 税率)    unTax:不含税
    BigDecimal priceT = new BigDecimal(priceModel.getTax());
    BigDecimal priceT2 = new BigDecimal(100);
    // The tax percent is rounded the same way: 13 gives 0.130, so the divisor 1 + rate is 1.130.
    BigDecimal priceT3 = priceT.divide(priceT2, 3, BigDecimal.ROUND_HALF_UP);//税率
    BigDecimal priceTT = new BigDecimal(1).add(priceT3);//1+税率
    // With zero tax, no division happens and the untaxed price equals the local price; with 13%,
    // 200 / 1.130 rounds to 176.991.
    if (priceModel.getTax() != 0) {
      BigDecimal unTaxPrice = new BigDecimal(priceHL.doubleValue()).divide(new BigDecimal(priceTT.doubleValue()), 3, BigDecimal.ROUND_HALF_UP);
      priceModel.setUntaxedPrice(unTaxPrice.doubleValue());
    } else {
      priceModel.setUntaxedPrice(priceModel.getHl_price());
    }

    //折后不含税单价 = 未折扣不含税单价 * 折扣比
    BigDecimal priceUD = new BigDecimal(priceModel.getUntaxedPrice()).multiply(new BigDecimal(priceModel.getDiscount()).divide(new BigDecimal(100), 3, BigDecimal.ROUND_HALF_UP));
    priceModel.setDiscountUntaxedPrice(priceUD.doubleValue());

    //组件值
    BigDecimal totalAP = new BigDecimal(priceModel.getAfter_price()).multiply(new BigDecimal(priceModel.getNum()));
    // Total = after-discount price × quantity, e.g. 180 × 2 = 360.
    priceModel.setTotal_price(totalAP.doubleValue()); //最新的折后本币总价 = 折扣后单价 * 购买数量

    //折后不含税总价=(折后单价 *购买数量 ) / (1 + 税率%)    (折后价未含税)
    if (priceModel.getTax() != 0) {
      // For example, 360 / 1.130 rounds to 318.584 at three decimals.
      BigDecimal aPAfterTax = new BigDecimal(new BigDecimal(priceModel.getAfter_price()).multiply(new BigDecimal(priceModel.getNum())).doubleValue()).divide(new BigDecimal(priceTT.doubleValue()), 3, BigDecimal.ROUND_HALF_UP);
      priceModel.setTotalAfterTax(aPAfterTax.doubleValue());
    } else {
      priceModel.setTotalAfterTax(priceModel.getTotal_price());
    }

    //     税金=最新的折后本币总价 - 折后不含税总价
    BigDecimal tax_amount = totalAP.subtract(new BigDecimal(priceModel.getTotalAfterTax()));
    if (tax_amount.doubleValue() <= 0) {
      priceModel.setTax_amount(0); //税额
    } else {
      priceModel.setTax_amount(tax_amount.doubleValue()); //税额
    }

    // Without tax, the discounted untaxed price is simply the after-discount price, replacing the
    // product computed above.
    if (priceModel.getTax() == 0) {
      priceModel.setDiscountUntaxedPrice(priceModel.getAfter_price());
    }

    // Rates and quantities are written as raw numbers and money values through formatMoney;
    // jsonStr is then replaced and the list redrawn so the fields show the computed values.
    jsonObject.put("num", priceModel.getNum());
    jsonObject.put("tax", priceModel.getTax());
    jsonObject.put("rate", priceModel.getRate());
    jsonObject.put("discount", priceModel.getDiscount());

    jsonObject.put("hl_price", StringUtils.formatMoney(priceModel.getHl_price()));
    jsonObject.put("untaxedPrice", StringUtils.formatMoney(priceModel.getUntaxedPrice()));
    jsonObject.put("discountUntaxedPrice", StringUtils.formatMoney(priceModel.getDiscountUntaxedPrice()));

    jsonObject.put("price", StringUtils.formatMoney(priceModel.getPrice()));
    jsonObject.put("total_price", StringUtils.formatMoney(priceModel.getTotal_price()));
    jsonObject.put("tax_amount", StringUtils.formatMoney(priceModel.getTax_amount()));
    jsonObject.put("totalAfterTax", StringUtils.formatMoney(priceModel.getTotalAfterTax()));
    jsonStr = JSON.toJSONString(jsonObject);
    adapter.setSourceJson(jsonStr);
    adapter.notifyDataSetChanged();
  }


  //折后单价 修改后 --- 变更折扣
  private void recalculateDiscount(String after_price) {
    //折扣 = 折后单价/折前本币单价*100
    BigDecimal priceT = new BigDecimal(priceModel.getAfter_price());
    // The stored local price comes from the last recalculation. Discount = after-discount price /
    // local price × 100, with the quotient rounded to three decimals first: 150 / 200 = 0.750
    // gives 75.000.
    BigDecimal priceT2 = new BigDecimal(priceModel.getHl_price()); //折前本币单价
    // With a zero local price the division would throw ArithmeticException, so the discount is
    // left unchanged.
    if (priceT2.signum() != 0) {
      BigDecimal unTaxPrice = priceT.divide(new BigDecimal(priceT2.doubleValue()), 3, BigDecimal.ROUND_HALF_UP);
      BigDecimal priceD = unTaxPrice.multiply(new BigDecimal(100));
      double discount = priceD.doubleValue();
      priceModel.setDiscount(discount);
    }

    // Passing the typed value keeps it exactly, rather than rebuilding it from the rounded
    // discount.
    recalculatePrice(after_price);
  }

  private String contractUuid; //合同uuid

  //发送网络请求,保存(update)产品
  private void submitProduct(JSONObject jsonObject) {
    jsonObject.put("contract_uuid", contractUuid);

    // The action is update_product only when the title is exactly "产品编辑", otherwise add_product;
    // the result is handled by ContractGoodSubmitCallback.
    String action = "add_product";
    if (title.equals("产品编辑")) {
      action = "update_product";
    }
    DBNetReqModel reqModel = new DBNetReqModel()
        .setDesc("添加/编辑合同产品")
        .setTime(System.currentTimeMillis())
        .setAction(action)
        .setUrlPath("contract/main");
    RequestQueue.sendRequestWithCallback(mContext, reqModel, jsonObject, new ContractGoodSubmitCallback(this));
  }

}
