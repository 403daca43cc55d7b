/*
 * Edits one entry of the cost-income detail list on a RecyclerView form driven by config, and
 * posts the edited JSON back over EventBus. start passes the entry JSON, extra cost-name values
 * and the entry's list index. onCreate builds the form from "config_cost_income_detail_edit" and a
 * save bar. SaveClickListener calls save, which reads the views over the entry JSON, formats
 * payment_amount and posts CODE_2019110601 with the index for a subscriber to apply. While the
 * screen is open, a CODE_2019111509 event refills its first row.
 */
package com.melmetro.uservices.mvp.cost_income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CostIncomeAddEditActivity extends BaseActivity {

    private ToolbarHelper toolbarHelper;
    private RecyclerView recyclerView;
    private BFMViewAdapter adapter;
    private LinearLayout bottomLayout;
    private String title;
    private String jsonStr;
    /**
     * Holds -1 when the extra is missing. It is passed back unchanged in the event posted by save.
     */
    private int index;
    private String costNameValues;
    // 模块id
    private String moduleName = "cost_income";

    private String configId = "config_cost_income_detail_edit";
    /**
     * Both ids are fixed and non-empty, so onCreate takes the branch that adds the divider and the
     * save bar.
     */
    private String bottomConfigId = "config_cost_income_detail_edit_save_bottom";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("详情");
        this.toolbarHelper = toolbarHelper;
    }

    public static void start(Context context, String title, int index, String jsonStr, String costNameValues) {
        Intent intent = new Intent(context, CostIncomeAddEditActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("costNameValues", costNameValues);
        intent.putExtra("title", title);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        title = getIntent().getStringExtra("title");
        costNameValues = getIntent().getStringExtra("costNameValues");
        jsonStr = getIntent().getStringExtra("jsonStr");
        index = getIntent().getIntExtra("index", -1);
        recyclerView = (RecyclerView) findViewById(R.id.bfm_rv);
        bottomLayout = findViewById(R.id.bottom_lv);
        // An empty title keeps the default set in initToolbar.
        if (!TextUtils.isEmpty(title)) {
            toolbarHelper.setTitle(title);
        }
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(adapter);
        initViewData();
        if (TextUtils.isEmpty(bottomConfigId)) {
            // -1 as an ARGB int is opaque white.
            findViewById(R.id.work_product_rv).setBackgroundColor(-1);
        } else {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
            initBottomView();
        }
    }

    private void initViewData() {
        String result = StringUtils.getConfigJson(mContext, moduleName, configId);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        Gson parser = new Gson();
        BFMViewModelGroup viewModelGroup = parser.fromJson(result, BFMViewModelGroup.class);
        adapter.setModels(viewModelGroup.getData());
        // Placeholder so JSON.parseObject gets a non-empty object string.
        if (TextUtils.isEmpty(jsonStr)) jsonStr = "{\"a\":\"a\"}";
        JSONObject json = JSON.parseObject(jsonStr);
        JSONObject costNameValuesJson = JSON.parseObject(costNameValues);
        // Cost-name values overwrite keys of the same name in the entry, and only for the form's
        // source.
        if(json != null && costNameValuesJson != null){
            json.putAll(costNameValuesJson);
        }

        String total_amount = json.getString("total_amount");
        // maxReceivables is total_amount as a double, e.g. "150" gives 150.0, and this_amount is
        // preset to that value formatted.
        double maxReceivables = StringUtils.toDouble(total_amount);
        json.put("maxReceivables", maxReceivables);
        json.put("this_amount", StringUtils.formatMoney(maxReceivables));
        // Only the adapter sees the merged and enriched JSON; jsonStr keeps the original entry,
        // which save starts from.
        adapter.setSourceJson(json.toJSONString());
        adapter.notifyDataSetChanged();
    }

    private void initBottomView() {
        String bottomResult = StringUtils.getConfigJson(mContext, moduleName, bottomConfigId);
        if (TextUtils.isEmpty(bottomResult)) {
            return;
        }
        DBUIConfigEntity dbEntity = JSON.parseObject(bottomResult, DBUIConfigEntity.class);
        if (dbEntity.getConfig_type() == 1) {
            bottomResult = JSON.toJSONString(dbEntity.getData());
        }
        // The bar is always BFMBottomView2, whatever type the config gives, and its clicks go to
        // SaveClickListener.
        BFMBottomView2 bottomView = new BFMBottomView2(this);
        bottomView.setBottom_lv(bottomLayout);
        BFMViewModel model = JSON.parseObject(bottomResult, BFMViewModel.class);
        bottomView.setDatas(model, null);
        bottomView.setClickLs(new SaveClickListener(this));
        bottomLayout.addView(bottomView);
    }

    /**
     * Package-private so SaveClickListener can call it. It starts from the original entry JSON and
     * lays the values read from the created views over it. A null from applyViews aborts the save
     * and keeps the screen open.
     */
    final void save() {
        JSONObject json = JSON.parseObject(jsonStr);
        json = BFMViewHelper.applyViews(mContext, json, adapter.getCreatedViews());
        if(json == null){
            return;
        }
        // Turned into a double and then formatted, so the posted amount always goes through
        // formatMoney.
        String payment_amount = StringUtils.formatMoney(StringUtils.toDouble(json.getString("payment_amount")));
        json.put("payment_amount", payment_amount);
        KLog.b(JSON.toJSONString(json));
        // Carries the index from start so the subscriber knows which entry to replace; finish
        // follows only after the post.
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019110601, index, json.toJSONString()));
        finish();
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(final EventMessage event) {
        int evKey = event.getKey();
        String value = event.getStringValue();
        switch (evKey) {
            case RequestCodes.CODE_2019111509:
                // The event carries the cost type list posted by TypeListCallback and redraws row
                // 0 with it. This needs at least one created view, or get(0) throws.
                BFMBaseView view = adapter.getCreatedViews().get(0);
                BFMViewModel viewModel = adapter.getModels().get(0);
                view.setDatas(viewModel, value);
                break;
        }
    }

    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
