// Stand-in for Weex's WXSDKEngine (a JS engine and renderer, not rebuilt): records the application and that the engine was started; with no JS engine, modules and components are taken but never run.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

public final class WXSDKEngine {
    private static boolean initialized;

    private WXSDKEngine() {
    }

    public static void initialize(Application application, InitConfig initConfig) {
        WXEnvironment.application = application;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void registerModule(String name, Class<? extends WXModule> module) throws WXException {
    }

    public static void registerComponent(String type, Class<? extends WXComponent> component) throws WXException {
    }
}
