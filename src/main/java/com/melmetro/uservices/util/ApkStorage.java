package com.melmetro.uservices.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Static state filled by createApkFile; available is false when storage is unmounted or the file
 * cannot be created.
 */
public class ApkStorage {
    public static boolean available;

    public static final String DIR_NAME = "uservice";
    public static File dir = null;

    public static File apkFile = null;
    public static void createApkFile(String appName) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            available = true;
            dir = new File(Environment.getExternalStorageDirectory() + "/"
                    + DIR_NAME + "/");
            // Path shape is <external>/uservice/<appName>.apk.
            apkFile = new File(dir + "/" + appName + ".apk");
            // 如果文件夹不存在
            if (!dir.exists()) {
                // A failed mkdirs is not checked; createNewFile then throws and clears available.
                dir.mkdirs();
            }
            // 如果文件不存在
            if (!apkFile.exists()) {
                try {
                    apkFile.createNewFile();
                } catch (IOException e) {
                    available = false;
                    e.printStackTrace();
                }
            }
        } else {
            available = false;
        }
    }
}
