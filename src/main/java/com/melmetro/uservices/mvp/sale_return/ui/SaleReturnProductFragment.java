/*
 * Lazily loaded fragment that lists the products of a sale return, totals their prices and lets
 * the user set the amount actually received. The products arrive as a JSON string argument and are
 * parsed into productArray, which is handed to the adapter and read by the row click listener.
 * replaceProductAt and updateProduct swap in edited rows, recompute each row's total_price and
 * refresh the sums in returnMoneyView and revenueView. The received amount is edited through
 * showPriceDialog and its listeners. getResult packages the rows and that amount for submission.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.tabs.pager.ContractListAdapter;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaleReturnProductFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private View chargeListView;
    private TextView returnMoneyView;
    /**
     * Package-private so the received-price listeners can read and rewrite it; its text may carry
     * a "￥" prefix or not.
     */
    TextView revenueView;
    private ContractListAdapter productAdapter;

    private String jsonStr;


    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
    }

    public static SaleReturnProductFragment newInstance(String jsonStr) {
        SaleReturnProductFragment framgent = new SaleReturnProductFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_return_product_add;
    }


    /**
     * initConfig must run before initData: it attaches the adapter and sets its models, and
     * initData then supplies the rows. Both depend on the views found in initView.
     */
    @Override
    protected void lazyLoad() {

        initConfig();
        initData();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        if (getArguments() != null) {
            jsonStr = getArguments().getString("jsonStr");
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.bfm_rv);
        chargeListView = view.findViewById(R.id.charge_lv);
        returnMoneyView = view.findViewById(R.id.return_money_tx);
        revenueView = view.findViewById(R.id.rev_tx);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is created here but attached only in initConfig, so the list shows nothing
        // until lazyLoad runs.
        productAdapter = new ContractListAdapter(getActivity());
        recyclerView.addItemDecoration(new LineItemDecoration(mContext));

    }

    private void initConfig() {
        recyclerView.setAdapter(productAdapter);
        productAdapter.setListener(new SaleReturnProductClickListener(this));

        // Without this config the adapter stays attached but has no models.
        String config = StringUtils.getConfigJson(mContext, "sale_return", "config_sell_sales_return_add_product");
        if (TextUtils.isEmpty(config))
            return;
        com.google.gson.Gson parser = new com.google.gson.Gson();
        BFMViewModelGroup group = parser.fromJson(config, BFMViewModelGroup.class);
        productAdapter.setModels(group.getData());

    }

    private String placeholderText = "";

    private void initData() {
        // An empty argument gives an empty list without touching the views, so getResult will
        // later report that there are no rows.
        if (TextUtils.isEmpty(jsonStr)) {
            productArray = new com.alibaba.fastjson.JSONArray();
            return;
        }
        productArray = com.alibaba.fastjson.JSON.parseArray(jsonStr);
        KLog.d("init Product：" + productArray.toJSONString());
        // An empty array hides the list and skips refreshTotal, so the charge summary keeps its
        // initial visibility.
        if (productArray == null || productArray.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        // Every row starts with is_in_storage set to "否"; getResult later converts this flag to
        // "1" or "0".
        for (int i = 0; i < productArray.size(); i++) {
            productArray.getJSONObject(i).put("is_in_storage", "否");
        }
        refreshTotal();
        recyclerView.setVisibility(View.VISIBLE);
        productAdapter.setDatas(productArray);
        productAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the row at position, which must be a valid index, with a re-parsed copy of
     * jsonGood, so the stored row is a separate object. It then recomputes every row's total and
     * redraws the list.
     */
    public void replaceProductAt(com.alibaba.fastjson.JSONObject jsonGood, int position) {

        // productListTem is the same array as productArray, not a copy. The rows are collected
        // into productIdListTem first, so clearing productArray below does not lose them.
        com.alibaba.fastjson.JSONArray productListTem = productArray;

        productListTem.set(position, com.alibaba.fastjson.JSON.parse(jsonGood.toJSONString()));

        com.alibaba.fastjson.JSONArray productIdListTem = new com.alibaba.fastjson.JSONArray();
        com.alibaba.fastjson.JSONObject productTemTem;
        for (int i = 0; i < productListTem.size(); i++) {
            productTemTem = productListTem.getJSONObject(i);
            calculateItemTotal(productTemTem);
            productIdListTem.add(productTemTem);
        }
        productArray.clear();
        productArray.addAll(productIdListTem);

        refreshTotal();
        productAdapter.setDatas(productArray);
        productAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces every row whose product_id, is_in_storage and status_desc all equal jsonGood's with
     * a copy of jsonGood; more than one row may match, and other rows are kept as they are. All
     * row totals and the summary are then recomputed. flag only decides whether the list is
     * redrawn.
     */
    public void updateProduct(com.alibaba.fastjson.JSONObject jsonGood, boolean flag) {
        com.alibaba.fastjson.JSONArray productListTem = new com.alibaba.fastjson.JSONArray();

        for (int i = 0; i < productArray.size(); i++) {

            String productId_0 = productArray.getJSONObject(i).getString("product_id");
            String is_in_storage_0 = productArray.getJSONObject(i).getString("is_in_storage");
            String status_desc_0 = productArray.getJSONObject(i).getString("status_desc");

            String productId_1 = jsonGood.getString("product_id");
            String is_in_storage_1 = jsonGood.getString("is_in_storage");
            String status_desc_1 = jsonGood.getString("status_desc");

            if (StringUtils.isEqual(productId_0, productId_1) && StringUtils.isEqual(is_in_storage_0, is_in_storage_1) && StringUtils.isEqual(status_desc_0, status_desc_1)) {
                productListTem.add(com.alibaba.fastjson.JSON.parse(jsonGood.toJSONString()));
            } else {
                productListTem.add(productArray.getJSONObject(i));
            }
        }

        com.alibaba.fastjson.JSONArray productIdListTem = new com.alibaba.fastjson.JSONArray();

        com.alibaba.fastjson.JSONObject productTemTem;
        for (int i = 0; i < productListTem.size(); i++) {
            productTemTem = productListTem.getJSONObject(i);

            calculateItemTotal(productTemTem);

            productIdListTem.add(productTemTem);
        }

        productArray.clear();
        productArray.addAll(productIdListTem);

        refreshTotal();
        if (flag) {
            productAdapter.setDatas(productArray);
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets total_price to price × num × discount / 100 and returns the same object. Example: price
     * "10", num "3" and discount "80" give 10 × 3 × 0.8 = 24.0. A row with an empty discount or
     * price is returned unchanged and keeps any total_price it already had.
     */
    private com.alibaba.fastjson.JSONObject calculateItemTotal(com.alibaba.fastjson.JSONObject itemObject) {
        if (StringUtils.isEmpty(itemObject.getString("discount")) || StringUtils.isEmpty(itemObject.getString("price"))) {
            return itemObject;
        }
        double discount = StringUtils.toDouble(itemObject.getString("discount")) / 100.0;

        BigDecimal bigDecimalHlPrice = (new BigDecimal(itemObject.getString("price"))).multiply(new BigDecimal(itemObject.getString("num")));
        bigDecimalHlPrice = bigDecimalHlPrice.multiply(new BigDecimal(discount));

        itemObject.put("total_price", bigDecimalHlPrice.doubleValue());

        return itemObject;
    }

    /**
     * Package-private so SaleReturnProductClickListener can read a row by index. initData assigns
     * it; after that it is only changed in place.
     */
    com.alibaba.fastjson.JSONArray productArray;

    /**
     * Non-sticky main-thread subscriber that reads the message fields and changes no state.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        msg.getKey();
        msg.getIntValue();
        msg.getStringValue();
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
     * Sums total_price over every row and writes the same formatted sum to both amount views.
     * Example: rows of 24.0 and 6.5 show 30.5 through formatMoney. Any received amount entered in
     * the dialog is therefore overwritten whenever totals are recomputed. The click listener is
     * attached here, so the dialog opens from revenueView only after a total has been shown.
     */
    private void refreshTotal() {

        chargeListView.setVisibility(View.VISIBLE);

        double totalNum = 0;
        for (int i = 0; i < productArray.size(); i++) {
            totalNum += StringUtils.toDouble(productArray.getJSONObject(i).getString("total_price"));

        }
        returnMoneyView.setText(StringUtils.formatMoney(totalNum));
        revenueView.setText(StringUtils.formatMoney(totalNum));
        revenueView.setOnClickListener(new ReceivedPriceClickListener(this));
    }

    /**
     * Opens the received-amount dialog prefilled with recPrice. It uses a numeric decimal
     * keyboard, limits input to 1 to 9 characters, and sets alwaysCallInputCallback so
     * PriceInputWatcher checks every edit. Confirm goes through ReceivedPriceConfirmListener, and
     * Cancel only dismisses.
     */
    void showPriceDialog(String recPrice) {
        new MaterialDialog.Builder(mContext)
                .title("编辑是退金额")
                .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .inputRange(1, 9)
                .alwaysCallInputCallback()
                .input("请输入", recPrice, new PriceInputWatcher(this))
                .negativeText("取消")
                .onNegative(new PriceDialogCancelListener(this))
                .positiveText("确认")
                .onPositive(new ReceivedPriceConfirmListener(this))
                .show();
    }

    /**
     * Returns null, after a toast, when there are no rows. Otherwise it rewrites each row's
     * is_in_storage in place: "是" or "1" becomes "1", anything else "0". Accepting "1" means a
     * second call keeps converted rows at "1" instead of turning them into "0". real_amount is
     * revenueView's text without the "￥" prefix.
     */
    public com.alibaba.fastjson.JSONObject getResult() {
        if (productArray == null || productArray.size() == 0) {
            ToastUtils.showToast(mContext, "请添加费用！");
            return null;
        }
        for (int i = 0; i < productArray.size(); i++) {
            if (StringUtils.isEqual("是", productArray.getJSONObject(i).getString("is_in_storage")) || StringUtils.isEqual("1", productArray.getJSONObject(i).getString("is_in_storage"))) {
                productArray.getJSONObject(i).put("is_in_storage", "1");
            } else {
                productArray.getJSONObject(i).put("is_in_storage", "0");
            }
        }
        com.alibaba.fastjson.JSONObject result = new com.alibaba.fastjson.JSONObject();
        result.put("productParams", productArray);
        result.put("real_amount", revenueView.getText().toString().replace("￥", ""));
        return result;
    }
}
