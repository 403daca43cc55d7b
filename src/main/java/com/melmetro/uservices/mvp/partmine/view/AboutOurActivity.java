/*
 * Shows the about screen: a version label prefixed by server mode, a date derived from the version
 * code, a protocol row and a version row. onCreate registers with EventBus before building the
 * views, and onDestroy unregisters. CODE_37008 string messages are handed to
 * AboutOurPresenter.showDownloadProgress. Tapping the version row calls fetchLatestVersion on that
 * presenter, whose answer comes back through showVersionUpdate. In non-release builds, tapping the
 * image opens a dialog that shows the server address and the upload mode.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.partmine.model.VersionUpdateMode;
import com.melmetro.uservices.mvp.partmine.presenter.AboutOurPresenter;
import com.melmetro.uservices.mvp.partmine.presenter.AppSetPresenter;
import com.melmetro.uservices.mvp.partmine.view.callback.VersionUpdateView;
import com.melmetro.uservices.upload.ImageSyncManager;
import com.melmetro.uservices.util.DateUtils;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.webview.WebViewJsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutOurActivity extends BaseActivity implements VersionUpdateView {
    private AppSetPresenter appSetPresenter;
    private TextView versionText, protocolText;
    private View protocolLayout, versionLayout;
    private View imageView;

    /**
     * This is created at the end of initView, after registration, which is why eventBusTransMsg
     * checks it for null.
     */
    private AboutOurPresenter versionUpdateHelper;
    private MaterialDialog dialog;
    private int position;
    private String message;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_about_our;
    }


    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(getString(R.string.app_set_about_our));
    }

    /**
     * Delivery is on the main thread, so the presenter can update views. Because the subscription
     * is non-sticky, only messages posted while this activity is registered arrive.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int transKey = msg.getKey();
        String s_value = msg.getStringValue();
        switch (transKey) {
            case RequestCodes.CODE_37008: {

                // Empty or null values are dropped before they reach the presenter.
                if (TextUtils.isEmpty(s_value)) {
                    return;
                }
                if (versionUpdateHelper == null) {
                    return;
                }

                versionUpdateHelper.showDownloadProgress(s_value);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        initView();
    }

    private void initEventBus() {
        // The isRegistered check matters because EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate, so events stop once the screen is gone.
        EventBus.getDefault().unregister(this);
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
        //初始化
        imageView = findViewById(R.id.about_our_imgv);
        versionText = (TextView) findViewById(R.id.about_out_version);
        protocolText = (TextView) findViewById(R.id.about_out_protocol);
        protocolLayout = findViewById(R.id.about_our_protocol_layout);
        versionLayout = findViewById(R.id.about_our_version_layout);
        versionText = (TextView) this.findViewById(R.id.about_out_version);

        String name = "";

        String appVersionName = SoftApplication.instance.getVersionName();
        int appVersionCode = SoftApplication.instance.getVersionCode();

        String custom = AppConstants.baseUrl;
        // The prefix comes from the server settings. A non-empty baseUrl gives "自定义", an empty
        // baseUrl on the release server gives no prefix, and otherwise the prefix is "测试". For
        // example, a test build with versionName 2.1.0 shows "测试V2.1.0".
        if (TextUtils.isEmpty(custom)) {
            if (AppConstants.useReleaseServer) {
                name = "";
            } else {
                name = "测试";
            }
        } else {
            name = "自定义";
        }

        versionText.setText(name + "V" + appVersionName);
        // The integer version code is passed to DateUtils.formatDate, and the formatted result
        // fills the protocol text view.
        String changetimetype = DateUtils.formatDate(appVersionCode);
        protocolText.setText(changetimetype);

        // All three views route to this activity's onClick, which switches on the view id.
        versionLayout.setOnClickListener(this);
        protocolLayout.setOnClickListener(this);
        imageView.setOnClickListener(this);
        appSetPresenter = new AppSetPresenter();

        versionUpdateHelper = new AboutOurPresenter(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // Shared tab and toolbar ids map to openMainTab indices: 0 for home, 1 for work, 2 for
            // mine.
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
            case R.id.about_our_imgv: {
                // On the release server the diagnostic dialog never opens.
                if (AppConstants.useReleaseServer) {
                    return;
                }
                String url;
                // When baseUrl is empty, the fixed default address is shown instead.
                if (TextUtils.isEmpty(AppConstants.baseUrl)) {
                    url = "http://203.0.113.10:10025/v24/";
                } else {
                    url = AppConstants.baseUrl;
                }
                new MaterialDialog.Builder(this)
                        .content((CharSequence) ("服务器：\n" + url + "\n上传策略：\n" + (ImageSyncManager.syncEnabled ? "自动" : "手动")))
                        .items(new String[]{"手动上传", "自动上传"})
                        .itemsCallbackSingleChoice(-1, new AboutOurItemClickListener(this)).show();
                break;
            }
            case R.id.about_our_protocol_layout:
                Intent intent = new Intent(mContext, WebViewJsActivity.class);
                intent.putExtra("title", getString(R.string.about_out_protocol));
                // The agreement is a bundled asset page, loaded by WebViewJsActivity from the
                // "loadUrl" extra.
                intent.putExtra("loadUrl", "file:///android_asset/modifyRanges/Agreement.html");
                startActivity(intent);

                break;
            case R.id.about_our_version_layout:
                // The reply arrives asynchronously in showVersionUpdate.
                versionUpdateHelper.fetchLatestVersion(mContext);
                break;
        }
    }

    @Override
    public void showVersionUpdate(boolean isSuccess, String msg, VersionUpdateMode data) {
        // On failure the message is toasted. On success with data, a server version_number at or
        // below the installed code toasts "already latest". A higher number, or null data,
        // triggers nothing in this method.
        if (!isSuccess) {
            ToastUtils.showToast(mContext, msg);
        } else if (data != null) {
            long version_number = data.getVersion_number();
            if (version_number <= SoftApplication.instance.getVersionCode()) {  //不需要更新
                ToastUtils.showToast(mContext, mContext.getString(R.string.about_out_protocol_last));
            }
        }
    }


}
