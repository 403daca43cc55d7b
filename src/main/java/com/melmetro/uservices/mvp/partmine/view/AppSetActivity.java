/*
 * initView wires every row to onClick and shows the saved image quality label, then initData
 * creates the presenter. Most taps go to AppSetPresenter; the help and shake rows start their
 * activities directly, and the image row opens a single-choice dialog backed by
 * AppSetImageSizeListener and AppSetEmptyListener. A result code of 1002, which FontSetActivity
 * sets on save, closes this screen.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.partmine.presenter.AppSetPresenter;
import com.melmetro.uservices.mvp.partmine.view.callback.AppSetView;
import com.melmetro.uservices.mvp.work.ui.ShakeActivity;

/**
 * Settings screen; most rows pass the tap to AppSetPresenter, and the presenter reports back
 * through AppSetView.
 */
public class AppSetActivity extends BaseActivity implements AppSetView {
    private View passwordLayout, feedbackLayout, connectLayout, aboutLayout;
    private AppSetPresenter appSetPresenter;
    private TextView exitLoginView;
    /**
     * These two fields are package-private, so same-package helpers such as the dialog listeners
     * can reach them. imageSizeIndex also seeds the dialog's initial selection.
     */
    TextView imageSizeText;
    int imageSizeIndex = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_app_set;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(getString(R.string.main_fragment_set));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: appSetPresenter stays null until initData runs, so both calls must
        // finish in onCreate before any click is handled.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    private void initData() {
        appSetPresenter = new AppSetPresenter(this);
    }

    private void initView() {
        imageSizeText = (TextView) this.findViewById(R.id.set_image_tx);
        passwordLayout = findViewById(R.id.app_set_password_layout);
        feedbackLayout = findViewById(R.id.app_set_feedback_layout);
        connectLayout = findViewById(R.id.app_set_connect_layout);
        aboutLayout = findViewById(R.id.app_set_about_layout);
        exitLoginView = (TextView) findViewById(R.id.app_set_exit_login);

        findViewById(R.id.yyy_layout).setOnClickListener(this);
        findViewById(R.id.font_layout).setOnClickListener(this);
        findViewById(R.id.app_set_help_layout).setOnClickListener(this);

        passwordLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        connectLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        exitLoginView.setOnClickListener(this);
        findViewById(R.id.app_set_image_layout).setOnClickListener(this);

        // The font row keeps its click listener but is hidden, so FontSetActivity cannot be
        // reached from this screen unless the row is shown again.
        findViewById(R.id.font_layout).setVisibility(View.GONE);


        // The index must stay within AppConstants.imageQualityLabels, or the next line throws; 1 is
        // both the default and the dialog's initial selection.
        imageSizeIndex = SPUtils.getInstance().getInt("IMAGE_SIZE_KEYNAME", 1);
        imageSizeText.setText("" + AppConstants.imageQualityLabels[imageSizeIndex]);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.font_layout:
                // FontSetActivity starts with request code 1001 and returns 1002 when the user
                // saves.
                FontSetActivity.startForResult(mActivity);

                break;
            case R.id.app_set_password_layout:
                appSetPresenter.openModifyPassword(mContext);
                break;
            case R.id.app_set_help_layout: {
                Intent intent = new Intent(this, AppHelpActivity.class);
                this.startActivity(intent);
                break;
            }
            case R.id.app_set_feedback_layout:
                appSetPresenter.openFeedback(mContext);
                break;
            case R.id.app_set_connect_layout:
                appSetPresenter.openContactUs(mContext);
                break;
            case R.id.app_set_about_layout:
                appSetPresenter.openAboutUs(mContext);
                break;

            case R.id.app_set_exit_login:
                // The outcome of the logout request comes back through showLogoutResult.
                appSetPresenter.requestLogout(mContext);
                break;
            case R.id.yyy_layout: {
                Intent shakeIntent = new Intent(this, ShakeActivity.class);
                this.startActivity(shakeIntent);
                break;
            }
            case R.id.app_set_image_layout: {

                new MaterialDialog.Builder(mActivity)

                        .title("上传图片质量")
                        .items(AppConstants.imageQualityLabels)
                        .itemsCallbackSingleChoice(imageSizeIndex, new AppSetImageSizeListener(this))
                        .positiveText("确认")
                        .onPositive(new AppSetEmptyListener(this))
                        .build()
                        .show();
                break;
            }
        }
    }

    @Override
    public void showFeedbackResult(boolean isSuccess) {

    }

    @Override
    public void showPasswordResult(boolean isSuccess) {

    }

    @Override
    public void showLogoutResult(boolean isSuccess) {
        // Only a successful callback continues to logoutToLogin.
        if (isSuccess) {
            // Any other result leaves the user on this screen.
            appSetPresenter.logoutToLogin(mContext);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code. Any child that finishes with 1002
        // closes settings, for example FontSetActivity after a save.
        if (resultCode == 1002) {
            finish();
        }
    }

    /**
     * Builds a plain intent with no extras or flags and starts it from the given context.
     */
    public static void goTo(Context context) {
        Intent intent = new Intent(context, AppSetActivity.class);
        context.startActivity(intent);
    }
}
