/*
 * Shows the product items of one form tab and lets the user add more. newInstance puts the items'
 * JSON array, an optional type and the tab model into the arguments. onCreate unpacks them and
 * stores the tab's extData as the customer uuid for type 0 or the contract uuid for type 1.
 * lazyLoad fills the list from the array. EventBus messages either clear the list when a different
 * customer is chosen or append items picked elsewhere, and getResult returns the current items
 * under product_info. Tapping add_tx opens WorkCustomerListActivity for that customer or contract.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.ui.work.adapter.ProductAdapter;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkProductFramgent extends BaseLazyFragment {

    private String jsonStr;
    /**
     * Starts as an empty string rather than null, so the equals check in eventBusTransMsg can run
     * before any customer is chosen.
     */
    private String customerUUid = "";
    private String contractUuid;
    private List<String> goodIds = new ArrayList<>();

    private TextView add_tx;
    private RecyclerView bfm_rv;
    private ProductAdapter adapter;
    private com.alibaba.fastjson.JSONArray goodArray;
    private int type;
    private TabItemModel tabItemModel;

    @Override
    protected void initToolbar(ToolbarHelper mToolbarHelper) {

    }

    /**
     * Without a type argument, getInt falls back to 0, so this overload always opens in customer
     * mode.
     */
    public static WorkProductFramgent newInstance(String jsonArray, TabItemModel tabItemModel) {
        WorkProductFramgent fragment = new WorkProductFramgent();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonArray);
        bundle.putString("tabJson", com.alibaba.fastjson.JSON.toJSONString(tabItemModel));
        fragment.setArguments(bundle);
        return fragment;
    }

    public static WorkProductFramgent newInstance(String jsonArray, int type, TabItemModel tabItemModel) {
        WorkProductFramgent fragment = new WorkProductFramgent();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonArray);
        bundle.putInt("type", type);
        bundle.putString("tabJson", com.alibaba.fastjson.JSON.toJSONString(tabItemModel));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_work_good;
    }

    @Override
    protected void lazyLoad() {
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        if (getArguments() != null) {
            jsonStr = getArguments().getString("jsonStr");
            type = getArguments().getInt("type", 0);
            String tabStr = getArguments().getString("tabJson");
            if (!TextUtils.isEmpty(tabStr)) {
                tabItemModel = com.alibaba.fastjson.JSON.parseObject(tabStr, TabItemModel.class);
                // Any type other than 0 or 1 stores neither uuid, and tapping add_tx then does
                // nothing.
                if (type == 0) {
                    customerUUid = tabItemModel.getExtData();
                    if (customerUUid == null) {
                        customerUUid = "";
                    }
                } else if (type == 1) {
                    contractUuid = tabItemModel.getExtData();
                }
            }

        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        bfm_rv = (RecyclerView) rootView.findViewById(R.id.bfm_rv);
        add_tx = (TextView) rootView.findViewById(R.id.add_tx);
        add_tx.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        bfm_rv.setLayoutManager(linearLayoutManager);
        adapter = new ProductAdapter(getActivity());
        bfm_rv.setAdapter(adapter);
        bfm_rv.addItemDecoration(new LineItemDecoration(mContext));
    }

    private void initData() {
        // An empty jsonStr gives an empty array and leaves the list's visibility as the layout set
        // it. A JSON array that parses to no items hides the list.
        if (TextUtils.isEmpty(jsonStr)) {
            goodArray = new com.alibaba.fastjson.JSONArray();
        } else {
            goodArray = com.alibaba.fastjson.JSON.parseArray(jsonStr);
            if (goodArray == null || goodArray.size() == 0) {
                bfm_rv.setVisibility(View.GONE);
            } else {
                bfm_rv.setVisibility(View.VISIBLE);
                adapter.setData(goodArray);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage eventMessage) {
        final int transKey = eventMessage.getKey();
        final int i_value = eventMessage.getIntValue();
        final String s_value = eventMessage.getStringValue();
        switch (transKey) {
            case RequestCodes.CODE_20190304:
                // A customer selection: the id comes from customer_id, or from id when customer_id
                // is absent. For example, with customerUUid "A", a message {"id":"B"} clears the
                // items and stores "B", while {"id":"A"} keeps them.
                com.alibaba.fastjson.JSONObject goodobj = com.alibaba.fastjson.JSON.parseObject(s_value);
                if (goodobj.containsKey("customer_id")) {

                    String tid = goodobj.getString("customer_id");
                    if (!customerUUid.equals(tid)) {
                        // Cleared so that a later initData cannot bring back the previous
                        // customer's items.
                        jsonStr = null;
                        // Before lazyLoad the array is still null, so only the uuid is updated.
                        if (goodArray != null) {
                            goodArray.clear();
                            reData();
                        }
                    }
                    customerUUid = tid;
                } else if (goodobj.containsKey("id")) {
                    String tid = goodobj.getString("id");
                    if (!customerUUid.equals(tid)) {
                        jsonStr = null;
                        if (goodArray != null) {
                            goodArray.clear();
                            reData();
                        }
                    }
                    customerUUid = tid;
                }
                break;
            case RequestCodes.CODE_2019051402:
                // Items picked elsewhere are appended as they arrive, with no check for items
                // already in the list. A null or empty array is ignored.
                com.alibaba.fastjson.JSONArray s_array = com.alibaba.fastjson.JSON.parseArray(s_value);
                if (s_array == null || s_array.size() == 0) return;
                goodArray.addAll(s_array);
                reData();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the list only when it has items, then rebinds the whole array.
     */
    private void reData() {
        if (goodArray == null || goodArray.size() == 0) {
            bfm_rv.setVisibility(View.GONE);
        } else {
            bfm_rv.setVisibility(View.VISIBLE);
            adapter.setData(goodArray);
            adapter.notifyDataSetChanged();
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

    public com.alibaba.fastjson.JSONObject getResult() {
        // Returns null, not an empty array, when there are no items. Otherwise it returns
        // {"product_info": goodArray}, which holds the live array, so later changes show through.
        if (goodArray == null || goodArray.size() == 0) {
            return null;
        }
        com.alibaba.fastjson.JSONObject resultObj = new com.alibaba.fastjson.JSONObject();
        resultObj.put("product_info", goodArray);
        return resultObj;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        final int id = v.getId();
        if (id == R.id.add_tx) {
            // Each mode needs its own uuid before the picker opens. In customer mode that means a
            // customer must be chosen first.
            if (TextUtils.isEmpty(customerUUid) && type == 0) {
                ToastUtils.showToast(mContext, "请先选择客户！");
                return;
            }
            if (TextUtils.isEmpty(contractUuid) && type == 1) {
                ToastUtils.showToast(mContext, "合同号丢失，请重试！");
                return;
            }
            if (type == 0) {
                WorkCustomerListActivity.goTo(mContext, customerUUid, 0);
            } else if (type == 1) {
                // Contract mode passes the contract uuid with an extra trailing argument of 1.
                WorkCustomerListActivity.goTo(mContext, contractUuid, 0,1);
            }
        }
    }
}
