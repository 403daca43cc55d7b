// Stand-in for Weex (a JS engine and renderer, not rebuilt): the base of the app's modules, with the instance that called them.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
