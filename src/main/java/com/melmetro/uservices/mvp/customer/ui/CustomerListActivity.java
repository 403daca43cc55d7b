/*
 * Hosts a CustomerListFragment built from the launch extras: jsonStr holds a TabItemModel as JSON,
 * jsonData is passed through as a plain string, and isGoBack defaults to false. Callers can open
 * it for request code 4001, and it closes itself when a child returns result code 4002.
 */
package com.melmetro.uservices.mvp.customer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.work.model.TabItemModel;

import com.alibaba.fastjson.JSON;

/**
 * 描述	: 客户列表界面
 */

public class CustomerListActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_list;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // jsonStr is parsed into the tab model, while jsonData goes to the fragment unparsed as
        // register_from.
        String jsonData = getIntent().getStringExtra("jsonStr");
        TabItemModel tabItem = JSON.parseObject(jsonData, TabItemModel.class);
        String register_from = getIntent().getStringExtra("jsonData");
        boolean isGoBack = getIntent().getBooleanExtra("isGoBack",false);
        CustomerListFragment fragment = CustomerListFragment.newInstanceGoBack(register_from, tabItem,isGoBack);
        // On recreation the fragment manager restores the earlier fragment, so the add runs only
        // on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fv, fragment).commit();
        }
    }

    public static void goTo(Context context, String jsonStr, String jsonData) {
        Intent intent = new Intent(context, CustomerListActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("jsonData", jsonData);
        context.startActivity(intent);
    }

    public static void goToWithBack(Context context, String jsonStr, String jsonData, boolean isGoBack) {
        Intent intent = new Intent(context, CustomerListActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("jsonData", jsonData);
        intent.putExtra("isGoBack", isGoBack);
        context.startActivity(intent);
    }

    /**
     * 以请求码4001打开列表
     */
    public static void goToForResult(Activity context, String jsonStr, String jsonData,boolean isGoBack) {
        Intent intent = new Intent(context, CustomerListActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("jsonData", jsonData);
        intent.putExtra("isGoBack", isGoBack);
        context.startActivityForResult(intent,4001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code alone decides, so a 4002 from any child closes this list without passing
        // a result back.
        switch (resultCode){
            case 4002:
                finish();
                break;
        }
    }
}
