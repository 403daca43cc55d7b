/*
 * Contact screen that shows a fixed phone number and dials it through CallUtils when its row is
 * tapped. Shared tab and toolbar ids are also handled: taps go to AppSetPresenter.openMainTab or
 * to the overflow popup.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.partmine.presenter.AppSetPresenter;
import com.melmetro.uservices.util.CallUtils;

public class ConnectOurActivity extends BaseActivity {
    private View telLayout;
    private TextView telText;
    private AppSetPresenter appSetPresenter;
    private String telephone;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_connect_our;
    }


    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(getString(R.string.app_set_connect_our));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    private void initView() {
        telLayout = findViewById(R.id.connect_our_tel_layout);
        telText = (TextView) findViewById(R.id.connect_our_tel);


        telLayout.setOnClickListener(this);
        // The displayed number and the one dialed in onClick are separate literals, so both must
        // change together.
        telText.setText("01055501234");

        // This presenter is built without a view callback and is used only for tab navigation.
        appSetPresenter = new AppSetPresenter();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.connect_our_tel_layout:

                // The call goes to the same literal number that is shown in telText.
                CallUtils.call("01055501234", mContext);

                break;
            // Tab indices are 0 for home, 1 for work and 2 for mine.
            case R.id.ll_item_home:
                appSetPresenter.openMainTab(mContext, 0);
                break;
            case R.id.ll_item_mine:
                appSetPresenter.openMainTab(mContext, 2);
                break;
            case R.id.ll_item_work:
                appSetPresenter.openMainTab(mContext, 1);
                break;
            case R.id.toolbar_right_icon:
                popUpMyOverflow();
                break;
        }
    }


}
