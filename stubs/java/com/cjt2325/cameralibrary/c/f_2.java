// Stand-in for cjt2325 CameraView's date helper (not served): the current time in a SimpleDateFormat pattern.
package com.cjt2325.cameralibrary.c;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class f_2 {
    private f_2() {
    }

    public static String a(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
