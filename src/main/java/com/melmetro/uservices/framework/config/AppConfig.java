/*
 * Static helpers that read and write the app's AppInfo, either from the appInfoSpfs preferences or
 * by parsing AppConfig.json from assets into BaseApplication.appInfo.
 */
package com.melmetro.uservices.framework.config;

import android.content.Context;
import android.text.TextUtils;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.framework.application.BaseApplication;
import com.melmetro.uservices.framework.info.AppInfo;
import com.melmetro.uservices.framework.spfs.PreferenceManager;
import com.melmetro.uservices.util.AssetUtil;

import com.google.gson.Gson;

public class AppConfig {

    private AppConfig( ) {

    }

    /**
     * 获取app基础信息
     */
    public static AppInfo getAppConfigInfo( Context context ) {

        // Preferences are opened through SoftApplication.instance, not through the context
        // argument.
        PreferenceManager pm=PreferenceManager.getInstance().getSharedPreference(SoftApplication.instance, "appInfoSpfs");
        AppInfo  appInfo = pm.getAppConfigInfo();


        // Never returns null: when nothing is stored, a default AppInfo is returned.
        if ( appInfo != null )
            return appInfo;

        return new AppInfo();
    }


    /**
     * 保存app基础信息（存储的是BaseApplication.appInfo）
     */
    public static void setAppConfigInfo(AppInfo appinfo ) {
        PreferenceManager pm=PreferenceManager.getInstance().getSharedPreference(SoftApplication.instance, "appInfoSpfs");
        pm.setAppConfigInfo(BaseApplication.appInfo);
    }


    public static AppInfo getAppConfigInfoForAssets(Context context){
        String jsonDataFromAssetsName= AssetUtil.readAsset(context,"AppConfig.json");
        // A missing or empty asset returns null and leaves BaseApplication.appInfo unchanged;
        // otherwise the parsed object replaces it.
        if(!TextUtils.isEmpty(jsonDataFromAssetsName)){
            Gson gson= new Gson();
            BaseApplication.appInfo = gson.fromJson(jsonDataFromAssetsName, AppInfo.class);
            return BaseApplication.appInfo;
        }

        return null;
    }
}
