// Stand-in for AndroidUtilCode's StringUtils (com.blankj:utilcode is served only for AndroidX): null-safe equals.
package com.blankj.utilcode.util;

import android.text.TextUtils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }
}
