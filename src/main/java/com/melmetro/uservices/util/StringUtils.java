package com.melmetro.uservices.util;

import android.content.Context;
import android.text.TextUtils;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.db.work.WorkDbHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * String, number and money helpers, and the UI config lookup: a config is read from the bundled
 * assets (assets/module/configId.json) first and then from the database.
 */
public class StringUtils {

    /**
     * Module folder of the customer and contract screens, which name only the config id.
     */
    private static final String CUSTOMER_MODULE = "customer";

    private static final Pattern AMOUNT = Pattern.compile("^\\d+(\\.\\d{0," + AppConstants.PRICE_SCALE + "})?$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * A non-negative number with at most PRICE_SCALE decimals; a trailing point is allowed while
     * typing.
     */
    public static boolean isValidAmount(String str) {
        return str != null && AMOUNT.matcher(str).matches();
    }

    /**
     * Empty or unparseable text counts as 0.
     */
    public static double toDouble(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Money text with PRICE_SCALE decimals, rounded half up: 700 gives "700.00".
     */
    public static String formatMoney(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(AppConstants.PRICE_SCALE, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * The bundled UI config as it is (callers unwrap the data of a type 1 config themselves, and the
     * contract bottom and progress bottom read its "data"), else the one stored in the database.
     */
    public static String getConfigJson(Context context, String module, String configId) {
        String json = readConfigFile(context, module, configId);
        return TextUtils.isEmpty(json) ? WorkDbHelper.getConfig(configId) : json;
    }

    public static String getConfigJson(Context context, String configId) {
        return getConfigJson(context, CUSTOMER_MODULE, configId);
    }

    /**
     * The bundled config file as it is, or null when the app ships none.
     */
    public static String readConfigFile(Context context, String module, String configId) {
        return AssetUtil.readAsset(context, module + "/" + configId + ".json");
    }

    /**
     * The stream's UTF-8 text, or null when it can't be read; the stream is closed.
     */
    public static String readText(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
