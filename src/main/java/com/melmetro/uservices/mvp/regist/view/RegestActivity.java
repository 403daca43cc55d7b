package com.melmetro.uservices.mvp.regist.view;

import com.melmetro.uservices.base.toolbar.ToolbarHelper;

/**
 * Registration, opened from the login screen; submitting needs the agreement ticked.
 */
public class RegestActivity extends RegistBaseActivity {

    @Override
    protected void initToolbar(ToolbarHelper toolbar) {
        toolbar.setTitle("注册");
    }

    @Override
    int checkCodeType() {
        // Code type sent with the SMS code request; ForgetPasswordActivity sends 2.
        return 1;
    }

    @Override
    void updateState() {
        // The agreement state is passed too, so ticking or unticking the box re-checks the whole
        // form.
        presenter.updateRegistState(phoneEdit.getText().toString(), checkEdit.getText().toString(),
                passwordEdit.getText().toString(), confirmEdit.getText().toString(), agreementBox.isChecked());
    }

    @Override
    void submit() {
        presenter.regist(phoneEdit.getText().toString(), checkEdit.getText().toString(),
                passwordEdit.getText().toString(), confirmEdit.getText().toString(), mContext);
    }
}
