/*
 * Sends named analytics events to MobclickAgent with details from the caller, the current time
 * from DateUtils and, in some methods, the logged-in user from SoftApplication.instance.
 * saveLocationRecord instead writes a row to the local work database. The methods are static,
 * share no state and can be called in any order.
 */
package com.melmetro.uservices.util;

import android.content.Context;
import android.text.TextUtils;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBMasterDataEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Each method builds a flat string map, serializes it with com.google.gson.Gson, then stores that text under
 * "jsonData" in the same map before reporting. All failures are caught and printed, so reporting
 * never throws to the caller.
 */
public class EventReporter {

    /***
     * 支付成功上传事件
     * @param context
     */
    public static void reportOrderSuccess(Context context,String paysRealTotal,String paysTotal,String payType){
        try {
            HashMap<String, String> map = new HashMap<>();
            // When no user is set, tname and tid are left out of the event; nothing else is
            // skipped.
            if (SoftApplication.instance.getUserInfo() != null) {
                map.put("tname", SoftApplication.instance.getUserInfo().getName());
                map.put("tid", SoftApplication.instance.getUserInfo().getId());
            }
            map.put("payType", payType);
            map.put("time", DateUtils.getCurrentTime());
            map.put("totalRealAmount", paysRealTotal);
            map.put("totalAmount", paysTotal);
            String s = new com.google.gson.Gson().toJson(map);
            // The JSON is built before this put, so jsonData holds every other key but not itself.
            map.put("jsonData", s);
            MobclickAgent.onEvent(context, "order_suc_onclick_id", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //保存位置数据到数据
    public static void saveLocationRecord( String tecId, String tecName, double aLatitude, double aLongitude, String address){
        // Unlike the other methods, nothing is reported here; the row goes into the local database
        // through WorkDbHelper.
        try {
            DBMasterDataEntity dbMasterDataEntity = new DBMasterDataEntity();
            dbMasterDataEntity.setDateTime(DateUtils.getCurrentTime());
            // The clock is read a second time here, so the formatted time and the epoch millis can
            // differ by a few milliseconds.
            dbMasterDataEntity.setTimeLong(System.currentTimeMillis());
            dbMasterDataEntity.setLat(aLatitude);
            dbMasterDataEntity.setLon(aLongitude);
            dbMasterDataEntity.setTecId(tecId);
            dbMasterDataEntity.setTecName(tecName);
            dbMasterDataEntity.setAddress(address);
            WorkDbHelper.insert(dbMasterDataEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /***
     * 上传位置
     * @param context
     * @param latitude
     * @param longitude
     */
    public static void uploadPosition( Context context,String tid,String tname,double latitude, double longitude) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("tid", tid);
            map.put("tname", tname);
            // Double concatenation gives text like "31.2,121.5" for latitude 31.2 and longitude
            // 121.5.
            map.put("position", latitude + "," + longitude);
            map.put("time", DateUtils.getCurrentTime());
            String s = new com.google.gson.Gson().toJson(map);
            map.put("jsonData", s);
            MobclickAgent.onEvent(context, "upload_position_id", map);
            // Location is also passed to MobclickAgent as raw doubles, separately from the event map.
            MobclickAgent.setLocation(latitude, longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void uploadOrderPhoto(String path ,String type){
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("path", path);
            map.put("type", type);
            map.put("time", DateUtils.getCurrentTime());
            String s = new com.google.gson.Gson().toJson(map);
            map.put("jsonData", s);
            // The application instance serves as the context, so this method needs no Context
            // parameter.
            MobclickAgent.onEvent(SoftApplication.instance, "order_photo_id", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportJgPhone(String jgId){
         // A null or empty id returns before anything is built or sent; this check sits outside
         // the try.
         if (TextUtils.isEmpty(jgId))
             return;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("jgId", jgId);
            if (SoftApplication.instance.getUserInfo() != null) {
                map.put("tname", SoftApplication.instance.getUserInfo().getName());
                map.put("tid", SoftApplication.instance.getUserInfo().getId());
                // Adds the user's mobile number, which the other events do not send.
                map.put("tphone", SoftApplication.instance.getUserInfo().getMobile());
            }
            map.put("time", DateUtils.getCurrentTime());
            String s = new com.google.gson.Gson().toJson(map);
            map.put("jsonData", s);
            MobclickAgent.onEvent(SoftApplication.instance, "user_jg_phont_event", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
