/*
 * Entry screen that hosts CostShareListFragment and passes it the jsonData and isGoBack extras.
 * The three launchers differ only in their extras and in whether a result is awaited. goForResult
 * starts the screen with request code 4001, and a child that returns result code 4002 closes this
 * screen as well.
 */
package com.melmetro.uservices.mvp.costShare.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;

/*
   费用分摊列表入口
 */

public class CostShareListActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_list;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("费用分摊");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // jsonData is null when the caller passed none, and isGoBack defaults to false.
        String jsonData = getIntent().getStringExtra("jsonData");
        boolean isGoBack = getIntent().getBooleanExtra("isGoBack", false);

        // A restored list fragment is kept; a second one is not added over it.
        if (getSupportFragmentManager().findFragmentById(R.id.fv) != null) return;
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fv, CostShareListFragment.newInstanceGoBack(jsonData, isGoBack))
                .commit();
    }

    /**
     * Same as goToWithBack with isGoBack false, since onCreate reads a missing flag as false.
     */
    public static void goTo(Context context, String jsonData) {
        Intent intent = new Intent(context, CostShareListActivity.class);
        intent.putExtra("jsonData", jsonData);
        context.startActivity(intent);
    }

    public static void goToWithBack(Context context, String jsonData, boolean isGoBack) {
        Intent intent = new Intent(context, CostShareListActivity.class);
        intent.putExtra("jsonData", jsonData);
        intent.putExtra("isGoBack", isGoBack);
        context.startActivity(intent);
    }

    /**
     * The jsonTab argument is carried under the jsonStr key.
     */
    public static void goForResult(Activity context, String jsonTab, String jsonData, boolean isGoBack) {
        Intent intent = new Intent(context, CostShareListActivity.class);
        intent.putExtra("jsonStr", jsonTab);
        intent.putExtra("jsonData", jsonData);
        intent.putExtra("isGoBack", isGoBack);
        context.startActivityForResult(intent, 4001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child that finishes with 4002 makes this screen finish too, whatever the request
        // code was.
        if (resultCode == 4002) {
            finish();
        }
    }
}
