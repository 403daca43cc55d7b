package com.melmetro.uservices.mvp.regist.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.regist.presenter.RegistPresenter;
import com.melmetro.uservices.mvp.regist.presenter.RegistPresenterImpl;
import com.melmetro.uservices.util.ToastUtils;

/**
 * Shared form of RegestActivity and ForgetPasswordActivity: phone, SMS code, password twice.
 */
abstract class RegistBaseActivity extends BaseActivity implements RegistView, TextWatcher,
        CompoundButton.OnCheckedChangeListener {

    RegistPresenter presenter;
    EditText phoneEdit;
    EditText checkEdit;
    EditText passwordEdit;
    EditText confirmEdit;
    CheckBox agreementBox;
    private View phoneClear;
    private TextView getCheckText;
    private View submitButton;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_regest;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RegistPresenterImpl(this);
        phoneEdit = findViewById(R.id.regist_phone_et);
        checkEdit = findViewById(R.id.regist_check_et);
        passwordEdit = findViewById(R.id.regist_password_et);
        confirmEdit = findViewById(R.id.regist_confirm_et);
        agreementBox = findViewById(R.id.regist_agreement_cb);
        phoneClear = findViewById(R.id.regist_phone_clear_imgv);
        getCheckText = findViewById(R.id.regist_get_check_tx);
        submitButton = findViewById(R.id.regist_submit_btn);
        for (EditText edit : new EditText[]{phoneEdit, checkEdit, passwordEdit, confirmEdit}) {
            edit.addTextChangedListener(this);
        }
        phoneClear.setOnClickListener(this);
        getCheckText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        ((CheckBox) findViewById(R.id.regist_password_cb)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(R.id.regist_confirm_cb)).setOnCheckedChangeListener(this);
        agreementBox.setOnCheckedChangeListener(this);
        hidePassword();
        hideConfirmPassword();
        hideClearButton();
        disableGetCheck();
        disableSubmit();
    }

    /** SMS code type sent with the phone number. */
    abstract int checkCodeType();

    abstract void updateState();

    abstract void submit();

    @Override
    public void onClick(View v) {
        if (v == phoneClear) {
            presenter.onClearPhone();
        } else if (v == getCheckText) {
            presenter.sendCheckCode(mContext, phoneEdit.getText().toString(), checkCodeType());
        } else if (v == submitButton) {
            submit();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.regist_password_cb) {
            presenter.setPasswordVisible(isChecked);
        } else if (buttonView.getId() == R.id.regist_confirm_cb) {
            presenter.setConfirmPasswordVisible(isChecked);
        } else {
            updateState();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == phoneEdit.getText()) {
            presenter.onPhoneTextChanged(s);
        }
        updateState();
    }

    @Override
    public void clearPhone() {
        phoneEdit.setText("");
    }

    @Override
    public void showPassword() {
        passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    @Override
    public void hidePassword() {
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void showConfirmPassword() {
        confirmEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    @Override
    public void hideConfirmPassword() {
        confirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void clearButton() {
        phoneClear.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideClearButton() {
        phoneClear.setVisibility(View.GONE);
    }

    @Override
    public void enableGetCheck() {
        getCheckText.setEnabled(true);
    }

    @Override
    public void disableGetCheck() {
        getCheckText.setEnabled(false);
    }

    @Override
    public void enableSubmit() {
        submitButton.setEnabled(true);
    }

    @Override
    public void disableSubmit() {
        submitButton.setEnabled(false);
    }

    @Override
    public void moveCursorToEnd(Editable s) {
        phoneEdit.setSelection(s.length());
    }

    @Override
    public void onResult(boolean success, String msg) {
        ToastUtils.showToast(mContext, msg);
        if (success) {
            finish();
        }
    }

    @Override
    public void startCountdown() {
        getCheckText.setEnabled(false);
    }

    @Override
    public void showCountdown(String text) {
        getCheckText.setText(text);
    }

    @Override
    public void onCountdownFinished() {
        getCheckText.setText("获取验证码");
        getCheckText.setEnabled(true);
    }
}
