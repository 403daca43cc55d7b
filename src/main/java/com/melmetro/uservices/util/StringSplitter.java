/*
 * Splits a string on a space, a dash or a dot using String.split. Each method returns null both
 * for empty input and when the delimiter is absent, so callers must handle null as well as empty
 * results.
 */
package com.melmetro.uservices.util;

import android.text.TextUtils;

public class StringSplitter {

    /**
     * 使用  空格  进行划分
     * @param orgStr
     * @return
     */
    public static String[] splitBySpace(String orgStr) {
        // Null and "" both return null here, which is the same as "no space found".
        if (TextUtils.isEmpty(orgStr)) {
            return null;
        }
        if (!orgStr.contains(" ")) {
            return null;
        }
        // split drops trailing empty strings but keeps inner ones: "a b " gives ["a","b"], and "a
        // b" gives ["a","","b"].
        return orgStr.split(" ");
    }

    /**
     * 使用  -  进行划分
     * @param orgStr
     * @return
     */
    public static String[] splitByDash(String orgStr) {
        if (TextUtils.isEmpty(orgStr)) {
            return null;
        }
        if (!orgStr.contains("-")) {
            return null;
        }
        return orgStr.split("-");
    }

    /**
     * 使用  . 进行划分，返回最后一段
     * @param orgStr
     * @return
     */
    public static String lastDotSegment(String orgStr) {
        if (TextUtils.isEmpty(orgStr)) {
            return null;
        }
        if (!orgStr.contains(".")) {
            return null;
        }
        // The dot is escaped because split takes a regex, where an unescaped "." matches any
        // character.
        String[] split = orgStr.split("\\.");

        // Input made only of dots, such as "...", splits to an empty array, so null is returned;
        // "a.b.c" gives "c", and "a." gives "a".
        if(split ==null||split.length ==0) return  null;
        return split[split.length - 1];
    }

}
