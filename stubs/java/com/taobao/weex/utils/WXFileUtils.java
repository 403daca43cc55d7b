// Stand-in for Weex's WXFileUtils (a JS engine and renderer, not rebuilt): reads a text file, or the asset of that path when no such file exists; "" when neither can be read.
package com.taobao.weex.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class WXFileUtils {
    private WXFileUtils() {
    }

    public static String loadFileOrAsset(String path, Context context) {
        File file = new File(path);
        try (InputStream in = file.exists() ? new FileInputStream(file) : context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) != -1; ) out.write(buffer, 0, count);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
