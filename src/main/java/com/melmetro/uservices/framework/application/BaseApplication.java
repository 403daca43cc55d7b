/*
 * Application base for the app. At startup it records the context and package name supplied by the
 * subclass and publishes itself through the static application field. It then sets up the location
 * client, push and analytics SDKs. Subclasses supply the context, package name, location listener
 * and an onOtherLogin hook.
 */
package com.melmetro.uservices.framework.application;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.Utils;
import com.umeng.commonsdk.UMConfigure;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.info.AppInfo;
import com.melmetro.uservices.util.LogUtil;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseApplication extends MultiDexApplication{

    private static Context appContext;
    public static String packages;

    //极光注册
    public String jPushRregistrationID;
    /**
     * Shared device and app details; AppConfig fills this field from assets, and setAppConfigInfo
     * saves it.
     */
    public static AppInfo appInfo;

    @Override
    public void onCreate() {
        // Both subclass hooks run before super.onCreate and before application is assigned, so
        // they cannot rely on BaseApplication.application.
        appContext = setAppContext();
        packages = setPackage();
        super.onCreate();
        application = this;
    /* 初始化AMap ***/
        initAmap();
        // Push, the analytics SDK and the page tracker MobclickAgent are set up at startup. Utils is
        // initialised last, after application is assigned.
        initJpush();
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.openActivityDurationTrack(true);
        Utils.init(application);
    }

    public abstract Context setAppContext();

    protected abstract AMapLocationListener initLocationListener();

    public abstract void onOtherLogin(int action);

    public abstract String setPackage();

    public static BaseApplication application;


    /**
     * initJpush
     *
     */
    protected void initJpush(){
        LogUtil.i("   initJpush   ");
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // The registration id can be empty right after init; in that case the field keeps its
        // previous value, which is null the first time.
        String jPushRregistrationID=JPushInterface.getRegistrationID(this);
        LogUtil.i("jPushRregistrationID:"+jPushRregistrationID);
        if(!TextUtils.isEmpty(jPushRregistrationID))
            this.jPushRregistrationID =jPushRregistrationID ;
    }
//————————————————————————————————高德地图相关内容———————————————————————————————————————

    /**
     * 声明AMapLocationClient类对象
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * 声明AMapLocationClientOption对象
     */
    public AMapLocationClientOption mLocationOption = null;
    /**
     * This initializer runs while the object is being constructed, before onCreate and before any
     * subclass fields are initialized, so an override of initLocationListener cannot use its own
     * instance fields.
     */
    public AMapLocationListener mLocationListener = initLocationListener();

    protected void initAmap(){
        LogUtil.i("initAmap");
        //初始化client
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(AppConstants.FIVE_MINUTES_MS);
        //设置定位参数
        mLocationOption.setNeedAddress(true);
        // Mock locations are refused, network lookups time out after 20000 ms, and cached fixes
        // may be reused.
        mLocationOption.setMockEnable(false);
        mLocationOption.setHttpTimeOut(20000);
        mLocationOption.setLocationCacheEnable(true);
        // The options take effect only once they are set on the client.
        mLocationClient.setLocationOption(mLocationOption);
        LogUtil.w("startLocation");
    }
}
