/*
 * Shows the product (cost) lines of a payment receipt form with a summary of amounts, and builds
 * the product part of the submit payload. initView creates the views and the adapter, and lazyLoad
 * later attaches the adapter and loads the field layout from config. setInfo or setProductInfo
 * supply the row data, and refreshProducts redraws from it. getResult reads the same productInfo
 * array that ProductItemClickListener reads by row position. The fragment registers on the
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.tabs.pager.ContractListAdapter;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentReceiptAddFragment extends BaseLazyFragment {
    private LinearLayout rootLayout;
    private RecyclerView recyclerView;
    private TextView totalAmountTx;        //总金额
    private TextView payableAmountTx;        //应收款金额
    private TextView receivedAmountTx;        //已收金额
    private TextView surplusAmountTx;        //剩余应收款金额
    private TextView currentReceiptTx;        //本次发票开具金额
    /**
     * Created in initView but only attached to the RecyclerView in initConfig, so the list stays
     * empty until lazyLoad runs.
     */
    private ContractListAdapter productAdapter;
    /**
     * Detail JSON passed to setInfo. bindSummary reads its four amount keys.
     */
    private JSONObject infoEntity;
    /**
     * Package-private so ProductItemClickListener can read the tapped row by its adapter position.
     * setInfo, setProductInfo and getResult all work on this one array.
     */
    JSONArray productInfo;
    /**
     * Not reassigned anywhere in this class, so getResult sends this initial value.
     */
    private String costItemId = "";

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    /**
     * The Bundle is empty and nothing in this class reads arguments.
     */
    public static PaymentReceiptAddFragment newInstance() {
        PaymentReceiptAddFragment fragment = new PaymentReceiptAddFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_payment_receipt_add;
    }

    /**
     * BaseLazyFragment decides when this runs; the adapter, click listener and layout models are
     * only wired here.
     */
    @Override
    protected void lazyLoad() {
        initConfig();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        super.initView(root, savedInstanceState);
        rootLayout = root.findViewById(R.id.payment_receipt_add_root_view);
        totalAmountTx = root.findViewById(R.id.purchase_total_amount_tx);
        payableAmountTx = root.findViewById(R.id.payable_amount_tx);
        receivedAmountTx = root.findViewById(R.id.rev_pay_tx);
        surplusAmountTx = root.findViewById(R.id.payable_surplus_amount_tx);
        currentReceiptTx = root.findViewById(R.id.current_receipt_money_tx);
        recyclerView = root.findViewById(R.id.bfm_rv);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        productAdapter = new ContractListAdapter(getActivity());
        recyclerView.addItemDecoration(new LineItemDecoration(mContext));
    }

    private void initConfig() {
        recyclerView.setAdapter(productAdapter);
        productAdapter.setListener(new ProductItemClickListener(this));
        // Reads the "config_payment_invoice_add_product_list" entry of the "payment_receipt"
        // config group. If it is empty, the adapter gets no layout models and the rest of the
        // setup is skipped.
        String dataJson = StringUtils.getConfigJson(mContext, "payment_receipt", "config_payment_invoice_add_product_list");
        if (TextUtils.isEmpty(dataJson))
            return;
        // Parsed with Gson into a model group. setModels supplies the field layout, which is
        // separate from the row data later given to setDatas.
        BFMViewModelGroup modelGroup = new com.google.gson.Gson().fromJson(dataJson, BFMViewModelGroup.class);
        productAdapter.setModels(modelGroup.getData());
    }

    /**
     * Expects infoEntity to be set by setInfo. Missing keys give null text in the matching views.
     */
    private void bindSummary() {
        totalAmountTx.setText(infoEntity.getString("total_amount"));
        payableAmountTx.setText(infoEntity.getString("receivable_amount"));
        receivedAmountTx.setText(infoEntity.getString("total_have_receive"));
        surplusAmountTx.setText(infoEntity.getString("receivable_amount_rest"));
    }

    void showCurrentReceipt(String value) {
        currentReceiptTx.setText(StringUtils.formatMoney(StringUtils.toDouble(value)));
    }

    /**
     * When sync is false, the array is only stored, and the list keeps showing the old rows until
     * the next refreshProducts.
     */
    public void setProductInfo(JSONArray info, Boolean sync) {
        productInfo = info;
        if (sync) {
            refreshProducts();
        }
    }

    void setInfo(JSONObject infoEntity) {
        this.infoEntity = infoEntity;
        // A missing product_info key gets an empty array but no refresh, so the root layout's
        // visibility is left as it was.
        if (infoEntity.getJSONArray("product_info") == null) {
            productInfo = new JSONArray();
        } else {
            productInfo = infoEntity.getJSONArray("product_info");
            refreshProducts();
        }
    }

    private void refreshProducts() {
        // An empty or missing list hides the whole root layout and skips the summary.
        if (productInfo == null || productInfo.size() == 0) {
            rootLayout.setVisibility(View.GONE);
            return;
        }
        bindSummary();
        rootLayout.setVisibility(View.VISIBLE);
        productAdapter.setDatas(productInfo);
        productAdapter.notifyDataSetChanged();
    }

    /**
     * Both handled codes only log the message, and only while the adapter exists.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage event) {
        int mKey = event.getKey();
        String msg = event.getStringValue();
        switch (mKey) {
            case RequestCodes.CODE_20190304: {
                if (productAdapter == null) {
                    return;
                }
                KLog.d(msg);
            }
            break;
            case RequestCodes.CODE_2019122702: {
                if (productAdapter == null) {
                    return;
                }
                KLog.d(msg);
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
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns null after a toast when there are no rows, so callers must check for null.
     * Otherwise, for each row it copies invoiceMoney into tax_money in place; for example, a row
     * with invoiceMoney "120.00" gains tax_money "120.00". The same row objects are then returned
     * under product_info, together with costItemId.
     */
    public JSONObject getResult() {
        JSONObject result;
        if (productInfo == null || productInfo.size() == 0) {
            ToastUtils.showToast(mContext, "请添加费用！");
            return null;
        } else {
            for (int i = 0; i < productInfo.size(); i++) {
                productInfo.getJSONObject(i).put("tax_money", productInfo.getJSONObject(i).getString("invoiceMoney"));
            }
        }

        result = new JSONObject();
        result.put("product_info", productInfo);
        result.put("costItemId", costItemId);
        return result;
    }
}
