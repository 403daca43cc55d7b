// Stand-in for AndroidUtilCode's ToastUtils (com.blankj:utilcode is served only for AndroidX): long toast on the app set by Utils.init.
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showLong(CharSequence text) {
        // Shows on the calling thread; AndroidUtilCode's ToastUtils posts the toast to the main
        // thread.
        Toast.makeText(Utils.app, text, Toast.LENGTH_LONG).show();
    }
}
