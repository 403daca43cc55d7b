/*
 * Builds a request signature as the MD5 digest, via HashUtils, of phone + uuid + a fixed suffix,
 * encoded as UTF-8. For example, phone "p" and uuid "u" hash the string "puuservice".
 */
package com.melmetro.uservices.util;

import java.io.UnsupportedEncodingException;

public class SignUtils {
    private static final String signSuffix = "uservice";

    public static String sign(String phone, String uuid) {
        String orgSign = phone + uuid + signSuffix;
        String sign = null;
        try {
            sign = HashUtils.md5(orgSign.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sign;
    }
}
