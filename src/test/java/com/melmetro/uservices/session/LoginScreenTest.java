package com.melmetro.uservices.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.AppTest;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.mvp.login.view.LoginActivity;
import com.melmetro.uservices.mvp.mainpage.view.MainActivity;
import com.melmetro.uservices.mvp.regist.view.ForgetPasswordActivity;
import com.melmetro.uservices.mvp.regist.view.RegestActivity;
import com.melmetro.uservices.webview.WebViewUrlActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The login form's error paths, its server address dialog, its links to password reset and registration, and a registered account's login. */
public class LoginScreenTest extends AppTest {

    @Test
    public void loginRejectsBadPhoneWrongPasswordAndAsksForNotifications() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_et_phone, "1380000000");
        type(login, R.id.login_et_psw, "123456");
        login.findViewById(R.id.login_btn_login).performClick();
        waitForToast("手机号格式不正确");

        type(login, R.id.login_et_phone, "13800000000");
        type(login, R.id.login_et_psw, "654321");
        waitForLoading();
        login.findViewById(R.id.login_btn_login).performClick();
        waitForToast("账号或密码错误");
        assertNull(next(login));
        assertNull(SoftApplication.instance.getUserInfo());

        shadowOf((NotificationManager) login.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        login.findViewById(R.id.login_btn_login).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.notification_permission_des), dialog.getContentView().getText().toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void serverDialogSetsTheAddressTheLoginUses() throws Exception {
        AppConstants.baseUrl = "http://127.0.0.1:1/v24/";
        LoginActivity login = start(LoginActivity.class);
        for (int i = 0; i < 5; i++) {
            login.findViewById(R.id.login_image).performClick();
        }
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("设置服务器地址", dialog.getTitleView().getText().toString());
        dialog.getInputEditText().setText("");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitForToast("请输入服务器地址！");
        dialog.getInputEditText().setText("127.0.0.1:1/v24/");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitForToast("请输入http://开头的服务地址及端口");
        boolean release = AppConstants.useReleaseServer;
        dialog.getActionButton(DialogAction.NEUTRAL).performClick();
        assertEquals(release ? "http://203.0.113.10:10025/v24/" : "http://api.app.example/v24/",
                dialog.getInputEditText().getText().toString());
        assertEquals("http://127.0.0.1:1/v24/", AppConstants.baseUrl);

        dialog.getInputEditText().setText(server.url());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitForToast("设置成功！" + server.url());
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), login().getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
        seedSecondCompany();
        ForgetPasswordActivity reset = openForgetPassword();
        type(reset, R.id.regist_phone_et, "13800000000");
        assertTrue(reset.findViewById(R.id.regist_get_check_tx).isEnabled());
        reset.findViewById(R.id.regist_get_check_tx).performClick();
        waitForToast("发送成功");
        type(reset, R.id.regist_check_et, server.records("user", "message").getJSONObject(0).getString("code"));
        type(reset, R.id.regist_password_et, "654321");
        type(reset, R.id.regist_confirm_et, "654321");
        reset.findViewById(R.id.regist_submit_btn).performClick();
        waitFor(reset::isFinishing);
        waitForToast("成功");

        assertEquals(MainActivity.class.getName(), login("13800000000", "654321", "演示公司").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), login("13800000000", "654321", "二号公司").getComponent().getClassName());
    }

    @Test
    public void passwordResetRejectsBadInputAndWrongCode() throws Exception {
        ForgetPasswordActivity reset = openForgetPassword();
        type(reset, R.id.regist_phone_et, "12345678901");
        type(reset, R.id.regist_check_et, "000000");
        type(reset, R.id.regist_password_et, "654321");
        type(reset, R.id.regist_confirm_et, "654321");
        reset.findViewById(R.id.regist_submit_btn).performClick();
        waitForToast("手机号格式不正确");
        type(reset, R.id.regist_phone_et, "13800000000");
        type(reset, R.id.regist_confirm_et, "12345");
        reset.findViewById(R.id.regist_submit_btn).performClick();
        waitForToast("密码不能低于6位字符哦");
        type(reset, R.id.regist_confirm_et, "654320");
        reset.findViewById(R.id.regist_submit_btn).performClick();
        waitForToast("两次密码不一致，请重新输入");
        type(reset, R.id.regist_confirm_et, "654321");
        reset.findViewById(R.id.regist_submit_btn).performClick();
        waitForToast("验证码错误");
        assertFalse(reset.isFinishing());
    }

    @Test
    public void registerLinkOpensTheSignUpPage() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.login_tv_regist).performClick();
        Intent web = next(login, WebViewUrlActivity.class);
        assertEquals("http://h5.app.example/spread/packages/#/", web.getStringExtra("loadUrl"));
    }

    @Test
    public void signUpPagesWeChatPaymentLoadsOnceWithTheMerchantReferer() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.login_tv_regist).performClick();
        WebView view = startNext(login, WebViewUrlActivity.class).findViewById(R.id.webView1);
        String pay = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=wx1";
        // The page goes to WeChat Pay: the app loads it with the Referer WeChat checks, and the WebView must not go on
        // to load it again without one.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, pay));
        assertEquals(pay, shadowOf(view).getLastLoadedUrl());
        assertEquals("http://portal.example/", shadowOf(view).getLastAdditionalHttpHeaders().get("Referer"));
    }

    @Test
    public void signUpPagesNumberDialogOpensWithItsDefaultCutToTheNumber() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.login_tv_regist).performClick();
        WebView view = startNext(login, WebViewUrlActivity.class).findViewById(R.id.webView1);
        // The page's script asks for a number, offering its figure followed by a unit.
        ((WebViewUrlActivity.JsBridge) shadowOf(view).getJavascriptInterface("bfzn_android")).postMessage("{method:"
                + "'showInputDialog', title:'数量', defaultValue:'10 元', minInputValue:1, errorMgs:'至少1', jsMethodName:'setNum'}");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("10", dialog.getInputEditText().getText().toString());
    }

    @Test
    public void registeredAccountLogsIn() throws Exception {
        // Nothing in the app starts RegestActivity (the login screen's 注册 link opens a web page), so it is started
        // directly, over the login screen.
        start(LoginActivity.class);
        RegestActivity register = start(RegestActivity.class);
        type(register, R.id.regist_phone_et, "13900000000");
        register.findViewById(R.id.regist_get_check_tx).performClick();
        waitForToast("发送成功");
        type(register, R.id.regist_check_et, server.records("user", "message").getJSONObject(0).getString("code"));
        type(register, R.id.regist_password_et, "654321");
        type(register, R.id.regist_confirm_et, "654321");
        ((CheckBox) register.findViewById(R.id.regist_agreement_cb)).setChecked(true);
        register.findViewById(R.id.regist_submit_btn).performClick();
        waitFor(register::isFinishing);

        assertEquals(MainActivity.class.getName(), login("13900000000", "654321").getComponent().getClassName());
    }

    private ForgetPasswordActivity openForgetPassword() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.login_tv_forget).performClick();
        Intent next = next(login, ForgetPasswordActivity.class);
        return start(ForgetPasswordActivity.class, next);
    }
}
