/*
 * Handles a tap in the app chooser list. It reads the chosen app's package name, asks MapNavigator
 * to open that map app with the start and destination addresses held on the bridge's activity, and
 * then closes the bridge's chooser dialog.
 */
package com.melmetro.uservices.webview;

import java.util.List;

import com.melmetro.uservices.dialog.appchooser.AppChooserAdapter;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.MapNavigator;
import com.melmetro.uservices.util.appinfo.InstalledAppInfo;

class MapNavigationListener implements AppChooserAdapter.ItemCallback {
    final WebViewJsActivity.JsBridge bridge;
    final List appList;
    MapNavigationListener(WebViewJsActivity.JsBridge bridge, List list) {
        this.bridge = bridge;
        this.appList = list;
    }

    @Override
    public void onItemClick(int i) {
        // The tap index is used directly on appList, so the list must be in the same order as the
        // chooser rows.
        InstalledAppInfo appInfo = (InstalledAppInfo) appList.get(i);
        String pkgName = appInfo.getPackageName();
        if (pkgName.equals("com.baidu.BaiduMap")) {
            MapNavigator.openBaiduMap(bridge.activity.mContext, bridge.activity.address, bridge.activity.destAddr);
        } else if (pkgName.equals("com.autonavi.minimap")) {
            MapNavigator.openGaodeMap(bridge.activity.mContext, bridge.activity.address, bridge.activity.destAddr);
        } else {
            // Any other package only writes a log line and opens nothing; the dialog is still
            // dismissed below.
            LogUtil.log("腾讯地图");
        }
        bridge.appDialog.dismiss();
    }
}
