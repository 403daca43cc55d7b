/*
 * Plain data holder for the device and app details that CustomInterceptor adds to each request;
 * Gson maps JSON keys onto these field names.
 */
package com.melmetro.uservices.framework.info;

/**
 * 描述：app的基础信息
 */
public class AppInfo {

    //手机型号
   public String  mobile_mode="";
    //手机品牌
   public String  mobile_brand="";
    //操作系统
   public String mobile_system="Android";
    //唯一标示
   public String  only_id="";
    //系统版本
   public String  system_version="";
    //app版本（string类型）
   public String  version="";
    //版本号
   public long  versionNumber;

    /**
     * versionNumber is left out of this text.
     */
    @Override
    public String toString() {
        return "AppInfo{" +
                "mobile_mode='" + mobile_mode + '\'' +
                ", mobile_brand='" + mobile_brand + '\'' +
                ", mobile_system='" + mobile_system + '\'' +
                ", only_id='" + only_id + '\'' +
                ", system_version='" + system_version + '\'' +
                ", version=" + version +
                '}';
    }
}
