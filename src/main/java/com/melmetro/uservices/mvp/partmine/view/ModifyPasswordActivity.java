/*
 * Screen for changing the login password. Its three inputs and confirm button pass the trimmed
 * old, new and confirmation texts to AppSetPresenter.modifyPassword. The presenter replies through
 * AppSetView, and only showPasswordResult acts here: on success it shows a toast and posts an
 * EventBus message carrying RequestCodes.CODE_36884 for its subscribers. The same onClick also
 * routes the toolbar overflow and bottom-tab ids to popUpMyOverflow and the presenter's
 * openMainTab.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.partmine.presenter.AppSetPresenter;
import com.melmetro.uservices.mvp.partmine.view.callback.AppSetView;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改密码界面
 */
public class ModifyPasswordActivity extends BaseActivity implements AppSetView {

    private EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    private Button confirmButton;
    /**
     * Created in initData after initView. A click cannot be delivered before onCreate returns, so
     * the presenter is set before onClick can use it.
     */
    private AppSetPresenter presenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(getString(R.string.app_set_modify_password));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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
        presenter = new AppSetPresenter(this);
    }

    private void initView() {
        oldPasswordInput = (EditText) findViewById(R.id.modify_et_old_psw);
        newPasswordInput = (EditText) findViewById(R.id.modify_et_new_psw);
        confirmPasswordInput = (EditText) findViewById(R.id.modify_et_confirm);
        confirmButton = (Button) findViewById(R.id.modify_btn_confirm);
        // Only the confirm button is registered here; the other ids handled in onClick reach it
        // through BaseActivity's views.
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.toolbar_right_icon:
                popUpMyOverflow();
                break;
            case R.id.ll_item_home:
                // Tab indexes are 0 for home, 1 for work and 2 for mine, matching the item ids.
                presenter.openMainTab(mContext,0);
                break;
            case R.id.ll_item_work:
                presenter.openMainTab(mContext,1);
                break;
            case R.id.ll_item_mine:
                presenter.openMainTab(mContext,2);
                break;
            case R.id.modify_btn_confirm:
                // trim drops only outer whitespace, so "  abc " is sent as "abc". Nothing is
                // checked here: all three strings, even empty ones, go to the presenter.
                String old_psw = oldPasswordInput.getText().toString().trim();
                String new_psw = newPasswordInput.getText().toString().trim();
                String et_confirm = confirmPasswordInput.getText().toString().trim();
                presenter.modifyPassword(mContext, old_psw, new_psw, et_confirm);
            default:
                break;
        }
    }

    @Override
    public void showFeedbackResult(boolean success) {

    }

    @Override
    public void showPasswordResult(boolean success) {
        // A failed change gets no feedback from this method.
        if (success) {
            ToastUtils.showToast(mContext, "修改成功，请重新登陆");
            // The message carries only the request code; any reaction to it happens in its
            // EventBus subscribers.
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_36884));
        }
    }

    @Override
    public void showLogoutResult(boolean success) {

    }
}
