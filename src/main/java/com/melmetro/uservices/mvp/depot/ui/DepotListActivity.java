/*
 * Hosts one DepotListFragment built from intent extras: "jsonStr" is parsed into a TabItemModel,
 * "jsonData" is passed on unparsed, and "isGoBack" defaults to false. The three static starters
 * differ only in whether isGoBack is set and whether a result is requested (request code 4001). A
 * result code of 4002 from a screen started here closes this activity too.
 */
package com.melmetro.uservices.mvp.depot.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.work.model.TabItemModel;

import com.alibaba.fastjson.JSON;

public class DepotListActivity extends BaseActivity {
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
        String tabModel = getIntent().getStringExtra("jsonStr");
        // jsonStr must hold a TabItemModel JSON, and it is parsed before the fragment is created.
        TabItemModel itemModel = JSON.parseObject(tabModel, TabItemModel.class);
        String jsonData = getIntent().getStringExtra("jsonData");
        boolean isGoBack = getIntent().getBooleanExtra("isGoBack", false);


        // The fragment goes into R.id.fv and gets the raw jsonData, the parsed tab item and the
        // isGoBack flag.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fv, DepotListFragment.newInstanceWithBack(jsonData, itemModel, isGoBack))
                .commit();

    }

    /**
     * 打开页面
     *
     * @param context
     */
    public static void goTo(Context context, String tabModel, String jsonData) {
        Intent intent = new Intent(context, DepotListActivity.class);
        intent.putExtra("jsonStr", tabModel);
        intent.putExtra("jsonData", jsonData);
        context.startActivity(intent);
    }

    public static void goToWithBack(Context context, String tabModel, String jsonData, boolean isGoBack) {
        Intent intent = new Intent(context, DepotListActivity.class);
        intent.putExtra("jsonStr", tabModel);
        intent.putExtra("jsonData", jsonData);
        intent.putExtra("isGoBack", isGoBack);
        context.startActivity(intent);
    }

    /**
     * Needs an Activity because it starts with startActivityForResult using request code 4001.
     */
    public static void goToForResult(Activity context, String tabModel, String jsonData, boolean isGoBack) {
        Intent intent = new Intent(context, DepotListActivity.class);
        intent.putExtra("jsonStr", tabModel);
        intent.putExtra("jsonData", jsonData);
        intent.putExtra("isGoBack", isGoBack);
        context.startActivityForResult(intent, 4001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 4002 is handled, whatever the request code, and it finishes this
        // screen.
        switch (resultCode) {
            case 4002:
                this.finish();
                break;
        }
    }
}
