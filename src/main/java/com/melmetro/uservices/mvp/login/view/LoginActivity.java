/*
 * Login screen: collects a mobile number and password, looks up the company accounts tied to that
 * number, and sends a login for the chosen account through LoginPresenterImpl. An 11-character
 * number starts the lookup, and CompanyListCallback then fills companies and selectedCompany or
 * shows the picker. The login button runs a fixed chain of checks before it builds a LoginReq. The
 * presenter talks back through the LoginView methods, which toggle the clear button, password
 * masking and the login button. The screen also requests runtime permissions, listens on EventBus
 * for download progress, and opens a server-address dialog after five quick logo taps.
 */
package com.melmetro.uservices.mvp.login.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationManagerCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.RegexUtils;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.login.presenter.LoginPresenterImpl;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.mvp.partmine.presenter.AboutOurPresenter;
import com.melmetro.uservices.mvp.login.model.CompanyModel;
import com.melmetro.uservices.mvp.login.model.LoginReq;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.PermissionHelper;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.webview.WebViewUrlActivity;
import com.melmetro.uservices.widget.CompanyListDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements LoginView, View.OnClickListener,TextWatcher {

    /**
     * Holds the permissions the user denied last time; PermissionCallback writes it. It is static,
     * so every instance shares it. While it is non-empty, the login button asks for permissions
     * again instead of logging in.
     */
    static String[] rejectedPermissions;
    private ImageView logoImage;
    EditText phoneEdit;
    EditText passwordEdit;
    private Button loginButton;
    private TextView forgetText;
    private TextView registerText;

    TextView companyTipsText;
    TextView companyText;
    private ImageView clearPhoneView;
    private CheckBox hidePasswordCheck;
    private CheckBox agreeCheck;
    private TextView agreeText;
    ImageView clearPasswordView;
    private TextView errorText;

    /**
     * Holds the accounts returned for the current number. Null or empty means no lookup has
     * succeeded, and then the login button starts a lookup instead of logging in.
     */
    List<CompanyModel> companies;
    /**
     * Holds the company the login is sent for. Each lookup clears it; it is set automatically when
     * exactly one account returns, from the picker otherwise, or rebuilt from the stored user in
     * onCreate.
     */
    CompanyModel selectedCompany;
    private AboutOurPresenter versionPresenter;
     LoginPresenterImpl accountPresenter;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(getResources().getString(R.string.login));
        toolbarHelper.setBackIcon(-1);
    }

    /**
     * CLEAR_TASK combined with NEW_TASK discards the current task, so this screen becomes its only
     * activity; NEW_TASK also lets callers start it from a context that is not an activity.
     */
    public static Intent createIntent(Context mContext) {
        Intent i = new Intent(mContext, LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus is registered first and unregistered in onDestroy.
        initEventBus();
        initIntent();
        initPermissions();
        initView();

        // The presenter must exist before the fields are filled below, because setText fires
        // onTextChanged, which calls accountPresenter.onInputChanged.
        accountPresenter = new LoginPresenterImpl(this);

        // A remembered user name is shown first; a stored user record below overwrites it.
        if (!TextUtils.isEmpty(SoftApplication.instance.getHistoryUserName())) {
            phoneEdit.setText(SoftApplication.instance.getHistoryUserName());
        }


        // If the stored mobile has 11 characters, setting it triggers queryAccounts, which clears
        // selectedCompany. The company is therefore rebuilt after the text is set, so the stored
        // account stays in place until the lookup replies.
        if(SoftApplication.instance.getHistoryUserInfo()!=null){
            UserInfo userInfo = SoftApplication.instance.getHistoryUserInfo();
            phoneEdit.setText(userInfo.getMobile());
            passwordEdit.setText(userInfo.getPassword());
            // Type 2 accounts show their type description in brackets after the name, as in
            // Name(desc).
            if(userInfo.getType() == 2){
                companyText.setText(userInfo.getName()+"("+userInfo. getType_desc()+")");
            }else{
                companyText.setText(userInfo.getName());
            }
            selectedCompany = new CompanyModel();
            selectedCompany.setCompany_id(userInfo.getCompany_id());
            selectedCompany.setType(userInfo.getType());
            selectedCompany.setCompany_name(userInfo.getCompany_name());
            selectedCompany.setIdentityId(userInfo.getIdentity_id());
        }

        // The presenter is kept in a field so eventBusTransMsg can pass it download progress.
        versionPresenter=new AboutOurPresenter(null);
        versionPresenter.fetchLatestVersion(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }
    /**
     * 初始化一些意图数据
     */
    private void initIntent(){
        // Reads extras set by the caller. isQuitLogin shows msgText, or a default other-device
        // message when msgText is empty; isOutOfDate shows a fixed message. Both may be set, which
        // opens two dialogs.
        Intent intent = getIntent();
        if (intent != null) {
            boolean isQuitLogin = intent.getBooleanExtra("isQuitLogin", false);
            boolean isOutOfDate = intent.getBooleanExtra("isOutOfDate", false);
            String msgText = intent.getStringExtra("msgText");
            if (isQuitLogin) {
                if (TextUtils.isEmpty(msgText)) {
                    msgText = getString(R.string.login_other_device);
                }
                new MaterialDialog.Builder(mContext).content((CharSequence) msgText).contentGravity(GravityEnum.CENTER)
                        .neutralText(getString(R.string.confirm)).neutralColor(getResources().getColor(R.color.homefragment_tx_color))
                        .buttonsGravity(GravityEnum.CENTER).autoDismiss(true)
                        .show();
            }
            if (isOutOfDate) {
                new MaterialDialog.Builder(mContext)
                        .content((CharSequence) getString(R.string.login_out_of_date)).contentGravity(GravityEnum.CENTER)
                        .neutralText(getString(R.string.confirm)).neutralColor(getResources().getColor(R.color.homefragment_tx_color))
                        .buttonsGravity(GravityEnum.CENTER).autoDismiss(true)
                        .show();
            }
        }

    }

    /**
     * 初始化权限
     */
    private void initPermissions() {
        // A new helper is created on every call, including retries from the login button. Results
        // come back through onRequestPermissionsResult.
        permissionHelper=new PermissionHelper();
        permissionHelper.init((Activity) mContext,null);
        permissionHelper.requestPermissions(false,permissions,100,permissionCallback);

    }

    /**
     * 权限申请
     */
    private String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };
    /**
     * Created at construction with this activity; it receives the grant or denial and updates
     * rejectedPermissions.
     */
    private final PermissionHelper.LocationListener permissionCallback = new PermissionCallback(this);

    /**
     * 初始化界面
     */
    private void initView() {
        // Phone edits go to onTextChanged in this class, while the password field has its own
        // PasswordTextWatcher.
        clearPasswordView = (ImageView) findViewById(R.id.login_cb_clear_psw);
        errorText = (TextView) findViewById(R.id.login_error_tips_tx);
        companyTipsText = (TextView) findViewById(R.id.login_company_tips_tx);
        companyText = (TextView) findViewById(R.id.login_company_tx);
        logoImage = (ImageView) findViewById(R.id.login_image);
        phoneEdit = (EditText) findViewById(R.id.login_et_phone);
        passwordEdit = (EditText) findViewById(R.id.login_et_psw);
        loginButton = (Button) findViewById(R.id.login_btn_login);
        forgetText = (TextView) findViewById(R.id.login_tv_forget);
        registerText = (TextView) findViewById(R.id.login_tv_regist);

        clearPhoneView = (ImageView) findViewById(R.id.login_tv_clear);
        hidePasswordCheck = (CheckBox) findViewById(R.id.login_cb_hide_psw);
        agreeCheck = (CheckBox) findViewById(R.id.login_cb_agree_protocol);
        agreeText = (TextView) findViewById(R.id.login_tv_agree_protocol);

        loginButton.setOnClickListener(this);
        forgetText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        clearPhoneView.setOnClickListener(this);
        hidePasswordCheck.setOnClickListener(this);
        clearPasswordView.setOnClickListener(this);
        agreeCheck.setOnClickListener(this);
        agreeText.setOnClickListener(this);

        phoneEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        logoImage.setOnClickListener(this);
        // Login starts unclickable until enableLogin is called.
        loginButton.setClickable(false);
        companyText.setOnClickListener(this);

    }


    @Override
    public void clearPhoneInput() {
        phoneEdit.setText("");
    }

    @Override
    public void hidePassword() {
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void showPassword() {
        passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    @Override
    public void moveCursorToEnd(Editable editable) {
        Selection.setSelection(editable, editable .length());
    }



    @Override
    public void handleLoginResult(boolean result, String message){
        // The message is shown on failure as well, and onClick calls this with false to display
        // its own validation errors.
        ToastUtils.showLongToast(LoginActivity.this,message);
        if (result) {
                // After a successful login, the permission helper's listeners are dropped so they
                // no longer point at this screen, and the main screen opens.
                permissionHelper.openSettingListener = null;
                permissionHelper.permissionListener = null;
                accountPresenter.openMain(this);

        }

    }

    @Override
    public void showClearButton() {
        clearPhoneView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideClearButton() {
        clearPhoneView.setVisibility(View.GONE);

    }


    @Override
    public void enableLogin() {
        loginButton.setClickable(true);
        loginButton.setBackgroundResource(R.drawable.btn_login_bg_press);
    }

    @Override
    public void disableLogin() {
        loginButton.setClickable(false);
        loginButton.setBackgroundResource(R.drawable.btn_bg_unpress);
    }

    @Override
    public void showError(String error) {
        errorText.setText(error);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_cb_clear_psw:
                passwordEdit.getText().clear();
                break;
            case R.id.login_tv_agree_protocol:
                agreeCheck.setChecked(!agreeCheck.isChecked());
                break;
            // Each check returns early when it fails, in this order: pending denied permissions
            // are requested again, disabled notifications open a settings prompt, a bad mobile
            // format shows a message, a missing company list starts a lookup (so a second tap is
            // needed to log in), and a missing selection shows a message.
            case R.id.login_btn_login:
                //点击登录后如果权限没有申请则再次申请权限
                if(rejectedPermissions!=null&&rejectedPermissions.length>0){
                    initPermissions();
                    return;
                }

                // Reads the app-wide notification switch. When it is off, SettingsOpenListener
                // sends the user to settings and the login does not go ahead.
                boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
                LogUtil.debug("enabled:" + enabled);
                //如果没有打开通知,则提示用户进行设置
                if (!enabled) { //需要权限
                    new MaterialDialog.Builder(mContext)
                            .content((CharSequence) getString(R.string.notification_permission_title)).contentColor(Color.BLACK).contentGravity(GravityEnum.CENTER)
                            .content((CharSequence) getString(R.string.notification_permission_des))
                            .neutralText(getString(R.string.set)).neutralColor(getResources().getColor(R.color.homefragment_tx_color))
                            .buttonsGravity(GravityEnum.CENTER).onNeutral(new SettingsOpenListener(this)).show();
                    return;
                }

                // The number is checked after trimming, the same form that LoginReq sends.
                if(!RegexUtils.isMobileExact(phoneEdit.getText().toString().trim())){
                    handleLoginResult(false,"手机号格式不正确");
                    return;
                }
                if(companies == null || companies.size() ==0){
                    queryAccounts(phoneEdit.getText().toString().trim());
                    return;
                }

                if(selectedCompany == null){
                    handleLoginResult(false,"请选择公司！");
                    return;
                }
                // Company fields come from selectedCompany and the credentials from the trimmed
                // inputs; the agreement checkbox goes to the presenter separately.
                LoginReq loginReq = new LoginReq()
                        .setCompany_id(selectedCompany.getCompany_id())
                        .setCompany_name(selectedCompany.getCompany_name())
                        .setIdentityId(selectedCompany.getIdentityId())
                        .setMobile(phoneEdit.getText().toString().trim())
                        .setPassword(passwordEdit.getText().toString().trim())
                        .setType(selectedCompany.getType());

                accountPresenter.login(loginReq,this,agreeCheck.isChecked());
                break;
            case R.id.login_tv_clear:
                accountPresenter.resetView();
                break;
            case R.id.login_tv_forget:
                accountPresenter.openForgetPassword(this);
                break;
            case R.id.login_tv_regist:
                // Registration opens in a web page, not a native screen.
                WebViewUrlActivity.goTo(mContext, "http://h5.app.example/spread/packages/#/");
                break;
            case R.id.login_cb_hide_psw:
                accountPresenter.onPasswordVisibilityChanged(hidePasswordCheck.isChecked());
                accountPresenter.onInputEdited(passwordEdit.getText());
                break;
            case R.id.login_company_tx:
                showCompanyPicker();
                break;
            case R.id.login_image:
                onLogoClicked(this);
                break;
            default:
                break;

        }

    }

    /**
     * Set by initPermissions, which onCreate runs before any permission result or login tap can
     * arrive.
     */
    private PermissionHelper permissionHelper;
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        LogUtil.debug("onRequestPermissionsResult");
         // Hands the result to the helper with the same callback that was used to request it.
         permissionHelper.onRequestPermissionsResult(requestCode,permissions,grantResults,permissionCallback);
    }

    @Override
    protected void onDestroy() {
        phoneEdit.removeTextChangedListener(this);
        passwordEdit.removeTextChangedListener(this);
        // onTextChanged returns early once these fields are null.
        phoneEdit =null;
        passwordEdit =null;
        super.onDestroy();

        //解绑eventbus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (phoneEdit == null || passwordEdit == null) {
            return;
        }

        String phoneText = phoneEdit.getText().toString();
        // Every edit that leaves exactly 11 characters starts a new lookup. For example, deleting
        // one digit hides the company views, and typing it again queries again.
        if(!TextUtils.isEmpty(phoneText)&&phoneText.length()==11){
            queryAccounts(phoneText);
        }else{
            companyText.setVisibility(View.GONE);
            companyTipsText.setVisibility(View.GONE);
        }

        // The presenter gets trimmed copies of both fields on every phone edit.
        accountPresenter.onInputChanged(phoneEdit.getText().toString().trim(), passwordEdit.getText().toString().trim(),true);

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    private void queryAccounts(String phone){
        // The old choice is cleared and the company views are hidden first, so a company from an
        // earlier number cannot be used; CompanyListCallback shows them again when the reply
        // arrives.
        selectedCompany = null;
        companyText.setText("");
        companyText.setVisibility(View.GONE);
        companyTipsText.setVisibility(View.GONE);
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("mobile", phone);
        // Posts the mobile number to user/list-account; CompanyListCallback handles the reply
        // asynchronously.
        RequestQueue.sendRequestWithCallback(mContext,new DBNetReqModel().setUrlPath("user/list-account"), object, new CompanyListCallback(this));
    }


    /**
     * Created on first use and reused afterwards.
     */
    CompanyListDialog companyDialog;
    private void showCompanyPicker(){
        // Shows a toast instead of an empty picker when no lookup has returned accounts.
        if(companies==null||companies.size()==0){
            ToastUtils.showToast(mContext,"暂无公司可选");
            return;
        }
        if(companyDialog == null){
            companyDialog = new CompanyListDialog(mContext);
            companyDialog.setCompanies(companies);
            companyDialog.setOnCompanySelectListener(new CompanySelectListener(this));
            companyDialog.show();
            companyDialog.updateList();
        }else{
            // The reused dialog gets the current list, since each lookup replaces companies.
            companyDialog.setCompanies(companies);
            companyDialog.updateList();
            companyDialog.show();
        }
    }
    /**
     * Timestamps of the last five logo taps, oldest first. It is null before the first tap and
     * after a trigger.
     */
    long clickTimes[] = null;

    /**
     * logo 点击事件，1 秒内连续点击 5 次弹出服务器地址设置
     */
    public void onLogoClicked(Context context) {
        if (null == clickTimes) {
            clickTimes = new long[5];
        }
        // Moves the timestamps one slot left and stores this tap last. Example: taps at uptime
        // 10000, 10200, 10400, 10600 and 10800 leave 10000 in slot 0, and 10800 - 10000 = 800 <=
        // 1000, so the dialog opens. Empty slots hold 0, so early taps compare against 0.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - clickTimes[0] <= 1000) {
            // After a reset, five new taps are needed to open the dialog again.
            clickTimes = null;
            showServerDialog("http://api.app.example/v24/");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code REQUEST_CODE_100 with result code 101 carries a scanned string in
        // scan_code, which is used to pre-fill the server dialog.
        if(requestCode == AppConstants.REQUEST_CODE_100 && resultCode == 101){
            String code = data.getStringExtra("scan_code");
            LogUtil.info("scan_code:"+code);
            if(!TextUtils.isEmpty(code)){
                showServerDialog(code);
            }
        }
    }

    private MaterialDialog serverDialog;
    private void showServerDialog(String defaultValue){
        // Built once and cached. autoDismiss(false) leaves dismissal to the button listeners, so
        // ServerConfirmListener can keep the dialog open when the input is bad.
        if(serverDialog == null){
            serverDialog = new MaterialDialog.Builder(mContext)
                    .canceledOnTouchOutside(false)
                    .autoDismiss(false)
                    .title("设置服务器地址")
                    .content((CharSequence)"请以http开头,/结尾 ：例如：\nhttp://api.app.example/v24/")
                    .input("输入服务器地址" + "http://www.xxx.com:80", defaultValue,
                            new ServerInputCallback(this))
                    .positiveText("确认")
                    .onPositive(new ServerConfirmListener(this)).negativeText("扫码")
                    .onNegative(new ScanButtonListener(this))
                    .neutralText("切换服务器")
                    .onNeutral(new ServerToggleListener(this))
                    .build();
        }
        // The dialog is shown only if it is hidden, but the input below is always reset to
        // defaultValue, because the cached dialog would otherwise keep its previous text.
        if(!serverDialog.isShowing()){
            serverDialog.show();
        }
        if(serverDialog.getInputEditText()!=null){
            serverDialog.getInputEditText().setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            serverDialog.getInputEditText().setText(defaultValue);
        }
    }


    /**
     * Delivered on the main thread. Only key CODE_37008 is handled: a non-empty string value goes
     * to versionPresenter.showDownloadProgress, and other keys are ignored.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg (EventMessage eventMessage){
        int transKey = eventMessage.getKey();
        String s_value = eventMessage.getStringValue();

        if(transKey == RequestCodes.CODE_37008) {
            if (TextUtils.isEmpty(s_value)) {
                return;
            }
            if (versionPresenter == null) {
                return;
            }
            versionPresenter.showDownloadProgress(s_value);
        }
    }

    /**
     * <p>
     * 初始化eventBus
     */
    private void initEventBus() {
        // EventBus throws if the same subscriber registers twice, so the registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

}
