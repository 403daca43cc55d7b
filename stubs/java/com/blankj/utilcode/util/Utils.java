// Stand-in for AndroidUtilCode's Utils (com.blankj:utilcode is served only for AndroidX): keeps the Application for the other utils.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    static Application app;

    private Utils() {
    }

    public static void init(Application application) {
        // Only keeps the Application here; the real init also registers activity lifecycle
        // callbacks.
        app = application;
    }
}
