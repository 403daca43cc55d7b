package com.melmetro.uservices.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.StrictMode;

import com.melmetro.uservices.util.appinfo.InstalledAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a route from the user's address to the destination to an installed map app.
 */
public class MapNavigator {

    private static final String[] MAP_PACKAGES = {"com.baidu.BaiduMap", "com.autonavi.minimap", "com.tencent.map"};

    /**
     * Lets file uris reach the map apps on newer systems.
     */
    public static void init() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    /**
     * The map apps on the device, in Baidu, Gaode, Tencent order.
     */
    public static List<InstalledAppInfo> getInstalledMapApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<InstalledAppInfo> apps = new ArrayList<>();
        for (String pkg : MAP_PACKAGES) {
            try {
                PackageInfo info = pm.getPackageInfo(pkg, 0);
                InstalledAppInfo app = new InstalledAppInfo();
                app.setPackageName(pkg);
                app.setAppName(String.valueOf(info.applicationInfo.loadLabel(pm)));
                app.setVersionName(info.versionName);
                app.setVersionCode(info.versionCode);
                app.setAppIcon(info.applicationInfo.loadIcon(pm));
                apps.add(app);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return apps;
    }

    public static void openBaiduMap(Context context, String from, String to) {
        open(context, "com.baidu.BaiduMap", "baidumap://map/direction?origin=" + Uri.encode(from)
                + "&destination=" + Uri.encode(to) + "&mode=driving");
    }

    public static void openGaodeMap(Context context, String from, String to) {
        open(context, "com.autonavi.minimap", "amapuri://route/plan/?sname=" + Uri.encode(from)
                + "&dname=" + Uri.encode(to) + "&dev=0&t=0");
    }

    private static void open(Context context, String pkg, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(pkg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
