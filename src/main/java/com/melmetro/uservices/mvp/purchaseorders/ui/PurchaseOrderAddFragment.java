/*
 * Keeps an editable list of product rows as a fastjson array, shows it in a RecyclerView through
 * WorkListAdapter, and keeps two totals summed from each row's total_price. Rows come from the
 * arguments (parsed in onCreate) or from updateProducts, and change through EventBus messages
 * handled on the main thread: add or replace a row, remove a row, or turn a picked product into a
 * default row that is handed to PurchaseOrderGoodAddActivity. Every change to the rows ends in
 * loadGoodPrices, which recomputes the totals, updates the money labels and posts the payable
 * amount under CODE_2019041502. The host reads the final rows and totals through getResult.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.tabs.list.WorkListAdapter;
import com.melmetro.uservices.mvp.customer.model.ContractGoodPriceModel;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyChildModel;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 采购单-添加/编辑-产品
 */
public class PurchaseOrderAddFragment extends BaseLazyFragment {
    RecyclerView recyclerView;
    WorkListAdapter goodAdapter;
    TabItemModel tabItem;
    private String value;
    private View expenditureLayout;
    /**
     * Comes from the isShowAddGood argument and decides whether the add button shows and whether
     * the list config gets its first option's right_keyValue blanked.
     */
    private Boolean showAddGood;
    private TextView addButton; // 添加产品
    private TextView purchaseMoneyText; // 采购总价
    private TextView repayMoneyText; // 应付金额
    /**
     * The rows as shown and as returned by getResult; each is a JSONObject with fields such as
     * product_id and total_price, and the int values in the EventBus messages are positions in
     * this array.
     */
    JSONArray goodArray;
    /**
     * Typed copy of the rows, rebuilt only by loadGoodPrices; hasProduct searches it, so it
     * reflects goodArray as of the last pricing.
     */
    private List<ContractGoodPriceModel> goodPriceModels;
    /**
     * Sum of every row's total_price from loadGoodPrices; posted as a string under CODE_2019041502
     * and returned as receivable_amount.
     */
    private double receivableAmount = 0.0; // 应付金额
    /**
     * Summed the same way as receivableAmount; shown in the purchase money label and returned as
     * total_amount.
     */
    private double totalAmount = 0.0; // 总金额
    Boolean editable = true; // 是否可编辑

    /**
     * Packs the tab model as a fastjson string, the rows as a raw JSON array string and the add
     * flag into the arguments for onCreate; a null or empty goodArray makes initConfig start from
     * an empty array.
     */
    public static PurchaseOrderAddFragment newInstance(TabItemModel tabItem, String goodArray, boolean isShowAddGood) {
        PurchaseOrderAddFragment fragment = new PurchaseOrderAddFragment();
        Bundle args = new Bundle();
        args.putString("tabJson", JSON.toJSONString(tabItem));
        args.putString("goodArray", goodArray);
        args.putBoolean("isShowAddGood", isShowAddGood);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the layout res id of initContentView.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_purchase_order_add;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    @Override
    protected void lazyLoad() {
        // initConfig fills goodAdapter, recyclerView and the money labels, so it relies on
        // initView having created them.
        initConfig();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check in initEventBus stops a second registration; onDestroy
        // unregisters.
        initEventBus();
        if (getArguments() != null) {
            showAddGood = getArguments().getBoolean("isShowAddGood");
            String tabStr = getArguments().getString("tabJson");
            // A missing or empty tabJson leaves tabItem null, and initConfig then returns before
            // attaching the adapter.
            if (!TextUtils.isEmpty(tabStr)) {
                tabItem = JSON.parseObject(tabStr, TabItemModel.class);
            }
            String goodStr = getArguments().getString("goodArray");
            // An empty string leaves goodArray null until initConfig replaces it with an empty
            // array.
            if (!TextUtils.isEmpty(goodStr)) {
                goodArray = JSON.parseArray(goodStr);
            }
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.bfm_rv);
        addButton = (TextView) view.findViewById(R.id.add_tx);
        purchaseMoneyText = (TextView) view.findViewById(R.id.purchase_money);
        repayMoneyText = (TextView) view.findViewById(R.id.repay_money);
        expenditureLayout = view.findViewById(R.id.expenditure_lv);
        // The fragment handles its own clicks; onClick opens the product picker for add_tx.
        addButton.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is built here but attached to the list only in initConfig, after its rows
        // are set.
        goodAdapter = new WorkListAdapter(getActivity());

        recyclerView.addItemDecoration(new LineItemDecoration(mContext));

        // The visibility set here also gates deletion, since confirmDelete does nothing while the
        // button is GONE.
        if (showAddGood) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }
    }

    private void initConfig() {
        // Without a parsed tab model nothing is set up: no adapter, listeners or view models.
        if (tabItem == null) return;
        if (goodArray != null) {
            // Existing rows are shown and priced first, so the totals and the posted amount match
            // the arguments from the start.
            goodAdapter.setDatas(goodArray);
            loadGoodPrices(goodArray.toJSONString());
        } else {
            // An empty array gives later add events something to append to.
            goodArray = new JSONArray();
        }

        recyclerView.setAdapter(goodAdapter);

        // 产品-带编辑操作
        goodAdapter.setOperationListener(new ProductItemListener(this));

        // 产品-删除操作
        goodAdapter.setContractItemListener(new ItemDeleteListener(this));

        // 产品列表配置
        String config = StringUtils.getConfigJson(mContext, "purchaseorders", "config_purchase_order_addEdit_product");
        // With adding off, the same config is used with the first option's right_keyValue blanked
        // by buildConfigJson.
        if (!showAddGood) {
            config = buildConfigJson();
        }
        // An empty config leaves the adapter without view models.
        if (TextUtils.isEmpty(config)) return;
        Gson parser = new Gson();
        BFMViewModelGroup viewModelGroup = parser.fromJson(config, BFMViewModelGroup.class);
        goodAdapter.setModels(viewModelGroup.getData());
    }

    /**
     * 加载产品
     *
     * @param goodArray
     */
    void loadGoodPrices(String goodArray) {
        // Reparses the rows from their JSON text, resets both totals and adds each row's
        // total_price to each. Example: rows with total_price 120.5 and 79.5 give 200 for both,
        // shown as "¥" plus formatMoney(200) and posted as "200.0". With no rows the amounts block
        // is hidden and "0" is posted, while both totals stay at the zeros set here.
        goodPriceModels = JSON.parseArray(goodArray, ContractGoodPriceModel.class);

        totalAmount = 0;
        receivableAmount = 0;
        if (goodPriceModels != null && goodPriceModels.size() != 0) {
            for (ContractGoodPriceModel goodPriceModel : goodPriceModels) {
                totalAmount += goodPriceModel.getTotal_price();
                receivableAmount += goodPriceModel.getTotal_price();
            }
            purchaseMoneyText.setText("¥" + StringUtils.formatMoney(totalAmount));
            repayMoneyText.setText("¥" + StringUtils.formatMoney(receivableAmount));
            expenditureLayout.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019041502, String.valueOf(receivableAmount)));

        } else {
            expenditureLayout.setVisibility(View.GONE);
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019041502, String.valueOf(0)));
        }
    }

    private boolean hasProduct(String productId) {
        // False until loadGoodPrices has typed at least one row; otherwise a linear search on
        // product_id.
        if (goodPriceModels == null || goodPriceModels.size() == 0) {
            return false;
        }
        for (int i = 0; i < goodPriceModels.size(); i++) {
            if (goodPriceModels.get(i).getProduct_id().equals(productId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the main thread, so views can be touched directly; each message has a key, an int
     * (row index or -1) and a string (usually a JSON row).
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage message) {
        int key = message.getKey();
        int intValue = message.getIntValue();
        String stringValue = message.getStringValue();
        switch (key) {
            // 产品添加，编辑
            case RequestCodes.CODE_2019044:
                // 如果是新建，直接添加；如果是修改，直接set
                if (intValue == -1) {
                    // -1 appends the parsed row; any other value replaces the row at that index,
                    // which must be inside goodArray, e.g. 2 with three rows replaces the third.
                    JSONObject addGoodObject = JSON.parseObject(stringValue);
                    goodArray.add(addGoodObject);
                } else {
                    JSONObject changeGoodObject = JSON.parseObject(stringValue);
                    goodArray.set(intValue, changeGoodObject);
                }
                // The list is refreshed before the totals are recomputed from the updated array.
                recyclerView.setVisibility(View.VISIBLE);
                goodAdapter.setDatas(goodArray);
                goodAdapter.notifyDataSetChanged();
                // 修改完产品，重新计算金额等
                loadGoodPrices(goodArray.toJSONString());
                break;

            // 产品删除
            case RequestCodes.CODE_2019045:
                // 删除产品
                if (intValue != -1) {
                    // Runs only for a real index; -1 removes nothing and leaves the totals
                    // unchanged.
                    goodArray.remove(intValue);
                    recyclerView.setVisibility(View.VISIBLE);
                    goodAdapter.setDatas(goodArray);
                    goodAdapter.notifyDataSetChanged();
                    loadGoodPrices(goodArray.toJSONString());
                }
                break;

            // 选择产品后进入产品添加页编辑
            case RequestCodes.CODE_20190403:

                // An empty string, an unparsable product or a product whose id is already among
                // the priced rows stops here, the duplicate case with a toast.
                if (TextUtils.isEmpty(stringValue)) return;
                SpareApplyChildModel goodChildModel = JSON.parseObject(stringValue, SpareApplyChildModel.class);
                if (goodChildModel == null) return;
                if (hasProduct(goodChildModel.getId())) {
                    ToastUtils.showToast(mContext, "此产品已添加过了~");
                    return;
                }
                // Default row for the picked product: one unit at its market_value, so total_price
                // equals price, discount 100 and tax "0"; goodArray is not changed here, the row
                // only goes to PurchaseOrderGoodAddActivity.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("product_nu", goodChildModel.getProd_no()); // 产品编码
                jsonObject.put("product_id", goodChildModel.getId()); // 产品ID
                jsonObject.put("product_name", goodChildModel.getName()); // 产品名称
                jsonObject.put("product_brand", goodChildModel.getBrand_name()); // 产品品牌
                jsonObject.put("product_model", goodChildModel.getModel_name()); // 产品型号
                jsonObject.put("product_unit", goodChildModel.getUnit()); // 产品单位
                jsonObject.put("price", goodChildModel.getMarket_value()); // 采购进价
                jsonObject.put("num", 1); // 采购数量
                jsonObject.put("total_price", goodChildModel.getMarket_value()); //  总计
                jsonObject.put("discount", 100);//默认折扣
                jsonObject.put("bill_type", "1");
                // The cast requires the host activity to be a PurchaseOrderAddActivity.
                jsonObject.put("rate", ((PurchaseOrderAddActivity) mActivity).getTotalAmount());//汇率
                jsonObject.put("tax", "0");//税率
                PurchaseOrderGoodAddActivity.goTo(mContext, "产品添加", jsonObject.toJSONString());
                break;

            // 重新发送应付金额
            case RequestCodes.CODE_2019041503:
                // Re-posts the last computed payable amount without recalculating it.
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019041502, String.valueOf(receivableAmount)));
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
        // Pairs with the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    public JSONObject getResult() {
        // Callers must check for null: with no rows a toast is shown and null returned.
        if (goodArray == null || goodArray.size() == 0) {
            ToastUtils.showToast(mContext, "请添加产品！");
            return null;
        }
        JSONObject json = new JSONObject();
        // Puts the live goodArray object itself with the totals from the last loadGoodPrices.
        json.put("product_info", goodArray);
        json.put("total_amount", totalAmount); // 总金额
        json.put("receivable_amount", receivableAmount); // 应付金额
        return json;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_tx:

                // Started without a request code, so no result comes back through
                // onActivityResult; picked products are handled in the CODE_20190403 event case.
                Intent intent = new Intent(mContext, SpareApplyListActivity.class);
                intent.putExtra("isApply", 4);
                intent.putExtra("pack_list", 0);
                startActivity(intent);
                break;
        }
    }

    void confirmDelete(int position) {
        // Deletion follows the same switch as adding: while the add button is hidden no dialog
        // appears, and the positive listener gets the position to remove.
        if (addButton.getVisibility() == View.GONE) return;
        new MaterialDialog.Builder(mActivity)
                .content("是否删除此产品？")
                .positiveText("是")
                .negativeText("否")
                .onPositive(new RemoveItemDialogListener(this, position))
                .onNegative(new RemoveItemCancelListener(this)).show();
    }

    /**
     * Replaces all rows with products after repricing each through calculatePrices; products must
     * be non-null.
     */
    public void updateProducts(JSONArray products,
                               String add_product,
                               String edit_product) {
        // edit_product "0" shows the add button and clears editable.
        if (StringUtils.isEqual("0", edit_product)) {
            addButton.setVisibility(View.VISIBLE);
            editable = false;
        }
        // add_product "0", or adding switched off, swaps the view models for the buildConfigJson
        // version; an empty config returns before any row is replaced.
        if (StringUtils.isEqual("0", add_product) || !showAddGood) {
            String config = buildConfigJson();
            if (TextUtils.isEmpty(config)) return;
            Gson parser = new Gson();
            BFMViewModelGroup viewModelGroup = parser.fromJson(config, BFMViewModelGroup.class);
            goodAdapter.setModels(viewModelGroup.getData());
        } else {
            addButton.setVisibility(View.VISIBLE);
        }
        JSONArray jsArray = new JSONArray();
        // 计算
        for (int i = 0; i < products.size(); i++) {
            JSONObject json = products.getJSONObject(i);
            calculatePrices(json);
            jsArray.add(json);
        }
        goodArray = jsArray;
        recyclerView.setVisibility(View.VISIBLE);
        goodAdapter.setDatas(goodArray);
        goodAdapter.notifyDataSetChanged();
        loadGoodPrices(goodArray.toJSONString());
    }

    /**
     * Loads the product list config, blanks right_keyValue on the first option of the first
     * group's data_opt and serialises it back. The config must parse to an object with a data
     * array, and a non-empty data needs a non-empty data_opt in its first group.
     */
    public String buildConfigJson() {
        String config = StringUtils.getConfigJson(mContext, "purchaseorders", "config_purchase_order_addEdit_product");
        JSONObject jsonObject = JSON.parseObject(config);
        JSONArray data = jsonObject.getJSONArray("data");
        if (data.size() > 0) {
            JSONObject firstGroupObject = data.getJSONObject(0);
            JSONArray data_opt = firstGroupObject.getJSONArray("data_opt");
            JSONObject firstOptObject = data_opt.getJSONObject(0);
            firstOptObject.put("right_keyValue", "");
            // data is the same array already edited in place, so this put only stores it again.
            jsonObject.put("data", data);
        }
        return jsonObject.toString();
    }

    private JSONObject calculatePrices(JSONObject json) {

        // Works on a typed copy, then writes the results back into json, which is edited in place
        // and returned; any rate already in the row is replaced by the host activity's
        // getTotalAmount.
        ContractGoodPriceModel gp = JSON.parseObject(json.toJSONString(), ContractGoodPriceModel.class);
        gp.setRate(((PurchaseOrderAddActivity) mActivity).getTotalAmount()); // 获取汇率
        // 本币金额
        BigDecimal bg2 = new BigDecimal(gp.getPrice());
        BigDecimal bg3 = new BigDecimal(gp.getRate());
        BigDecimal bg4 = bg2.multiply(bg3);
        gp.setHl_price(bg4.doubleValue());

        // 结算折后价
        BigDecimal bg5 = new BigDecimal(gp.getDiscount() / 100);
        BigDecimal bg6 = bg4.multiply(bg5);
        gp.setAfter_price(bg6.doubleValue());

        // 1+税率
        BigDecimal bg13 = new BigDecimal(1);
        BigDecimal bg14 = new BigDecimal(gp.getTax() / 100);
        BigDecimal bg15 = bg13.add(bg14);

        // 计算不含税单价
        BigDecimal bg16 = new BigDecimal(bg4.doubleValue() / bg15.doubleValue());
        gp.setUntaxedPrice(bg16.doubleValue());

        // 计算不含税折后单价
        BigDecimal bg17 = new BigDecimal(gp.getDiscount() / 100);
        BigDecimal bg18 = bg16.multiply(bg17);
        gp.setDiscountUntaxedPrice(bg18.doubleValue());

        // total_price is after_price times num. Example: price 50, rate 2, discount 100, tax 0,
        // num 3 gives hl_price 100, after_price 100, total_price 300, totalAfterTax 300 and
        // tax_amount 0.
        BigDecimal bg7 = new BigDecimal(gp.getAfter_price());
        BigDecimal bg8 = new BigDecimal(gp.getNum());
        BigDecimal bg9 = bg7.multiply(bg8);
        gp.setTotal_price(bg9.doubleValue());

        // 含税金额
        BigDecimal bg10 = new BigDecimal(gp.getAfter_price());
        BigDecimal bg11 = new BigDecimal(gp.getNum());
        BigDecimal bg12 = bg10.multiply(bg11);

        // 计算不含税总价
        BigDecimal bg19 = new BigDecimal(bg12.doubleValue() / bg15.doubleValue());
        gp.setTotalAfterTax(bg19.doubleValue());

        // tax_amount is the tax-inclusive total minus the untaxed total.
        BigDecimal bg21 = bg9.subtract(bg19);
        gp.setTax_amount(bg21.doubleValue());

        json.put("num", gp.getNum());
        json.put("tax", gp.getTax());
        json.put("rate", gp.getRate());
        json.put("discount", gp.getDiscount());
        // Money fields go back as formatMoney strings, while num, tax, rate and discount keep the
        // model's values.
        json.put("after_price", StringUtils.formatMoney(gp.getAfter_price()));
        json.put("hl_price", StringUtils.formatMoney(gp.getHl_price()));
        json.put("untaxedPrice", StringUtils.formatMoney(gp.getUntaxedPrice()));
        json.put("discountUntaxedPrice", StringUtils.formatMoney(gp.getDiscountUntaxedPrice()));
        json.put("price", StringUtils.formatMoney(gp.getPrice()));
        json.put("total_price", StringUtils.formatMoney(gp.getTotal_price()));
        json.put("tax_amount", StringUtils.formatMoney(gp.getTax_amount()));
        json.put("totalAfterTax", StringUtils.formatMoney(gp.getTotalAfterTax()));

        return json;
    }

}
