/*
 * Stores app configuration and user records in Android SharedPreferences, writing objects as Gson
 * JSON strings under fixed keys and reading them back. Callers must call getInstance and then
 * getSharedPreference with a context and file name before any getter or setter, because both the
 * preferences and the editor are set only there. Every setter commits synchronously through the
 * single editor the instance holds. Which file a key lands in depends only on the name passed,
 * such as PREFERENCE_NAME_APPINFO or PREFERENCE_NAME_USERINFO.
 */
package com.melmetro.uservices.framework.spfs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melmetro.uservices.framework.info.AppInfo;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.util.LogUtil;

import com.google.gson.Gson;

/**
 * Preference管理类，实现对Preference数据的增删改查。
 */
public class PreferenceManager {

	// 首选项实例
	private static PreferenceManager pm;
	// 应用配置信息文件名
	public static final String PREFERENCE_NAME_APPINFO = "appInfoSpfs";
	// 用户信息文件名
	public static final String PREFERENCE_NAME_USERINFO = "userInfoSpfs";

	private static String SHARED_APPINFO_FLAG_APPCONFIG_INIT = "shared_flag_appconfig_init";
	private static String SHARED_APPINFO_FLAG_WIDGET_INCREMENT_ID = "shared_appinfo_flag_widget_increment_id";
	private static String SHARED_APPINFO_FLAG_GUIDE = "shared_appinfo_flag_guide";

	// 配置信息的bean
	private static String SHARED_APPINFO_BEAN_APPINFO = "shared_appinfo_bean_appinfo";

	// 用户信息的bean
	private static String SHARED_USERINFO_BEAN_USERINFO = "shared_userinfo_bean_userinfo";
	//历史登录用户的信息的bean
	public static final String SHARED_USERINFO_BEAN_HIS_USERINFO = "shared_userinfo_bean_his_userinfo";
	public static final String SHARED_USERINFO_BEAN_HIS_USERNAME = "shared_userinfo_bean_his_username";


	/**
	 * Shared by all instances and replaced by each getInstance call.
	 */
	private static Gson gson;

	private SharedPreferences mSharedPreferences;

	private SharedPreferences.Editor editor;

	private PreferenceManager() {

	}

	/**
	 * Each call creates a new manager and a new Gson and overwrites the static pm, so earlier
	 * instances are never handed out again.
	 */
	public static PreferenceManager getInstance() {
		pm  = new PreferenceManager();
	 	gson = new Gson();
		return  pm;
	}

	public PreferenceManager getSharedPreference(Context cxt, String name) {
		mSharedPreferences = cxt.getSharedPreferences(name, cxt.MODE_PRIVATE);
    	this.editor = mSharedPreferences.edit();
		// Returns the static pm, which is this object only if no other getInstance call ran in
		// between. Chaining getInstance().getSharedPreference(...) keeps them the same.
		return  pm;
	}

	public AppInfo getAppConfigInfo(){

		String stringAppinfo = mSharedPreferences.getString(SHARED_APPINFO_BEAN_APPINFO, null);
		// A missing or empty string returns null without calling Gson.
		if (!TextUtils.isEmpty(stringAppinfo)) {
			return gson.fromJson(stringAppinfo, AppInfo.class);
		}
		return  null;
	}
	public void setAppConfigInfo(AppInfo appInfo){
		String stringAppinfo = gson.toJson(appInfo);
		editor.putString(SHARED_APPINFO_BEAN_APPINFO,stringAppinfo);
		// commit writes synchronously and blocks the caller until the file is saved.
		editor.commit();
	}
	public UserInfo getUserInfo(){

		String stringUserInfo = mSharedPreferences.getString(SHARED_USERINFO_BEAN_USERINFO, null);
		LogUtil.log("getUserInfo    stringUserInfo:"+stringUserInfo);
		if (!TextUtils.isEmpty(stringUserInfo)) {
			return gson.fromJson(stringUserInfo, UserInfo.class);
		}
		return  null;
	}
	public void setUserInfo(UserInfo appInfo){
		String stringUserInfo = gson.toJson(appInfo);
		editor.putString(SHARED_USERINFO_BEAN_USERINFO,stringUserInfo);
		editor.commit();
	}


	/**
	 * 保存当前登录用户的信息
	 */
	public void setUserHisInfo(UserInfo appInfo){
		String stringUserInfo = gson.toJson(appInfo);
		editor.putString(SHARED_USERINFO_BEAN_HIS_USERINFO,stringUserInfo);
		editor.commit();
	}

	/**
	 * 保存当前登录用户的名称
	 */
	public void setUserHisName(String username){
		editor.putString(SHARED_USERINFO_BEAN_HIS_USERNAME, username);
		editor.commit();
	}

	public void removeUserHisInfo(){
		editor.remove(SHARED_USERINFO_BEAN_HIS_USERINFO);
		editor.commit();
	}

	/**
	 * 获取历史登陆用户信息
	 */
	public UserInfo getUserHisInfo(){

		String stringUserInfo = mSharedPreferences.getString(SHARED_USERINFO_BEAN_HIS_USERINFO, null);
		LogUtil.log("getUserInfo    stringUserInfo:"+stringUserInfo);
		if (!TextUtils.isEmpty(stringUserInfo)) {
			return gson.fromJson(stringUserInfo, UserInfo.class);
		}
		return  null;
	}

	/**
	 * 获取历史登陆用户的名称
	 */
	public String getUserHisName(){

		String stringUserInfo = mSharedPreferences.getString(SHARED_USERINFO_BEAN_HIS_USERNAME, null);
		LogUtil.log("getUserInfo    stringUserInfo:"+stringUserInfo);

		// Null when no name has been saved.
		return stringUserInfo;
	}


	public void quitLogin() {
        LogUtil.log("quitLogin");
        // Putting null acts as a remove, so getUserInfo returns null afterwards. The history
        // entries are left in place.
        editor.putString(SHARED_USERINFO_BEAN_USERINFO,null);
		boolean commit = editor.commit();
        LogUtil.log("quitLogin  commit"+commit);
    }

	public void setAppGuideInit(boolean initGuide) {
    	editor.putBoolean(SHARED_APPINFO_FLAG_GUIDE,initGuide);
    	editor.commit();
	}

    public boolean getAppGuideInit(){
    	// False until setAppGuideInit has stored a value.
    	return  mSharedPreferences.getBoolean(SHARED_APPINFO_FLAG_GUIDE,false);
	}


	public final static String SETTLE_URL = "settle_url";
	public void setSettleUrl(String settleUrl) {
		// editor is normally set by getSharedPreference. This fallback still needs
		// mSharedPreferences to be set.
		if (editor == null) {
			editor = mSharedPreferences.edit();
		}
		editor.putString(SETTLE_URL, settleUrl);
		editor.commit();
	}
	public String getSettleUrl() {
		// Returns an empty string, not null, when no URL has been saved.
		return mSharedPreferences.getString(SETTLE_URL, "");
	}
}
