// Stand-in for Weex (a JS engine and renderer, not rebuilt): the base of the app's components, which make their host view.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

public abstract class WXComponent<T extends View> {

    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, String instanceId, boolean isLazy) {
    }

    protected abstract T initComponentHostView(Context context);
}
