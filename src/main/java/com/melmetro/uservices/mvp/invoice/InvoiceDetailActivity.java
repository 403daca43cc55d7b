package com.melmetro.uservices.mvp.invoice;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Detail screen for one invoice, loaded by uuid; its tabs come from the "invoice" config named by
 * configId and read their rows from infoEntity.
 */
public class InvoiceDetailActivity extends BaseActivity {
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private View emptyView, dataView;
    private String uuid;
    private String configId;
    JSONObject infoEntity;
    private Map<String, Object> exMap = new HashMap<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer_info;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("发票详情");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_tab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        dataView = findViewById(R.id.data_rv);
        emptyView = findViewById(R.id.empty_view);
        ((ImageView) findViewById(R.id.item_empty_image)).setImageResource(R.drawable.icon_new_not_data);
        ((TextView) findViewById(R.id.item_empty_msg)).setText("暂无数据");
        findViewById(R.id.bottom_lv).setVisibility(View.GONE);
        uuid = getIntent().getStringExtra("uuid");
        configId = getIntent().getStringExtra("configId");
        getData();
    }

    private void getData() {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        DBNetReqModel reqModel = new DBNetReqModel().setAction("detail").setUrlPath("invoice/main");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uuid", uuid);
        RequestQueue.sendRequestWithCallback(mContext, reqModel, jsonObject, new InvoiceInfoCallback(this));
    }

    /**
     * Shows the loaded record; the tabs are built once, from the config, after the first load.
     */
    final void initViewData() {
        if (infoEntity == null) {
            emptyView.setVisibility(View.VISIBLE);
            dataView.setVisibility(View.GONE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        dataView.setVisibility(View.VISIBLE);
        if (viewPager.getAdapter() != null) {
            return;
        }
        String data = StringUtils.getConfigJson(this, "invoice", configId);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JSONArray jsonArray = JSON.parseObject(data).getJSONArray("data");
        List<TabItemModel> tabItems = JSON.parseArray(jsonArray.toJSONString(), TabItemModel.class);
        InvoicePagerAdapter pagerAdapter = new InvoicePagerAdapter(getSupportFragmentManager(), tabItems, this);
        pagerAdapter.setWorkNo(uuid);
        viewPager.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new TabNavigatorAdapter(tabItems, viewPager));
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public JSONObject getInfoEntity() {
        return infoEntity;
    }

    public Map<String, Object> getExMap() {
        return exMap;
    }
}
