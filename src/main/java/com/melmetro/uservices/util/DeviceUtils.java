package com.melmetro.uservices.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 手机管理工具类
 */

public class DeviceUtils {
    /**
     * Logging tag shared by the reflection lookups; the static checks log under "DeviceUtil"
     * instead.
     */
    private static final String TAG = "MobileUtils";
    private static final int UNUSED_CODE = 11;

    private static boolean DEBUG = true;
    private String GPRS_SETTING_KEY = "gprs_connection_setting";
    private int defaultDataId = -5;
    /**
     * Display labels for carriers; getCarrierType picks one from the IMSI prefix and falls back to
     * other.
     */
    public enum CarrierType {
        chinaMobile("中国移动"),
        chinaUnicom("中国联通?"),
        chinaTelecom("中国电信"),
        chinaNetcom("中国网通?"),
        other("未知");
        private String label;
        CarrierType(String text){
            label = text;
        }
        public String getLabel(){
            return label;
        }
    }


    /**
     * Reads the global airplane-mode setting, where "1" means on and any other value means off.
     */
    public static boolean isAirplaneModeOn(Context cxt){
        String airSt=Settings.System.getString(cxt.getContentResolver(), Settings.System.AIRPLANE_MODE_ON);
        if(DEBUG)Log.e("DeviceUtil", "airPlane State:::"+airSt);
        // A missing setting returns null from getString, which would throw here.
        if(airSt.equals("1")){
            return true;
        }
        return false;
    }

    /**
     * Only SIM_STATE_READY counts; absent, locked or unknown SIM states all return false.
     */
    public static boolean isSimReady(Context cxt){
        TelephonyManager tm = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
        int simSt=tm.getSimState();
        if(DEBUG)Log.e("DeviceUtil", "SIM State:::"+simSt);

        if(simSt==TelephonyManager.SIM_STATE_READY)return true;
        return false;
    }

    /**
     * True when getImsi yields a non-empty string; getImsi returns the Android ID, so this tests
     * that value.
     */
    public boolean hasImsi(Context context) {
        String IMSI = getImsi(context);
        boolean b =  false;
        if (!TextUtils.isEmpty(IMSI))
            b = true;
        return b;
    }


    /**
     * Both slots must report a non-empty id, neither may be the "error" sentinel, and the two must
     * differ, so one card read twice does not count as dual SIM.
     */
    public boolean isDualSimAvailable(){
        String sim1 = getSubscriberId(0);
        String sim2 = getSubscriberId(1);

        return (!TextUtils.isEmpty(sim1) && !TextUtils.isEmpty(sim2)
                && !"error".equals(sim1) && !"error".equals(sim2)
                && !sim1.equals(sim2));

    }


    public String getSubscriberId(int subscription) {
        return getSubscriberIdByReflection(subscription, MTK_TELEPHONY_CLASS,
                SUBSCRIBER_ID_METHOD);
    }

    private String MTK_TELEPHONY_CLASS = "com.mediatek.telephony.TelephonyManagerEx";
    private String SUBSCRIBER_ID_METHOD = "getSubscriberId";

    /**
     * Looks up serviceClz by name, gets its instance from a static getDefault(), then calls
     * getimsiMth(int) for the slot. Any failure, such as the class being absent on the device,
     * yields "error" instead of throwing.
     */
    public String getSubscriberIdByReflection(int subscription, String serviceClz, String getimsiMth) {
        Log.d(TAG, "[getSubscriberId]");
        try {
            // 得到serviceClz的类类型
            Class<?> clz = Class.forName(serviceClz);

            // 通过静态方法getDefault获取实例
            Method method = clz.getMethod("getDefault");
            // getDefault is static, so the receiver argument is ignored.
            Object telephonyManager = method.invoke(clz);

            // 查找按卡槽获取IMSI的方法
            Method getSubscriberId = clz.getMethod(getimsiMth, int.class);
            if (getSubscriberId != null) {
                return (String) getSubscriberId.invoke(telephonyManager, subscription);
            }
        } catch (Exception e) {
            Log.d(TAG, "createInstance:got exception for getSubscriberId");
        }
        // Sentinel string that callers compare against, since null can also come back from the
        // lookup.
        return "error";
    }

    /**
     * True only when the active network is Wi-Fi with the radio enabled, or mobile with data
     * connected; other network types return false.
     */
    public static boolean isWifiOrMobileDataOn(Context cxt){
        ConnectivityManager cm = (ConnectivityManager) cxt.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nif=cm.getActiveNetworkInfo();
        if(nif!=null){
            int ctype=nif.getType();
            if(DEBUG)Log.i("DeviceUtil", "ConnectivityManager Type:::"+ctype);
            if(ctype==ConnectivityManager.TYPE_WIFI){
                WifiManager wm = (WifiManager) cxt.getSystemService(Context.WIFI_SERVICE);
                Log.i("eee", "WifiState:"+wm.getWifiState());
                if(wm.getWifiState()==WifiManager.WIFI_STATE_ENABLED){
                    return true;
                }
            }
            else if(ctype==ConnectivityManager.TYPE_MOBILE){
                TelephonyManager tm = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
                int dataSt=tm.getDataState();
                if(DEBUG)Log.e("DeviceUtil", "DateConnect State:::"+dataSt);
                if(dataSt==TelephonyManager.DATA_CONNECTED){
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context cxt) {
        boolean bisConnFlag = false;
        ConnectivityManager conManager = (ConnectivityManager) cxt
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = conManager.getActiveNetworkInfo();
        if (network != null) {
            // Calls getActiveNetworkInfo a second time; the result can differ from the
            // null-checked one if the network changes between the two calls.
            bisConnFlag = conManager.getActiveNetworkInfo().isAvailable();
        }

        return bisConnFlag;
    }

    /**
     * Wi-Fi counts directly. A mobile network counts only when its extra info (the APN name)
     * contains "net"; either way the state must also be CONNECTED.
     */
    public static boolean isNetworkConnected(Context cxt){
        ConnectivityManager cm = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            boolean isAvailable = false;
            String typeName = info.getTypeName().toLowerCase();
            if (typeName.equals("wifi")) {
                isAvailable = true;
            } else if (info.getExtraInfo().toLowerCase().contains("net")) {
                isAvailable = true;
            }
            return isAvailable && (info.getDetailedState() == NetworkInfo.DetailedState.CONNECTED);
        }

        return false;
    }

    /**
     * Checks only the type name, not whether the connection is up.
     */
    public static boolean isWifiConnected(Context cxt) {
        ConnectivityManager cm = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            String typeName = info.getTypeName().toLowerCase();
            if (typeName.equals("wifi")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The setting stores the slot as 1-based, so 1 maps to slot 0 and 2 to slot 1; zero, negative
     * or the default -5 give "error".
     */
    public String getDataSubscriberId(long dataconnectionID) {
        Log.d(TAG, "[getDataSubscriberId] dataconnectionID = " + dataconnectionID);
        if (dataconnectionID > 0) {
            return getSubscriberId((int) (dataconnectionID - 1));
        }
        return "error";
    }

    public String getCurrentDataSubscriberId(Context cxt) {
        // When the key is absent the default -5 is used, which ends in "error".
        long dataconnectionID = Settings.System.getLong(cxt.getContentResolver(), GPRS_SETTING_KEY,
                defaultDataId);
        return getDataSubscriberId(dataconnectionID);
    }

    /**
     * IMSI prefixes are MCC 460 plus the MNC; for example "46007..." maps to chinaMobile. getImsi
     * returns the Android ID, so the null check never fires and the result is normally other.
     */
    public static CarrierType getCarrierType(Context context) {
        CarrierType sttype = CarrierType.other;
        String IMSI = getImsi(context);
        if (IMSI != null) {
            LogUtil.log("imsi", 4, IMSI);
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002") ||IMSI.startsWith("46007")) {
                sttype = CarrierType.chinaMobile;
            } else if (IMSI.startsWith("46001")) {
                sttype = CarrierType.chinaUnicom;
            } else if (IMSI.startsWith("46003")) {
                sttype = CarrierType.chinaTelecom;
            }
        }
        return sttype;
    }

    /**
     * Unlike getCarrierType this does not match 46007, and it returns null when nothing matches.
     */
    public String getProviderName(Context context) {
        String ProvidersName = null;
        String IMSI = getImsi(context);
        Log.i("MobileUtils", "IMSI" + IMSI);
        if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
            ProvidersName = "中国移动";
        } else if (IMSI.startsWith("46001")) {
            ProvidersName = "中国联通";
        } else if (IMSI.startsWith("46003")) {
            ProvidersName = "中国电信";
        }
        return ProvidersName;
    }


    public static String getAndroidId(Context context) {
        // Reads ANDROID_ID from the System table; a null result becomes "".
        String android_id = Settings.System.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (android_id == null) {
            return "";
        }
        return android_id;
    }

    /**
     * 返回唯一标识符
     *
     */
    public static String getDeviceId(Context context) {
        return getAndroidId(context);
    }

    /*
     * 直接返回Android ID，不会为null
     */
    public static String getImsi(Context context) {
        return getAndroidId(context);
    }

    // android.os.Build.MANUFACTURER
    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    // android.os.Build.MODEL
    public static String getModel() {
        return android.os.Build.MODEL;
    }



    /**
     * Runs the getprop shell tool and returns its first output line, null on I/O failure or empty
     * output. The reader is closed both here and in finally, and a second close is harmless.
     */
    public static String getSystemProperty(String propName) {
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line = input.readLine();
            input.close();
            return line;
        } catch (IOException ex) {
            Log.e(TAG, "Unable to read sysprop " + propName, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e(TAG, "Exception while closing InputStream", e);
                }
            }
        }
    }


    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }



    /**
     * 是否GPS已经打开
     */
    public static boolean isGpsProviderAllowed(Context context) {
        String provider = Settings.Secure.getString(context
                .getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        Log.v("GPS",String.valueOf(provider));
        if (provider != null) {
            return provider.contains(LocationManager.GPS_PROVIDER);
        }
        return false;
    }

    /**
     * 通过设置小部件的广播切换GPS
     */
    public static boolean toggleGpsByBroadcast(Context context) {
        Intent gpsIntent = new Intent();
        gpsIntent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
        gpsIntent.addCategory("android.intent.category.ALTERNATIVE");
        gpsIntent.setData(Uri.parse("custom:3"));
        try {
            PendingIntent.getBroadcast(context, 0, gpsIntent, 0).send();
            return true;
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
            return false;
        }
    }


    public boolean isGpsProviderEnabled(Context context) {
        LocationManager gpsSSM = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return gpsSSM.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 切换GPS的开关，不能保证完全实现功能
     */
    public static void toggleGps(Context context) {
        if (isGpsProviderAllowed(context)) {
            toggleGpsByBroadcast(context);
        }
    }

    /**
     * Flips the Wi-Fi radio to the opposite of its current state.
     */
    public static void toggleWifi(Context pContext) {
        WifiManager wifiManager = (WifiManager) pContext
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        } else {
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * 是否网络定位已打开
     */
    public static boolean isNetworkLocationEnabled(Context context) {
        LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 是否GPS定位已打开
     */
    public static boolean isGpsEnabled(Context mContext) {
        LocationManager locationManager = ((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE));
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    //获取本地IP函数
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {

        }
        return null;
    }

    /**
     * 返回versioncode
     */
    public static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        int versionName = 0;
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }





}
