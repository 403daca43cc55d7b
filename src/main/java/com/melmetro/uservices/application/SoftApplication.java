/*
 * Application object that holds the app-wide user, location and preference state and starts the
 * libraries at launch. onCreate sets the static instance, opens two preference stores, loads the
 * saved user and builds the object database, and later calls read that state. autoLogin and
 * upLoadJpushId send RxJava requests whose results land on the main thread in the handler classes
 * beside this one, which write the user back through saveUserInfo and post EventBus codes.
 * Location fixes reach the static latitude and longitude and the address fields through the
 * listener returned by initLocationListener, and the location methods here drive the client kept
 * by the base class.
 */
package com.melmetro.uservices.application;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.RequiresApi;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocationListener;
import com.socks.library.KLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.yanzhenjie.permission.AndPermission;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.MyObjectBox;
import com.melmetro.uservices.framework.application.BaseApplication;
import com.melmetro.uservices.framework.config.AppConfig;
import com.melmetro.uservices.framework.info.AppInfo;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.framework.spfs.PreferenceManager;
import com.melmetro.uservices.mvp.login.model.LoginReq;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.util.AlarmScheduler;
import com.melmetro.uservices.util.DeviceUtils;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.EventReporter;
import com.melmetro.uservices.util.FileUtils;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.MapNavigator;
import com.melmetro.uservices.util.SignUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.weexsupport.WeexHelper;

import org.greenrobot.eventbus.EventBus;

import io.objectbox.BoxStore;
import io.objectbox.android.AndroidObjectBrowser;

public class SoftApplication extends BaseApplication {

    /**
     * Static so the listener and handler classes can read it directly; saveUserInfo and
     * setUserInfo write it, and initUserInfo reloads it from the user preferences.
     */
    static UserInfo userInfo;
    public static SoftApplication instance;
    /**
     * Only a cache of the last value read by isAppGuideInit; the preference store stays the
     * source.
     */
    private static boolean appGuideInit;
    /**
     * Written by AppLocationListener on each successful fix and by the static setters; 0.0 until
     * then.
     */
    public static double latitude;
    public static double longitude;
    /**
     * Set together with cityCode by AppLocationListener; null until the first successful fix.
     */
    String address;
    String cityCode;
    private static String passwordMd5 = "";

    @Override
    public String setPackage() {
        return "com.melmetro.uservices";
    }

    @Override
    public Context setAppContext() {
        return this;
    }

    @Override
    public void onOtherLogin(int hbResult) {

    }

    /**
     * Both are assigned in onCreate, so every method below that uses them needs onCreate to have
     * run.
     */
    private PreferenceManager userPrefs;
    private PreferenceManager appPrefs;

    @Override
    public void onCreate() {

        // Assigned before super.onCreate so the static instance is already usable during the base
        // class's start-up.
        instance = this;
        super.onCreate();

        if (Build.VERSION.SDK_INT > 26) {
            MapNavigator.init();
        }

        // Device details are collected only when READ_PHONE_STATE is already granted; otherwise
        // updateAppInfo is not called at start-up.
        boolean hasPermission = AndPermission.hasPermission(instance, Manifest.permission.READ_PHONE_STATE);
        LogUtil.debug("hasPermission:" + hasPermission);
        if (hasPermission) {
            updateAppInfo();
        }


        // The preference stores must be opened before initUserInfo, which reads userPrefs.
        userPrefs = PreferenceManager.getInstance().getSharedPreference(
                instance, "userInfoSpfs");
        appPrefs = PreferenceManager.getInstance().getSharedPreference(
                instance, "appInfoSpfs");

        LogUtil.debug("pm_user:" + userPrefs);
        LogUtil.debug("pm_app:" + appPrefs);

        initCrashReport();
        WeexHelper.initWeex(this);

        initUserInfo();
        FileUtils.init();
        KLog.init(LogUtil.isDebug);
        // The object browser below is started on this store, so the store must be built first.
        boxStore = MyObjectBox.builder().androidContext(this).build();
        new AndroidObjectBrowser(boxStore).start(this);

    }

    private BoxStore boxStore;

    /**
     * Null until onCreate has built the store.
     */
    public BoxStore getBoxStore() {
        return boxStore;
    }

    private void initCrashReport() {
        try {
            CrashReport.initCrashReport(getApplicationContext(), "abb369d3a5", true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Supplies the base class's location listener; every fix then goes through
     * AppLocationListener, which writes back into this object.
     */
    @Override
    protected AMapLocationListener initLocationListener() {
        LogUtil.error("initLocationListener");
        return new AppLocationListener(this);
    }


    public void updateAppInfo() {
        // Starts from the stored AppInfo, overwrites the device and version fields, then saves it
        // and mirrors it into the base class's appInfo field.
        AppInfo appInfo = AppConfig.getAppConfigInfo(instance);
        appInfo.system_version = DeviceUtils.getOsVersion();
        appInfo.version = getVersionName();
        appInfo.mobile_mode = DeviceUtils.getModel();
        appInfo.mobile_brand = DeviceUtils.getManufacturer();
        appInfo.only_id = DeviceUtils.getAndroidId(instance);
        appInfo.versionNumber = getVersionCode();

        AppConfig.setAppConfigInfo(appInfo);
        super.appInfo = appInfo;
    }

    /**
     * Replaces the in-memory user with whatever userPrefs now holds, so it mirrors the persisted
     * state.
     */
    private void initUserInfo() {
        userInfo = userPrefs.getUserInfo();
        LogUtil.debug("initUserInfo   userInfo：" + userInfo);
    }

    public AppInfo getAppInfo() {
        return super.appInfo;
    }

    public boolean isAppGuideInit() {
        // Reads the preference on every call rather than trusting the static cache.
        appGuideInit = appPrefs.getAppGuideInit();
        return appGuideInit;
    }

    public void setAppGuideInit(boolean initGuid) {
        appPrefs.setAppGuideInit(initGuid);
    }

    /**
     * 返回当前程序版本号
     */
    public int getVersionCode() {
        // Falls back to 0 when getPackageInfo throws NameNotFoundException; the exception is only
        // printed.
        int versionCode = 0;
        PackageManager packMag = getPackageManager();
        try {
            PackageInfo packInfo = packMag.getPackageInfo(getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 返回当前程序版本名
     */
    public String getVersionName() {
        // Falls back to the empty string in the same failure case.
        String versionName = "";
        PackageManager packMag = getPackageManager();
        try {
            PackageInfo packInfo = packMag.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 如果本地有用户数据调用此接口自动登陆
     */
    public void autoLogin() {

        // With neither Wi-Fi nor mobile data on, no request is made: CODE_589904 is posted if a
        // user is stored, CODE_589905 if not.
        if (!DeviceUtils.isWifiOrMobileDataOn(instance)) {
            if (getUserInfo() != null) {
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_589904));
            } else {
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_589905));
            }
            return;
        }

        ApiService apiService = RestApiRxJavaMagager.getApiService();
        // Without an API service the saved user is also wiped before CODE_589905 is posted.
        if (apiService == null) {
            instance.saveUserInfo(null);
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_589905));
            return;
        }

        String imei = DeviceUtils.getDeviceId(instance);

        if (userInfo == null) {
            ToastUtils.showToast(instance, "userinfo为空");
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_589905));
            return;
        }

        // The sign is built from the stored mobile number and the device id read above; the rest
        // of the request copies the stored user's fields, password included.
        String tokenSign = SignUtils.sign(userInfo.getMobile(),
                imei);
        LoginReq req = new LoginReq();
        LoginReq loginReq =
                req.setSign(tokenSign)
                        .setCompany_id(userInfo.getCompany_id())
                        .setCompany_name(userInfo.getCompany_name())
                        .setIdentityId(userInfo.getIdentity_id())
                        .setMobile(userInfo.getMobile())
                        .setPassword(userInfo.getPassword())
                        .setType(userInfo.getType());

        // The call runs on the IO scheduler and both handlers run on the main thread;
        // UserInfoResponseHandler gets every reply, TokenExpiredHandler any error.
        apiService.login(loginReq)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new UserInfoResponseHandler(this), new TokenExpiredHandler(this));

    }

    /**
     * 上传极光唯一标识
     */
    public void upLoadJpushId() {
        LogUtil.debug("--自动登陆-----upLoadJpushId---------");
        // Returns silently when there is no API service or no stored user, so nothing is reported.
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }

        UserInfo userInfo = instance.getUserInfo();
        if (userInfo == null) {
            LogUtil.debug("自动登陆   upLoadJpushId userInfo==null");
            return;
        }
        // jPushRregistrationID is inherited from the base class; it is reported through
        // EventReporter before being sent with the user's id.
        String jpushId = instance.jPushRregistrationID;
        LogUtil.debug("jpushId:" + jpushId);
        EventReporter.reportJgPhone(jpushId);
        String tec_id = userInfo.getId();

        apiService.setJpushId(tec_id, jpushId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new JpushUploadHandler(this), new JpushUploadErrorHandler(this));
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isLoginDisabled() {
        return false;
    }

    public void saveUserInfo(UserInfo userInfo) {
        // Unlike setUserInfo, this also writes the user to userPrefs, which initUserInfo reads at
        // start-up and on logout.
        this.userInfo = userInfo;
        userPrefs.setUserInfo(userInfo);
    }

    public void setUserInfo(UserInfo userInfo) {
        // Memory only; the persisted user is left as it was, so a restart or logout reloads the
        // stored one.
        this.userInfo = userInfo;
    }

    public UserInfo getHistoryUserInfo() {
        return userPrefs.getUserHisInfo();
    }

    public String getHistoryUserName() {
        return userPrefs.getUserHisName();
    }

    public void setHistoryUserName(String userName) {
        userPrefs.setUserHisName(userName);
    }

    public void setHistoryUserInfo(UserInfo userInfo) {
        userPrefs.setUserHisInfo(userInfo);
    }

    public void removeHistoryUserInfo() {
        userPrefs.removeUserHisInfo();
    }

    public void onUserInfoResult(UserInfo userInfo) {

    }

    public void logout() {
        // Preferences are cleared first and initUserInfo runs last, so the in-memory user is
        // reloaded from the store after quitLogin.
        userPrefs.quitLogin();

        AlarmScheduler.cancelAlarm(this);
        stopLocation();
        initUserInfo();
    }

    public void onLogoutHook() {

    }

    public void startLocation() {
        // These location methods use mLocationClient and mLocationOption from the base class,
        // which must be set up before any of them is called.
        mLocationClient.startLocation();
    }

    public void stopLocation() {
        mLocationClient.stopLocation();
    }

    public void setLocationInterval(int millisecond) {
        // The option is handed back to the client after the change so the new interval is used.
        mLocationOption.setInterval(millisecond);
        mLocationClient.setLocationOption(mLocationOption);
    }

    public void destroyLocation() {
        mLocationClient.onDestroy();
    }

    public void reinitAmap() {
        super.initAmap();
    }

    public double getLatitude() {
        return latitude;
    }

    public static void setLatitude(double latitude) {
        SoftApplication.latitude = latitude;
    }

    public static void setLongitude(double longitude) {
        SoftApplication.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddress() {
        return address;
    }

    public String getPasswordMd5() {
        return passwordMd5;
    }

    public void setPasswordMd5(String passwordMd5) {
        // Writes the static field through the instance, so the value is shared by all callers.
        this.passwordMd5 = passwordMd5;
    }

    /**
     * Built lazily by showLoadingDialog and set back to null by dismissLoadingDialog.
     */
    private MaterialDialog loadingDialog;

    /**
     * 显示自定义对话框
     */
    public void showLoadingDialog(Context context) {
        try {
            // The dialog is tied to the context of the first call; later calls reuse it until
            // dismissLoadingDialog drops it, and any exception while building or showing is only
            // printed.
            if (loadingDialog == null) {
                loadingDialog = new MaterialDialog
                        .Builder(context)
                        .title("请稍等")
                        .content((CharSequence) "正在努力加载中...")
                        .progress(true, 0)
                        .progressIndeterminateStyle(false)
                        .cancelable(true)
                        .build();
            }
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消加载框
     */
    public void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Cleared even when the dialog was not showing, so the next show builds a fresh one
            // for the caller's context.
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestIgnoreBatteryOptimization() {
        // Opens the system prompt that asks the user to exempt this package from battery
        // optimization; the current exemption state is only logged, so the prompt is shown even
        // when already exempt.
        Intent intent = new Intent();
        String packageName = instance.getPackageName();
        PowerManager pm = (PowerManager) instance.getSystemService(POWER_SERVICE);
        LogUtil.info("pm.isIgnoringBatteryOptimizations(packageName):" + pm.isIgnoringBatteryOptimizations(packageName));
        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + packageName));
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        instance.startActivity(intent);
    }
}
