/*
 * Shows and edits the product lines of a contract and keeps their total and receivable amounts.
 * newInstance packs the product JSON, a tab description and two saved amounts into arguments.
 * onCreate unpacks them and registers on EventBus, initView binds the views, and lazyLoad
 * configures the adapter and then fills the list. Later EventBus messages add, replace or remove
 * rows in productList, after which loadProducts recomputes both totals and posts the receivable
 * amount. getResult hands the rows and amounts to the caller.
 */
package com.melmetro.uservices.mvp.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.mvp.customer.model.ContractGoodPriceModel;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyChildModel;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.tabs.list.WorkListAdapter;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class ProductListFragment extends BaseLazyFragment {

    RecyclerView recyclerView;
    TextView revenueText;
    TabItemModel tabItem;
    WorkListAdapter adapter;
    /**
     * The handler edits this list in place by index, so it must be non-null before an add, replace
     * or remove message arrives. It stays null when tabItem or its key name is missing.
     */
    JSONArray productList;
    private View chargeLayout;
    private String jsonStr;
    private TextView addText, totalText;
    /**
     * Parsed copy of the rows, used for the totals and for containsProduct. It is rebuilt from
     * productList on every loadProducts call.
     */
    private List<ContractGoodPriceModel> goodPrices;
    /**
     * This is the value the receivable dialog starts from and the value posted with
     * CODE_2019041502.
     */
    double receivableAmount = 0.00;
    private double totalAmount = 0.00;

    /**
     * The first parameter is stored as "jsonStr" and read back as the product JSON array. Both
     * amounts are always stored. Passing -1 for either makes initData compute the totals from the
     * products instead.
     */
    public static ProductListFragment newInstance(String uuid,TabItemModel model,double receivable_amount,double total_amount){
        ProductListFragment framgent = new ProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", uuid);
        bundle.putString("tabJson", JSON.toJSONString(model));
        bundle.putDouble("receivable_amount", receivable_amount);
        bundle.putDouble("total_amount", total_amount);
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contract_good;
    }

    /**
     * initConfig attaches the adapter and its row models before initData gives it the rows.
     */
    @Override
    protected void lazyLoad() {
        initConfig();
        initData();
    }

    /**
     * Registering here and unregistering in onDestroy keeps the fragment subscribed for its whole
     * lifetime.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        if (getArguments() != null) {
            jsonStr = getArguments().getString("jsonStr");
            String tabJson = getArguments().getString("tabJson");
            if (!TextUtils.isEmpty(tabJson))
                tabItem = JSON.parseObject(tabJson, TabItemModel.class);
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.bfm_rv);
        addText = view.findViewById(R.id.add_tx);
        totalText = view.findViewById(R.id.total_tx);
        revenueText = view.findViewById(R.id.rev_tx);
        chargeLayout = view.findViewById(R.id.charge_lv);
        addText.setOnClickListener(this);
        revenueText.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new WorkListAdapter(getActivity());
        recyclerView.addItemDecoration(new LineItemDecoration(mContext));
    }

    /**
     * Returns early without a tab. Otherwise it wires the edit and remove listeners and, if config
     * JSON exists for the tab's config_id, gives the adapter the models parsed from it.
     */
    private void initConfig() {
        if (tabItem == null)
            return;

        recyclerView.setAdapter(adapter);
        adapter.setOperationListener(new ContractProductEditListener(this));
        adapter.setContractItemListener(new ContractItemRemoveListener(this));

        String json = StringUtils.getConfigJson(mContext, tabItem.getConfig_id());
        if (TextUtils.isEmpty(json)) {
            return;
        }
        BFMViewModelGroup bfmViewModelGroup = new com.google.gson.Gson().fromJson(json, BFMViewModelGroup.class);
        adapter.setModels(bfmViewModelGroup.getData());
    }

    private void initData() {
        if (tabItem == null)
            return;

        if (TextUtils.isEmpty(tabItem.getKeyName())) {
            return;
        }
        // An empty product string starts an empty list and returns before the visibility check, so
        // no amount is posted.
        if (TextUtils.isEmpty(jsonStr)) {
            productList = new JSONArray();
            return;
        } else {
            productList = JSON.parseArray(jsonStr);
            // -1 is the default for a missing key. Saved amounts are set after calculateTotals, so
            // they replace the computed sums. Example: rows summing to 100 with saved amounts of
            // 100 and 90 display 100 and 90, and nothing is posted.
            if (getArguments().getDouble("receivable_amount",-1) != -1 && getArguments().getDouble("total_amount",-1) != -1) {
                calculateTotals(jsonStr);
                totalAmount = getArguments().getDouble("total_amount",-1);
                receivableAmount = getArguments().getDouble("receivable_amount",-1);
                totalText.setText("¥" +  StringUtils.formatMoney(totalAmount));
                revenueText.setText("¥"+ StringUtils.formatMoney(receivableAmount));
                chargeLayout.setVisibility(View.VISIBLE);
            } else {
                loadProducts(jsonStr);
            }
        }
        // If parseArray returns null or an empty array, the list is hidden.
        if (productList == null || productList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setDatas(productList);
            adapter.notifyDataSetChanged();
        }
    }

    // Parses the products and sums their prices without touching the views
    private void calculateTotals(String json){
        // Overwrites both totals, so callers set any saved amounts after this call.
        goodPrices = JSON.parseArray(json, ContractGoodPriceModel.class);
        totalAmount = 0.00;
        receivableAmount = 0.00;
        for (ContractGoodPriceModel price:goodPrices){
            totalAmount+=price.getTotal_price();
            receivableAmount+=price.getTotal_price();
        }
    }

    // Parses the products, shows the totals and posts the receivable amount
    final void loadProducts(String json){
        goodPrices = JSON.parseArray(json, ContractGoodPriceModel.class);
        totalAmount = 0.00;
        receivableAmount = 0.00;
        // Both totals are already zero here. An empty list hides the charge area and posts "0" as
        // the receivable amount.
        if (this.goodPrices == null || this.goodPrices.size()==0){
            chargeLayout.setVisibility(View.GONE);
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019041502, String.valueOf(0)));
            return;
        }
        // The two totals start from the same sum, replacing any receivable amount edited earlier.
        // Example: rows with total_price 10 and 25.5 give 35.5 for both totals, posted as "35.5".
        for (ContractGoodPriceModel price:goodPrices){
            totalAmount+=price.getTotal_price();
            receivableAmount+=price.getTotal_price();
        }
        totalText.setText("¥" +  StringUtils.formatMoney(totalAmount));
        revenueText.setText("¥" + StringUtils.formatMoney(receivableAmount));
        chargeLayout.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019041502, String.valueOf(receivableAmount)));
    }

    /**
     * Compares product_id values exactly with equals. It returns false when there are no rows.
     */
    private boolean containsProduct(String product_id) {
        if (goodPrices==null || goodPrices.size()==0)
            return false;
        for (int i = 0; i <goodPrices.size(); i++){
            if (goodPrices.get(i).getProduct_id().equals(product_id))
                return true;
        }
        return false;
    }

    /**
     * Runs on the main thread. The key picks the action, the int value is a row index where -1
     * means no existing row, and the string value carries JSON.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage eventMessage) {
        int what = eventMessage.getKey();
        int position = eventMessage.getIntValue();
        String body = eventMessage.getStringValue();

        switch (what) {
            case RequestCodes.CODE_2019044:
                // -1 appends the edited row. Any other value replaces the row at that index.
                if (position == -1)
                    productList.add(JSON.parseObject(body));
                else
                    productList.set(position, JSON.parseObject(body));
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setDatas(productList);
                adapter.notifyDataSetChanged();
                loadProducts(productList.toJSONString());
                break;
            case RequestCodes.CODE_2019045:
                // A remove message with -1 is ignored. If the last row is removed, loadProducts
                // hides the charge area and posts "0".
                if (position != -1) {
                    productList.remove(position);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setDatas(productList);
                    adapter.notifyDataSetChanged();
                    loadProducts(productList.toJSONString());
                }
                break;
            case RequestCodes.CODE_20190403:
                if (TextUtils.isEmpty(body))
                    return;
                SpareApplyChildModel model = JSON.parseObject(body,SpareApplyChildModel.class);
                if (model == null)
                    return;

                // A picked item whose id is already among the rows is rejected with a toast.
                if (containsProduct(model.getId())) {
                    ToastUtils.showToast(mContext, "此产品已添加过了~");
                    return;
                }

                // Builds a new row from the picked item with quantity 1, total_price equal to the
                // market value, discount 100, and fixed bill_type, tax and rate strings.
                JSONObject object = new JSONObject();
                object.put("product_nu",  model.getProd_no());
                object.put("product_id",  model.getId());
                object.put("product_name",  model.getName());
                object.put("product_brand",  model.getBrand_name());
                object.put("product_model",  model.getModel_name());
                object.put("product_unit",  model.getUnit());
                object.put("price",  model.getMarket_value());
                object.put("num",  1);
                object.put("total_price",  model.getMarket_value());
                object.put("discount",  100);
                object.put("bill_type",  "1");
                object.put("tax",  "0");
                object.put("rate",  "1");

                // The row is not added here. It goes to ContractGoodAddActivity with the tab's
                // next_config_id, and rows are added only when a CODE_2019044 message arrives.
                ContractGoodAddActivity.goTo(mContext,"产品添加", object.toJSONString(), tabItem.getNext_config_id(),"config_contract_add_product_bottom");
                break;
            // Reposts the current receivableAmount under the same code that loadProducts uses.
            case RequestCodes.CODE_2019041503:
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019041502, String.valueOf(receivableAmount)));
                break;
        }
    }

    /**
     * EventBus.register throws if this subscriber is already registered, so the check allows
     * repeated calls.
     */
    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The removal is done by ContractItemRemoveConfirmListener, which receives this fragment and
     * the position.
     */
    void showDeleteDialog(int position) {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(mActivity)
                .content((CharSequence) "是否删除此产品？")
                .positiveText("是")
                .negativeText("否")
                .onPositive(new ContractItemRemoveConfirmListener(this,position))
                .onNegative(new ContractDialogDismissListener(this))
                .show();
    }

    /**
     * Accepts decimal numeric input of 1 to 9 characters, prefilled with the current amount.
     * alwaysCallInputCallback makes the library call ContractAmountInputListener on every change.
     * ContractAmountDialogListener handles the confirm button.
     */
    private void showReceivableDialog() {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(mContext)
                .title("编辑应收金额")
                .inputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER)
                .inputRange(1, 9)
                .alwaysCallInputCallback()
                .input("请输入", StringUtils.formatMoney(receivableAmount), new ContractAmountInputListener(this))
                .negativeText("取消")
                .onNegative(new ContractDialogCancelListener(this))
                .positiveText("确认")
                .onPositive(new ContractAmountDialogListener(this))
                .show();
    }

    /**
     * Returns null after a toast when there are no rows, so callers must check for null. Example:
     * two rows totalling 35.5 with a receivable amount of 30 yield product_info with both rows,
     * total_amount 35.5 and receivable_amount 30.
     */
    public JSONObject getResult() {
        if (productList == null || productList.size() == 0) {
            ToastUtils.showToast(mContext, "请添加产品！");
            return null;
        }
        JSONObject object = new JSONObject();
        object.put("product_info", productList);
        object.put("total_amount",totalAmount);
        object.put("receivable_amount",receivableAmount);
        return object;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both add_tx and rev_tx are given this listener in initView.
        if (v.getId() == R.id.rev_tx){
            showReceivableDialog();
        } else if (v.getId() == R.id.add_tx) {
            Intent intent = new Intent(mContext, SpareApplyListActivity.class);
            intent.putExtra("isApply", 4);
            intent.putExtra("pack_list", 0);
            startActivity(intent);
        }
    }
}
