/*
 * Hosts SupplierListFragment and gives it the jsonData extra as page parameters plus the isGoBack
 * flag, which is false when absent. The three launchers differ in their extras. goTo passes only
 * page data, and goToWithBack adds the flag. goToForResult also puts tab data under jsonStr and
 * starts the screen with request code 4001. A child result with result code 4002 closes this
 * screen too.
 */
package com.melmetro.uservices.mvp.supplier.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;

public class SupplierListActivity extends BaseActivity {

  @Override
  protected int getContentViewId() {
    return R.layout.activity_work_list;
  }

  @Override
  protected void initToolbar(ToolbarHelper toolbarHelper) {
    toolbarHelper.setTitle("供货商");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String pageParam = getIntent().getStringExtra("jsonData");
    boolean isTopic = getIntent().getBooleanExtra("isGoBack", false);
    getSupportFragmentManager()
        .beginTransaction()
        .add(R.id.fv, SupplierListFragment.newInstanceWithBack(pageParam, isTopic))
        .commit();
  }

  public static void goTo(Context context, String pageParams) {
    Intent intent = new Intent(context, SupplierListActivity.class);
    intent.putExtra("jsonData", pageParams);
    context.startActivity(intent);
  }

  public static void goToWithBack(Context context, String pageParams, boolean isGoBack) {
    Intent intent = new Intent(context, SupplierListActivity.class);
    intent.putExtra("jsonData", pageParams);
    intent.putExtra("isGoBack", isGoBack);
    context.startActivity(intent);
  }

  public static void goToForResult(Activity context, String tabParams, String pageParams, boolean isGoBack) {
    Intent intent = new Intent(context, SupplierListActivity.class);
    intent.putExtra("jsonStr", tabParams);
    intent.putExtra("jsonData", pageParams);
    intent.putExtra("isGoBack", isGoBack);
    // The caller receives 4001 as the request code in its own onActivityResult.
    context.startActivityForResult(intent, 4001);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The request code is not checked, so any child activity returning 4002 closes this screen as
    // well.
    if (resultCode == 4002) {
      finish();
      return;
    }

  }


}
