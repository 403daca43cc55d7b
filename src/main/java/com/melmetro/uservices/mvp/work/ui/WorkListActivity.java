package com.melmetro.uservices.mvp.work.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;

/**
 * Work order list on its own screen (home grid entry and app shortcut): hosts WorkHomeFramgent,
 * which brings its own toolbar.
 */
public class WorkListActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_list;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity already has the restored fragment in R.id.fv, so adding it again
        // would stack a second copy on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fv) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fv, WorkHomeFramgent.newInstance(SoftApplication.instance.getUserInfo().getType()))
                    .commit();
        }
    }

    public static void goTo(Context context) {
        // No NEW_TASK flag is added, so context should be an activity.
        context.startActivity(new Intent(context, WorkListActivity.class));
    }
}
