package com.melmetro.uservices.mvp.regist.view;

import android.os.Bundle;
import android.view.View;

import com.melmetro.uservices.base.toolbar.ToolbarHelper;

/**
 * Password reset by SMS code, opened from the login screen.
 */
public class ForgetPasswordActivity extends RegistBaseActivity {

    @Override
    protected void initToolbar(ToolbarHelper toolbar) {
        toolbar.setTitle("忘记密码");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The agreement only applies to registration, so its box is hidden here and updateState
        // leaves it out.
        agreementBox.setVisibility(View.GONE);
    }

    @Override
    int checkCodeType() {
        // Code type sent with the SMS code request from this screen; RegestActivity sends 1.
        return 2;
    }

    @Override
    void updateState() {
        presenter.updateButtonState(phoneEdit.getText().toString(), checkEdit.getText().toString(),
                passwordEdit.getText().toString(), confirmEdit.getText().toString());
    }

    @Override
    void submit() {
        presenter.forgetPassword(phoneEdit.getText().toString(), checkEdit.getText().toString(),
                passwordEdit.getText().toString(), confirmEdit.getText().toString(), mContext);
    }
}
