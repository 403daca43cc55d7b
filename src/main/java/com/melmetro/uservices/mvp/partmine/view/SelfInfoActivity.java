package com.melmetro.uservices.mvp.partmine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Personal info from the mine tab: the logged-in user, with the account form (MeInfoActivity) and
 * the identity check (IdentifyInfoActivity) one tap away.
 */
public class SelfInfoActivity extends BaseActivity {

    private TextView nameText;
    private TextView phoneText;
    private TextView companyText;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_self_info;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbar) {
        toolbar.setTitle("个人信息");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nameText = findViewById(R.id.self_name_tx);
        phoneText = findViewById(R.id.self_phone_tx);
        companyText = findViewById(R.id.self_company_tx);
        findViewById(R.id.self_account_rv).setOnClickListener(this);
        findViewById(R.id.self_identify_rv).setOnClickListener(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showUserInfo();
    }

    private void showUserInfo() {
        UserInfo userInfo = SoftApplication.instance.getUserInfo();
        if (userInfo == null) {
            return;
        }
        nameText.setText(userInfo.getName());
        phoneText.setText(userInfo.getMobile());
        companyText.setText(userInfo.getCompany_name());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.self_account_rv) {
            startActivity(new Intent(mContext, MeInfoActivity.class));
        } else if (v.getId() == R.id.self_identify_rv) {
            startActivity(new Intent(mContext, IdentifyInfoActivity.class));
        } else {
            super.onClick(v);
        }
    }

    /**
     * 20190628: MeInfoActivity saved the account form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        if (msg.getKey() == RequestCodes.CODE_20190628) {
            showUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
