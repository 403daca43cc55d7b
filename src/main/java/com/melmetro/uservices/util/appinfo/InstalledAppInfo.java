/*
 * Holds one app's display name, package name, version name, version code and icon as a plain
 * mutable bean. Gson's SerializedName annotations map each field to a JSON key, so the name is
 * read and written under "AppName" while the other keys match the field names.
 */
package com.melmetro.uservices.util.appinfo;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

public class InstalledAppInfo {

    @SerializedName("AppName")
    private String appName;
    @SerializedName("packageName")
    private String packageName;
    @SerializedName("versionName")
    private String versionName;
    /**
     * An int, so it reads 0 until setVersionCode is called, and it can never be null.
     */
    @SerializedName("versionCode")
    private int versionCode;
    /**
     * A Drawable is an Android graphics object rather than plain data, so this field is not a
     * simple JSON value like the others.
     */
    @SerializedName("appIcon")
    private Drawable appIcon;

    /**
     * 获取app名称
     */
    public String getAppName() {
        return appName;
    }

    /**
     * 设置app名称
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * 获取包名
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 设置包名
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * 获取版本名称
     */
    public String getVersionName() {
        return versionName;
    }

    /**
     * 设置版本名称
     */
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * 获取版本号
     */
    public int getVersionCode() {
        return versionCode;
    }

    /**
     * 设置版本号
     */
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * 获取app图标
     */
    public Drawable getAppIcon() {
        return appIcon;
    }

    /**
     * 设置app图标
     */
    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

}
