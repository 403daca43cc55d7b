package com.melmetro.uservices.mvp.mainpage.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.login.view.LoginActivity;
import com.melmetro.uservices.mvp.partmine.view.MineFragment;
import com.melmetro.uservices.mvp.work.ui.WorkHomeFramgent;
import com.melmetro.uservices.net.request.SyncManager;
import com.melmetro.uservices.upload.UploadPresenter;
import com.melmetro.uservices.util.AlarmJobScheduler;
import com.melmetro.uservices.util.AlarmScheduler;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ShortcutHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen after login: the home, work, message and mine tabs. The quick_menu_flag extra picks
 * the tab (0 home, 1 work, 2 mine); a re-login event sends the user back to LoginActivity.
 */
public class MainActivity extends BaseActivity implements MainActions {

    private Fragment[] fragments;
    private View[] tabs;
    private ShortcutHelper shortcutHelper;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbar) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();

        tabs = new View[]{findViewById(R.id.main_tab_home), findViewById(R.id.main_tab_work),
                findViewById(R.id.main_tab_msg), findViewById(R.id.main_tab_mine)};
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        fragments = new Fragment[]{NewHomeFragment.newInstance(),
                WorkHomeFramgent.newInstance(SoftApplication.instance.getUserInfo().getType()),
                MessageFragment.newInstance(null), MineFragment.newInstance()};
        addFragment(R.id.main_fv, fragments[0], "0");
        tabs[0].setSelected(true);
        showQuickMenu(getIntent());

        // Opened from the splash with a stored user: the session is renewed first.
        UploadPresenter uploadPresenter = new UploadPresenter(this);
        if (getIntent().getBooleanExtra("isLogin", false)) {
            uploadPresenter.uploadJpushId(this);
        } else {
            SoftApplication.instance.autoLogin();
        }
        SoftApplication.instance.startLocation();
        // Before the first fix the position is 0/0; the fix uploads itself when it comes.
        if (SoftApplication.instance.getLatitude() != 0 || SoftApplication.instance.getLongitude() != 0) {
            uploadPresenter.uploadLocation(this);
        }
        SyncManager.syncPermissionConfig();

        shortcutHelper = new ShortcutHelper(this);
        shortcutHelper.refreshShortcuts();
        AlarmScheduler.scheduleDefault(this);
        if (Build.VERSION.SDK_INT >= 21) {
            AlarmJobScheduler.scheduleAlarmJob(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showQuickMenu(intent);
    }

    private void showQuickMenu(Intent intent) {
        int flag = intent.getIntExtra("quick_menu_flag", 0);
        showTab(flag == 2 ? 3 : flag);
    }

    final void showTab(int position) {
        if (position < 0 || position >= fragments.length) {
            return;
        }
        changeFragment(R.id.main_fv, fragments[position], String.valueOf(position));
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                showTab(i);
                return;
            }
        }
        super.onClick(v);
    }

    /**
     * 36870: the server ended the session (another device, or 10006); 36872, 589905: the automatic
     * login failed or was refused; 36884: the password was changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        switch (msg.getKey()) {
            case RequestCodes.CODE_36870:
                reLogin(true, false, msg.getStringValue());
                break;
            case RequestCodes.CODE_36872:
            case RequestCodes.CODE_589905:
                reLogin(false, true, null);
                break;
            case RequestCodes.CODE_36884:
                reLogin(false, false, null);
                break;
            case RequestCodes.CODE_20190523:
                shortcutHelper.refreshShortcuts();
                break;
            case RequestCodes.CODE_2097153:
                EventBus.getDefault().removeStickyEvent(msg);
                recreate();
                break;
        }
    }

    private void reLogin(boolean isQuitLogin, boolean isOutOfDate, String msgText) {
        SoftApplication.instance.logout();
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isQuitLogin", isQuitLogin);
        intent.putExtra("isOutOfDate", isOutOfDate);
        intent.putExtra("msgText", msgText);
        startActivity(intent);
        finish();
    }

    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
