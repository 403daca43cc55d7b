/*
 * Shows one list tab of a payment receipt, taken from the info entity held by the hosting
 * PaymentReceiptInfoActivity. The creation arguments carry the receipt uuid and the tab
 * description. On lazy load, initConfig attaches the adapter and its row config, then initData
 * pulls the tab's rows out of the entity. The product tab is different: its data is an object
 * holding the rows under "list" plus totals, which fill a bottom money bar. A refresh event
 * re-runs initData, and row taps go to DetailItemClickListener, which reads the package-visible
 * tabItem and uuid.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.tabs.list.WorkListAdapter;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentReceiptDetailFragment extends BaseLazyFragment {

    /**
     * Package-visible so DetailItemClickListener can read the tab key and the receipt uuid.
     */
    TabItemModel tabItem;
    String uuid;
    private boolean goBack;
    private RecyclerView recyclerView;
    private WorkListAdapter adapter;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMessage;
    private View toolbarView;
    private ToolbarHelper toolbarHelper;
    /**
     * Current rows; initData replaces them as a whole and updateCurrentReceipt sums them.
     */
    private JSONArray dataList = new JSONArray();
    private LinearLayout bottomMoneyLayout;
    private TextView purchaseTotalText;
    private TextView payableAmountText;
    private TextView revPayText;
    private TextView payableSurplusText;
    private TextView currentReceiptText;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("费用列表");
        this.toolbarHelper = toolbarHelper;
    }

    /**
     * @param tabItem   分页数据实体
     */
    public static PaymentReceiptDetailFragment newInstance(String uuid, TabItemModel tabItem) {
        PaymentReceiptDetailFragment framgent = new PaymentReceiptDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        // The tab model travels as a fastjson string and is parsed back in onCreate.
        bundle.putString("tabJson", JSON.toJSONString(tabItem));
        framgent.setArguments(bundle);
        return framgent;
    }

    /**
     * @param tabItem   分页数据实体
     */
    public static PaymentReceiptDetailFragment newInstanceWithGoBack(String uuid, TabItemModel tabItem, boolean goBack) {
        PaymentReceiptDetailFragment framgent = new PaymentReceiptDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putBoolean("isGoBack", goBack);
        bundle.putString("tabJson", JSON.toJSONString(tabItem));
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_payment_receipt_detail_list;
    }

    @Override
    protected void lazyLoad() {
        // initConfig must run first: it attaches the adapter and sets the models that initData
        // then fills.
        initConfig();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy; isRegistered avoids the exception
        // EventBus throws on a second registration.
        initEventBus();
        if (getArguments() != null) {
            uuid = getArguments().getString("uuid");
            goBack = getArguments().getBoolean("isGoBack");
            String json = getArguments().getString("tabJson");
            if (!TextUtils.isEmpty(json))
                tabItem = JSON.parseObject(json, TabItemModel.class);
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        bottomMoneyLayout = (LinearLayout) view.findViewById(R.id.product_list_bottom_money_lv);
        // The money bar stays hidden until showAmounts runs for the product tab.
        bottomMoneyLayout.setVisibility(View.GONE);
        purchaseTotalText = view.findViewById(R.id.purchase_total_amount_tx);
        payableAmountText = view.findViewById(R.id.payable_amount_tx);
        revPayText = view.findViewById(R.id.rev_pay_tx);
        payableSurplusText = view.findViewById(R.id.payable_surplus_amount_tx);
        currentReceiptText = view.findViewById(R.id.current_receipt_money_tx);

        recyclerView = (RecyclerView) view.findViewById(R.id.bfm_rv);
        emptyView = view.findViewById(R.id.empty_view);
        emptyImage = (ImageView) view.findViewById(R.id.item_empty_image);
        emptyMessage = (TextView) view.findViewById(R.id.item_empty_msg);
        toolbarView = view.findViewById(R.id.my_toolbar);
        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        // The loading text is shown until initData switches it to the no-data text.
        emptyMessage.setText("加载数据...");
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new WorkListAdapter(getActivity());
        // line_type 1 selects a 1dp divider; any other type, or a missing tab, uses the default
        // divider.
        if (tabItem != null && tabItem.getLine_type() == 1) {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        } else {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext));
        }
    }

    private void initConfig() {
        // Without a tab model the adapter is never attached, so the list stays blank.
        if (tabItem == null) return;
        recyclerView.setAdapter(adapter);
        adapter.setOperationListener(new DetailItemClickListener(this));
        // Row models come from the stored "payment_receipt" config for the tab's config_id. An
        // empty config leaves the adapter attached but without models.
        String cacheText = StringUtils.getConfigJson(mContext, "payment_receipt", tabItem.getConfig_id());
        if (TextUtils.isEmpty(cacheText)) return;
        Gson parser = new Gson();
        BFMViewModelGroup viewModelGroup = parser.fromJson(cacheText, BFMViewModelGroup.class);
        adapter.setModels(viewModelGroup.getData());
    }

    private void initData() {
        // The placeholder text is switched first, so every early return below leaves the no-data
        // message.
        emptyMessage.setText("暂无数据");
        if (tabItem == null) return;
        if (TextUtils.isEmpty(tabItem.getKeyName())) return;
        // The cast ties this fragment to PaymentReceiptInfoActivity. The ex map is passed on even
        // when the info entity is still null.
        JSONObject jsonObject = ((PaymentReceiptInfoActivity)getActivity()).getInfoEntity();
        adapter.setExSource(((PaymentReceiptInfoActivity)getActivity()).getExMap());
        if (jsonObject == null) return;
        if (com.blankj.utilcode.util.StringUtils.equals("product",tabItem.getKeyName())) {
            // For the product tab the key names an object: its "list" array becomes the rows, and
            // the same object supplies the bottom totals. Other tabs keep their rows as an array
            // directly under the key.
            dataList = jsonObject.getJSONObject(tabItem.getKeyName()).getJSONArray("list");
            showAmounts(jsonObject.getJSONObject(tabItem.getKeyName()));
            updateCurrentReceipt();
        } else {
            dataList = jsonObject.getJSONArray(tabItem.getKeyName());
        }
        // An empty or missing array only flips visibility; the adapter keeps any rows it already
        // had, hidden behind the empty view.
        if (dataList == null || dataList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setDatas(dataList);
        adapter.notifyDataSetChanged();
        // Search tabs keep the soft keyboard hidden when the list appears.
        if(tabItem.isSeacher())
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int key = msg.getKey();
        // CODE_2020010301 reloads rows from the activity's current info entity; the row config is
        // not read again.
        if (key == RequestCodes.CODE_2020010301) {
            initData();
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void updateCurrentReceipt() {
        if (dataList == null) return;
        double total = 0;
        for (int i=0; i<dataList.size(); i++) {
            double currentMoney = StringUtils.toDouble(dataList.getJSONObject(i).getString("tax_money"));
            total +=  currentMoney;
        }
        currentReceiptText.setText("￥" + StringUtils.formatMoney(total));
    }

    /**
     * The four totals appear as the strings stored in the product object, without the formatting
     * applied to the current-receipt sum.
     */
    private void showAmounts(JSONObject object) {
        bottomMoneyLayout.setVisibility(View.VISIBLE);
        purchaseTotalText.setText("￥" + object.getString("total_amount"));
        payableAmountText.setText("￥" + object.getString("receivable_amount"));
        revPayText.setText("￥" + object.getString("total_have_receive"));
        payableSurplusText.setText("￥" + object.getString("receivable_amount_rest"));
    }

}
