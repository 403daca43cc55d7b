package com.melmetro.uservices.util;

import android.content.Context;

import java.io.IOException;

/**
 * Reads text files bundled in the app's assets.
 */
public class AssetUtil {

    /**
     * The file's UTF-8 text, or null when there is no such asset.
     */
    public static String readAsset(Context context, String fileName) {
        try {
            return StringUtils.readText(context.getAssets().open(fileName));
        } catch (IOException e) {
            return null;
        }
    }
}
