// Stand-in for Weex (a JS engine and renderer, not rebuilt): WXSDKInstance under its obfuscated name, the one CachedWeexRenderer extends.
package com.taobao.weex;

import android.content.Context;

public class s extends WXSDKInstance {
    public s(Context context) {
        super(context);
    }
}
