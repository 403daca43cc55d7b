package com.melmetro.uservices.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests for an activity or fragment. When permissions are refused the user
 * is offered the app's settings page (openSettingListener) or told the permissions stay off.
 */
public class PermissionHelper {

    public interface LocationListener {
        void onPermissionGranted();

        void onPermissionDenied(String[] permissions);
    }

    Activity activity;
    Fragment fragment;
    public LocationListener permissionListener;
    public DialogInterface.OnClickListener openSettingListener;

    /**
     * Requests go through the fragment when there is one, else through the activity.
     */
    public void init(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        this.openSettingListener = new OpenSettingsClickListener(this);
    }

    /**
     * Reports at once when all are granted; otherwise asks for the missing ones, first explaining
     * why when showReason is set and the system says a reason should be shown.
     */
    public void requestPermissions(boolean showReason, String[] permissions, int requestCode, LocationListener listener) {
        permissionListener = listener;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        String[] asked = missing.toArray(new String[0]);
        PermissionRequestClickListener request = new PermissionRequestClickListener(this, asked, requestCode);
        if (showReason && shouldShowReason(asked)) {
            new AlertDialog.Builder(activity)
                    .setMessage("需要以下权限才能继续使用：\n" + join(asked))
                    .setPositiveButton("授权", request)
                    .setNegativeButton("取消", new PermissionCancelClickListener(this, asked))
                    .setCancelable(false)
                    .show();
        } else {
            request.onClick(null, DialogInterface.BUTTON_POSITIVE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, LocationListener listener) {
        if (grantResults.length == 0) {
            listener.onPermissionDenied(permissions);
            return;
        }
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        if (refused.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        String[] denied = refused.toArray(new String[0]);
        if (openSettingListener == null) {
            listener.onPermissionDenied(denied);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("以下权限被拒绝，可在设置中开启：\n" + join(denied))
                .setPositiveButton("去设置", openSettingListener)
                .setNegativeButton("取消", new PermissionResultClickListener(this, listener, denied))
                .setCancelable(false)
                .show();
    }

    /**
     * Opens the app's page in the system settings.
     */
    void onDialogClick() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    private boolean shouldShowReason(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    private static String join(String[] permissions) {
        StringBuilder text = new StringBuilder();
        for (String permission : permissions) {
            text.append(permission.substring(permission.lastIndexOf('.') + 1)).append('\n');
        }
        return text.toString().trim();
    }
}
