// Stand-in for Weex's WXSDKEngine (a JS engine and renderer, not rebuilt): records the application, settings, modules and components; a is init / registerComponent, c is registerModule.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

public final class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> MODULES = new HashMap<>();
    private static final Map<String, Class<? extends WXComponent>> COMPONENTS = new HashMap<>();
    private static f_2 config;

    private WXSDKEngine() {
    }

    public static void a(Application application, f_2 initConfig) {
        h_2.application = application;
        config = initConfig;
    }

    public static boolean isInitialized() {
        return config != null;
    }

    public static void c(String name, Class<? extends WXModule> module) throws WXException {
        MODULES.put(name, module);
    }

    public static void a(String type, Class<? extends WXComponent> component) throws WXException {
        COMPONENTS.put(type, component);
    }
}
