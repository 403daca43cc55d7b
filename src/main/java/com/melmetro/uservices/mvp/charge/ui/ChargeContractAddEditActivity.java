/*
 * Shows a configurable detail form for one contract charge item and sends the edited values back
 * to the screen that opened it. `start` packs the item JSON, extra cost-name values, list index
 * and two config ids into the Intent, and `onCreate` reads them back. The form rows come from the
 * `charge` config named by `config_id`, filled from the item JSON merged with the cost-name
 * values. The optional bottom bar comes from `config_bottom_id` and hands clicks to
 * `ChargeContractAddEditBottomClickListener`. `save` collects the views into the item JSON, posts
 * it with the index on EventBus and closes the screen.
 */
package com.melmetro.uservices.mvp.charge.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeContractAddEditActivity extends BaseActivity {

    private String title;
    private String jsonStr;
    private String configId;
    private String costNameValues;
    /**
     * Read with a default of -1 and only passed back in the save event, so the receiver can tell
     * which list entry this result belongs to.
     */
    private int index;
    private RecyclerView recyclerView;
    private BFMViewAdapter adapter;
    private ToolbarHelper toolbarHelper;
    private LinearLayout bottomLayout;
    private String configBottomId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper helper) {
        helper.setTitle("详情");
        this.toolbarHelper = helper;
    }

    /**
     * Every argument becomes an Intent extra under a fixed key, and `onCreate` reads these same
     * keys back, so the key strings must stay in sync.
     */
    public static void start(Context context, String title, int index, String jsonStr, String costNameValues, String config_id, String config_bottom_id) {
        Intent intent = new Intent(context, ChargeContractAddEditActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("costNameValues", costNameValues);
        intent.putExtra("title", title);
        intent.putExtra("index", index);
        intent.putExtra("config_id", config_id);
        intent.putExtra("config_bottom_id", config_bottom_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens first, so events posted while the form is being built are not
        // missed; `onDestroy` undoes it.
        initEventBus();

        title = getIntent().getStringExtra("title");
        costNameValues = getIntent().getStringExtra("costNameValues");
        jsonStr = getIntent().getStringExtra("jsonStr");
        configId = getIntent().getStringExtra("config_id");
        index = getIntent().getIntExtra("index", -1);
        configBottomId = getIntent().getStringExtra("config_bottom_id");
        recyclerView = findViewById(R.id.bfm_rv);
        bottomLayout = findViewById(R.id.bottom_lv);

        // `toolbarHelper` was stored by `initToolbar`, so this replaces the default title only
        // when a non-empty title was passed.
        if (!TextUtils.isEmpty(title)) {
            toolbarHelper.setTitle(title);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter must be attached before `initViewData`, because that method loads the models
        // and source JSON into it.
        adapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(adapter);

        initViewData();

        // With no bottom config the list gets a white background and no dividers. Otherwise it
        // gets 1dp line dividers and a bottom button bar.
        if (TextUtils.isEmpty(configBottomId)) {
            findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
        } else {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
            initBottomView();
        }
    }

    /**
     * 加载数据
     */
    private void initViewData() {
        String config = StringUtils.getConfigJson(mContext, "charge", configId);
        if (TextUtils.isEmpty(config)) return;
        BFMViewModelGroup group = new Gson().fromJson(config, BFMViewModelGroup.class);
        adapter.setModels(group.getData());

        // A missing item JSON is replaced by a one-key object, so `parseObject` yields a non-null
        // object that the cost names and amounts can be added to.
        if (TextUtils.isEmpty(jsonStr)) jsonStr = "{\"a\":\"a\"}";
        JSONObject source = JSON.parseObject(jsonStr);
        JSONObject costNames = JSON.parseObject(costNameValues);
        // Cost-name keys overwrite any same-named keys already in the item JSON. If the cost-name
        // extra is missing or does not parse, the merge is skipped.
        if (source != null && costNames != null) {
            source.putAll(costNames);
        }
        // The form's cap and default come from `total_amount`. For example, `"1500"` makes
        // `maxReceivables` the parsed number, and `this_amount` the `formatMoney` text of that
        // number, so the payment field starts at the full amount.
        String amount = source.getString("total_amount");
        double maxReceivables = StringUtils.toDouble(amount);
        source.put("maxReceivables", maxReceivables);//最大可填金额
        source.put("this_amount", StringUtils.formatMoney(Double.valueOf(maxReceivables)));//本次回款金额
        adapter.setSourceJson(source.toJSONString());
        adapter.notifyDataSetChanged();
    }

    /**
     * 底部按钮
     */
    private void initBottomView() {
        String json = StringUtils.getConfigJson(mContext, "charge", configBottomId);
        if (TextUtils.isEmpty(json)) return;
        DBUIConfigEntity entity = JSON.parseObject(json, DBUIConfigEntity.class);
        // For `config_type` 1 the view model is nested in the entity's `data`, so it is
        // re-serialized and parsed on its own. Any other type parses the whole config string as
        // the model.
        if (entity.getConfig_type() == 1) json = JSON.toJSONString(entity.getData());

        BFMBottomView2 bottomView = new BFMBottomView2(this);
        bottomView.setBottom_lv(bottomLayout);
        BFMViewModel model = JSON.parseObject(json, BFMViewModel.class);
        bottomView.setDatas(model, null);
        // `save` is package-private, so a listener in this package can invoke it.
        bottomView.setClickLs(new ChargeContractAddEditBottomClickListener(this));
        bottomLayout.addView(bottomView);
    }

    /**
     * 保存
     */
    final void save() {
        // Starts from `jsonStr`, which holds the item as received (or the placeholder), not the
        // merged display object that was built for the adapter.
        JSONObject sourceObj = JSON.parseObject(jsonStr);
        sourceObj = BFMViewHelper.applyViews(mContext, sourceObj, adapter.getCreatedViews());
        if (sourceObj == null) return;
        KLog.b(JSON.toJSONString(sourceObj));
        // The receiver gets the index as the key's companion value and the full edited JSON as a
        // string. The activity then finishes, so the result is delivered exactly once per save.
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019110601, index, sourceObj.toJSONString()));
        finish();
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage message) {
        int key = message.getKey();
        String str = message.getStringValue();
        switch (key) {
            case RequestCodes.CODE_2019111509:
                // Assumes the adapter has already created at least one view and has one model. The
                // incoming string is pushed into the first form row only.
                BFMBaseView mBFMBaseView = adapter.getCreatedViews().get(0);
                mBFMBaseView.setDatas(adapter.getModels().get(0), str);
                break;

        }
    }

    private void initEventBus() {
        // Guards against double registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `onCreate`, so a destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
